package com.galmeto.base.bean.pk;

/** A PK request. */
public class PKRequestBean {
}
