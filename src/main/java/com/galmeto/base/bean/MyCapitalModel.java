package com.galmeto.base.bean;

/** The user's capital. */
public class MyCapitalModel {
}
