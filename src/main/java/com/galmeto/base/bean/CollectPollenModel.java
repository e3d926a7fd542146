package com.galmeto.base.bean;

/** The answer to collecting a room's pollen. */
public class CollectPollenModel {
}
