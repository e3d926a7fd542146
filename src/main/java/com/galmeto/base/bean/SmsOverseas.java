/*
 * The number and the area code are kept as two separate public strings.
 */
package com.galmeto.base.bean;

/** Where the backend sent an SMS code. */
public class SmsOverseas {
    public String cellphone;
    public String areaCode;
}
