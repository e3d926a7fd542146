/*
 * Presets that LifcycleTXLivePlayer.setTXLivePlayConfig copies into the player's cache bounds; the
 * single preset sets both bounds to 1.
 */
package com.quararen.lifcycleliveav.em;

/** How a player sizes its cache: min and max seconds of the auto-adjusted cache. */
public enum PlayAutoAdjust {
    QuicknessMODEL(1f, 1f);

    public final float minCache, maxCache;

    PlayAutoAdjust(float minCache, float maxCache) {
        this.minCache = minCache;
        this.maxCache = maxCache;
    }
}
