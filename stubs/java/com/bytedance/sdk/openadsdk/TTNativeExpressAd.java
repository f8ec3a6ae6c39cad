/* Part of the stand-in for the Pangle ad SDK (see TTAdManager): no ad server is reached here. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstub.Placeholder;

public class TTNativeExpressAd implements Placeholder.Events {
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, String codeId) {
        view = Placeholder.ad(context, codeId, Placeholder.BANNER, this);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This is always the browser type in this stub; the real SDK reports the type of the ad that
     * was served.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /** No ad here downloads an app. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** The rendered view is handed over on the main looper. */
    public void render() {
        Placeholder.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(view, view.getMinimumWidth(), view.getMinimumHeight());
            }
        });
    }

    @Override
    public void shown() {
        listener.onAdShow(view, getInteractionType());
    }

    @Override
    public void tapped() {
        listener.onAdClicked(view, getInteractionType());
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
