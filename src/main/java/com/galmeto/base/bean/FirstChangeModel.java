/*
 * Getter only; the field is a primitive boolean, so it is false until a value arrives.
 */
package com.galmeto.base.bean;

/** Recharge standing: potential is true while the user has not recharged yet (first charge possible). */
public class FirstChangeModel {
    private boolean isPotential;

    public boolean isPotential() {
        return isPotential;
    }
}
