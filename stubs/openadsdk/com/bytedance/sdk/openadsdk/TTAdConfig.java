// Stand-in for the Pangle/CSJ ad SDK (not served): init succeeds, every load reports no fill; only the members this app calls.
package com.bytedance.sdk.openadsdk;

// The stand-in serves no ads, so the settings are accepted and not kept.
public final class TTAdConfig {
    public static final class Builder {
        public Builder appId(String appId) { return this; }

        public Builder appName(String appName) { return this; }

        public Builder useTextureView(boolean use) { return this; }

        public Builder allowShowNotify(boolean allow) { return this; }

        public Builder debug(boolean debug) { return this; }

        public Builder directDownloadNetworkType(int... types) { return this; }

        public Builder supportMultiProcess(boolean support) { return this; }

        public Builder customController(TTCustomController controller) { return this; }

        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
