package com.galmeto.base.bean;

/** An opened red envelope. */
public class OpenRedEnvelopeModel {
}
