// Stand-in for the ByteDance mediation SDK, not served here.
package com.bytedance.msdk.api.v2;

import org.json.JSONObject;

public class GMAdConfig {
    String appId;
    String appName;
    String publisherDid;
    JSONObject customLocalConfig;
    GMPangleOption pangleOption;

    public static class Builder {
        private final GMAdConfig config = new GMAdConfig();

        public Builder setAppId(String appId) { config.appId = appId; return this; }
        public Builder setAppName(String appName) { config.appName = appName; return this; }
        public Builder setPublisherDid(String publisherDid) { config.publisherDid = publisherDid; return this; }
        public Builder setCustomLocalConfig(JSONObject localConfig) { config.customLocalConfig = localConfig; return this; }
        public Builder setPangleOption(GMPangleOption option) { config.pangleOption = option; return this; }
        public GMAdConfig build() { return config; }
    }
}
