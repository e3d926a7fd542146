/*
 * Both viplevel and its vip_level string may be null.
 */
package com.galmeto.base.bean;

/** The user's noble standing. */
public class NobModel {
    public VipLevel viplevel;

    public static class VipLevel {
        public String vip_level;
    }
}
