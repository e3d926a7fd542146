package com.calrovel.live.model;

/** A big red envelope put out in the rooms. */
public class RedEnvelopeModel {
}
