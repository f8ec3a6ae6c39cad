/* Part of the stand-in for the Tencent GDT ad SDK (see RewardVideoAD): no ad server is reached here. */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();

    void onADSkip();

    void onADTimeOver();
}
