/*
 * Carries only the game type, set through its setter.
 */
package com.calrovel.live.model;

/** A game notice (gameType 1 egg floating, 2 bug floating, 3 bug award). */
public class GameDanmakuModel {
    private int gameType;

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }
}
