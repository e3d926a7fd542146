/*
 * A primitive boolean, so an absent value reads as false.
 */
package com.galmeto.base.bean;

/** A feature switch as the backend answers it. */
public class SwitchModel {
    public boolean isSwitchs;
}
