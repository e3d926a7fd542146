package com.galmeto.base.bean;

/** The pollen task. */
public class PollenTaskModel {
}
