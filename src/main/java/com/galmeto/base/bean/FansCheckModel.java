package com.galmeto.base.bean;

/** The viewer's fans-group standing. */
public class FansCheckModel {
}
