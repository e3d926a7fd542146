package com.galmeto.base.bean;

/** A picked goddess reward. */
public class PickGoddessRewardModel {
}
