package com.galmeto.base.bean;

/** A free grab offer. */
public class GetFreeGrabModel {
}
