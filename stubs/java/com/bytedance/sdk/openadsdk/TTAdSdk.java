/* Part of the stand-in for the Pangle ad SDK (see TTAdManager): no ad server is reached here. */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
