// Stand-in for the Pangle/CSJ ad SDK (not served): init succeeds, every load reports no fill; only the members this app calls.
package com.bytedance.sdk.openadsdk;

// The stand-in serves no ads, so the slot settings are accepted and not kept.
public final class AdSlot {
    public static final class Builder {
        public Builder setCodeId(String codeId) { return this; }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) { return this; }

        public Builder setSupportDeepLink(boolean support) { return this; }

        public Builder setAdCount(int count) { return this; }

        public Builder setAdLoadType(TTAdLoadType type) { return this; }

        public AdSlot build() { return new AdSlot(); }
    }
}
