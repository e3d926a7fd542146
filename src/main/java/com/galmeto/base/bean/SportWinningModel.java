package com.galmeto.base.bean;

/** A bug-catching award. */
public class SportWinningModel {
}
