/*
 * A single callback that receives the chosen list item as a string.
 */
package com.calrovel.live.funaction;

/** Hears the item picked in a list. */
public interface AdapterItemCallBack {
    void onItemClick(String item);
}
