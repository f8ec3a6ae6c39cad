/*
 * Shows a splash ad in its own layout through SplashAD, with this activity as the listener. Each
 * splash event is forwarded to the running AppActivity as an action code. The activity finishes on
 * no ad, skip or time over, while a click leaves it open.
 */
package com.zjh.game.flappybird.qq;

import android.app.Activity;
import android.os.Bundle;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.zjh.game.flappybird.R;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.MyApplication;

/**
 * The "qq" launch splash. It reports to the game through AppActivity.postSplashActionQQ (0 show,
 * 1 click, 2 skip, 3 time over) and finishes when the splash is gone, back to the game.
 */
public class SplashActivity extends Activity implements SplashADListener {
    /** The GDT splash position id; the first commit names none, so this one names the slot. */
    private static final String POS_ID = "splash";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        // fetchAndShowIn loads the ad and places it in splash_container. The callbacks below then
        // fire on this activity in the order the SDK reports them.
        new SplashAD(this, POS_ID, this).fetchAndShowIn(findViewById(R.id.splash_container));
    }

    @Override
    public void onNoAD(AdError adError) {
        // When no ad is available, the activity finishes without reporting anything to the game.
        finish();
    }

    @Override
    public void onADPresent() {
        // The flag is set before the report, so the game can read through getQQSplashShow that a
        // splash appeared. AppActivity.appActivity must already be set, because this activity is
        // started on top of it.
        MyApplication.qqSplashShow = 1;
        AppActivity.appActivity.postSplashActionQQ(0);
    }

    @Override
    public void onADClicked() {
        AppActivity.appActivity.postSplashActionQQ(1);
    }

    @Override
    public void onADSkip() {
        AppActivity.appActivity.postSplashActionQQ(2);
        finish();
    }

    @Override
    public void onADTimeOver() {
        AppActivity.appActivity.postSplashActionQQ(3);
        finish();
    }
}
