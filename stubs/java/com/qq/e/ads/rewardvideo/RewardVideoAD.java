/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), with only the members that the game calls. No
 * ad server is reached here: loads are answered on the main looper, an empty position id with an
 * AdError, and ads show plain placeholder views (adstub.Placeholder). A loaded video expires
 * EXPIRES_AFTER milliseconds after its load, on the elapsedRealtime clock.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;

import adstub.Placeholder;

public class RewardVideoAD implements Placeholder.Events {
    public static final long EXPIRES_AFTER = 60000;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        // The context and volumeOn are ignored here, so the volume setting has no effect on the
        // placeholder.
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (posId.isEmpty()) {
                    listener.onError(new AdError(AdError.NO_AD, "no ad for position id \"\""));
                    return;
                }
                expireTimestamp = SystemClock.elapsedRealtime() + EXPIRES_AFTER;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD(Activity activity) {
        // This stub never calls onReward or onVideoComplete, which the real SDK calls as the video
        // plays through, so no reward comes from it.
        shown = true;
        Placeholder.video(activity, posId, this);
    }

    public Map<String, Object> getExts() {
        return Collections.<String, Object>singletonMap("pos_id", posId);
    }

    @Override
    public void shown() {
        listener.onADShow();
        listener.onADExpose();
    }

    @Override
    public void tapped() {
        listener.onADClick();
    }

    @Override
    public void closed() {
        listener.onADClose();
    }
}
