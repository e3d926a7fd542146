package com.galmeto.base.config;

/** The log's settings: the defaults (everything from debug up, to logcat). */
public class SavaLogConfig {
}
