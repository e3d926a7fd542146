// Stand-in for the kding spider (not served): the text of the fetched page.
package com.kding.spider;

public class SpiderDoc {
    public final String text;

    public SpiderDoc(String text) { this.text = text; }
}
