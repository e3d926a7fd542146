/*
 * A plain holder of the update check's fields, read directly by UpdateHelper.
 */
package com.galmeto.update;

/** The newest app version for the channel: where to get it, what changed, and whether updating is forced (1). */
public class UpDataModel {
    public int version_code;
    public String version_name;
    public String url;
    public String content;
    public int is_force;
}
