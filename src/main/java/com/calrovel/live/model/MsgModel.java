package com.calrovel.live.model;

/** An entry effect. */
public class MsgModel {
}
