// Stand-in for the beauty engine (com.quararen.beautify, a renderer): its settings.
package com.quararen.beautify;

public class BeautyConfig {
    String licensePath = "";
    boolean debug;

    /** The licence file. */
    public void d(String licensePath) {
        this.licensePath = licensePath;
    }

    public void e(boolean debug) {
        this.debug = debug;
    }
}
