// Stand-in for the ByteDance mediation SDK, not served here.
package com.bytedance.msdk.api;

/** The shown ad's network name, ad unit id and eCPM. */
public class GMAdEcpmInfo {
    private final String adnName;
    private final String adNetworkRitId;
    private final String preEcpm;

    public GMAdEcpmInfo(String adnName, String adNetworkRitId, String preEcpm) {
        this.adnName = adnName;
        this.adNetworkRitId = adNetworkRitId;
        this.preEcpm = preEcpm;
    }

    public String getAdnName() { return adnName; }
    public String getAdNetworkRitId() { return adNetworkRitId; }
    public String getPreEcpm() { return preEcpm; }
}
