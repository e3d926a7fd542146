package com.galmeto.base;

/** Values kept for the app's run. */
public class ConsConfig {
    /** 1 while the signed-in user is a tourist. */
    public static int tourist;
}
