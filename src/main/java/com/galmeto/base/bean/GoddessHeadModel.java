package com.galmeto.base.bean;

/** The goddess at the head of the list. */
public class GoddessHeadModel {
}
