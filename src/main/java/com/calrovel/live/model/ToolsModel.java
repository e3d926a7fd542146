/*
 * An immutable pair of a label and a drawable resource id, both set once in the constructor.
 */
package com.calrovel.live.model;

import androidx.annotation.DrawableRes;

/** An entry of the room's tool bar: its label and icon. */
public class ToolsModel {
    private final String tools;
    private final int toolsDrawable;

    public ToolsModel(String tools, @DrawableRes int toolsDrawable) {
        this.tools = tools;
        this.toolsDrawable = toolsDrawable;
    }

    public String getTools() {
        return tools;
    }

    public int getToolsDrawable() {
        return toolsDrawable;
    }
}
