/*
 * A single public field, null until a value is given.
 */
package com.galmeto.base.bean;

/** The address a link-mic viewer pushes its stream to. */
public class PushUrlModel {
    public String pushUrl;
}
