package com.calrovel.live.model;

/** An anchor's finished live task and its reward. */
public class AnchorTaskModel {
    private String task_id;
    private int task_num;

    public String getTask_id() {
        return task_id;
    }

    public int getTask_num() {
        return task_num;
    }
}
