/* Part of the stand-in for the Pangle ad SDK (see TTAdManager): no ad server is reached here. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstub.Placeholder;

public class TTFullScreenVideoAd implements Placeholder.Events {
    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** No ad here downloads an app. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * This stub never calls onVideoComplete or onSkippedVideo, which the real SDK calls when the
     * video ends or is skipped.
     */
    public void showFullScreenVideoAd(Activity activity) {
        Placeholder.video(activity, codeId, this);
    }

    @Override
    public void shown() {
        listener.onAdShow();
    }

    @Override
    public void tapped() {
        listener.onAdVideoBarClick();
    }

    @Override
    public void closed() {
        listener.onAdClose();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
