/*
 * A callback pair for a group quit, each naming the group it concerns.
 */
package com.galmeto.im.call;

/** The outcome of quitting an IM group. */
public interface QuitGroupListener {
    void onQuitGroupSuccess(String groupId);

    void onQuitGroupError(String groupId, int code, String desc);
}
