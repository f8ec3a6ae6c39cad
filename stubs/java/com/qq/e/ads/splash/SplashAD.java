/* Part of the stand-in for the Tencent GDT ad SDK (see RewardVideoAD): no ad server is reached here. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstub.Placeholder;

public class SplashAD implements Placeholder.Events {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Answered on the main looper: the splash goes into the container. */
    public void fetchAndShowIn(final ViewGroup container) {
        Placeholder.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (posId.isEmpty()) {
                    listener.onNoAD(new AdError(AdError.NO_AD, "no ad for position id \"\""));
                    return;
                }
                container.addView(Placeholder.splash(activity, posId, SplashAD.this));
            }
        });
    }

    @Override
    public void shown() {
        listener.onADPresent();
    }

    @Override
    public void tapped() {
        listener.onADClicked();
    }

    @Override
    public void closed() {
        listener.onADSkip();
    }

    @Override
    public void timeOver() {
        listener.onADTimeOver();
    }
}
