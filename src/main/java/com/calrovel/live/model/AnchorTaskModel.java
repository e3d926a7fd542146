/*
 * Exposes the task id as a string and its count as an int, both read-only.
 */
package com.calrovel.live.model;

/** A live task the anchor completed: its number and the reward in yuan. */
public class AnchorTaskModel {
    private String task_id;
    private int task_num;

    public String getTask_id() { return task_id; }
    public int getTask_num() { return task_num; }
}
