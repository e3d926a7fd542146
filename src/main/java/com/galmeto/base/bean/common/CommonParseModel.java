/*
 * T fixes the type of data; data is null when absent.
 */
package com.galmeto.base.bean.common;

/** The backend's answer: code 200 is success, message, data. */
public class CommonParseModel<T> {
    public int code;
    public String message;
    public T data;
}
