package com.galmeto.base.bean;

/** The answer after entering an H5 page. */
public class AftrtHtmlModel {
}
