package com.galmeto.base.bean;

/** The anchor's assistant. */
public class AssistantModel {
}
