/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), with only the members that the
 * game calls. No ad server is reached here: each load is answered on the main looper with an ad
 * whose view is a plain placeholder (adstub.Placeholder), and an empty code id is answered with
 * onError, as an unknown slot would be.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adstub.Placeholder;

public class TTAdManager {
    public static final int ERROR_NO_AD = 20001;

    public TTAdNative createAdNative(final Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
                // The timeout argument is ignored and onTimeout is never called in this stub,
                // unlike the real SDK, which calls onTimeout when no splash loads within that
                // time.
                answer(adSlot, listener, new Runnable() {
                    @Override
                    public void run() {
                        listener.onSplashAdLoad(new TTSplashAd(context, adSlot.getCodeId()));
                    }
                });
            }

            @Override
            public void loadBannerExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
                answer(adSlot, listener, new Runnable() {
                    @Override
                    public void run() {
                        List<TTNativeExpressAd> ads = new ArrayList<>();
                        for (int i = 0; i < adSlot.getAdCount(); i++) {
                            ads.add(new TTNativeExpressAd(context, adSlot.getCodeId()));
                        }
                        listener.onNativeExpressAdLoad(ads);
                    }
                });
            }

            @Override
            public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
                answer(adSlot, listener, new Runnable() {
                    @Override
                    public void run() {
                        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(adSlot.getCodeId()));
                        listener.onFullScreenVideoCached();
                    }
                });
            }

            @Override
            public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
                answer(adSlot, listener, new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot.getCodeId()));
                        listener.onRewardVideoCached();
                    }
                });
            }
        };
    }

    private static void answer(final AdSlot adSlot, final TTAdNative.ErrorListener listener, final Runnable load) {
        Placeholder.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (adSlot.getCodeId().isEmpty()) {
                    listener.onError(ERROR_NO_AD, "no ad for code id \"\"");
                } else {
                    load.run();
                }
            }
        });
    }
}
