/*
 * Three public strings; time is plain text, not a parsed date.
 */
package com.galmeto.base.bean;

/** One office message: a system message or an announcement. */
public class OfficeMsgListModel {
    public String time;
    public String title;
    public String contents;
}
