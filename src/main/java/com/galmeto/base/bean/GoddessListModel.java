package com.galmeto.base.bean;

/** The goddess list. */
public class GoddessListModel {
}
