/* Part of the stand-in for the Tencent GDT ad SDK (see RewardVideoAD): no ad server is reached here. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adstub.Placeholder;

public class UnifiedBannerView extends FrameLayout implements Placeholder.Events {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /** Banners here do not refresh by themselves. */
    public void setRefresh(int seconds) {
    }

    /** Answered on the main looper: the ad's view goes into this banner, unless it is destroyed. */
    public void loadAD() {
        Placeholder.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (posId.isEmpty()) {
                    listener.onNoAD(new AdError(AdError.NO_AD, "no ad for position id \"\""));
                    return;
                }
                listener.onADReceive();
                removeAllViews();
                // The placeholder has no close button, so onADClosed is never called here, unlike
                // the real banner, which calls it when its close button is tapped.
                addView(Placeholder.ad(getContext(), posId, Placeholder.BANNER, UnifiedBannerView.this));
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    @Override
    public void shown() {
        listener.onADExposure();
    }

    @Override
    public void tapped() {
        listener.onADClicked();
    }
}
