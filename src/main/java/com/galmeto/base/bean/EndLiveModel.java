/*
 * Serializable together with its nested Record and Host, so it can travel whole in an Intent or
 * Bundle. A nested class without Serializable would make that throw NotSerializableException.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

/** An anchor's figures at the end of a live: the room record and today's time (seconds), income and estimate. */
public class EndLiveModel implements Serializable {
    /**
     * Null when absent, so reading the anchor's name as getRecord().getHost().getUsername() needs
     * a null check at each step.
     */
    private Record record;
    private String todayTimeSpan;
    private long todayBalanceNum;
    private long todayGain;
    private long todayEstimateNum;

    public Record getRecord() { return record; }
    public String getTodayTimeSpan() { return todayTimeSpan; }
    public long getTodayBalanceNum() { return todayBalanceNum; }
    public long getTodayGain() { return todayGain; }
    public long getTodayEstimateNum() { return todayEstimateNum; }

    public static class Record implements Serializable {
        private String cover;
        private Host host;

        public String getCover() { return cover; }
        public Host getHost() { return host; }
    }

    public static class Host implements Serializable {
        private String username;

        public String getUsername() { return username; }
    }
}
