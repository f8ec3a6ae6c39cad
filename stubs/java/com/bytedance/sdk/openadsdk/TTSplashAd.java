/* Part of the stand-in for the Pangle ad SDK (see TTAdManager): no ad server is reached here. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstub.Placeholder;

public class TTSplashAd implements Placeholder.Events {
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context, String codeId) {
        view = Placeholder.splash(context, codeId, this);
    }

    public View getSplashView() {
        return view;
    }

    /**
     * This is always the browser type in this stub; the real SDK reports the type of the ad that
     * was served.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** No ad here downloads an app. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void shown() {
        listener.onAdShow(view, getInteractionType());
    }

    @Override
    public void tapped() {
        listener.onAdClicked(view, getInteractionType());
    }

    @Override
    public void closed() {
        listener.onAdSkip();
    }

    @Override
    public void timeOver() {
        listener.onAdTimeOver();
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
