package com.galmeto.base.env;

/** Switches the backend answered, kept for the app's run. */
public class ConstantCacha {
    public static boolean isAdShowTotal;
}
