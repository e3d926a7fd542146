/*
 * Runs a Runnable at once, or keeps it while state is saved. A second deferred call replaces the
 * first, so only the latest one runs on resume.
 */
package com.calrovel.live.room;

/** An action put off while the screen's state is saved; resume() runs it once. */
public class PausedAction {
    private Runnable action;

    public void pause(boolean isStateSaved, Runnable action) {
        if (isStateSaved) this.action = action;
        else action.run();
    }

    public void resume() {
        Runnable pending = action;
        // The field is cleared before running, so an action that defers itself again is kept
        // rather than wiped.
        action = null;
        if (pending != null) pending.run();
    }
}
