package com.quararen.lifcycleliveav.pullPalyer;

/** A live player that a play controller is attached to. */
public interface ILivePlayer {
}
