/*
 * Items may sit in data or in list; either one is null when absent.
 */
package com.galmeto.base.bean.common;

import java.util.List;

/** The backend's answer with a list: code 200 is success; npi is the next page's index, -1 after the last page. */
public class CommonListResult<T> {
    public int code;
    public String message;
    public List<T> data;
    public List<T> list;
    public int npi;
}
