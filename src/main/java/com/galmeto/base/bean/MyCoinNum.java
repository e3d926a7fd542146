package com.galmeto.base.bean;

/** The user's coins. */
public class MyCoinNum {
}
