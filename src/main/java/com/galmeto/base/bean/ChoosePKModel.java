package com.galmeto.base.bean;

/** A chosen PK opponent. */
public class ChoosePKModel {
}
