/* Part of the stand-in for the Pangle ad SDK (see TTAdManager): no ad server is reached here. */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int HORIZONTAL = 2;
}
