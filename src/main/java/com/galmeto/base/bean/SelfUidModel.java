/*
 * A primitive int, so is_self is 0 when absent.
 */
package com.galmeto.base.bean;

/** is_self 1: the account is one of the platform's own. */
public class SelfUidModel {
    public int is_self;
}
