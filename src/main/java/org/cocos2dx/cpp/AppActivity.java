/*
 * Runs the game activity and connects native game code to two ad SDKs. Each call picks the "tt" or
 * "qq" path from MyApplication.adType. Native code calls the static methods, which act through the
 * static appActivity instance to show scene banners ("menu", "ready", "ingame"), reward videos,
 * full-screen videos and a start-up splash. Loading and showing are split: a load call clears the
 * cached flag and records the current slot, and a show call either shows a cached video at once or
 * sets a pending flag that the cache callback acts on. Each show and click is reported back to
 * native code as platform, position, action and tick. Closing a video runs reward or game-flow
 * native calls on the GL thread.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zjh.game.flappybird.R;
import com.zjh.game.flappybird.a.EmptyHolder;
import com.zjh.game.flappybird.helper.TTAdManagerHolder;
import com.zjh.game.flappybird.a.ToastUtil;
import com.zjh.game.flappybird.b.DeviceIds;
import com.zjh.game.flappybird.b.PermissionHelper;
import com.zjh.game.flappybird.util.StringUtil;
import com.zjh.game.flappybird.qq.SplashActivity;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The class implements both QQ listener interfaces itself, so this one instance receives the
 * banner callbacks of bvQQ and the reward video callbacks of rewardVideoAD. Which of the two sent
 * a callback is known only from which method was called, so banner state (curBanner, tick) and
 * video state (curRewardId, tickVideo) are kept in separate fields.
 */
public class AppActivity extends Cocos2dxActivity implements UnifiedBannerADListener,RewardVideoADListener {
    private static final String TAG = "debug\u00A0info";
    ViewGroup bannerContainerQQ;
    /**
     * These fields hold the last express ad loaded for each TT banner slot. loadBanner's load
     * callback assigns each one before binding listeners and rendering it, and the next load for
     * the same slot replaces it.
     */
    private static TTNativeExpressAd mTTBannerMenu1;
    private static TTNativeExpressAd mTTBannerMenu2;
    private static TTNativeExpressAd mTTBannerReady;
    private static TTNativeExpressAd mTTBannerInGame;
    /**
     * isVideoCached is cleared by every reward load (and by qq full-screen loads) and set by the
     * cache callback of either SDK. showVideoNow records a show request that arrived before
     * caching, so the cache callback can show the video then.
     */
    private boolean isVideoCached = false;
    private boolean showVideoNow = false;
    /**
     * The TT full-screen pair works the same way. showFullVideoNow is set at load time from the d
     * argument of loadFullScreenPivot, or later by showFullScreenPivot on the "qq" path.
     */
    private boolean isFullVideoCached = false;
    private boolean showFullVideoNow = false;
    private boolean mHasShowDownloadActive = false;
    /**
     * The loaded splash is held until showTTSplash attaches its view. It is then set back to null,
     * so the same splash view is not added a second time.
     */
    private TTSplashAd mttSplash;
    private TTRewardVideoAd mttRewardVideoAd;
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * The ad loader is created lazily by whichever TT load runs first (splash, banner, reward or
     * full-screen) and is shared by all of them afterwards.
     */
    private static TTAdNative mTTAdNative;
    /**
     * loadBannerView assigns these from the inflated layouts. bindBannerListener compares its
     * container against them by identity to choose the report position and tick.
     */
    private RelativeLayout mBannerMenuContainer1;
    private RelativeLayout mBannerMenuContainer2;
    private RelativeLayout mBannerReadyContainer;
    private RelativeLayout mBannerInGameContainer;
    /**
     * The field is static and assigned in adInitSplash, so it stays null unless the TT splash path
     * ran. showTTSplash checks it for null before using it.
     */
    private static FrameLayout mSplashContainer;
    private View mLayoutMenu;
    private View mLayoutMenuQQ;
    private View mLayoutReady;
    private View mLayoutReadyQQ;
    private View mLayoutInGame;
    private View mLayoutInGameQQ;
    private View mLayoutPolicy;
    private View mLayoutAgreement;
    /**
     * tick is the event id shared by the TT splash, the menu-1, ready and in-game TT banners, and
     * the QQ banner. A new show overwrites it, so a click reports the id of the most recent show.
     */
    private String tick = "";
    /**
     * tickVideo is the id created when a reward or full-screen video is shown. Click reports reuse
     * it and are skipped while it is empty.
     */
    private String tickVideo = "";
    /**
     * Only the second menu banner uses tickOther. Keeping it separate lets both menu banners stay
     * visible at once without one overwriting the other's click id.
     */
    private String tickOther = "";
    /**
     * curProps is set to 1 to 4 by showVideoPivot and passed to NativeFunGetProps when a reward
     * video with curRewardId "2" closes. Any other argument leaves the previous value in place.
     */
    private int curProps;
    /**
     * curRewardId holds the pivot string "1" to "7" of the video being loaded. Every show, click
     * and close callback maps it to a report position or a native action.
     */
    private String curRewardId;
    private String curFullScreenId;
    /**
     * The TT full-screen callbacks map curFullScreenPos to their position and close action: "7" to
     * 8, "4" to 10, "5" to 9 and "6" to 11.
     */
    private String curFullScreenPos;
    private String cid;
    private String cidOther;
    String posIdQQ;
    /**
     * getBanner destroys and replaces this banner on each QQ banner load. closeBannerQQ destroys
     * it and sets it to null.
     */
    UnifiedBannerView bvQQ;
    /**
     * Static entry points called from native code use this reference. It is assigned in onCreate
     * after the isTaskRoot check, so it always points at the newest root instance.
     */
    public static AppActivity appActivity;
    public static PermissionHelper permission;
    /**
     * timeTicks is a millisecond wall-clock time stamped on TT video bar clicks, QQ video closes
     * and permission results. It stays 0 until one of these happens.
     */
    private long timeTicks;

    // QQ广告
    private RewardVideoAD rewardVideoAD;
    /**
     * curBanner is the scene of the last QQ banner request. onADExposure and onADClicked use it to
     * choose position 2, 3 or 4.
     */
    String curBanner = "";

    /**
     * mScene is empty while a banner load may show its result. closeBanner sets it to the closed
     * scene, which makes onRenderSuccess drop any TT render that arrives afterwards.
     */
    private String mScene;

    private static EmptyHolder splash;
    /**
     * AD_TIME_OUT is passed to loadSplashAd as the splash load timeout in milliseconds.
     */
    private static final int AD_TIME_OUT = 3000;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setEnableVirtualButton(false);

        super.onCreate(savedInstanceState);

        // When this activity is not the task root, it skips every view and ad setup step below
        // and leaves the static reference on the root instance.
        if (!isTaskRoot()) {
            return;
        }

        appActivity = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 设置内容区域为全屏
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // On API 28 and above, short-edges mode lets the window content extend into the
            // display cutout area, so the game fills the whole screen.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // mFrameLayout draws its children in the order they were added. The QQ banner layouts
        // therefore sit above the TT ones, and the policy and agreement pages sit above every
        // banner.
        mLayoutMenu = LayoutInflater.from(this).inflate(R.layout.activity_native_express,null);
        mFrameLayout.addView(mLayoutMenu);

        mLayoutReady = LayoutInflater.from(this).inflate(R.layout.layout_banner_ready, null);
        mFrameLayout.addView(mLayoutReady);

        mLayoutInGame = LayoutInflater.from(this).inflate(R.layout.layout_banner_ingame, null);
        mFrameLayout.addView(mLayoutInGame);

        mLayoutMenuQQ = LayoutInflater.from(this).inflate(R.layout.layout_banner_menu_qq,null);
        mFrameLayout.addView(mLayoutMenuQQ);

        mLayoutReadyQQ = LayoutInflater.from(this).inflate(R.layout.layout_banner_ready_qq, null);
        mFrameLayout.addView(mLayoutReadyQQ);

        mLayoutInGameQQ = LayoutInflater.from(this).inflate(R.layout.layout_banner_ingame_qq, null);
        mFrameLayout.addView(mLayoutInGameQQ);

        mLayoutPolicy = LayoutInflater.from(this).inflate(R.layout.layout_policy_info,null);
        mFrameLayout.addView(mLayoutPolicy);
        // The policy and agreement pages start hidden and are shown only when native code calls
        // showPolicy or showAgreement.
        mLayoutPolicy.setVisibility(View.GONE);
        ImageView ivBack = mLayoutPolicy.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hidePolicy posts through runOnUiThread. A click handler already runs on the UI
                // thread, so the change is applied at once.
                hidePolicy();
            }
        });
        mLayoutAgreement= LayoutInflater.from(this).inflate(R.layout.layout_agreement_info,null);
        mFrameLayout.addView(mLayoutAgreement);
        mLayoutAgreement.setVisibility(View.GONE);
        ImageView ivBack2 = mLayoutAgreement.findViewById(R.id.iv_back2);
        ivBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAgreement();
            }
        });

        MyApplication application = MyApplication.getInstance();
        // When permissionAsk is false, no permission is requested and the splash decision is made
        // at once.
        if(application.permissionAsk) {
            checkThePermission();
        }
        else {
            gotoSplash();
        }
    }

    /**
     * Below API 23 the permission is granted at install, so the splash starts at once. If the
     * permission is not yet granted, gotoSplash runs later from onRequestPermissionsResult with
     * PermissionHelper.REQUEST_CODE.
     */
    private void checkThePermission(){
        permission = new PermissionHelper(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(permission.checkPermission(Manifest.permission.READ_PHONE_STATE))
            {
                gotoSplash();
            }
        }
        else {
            gotoSplash();
        }

    }

    private void gotoSplash(){
        MyApplication application = MyApplication.getInstance();
        // A splash is shown only when ads are open ("1") and either native ad config type 1 is 1
        // or NativeFunGetFirstIn returns 0. If the condition fails, startup continues with no
        // splash at all.
        if(application.adOpen.equals("1") && (NativeGetAdConf(1) == 1 || NativeFunGetFirstIn() == 0)) {
            if(application.adType.equals("tt")){
                adInitSplash();
            }
            else {
                // On any ad type other than "tt", the splash runs in the separate SplashActivity
                // instead of on top of this activity's frame.
                Intent intent = new Intent(this, SplashActivity.class);
                startActivity(intent);
            }
        }
    }

    public static String getOaid() {
        return StringUtil.orDefault(DeviceIds.getOaid(),"");
    }
    public static String getAndroidId() {
        return StringUtil.orDefault(DeviceIds.getAndroidId(Cocos2dxActivity.getContext()),"");
    }
    public static String getImei() {
        return StringUtil.orDefault(DeviceIds.getImei(Cocos2dxActivity.getContext()),"");
    }
    public static String getChannel() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = Cocos2dxActivity.getContext().getPackageManager();
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(Cocos2dxActivity.getContext().getPackageName(), PackageManager.GET_META_DATA);
        // Bundle.getInt returns 0 when the key is absent or not an int, so that case yields "0".
        int value = applicationInfo.metaData.getInt("UMENG_CHANNEL");
        return String.valueOf(value);
    }
    public static String getAppVersion() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = Cocos2dxActivity.getContext().getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(Cocos2dxActivity.getContext().getPackageName(), 0);
        // The version name and version code are joined with one space, for example versionName
        // "1.0" and versionCode 3 give "1.0 3".
        return packageInfo.versionName + " " + packageInfo.versionCode;
    }
    public static void setAdType(String s) {
        // Only "tt" and "qq" are stored under "ad_type"; any other string is ignored.
        if(s.equals("tt") || s.equals("qq")) {
            MyApplication application = MyApplication.getInstance();
            application.putString("ad_type",s);
        }
    }

    public static String getAdOpen() {
        MyApplication application = MyApplication.getInstance();
        return application.adOpen;
    }
    public static String getCurTime() {
        // Integer division truncates to whole seconds, for example 12999 ms becomes "12".
        return Long.toString(System.currentTimeMillis() / 1000);
    }
    public static String getTimeTicks() {
        // Like getCurTime, this is in whole seconds. It returns "0" until timeTicks is first set.
        return Long.toString(appActivity.timeTicks / 1000);
    }
    public static String getQQSplashShow() {
        return Integer.toString(MyApplication.qqSplashShow);
    }
    public static void showPolicy() {
        // Native code calls these from its own thread, and view visibility must change on the UI
        // thread, so each change is posted there.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.mLayoutPolicy.setVisibility(View.VISIBLE);
            }
        });
    }
    public static void hidePolicy() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.mLayoutPolicy.setVisibility(View.GONE);
            }
        });
    }
    public static void showAgreement() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.mLayoutAgreement.setVisibility(View.VISIBLE);
            }
        });
    }
    public static void hideAgreement() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.mLayoutAgreement.setVisibility(View.GONE);
            }
        });
    }
    public static void closeBanner(String scene) {
        // mScene is written before the runnable is posted. From this point, any TT banner render
        // still in flight is dropped by onRenderSuccess until loadAndShowBanner resets mScene to
        // empty.
        appActivity.mScene = scene;
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(appActivity.mScene.equals("menu")){
                    // The QQ path keeps one banner for all scenes, so closing any of the three
                    // scenes destroys that single banner. A scene name that matches none of the
                    // three branches closes nothing.
                    if(MyApplication.adType.equals("qq")){
                        appActivity.closeBannerQQ();
                        return;
                    }
                    if (appActivity.mBannerMenuContainer1 != null) {
                        appActivity.mBannerMenuContainer1.removeAllViews();
                        appActivity.mBannerMenuContainer1.setVisibility(View.GONE);
                    }
                    if (appActivity.mBannerMenuContainer2 != null) {
                        appActivity.mBannerMenuContainer2.removeAllViews();
                        appActivity.mBannerMenuContainer2.setVisibility(View.GONE);
                    }
                }else if(appActivity.mScene.equals("ready")){
                    if(MyApplication.adType.equals("qq")){
                        appActivity.closeBannerQQ();
                        return;
                    }
                    if (appActivity.mBannerReadyContainer != null) {
                        appActivity.mBannerReadyContainer.removeAllViews();
                        appActivity.mBannerReadyContainer.setVisibility(View.GONE);
                    }
                }else if(appActivity.mScene.equals("ingame")){
                    if(MyApplication.adType.equals("qq")){
                        appActivity.closeBannerQQ();
                        return;
                    }
                    if (appActivity.mBannerInGameContainer != null) {
                        appActivity.mBannerInGameContainer.removeAllViews();
                        appActivity.mBannerInGameContainer.setVisibility(View.GONE);
                    }
                }

            }


        });
    }
    private UnifiedBannerView getBanner() {
        // The previous banner is detached and destroyed before the new one is made, so only one QQ
        // banner exists and it sits in at most one container.
        if (bvQQ != null) {
            if (bvQQ.getParent() != null) {
                ((ViewGroup) bvQQ.getParent()).removeView(bvQQ);
            }
            bvQQ.destroy();
        }
        posIdQQ = "8041418228405925";
        bvQQ = new UnifiedBannerView(this, posIdQQ, this);
        try {
            bvQQ.setRefresh(0);
        } catch (NumberFormatException e) {
        }
        // getBanner is reached from loadAndShowBanner's UI-thread runnable, and runOnUiThread runs
        // at once on that thread. The new view is therefore already in bannerContainerQQ when the
        // caller calls loadAD.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (appActivity.bannerContainerQQ != null && appActivity.bvQQ != null) {
                    appActivity.bannerContainerQQ.addView(appActivity.bvQQ);
                    appActivity.bannerContainerQQ.setVisibility(View.VISIBLE);
                }
            }
        });

        return bvQQ;
    }

    // 按屏幕宽度计算横幅广告的布局参数（宽高比 6.4:1）
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        // The height comes from the screen width, for example a width of 1920 pixels gives
        // round(1920 / 6.4) = 300 pixels.
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4F));
    }

    /**
     * The calls in this class pass platform 1 on the "tt" paths and 2 on the "qq" paths. They post
     * action 0 on a show and 1 on a click, and the TT splash also posts 2 on skip and 3 on time
     * over. An empty string from NativeFunGetAdTick makes each caller skip posting.
     */
    public static native String NativeFunGetAdTick();
    public static native void NativeFunPostAdAction(int platform, int position, int action, String tick);
    /**
     * This class uses config type 1 to decide on the splash and type 2 to decide whether to show
     * the menu banner after the TT splash.
     */
    public static native int NativeGetAdConf(int type);
    public static native void NativeFunPostAdActionWithTick(int platform, int position, int action, String tick);
    public static native void NativeFunRevive(int type);
    public static native void NativeFunGetProps(int type);
    public static native void NativeFunGetCoin(int type);
    public static native int NativeFunGetFirstIn();
    public static native void NativeFunAdSuspend();
    public static native void NativeFunCloseRevive();
    public static native void NativeFunReplay();
    public static native void NativeFunGoToGameOver();
    public static native void NativeFunPressReviveClose();
    public static native int NativeFunGetUid();
    public static native int NativeFunGetAgree();


    public static void loadVideoPivot(String s, String rewardName) {
        // The cached flag is cleared before loading, so a show request made during the load sets
        // showVideoNow instead of showing an older video.
        appActivity.isVideoCached = false;
        if(MyApplication.adType.equals("qq")){
            String qqId = "";
            // Only "1", "2" and "3" are mapped to a slot id; any other s loads with an empty id. s
            // is also stored as curRewardId, which drives the later callbacks.
            if (s.equals("3")) {
                qqId = "3001416258307992";
            } else if (s.equals("2")) {
                qqId = "9071517238104919";
            } else if (s.equals("1")) {
                qqId = "3041214258619001";
            }
            appActivity.loadAndShowVideoQQ(qqId, s, rewardName);
        }
        else{
            String cid = "";
            if (s.equals("3")) {
                cid = "945132097";
            } else if (s.equals("2")) {
                cid = "945132105";
            } else if (s.equals("1")) {
                cid = "945173978";
            }
            appActivity.loadAndShowVideo(cid, s, rewardName);
        }


    }
    public static void loadFullScreenPivot(String s, String d) {
        String cid = "";
        appActivity.isFullVideoCached = false;
        // d "0" means load only. Any other value makes the cache callback show the video as soon
        // as it arrives.
        if(d.equals("0")){
            appActivity.showFullVideoNow = false;
        }
        else {
            appActivity.showFullVideoNow = true;
        }
        // On the "qq" path, full-screen positions "4" to "7" load through the same rewardVideoAD
        // object as the reward videos. They use isVideoCached, and curRewardId takes the value s.
        if(MyApplication.adType.equals("qq")){
            appActivity.isVideoCached = false;
            String qqId = "";
            if (s.equals("4")) {
                qqId = "7001419298018171";
            }else  if (s.equals("5")) {
                qqId = "9091018218014056";//激励，跳转到游戏结束页
            }else  if (s.equals("6") || s.equals("7")) {
                qqId = "3031116278018193";
            }
            appActivity.loadAndShowVideoQQ(qqId, s, "");
        }
        else{

            // On the TT path, "4" and "5" use the same slot id. curFullScreenPos keeps them apart
            // in the callbacks, so "4" leads to NativeFunReplay on close and "5" to
            // NativeFunGoToGameOver.
            if (s.equals("4")) {
                cid = "945132103";
            } else if (s.equals("5")) {
                cid = "945132103";
            } else if (s.equals("6") || s.equals("7")) {
                cid = "945133352";
            }
            appActivity.loadAndShowFullScreen(cid, s);
        }

    }
    public static void showVideoPivot(String s) {
        if(MyApplication.adType.equals("qq")){
            // curProps must be set before the video closes, because the close callback passes it
            // to NativeFunGetProps when curRewardId is "2".
            if(s.equals("1")){
                appActivity.curProps = 1;
            }
            else if(s.equals("2")){
                appActivity.curProps = 2;
            }
            else if(s.equals("3")){
                appActivity.curProps = 3;
            }
            else if(s.equals("4")){
                appActivity.curProps = 4;
            }

            if (appActivity.isVideoCached) {


                if (!appActivity.rewardVideoAD.hasShown()) {

                    long delta = 1000;

                    //广告展示检查1：广告是否过期
                    long date = SystemClock.elapsedRealtime();
                    // The video is shown only while at least delta (1000 ms) remains before its
                    // expire timestamp. For example, with an expire time of 60000 and
                    // elapsedRealtime 59500, the test 59500 < 59000 fails and nothing is shown.
                    if (date < appActivity.rewardVideoAD.getExpireTimestamp() - delta) {
                        appActivity.rewardVideoAD.showAD(appActivity);

                    }

                }

                // A cached but already shown or expired QQ video returns here without setting
                // showVideoNow. Nothing is shown until the next load.
                return;
            }
        }
        else {
            if (s.equals("1")) {
                appActivity.curProps = 1;
            } else if (s.equals("2")) {
                appActivity.curProps = 2;
            } else if (s.equals("3")) {
                appActivity.curProps = 3;
            } else if (s.equals("4")) {
                appActivity.curProps = 4;
            }

            if (appActivity.isVideoCached) {
                // The TT video must be shown on the UI thread. The null check covers a cache flag
                // set before the ad object arrived.
                appActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (appActivity.mttRewardVideoAd != null) {
                            appActivity.mttRewardVideoAd.showRewardVideoAd(appActivity);
                        }

                    }
                });
                return;
            }
        }

        // This line is reached only when no video is cached. The cache callback of either SDK
        // checks the flag and shows the video once it is ready.
        appActivity.showVideoNow = true;
    }

    public static void showFullScreenPivot() {
        if(MyApplication.adType.equals("qq")){

            // The QQ full-screen path checks isVideoCached, not isFullVideoCached, because
            // loadFullScreenPivot loaded it as a reward video.
            if (appActivity.isVideoCached) {


                if (!appActivity.rewardVideoAD.hasShown()) {

                    long delta = 1000;

                    //广告展示检查1：广告是否过期
                    long date = SystemClock.elapsedRealtime();
                    if (date < appActivity.rewardVideoAD.getExpireTimestamp() - delta) {
                        appActivity.rewardVideoAD.showAD(appActivity);

                    }

                }
            }
            else {
                appActivity.showFullVideoNow = true;
            }
        }
        else {
            // If the TT full-screen video is not yet cached, nothing is recorded here. It then
            // appears on caching only if loadFullScreenPivot was called with d other than "0".
            if (appActivity.isFullVideoCached) {
                appActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (appActivity.mttFullVideoAd != null) {
                            appActivity.mttFullVideoAd.showFullScreenVideoAd(appActivity);
                        }

                    }
                });
            }
        }
    }

    public static void loadAndShowBanner(final String scene) {
        // Resetting mScene lets the coming render callbacks place their views again after an
        // earlier closeBanner.
        appActivity.mScene = "";
        if(MyApplication.adType.equals("qq")){
            // Native code calls from the GL thread; the "qq" banner views change on the UI thread.
            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    appActivity.loadAndShowBannerQQ(scene);
                }
            });
        }
        else {
            // The TT branch runs on the calling thread. loadBanner posts its container change to
            // the UI thread, and the SDK callbacks attach the rendered view.
            if (scene.equals("menu")) {
                // The menu scene loads two banners, one into each menu container. Each keeps its
                // own tick field, so their click reports do not mix.
                appActivity.loadBannerView("945173964", R.layout.activity_native_express, R.id.banner_menu_container1);
                appActivity.loadBannerView("945132078", R.layout.activity_native_express, R.id.banner_menu_container2);
            } else if (scene.equals("ready")) {
                appActivity.loadBannerView("945132079", R.layout.layout_banner_ready, R.id.banner_ready_container);
            } else if (scene.equals("ingame")) {
                appActivity.loadBannerView("945132080", R.layout.layout_banner_ingame, R.id.banner_ingame_container);
            }
        }
    }

    public static void showToast(final String text, final int duration) {
        // Unlike the one-argument overload below, this one does not post to the UI thread first.
        ToastUtil.showWithDuration(Cocos2dxActivity.getContext(), text, duration);
    }

    public static void showToast(final String text) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(Cocos2dxActivity.getContext(), text);
            }
        });
    }

    public void postSplashActionQQ(final int action) {
        // A show (action 0) is posted with an empty tick. Any other action needs a tick from
        // native code and is dropped if that tick is empty.
        if(action == 0){
            this.tick = "";
        }
        else{
            this.tick = NativeFunGetAdTick();
            if(this.tick.equals("")){
                return;
            }
        }
        // The QQ splash is reported as platform 2, position 1, the same position the TT splash
        // uses with platform 1.
        NativeFunPostAdAction(2, 1, action, this.tick);

    }

    private void adInitSplash() {
        // The splash layout is added last to mFrameLayout, so it covers every banner and policy
        // layout while it is visible.
        View splash= LayoutInflater.from(this).inflate(R.layout.layout_splash, null);

        mFrameLayout.addView(splash);
        mSplashContainer = splash.findViewById(R.id.splash_container);

        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        }
        //加载开屏广告
        loadSplashAd();
    }

    public void loadSplashAd(){
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("887315257") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        // If no ad arrives within AD_TIME_OUT ms, onTimeout fires instead. The error and timeout
        // callbacks do nothing, so the game simply continues without a splash.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, final String s) {
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onSplashAdLoad(final TTSplashAd ad) {
                if(ad == null) {
                    return;
                }
                mttSplash = ad;
                // showTTSplash only posts to the UI thread, so the interaction listener set just
                // below is in place before the view is attached.
                showTTSplash();
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // A click hides the splash first and then reports action 1. The tick comes
                        // from native code and is skipped when empty.
                        appActivity.hideTTSplash();
                        tick = NativeFunGetAdTick();
                        if (!tick.equals("")) {
                            NativeFunPostAdAction(1, 1, 1, tick);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // The show report uses an empty tick. Later skip, time-over or click
                        // reports fetch a fresh tick from native code.
                        tick = "";
                        NativeFunPostAdAction(1, 1, 0, tick );
                    }

                    @Override
                    public void onAdSkip() {
                        tick = NativeFunGetAdTick();
                        if (!tick.equals("")) {
                            NativeFunPostAdAction(1, 1, 2, tick);
                        }
                        appActivity.hideTTSplash();
                    }

                    @Override
                    public void onAdTimeOver() {
                        tick = NativeFunGetAdTick();
                        if (!tick.equals("")) {
                            NativeFunPostAdAction(1, 1, 3, tick);
                        }
                        appActivity.hideTTSplash();
                    }
                });

                // A download listener is attached only to ads whose interaction type is a
                // download.
                if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
                    return;
                }
                ad.setDownloadListener(new TTAppDownloadListener() {
                    boolean hasShow = false;
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!hasShow) {
                            hasShow = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }
                });
            }
        },AD_TIME_OUT);//超时时间
    }
    private void hideTTSplash(){
        mSplashContainer.removeAllViews();
        mSplashContainer.setVisibility(View.GONE);
        // The splash runs in portrait (set in showTTSplash), so the game's landscape orientation
        // is restored here.
        AppActivity.appActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // After the splash is dismissed, the menu banner is loaded only when native ad config type
        // 2 is 1.
        if(NativeGetAdConf(2) == 1) {
            loadAndShowBanner("menu");
        }
    }
    public static void showSplash(){
        // The splash request is issued from the GL thread. showTTSplash later moves the view work
        // to the UI thread.
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                appActivity.loadSplashAd();
            }
        });
    }
    public static void showTTSplash(){
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (appActivity.mttSplash != null) {
                    View splashView = appActivity.mttSplash.getSplashView();
                    if(splashView != null && mSplashContainer != null){
                        // The orientation switches to portrait only when there is a splash view
                        // and a container to show it in.
                        AppActivity.appActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mSplashContainer.removeAllViews();

                        mSplashContainer.addView(splashView);
                        mSplashContainer.setVisibility(View.VISIBLE);
                        appActivity.mttSplash = null;
                    }
                } else {
                    // A second call after the view has been attached finds mttSplash null and only
                    // logs.
                    Log.e(TAG, "请先加载广告");
                }
            }
        });

    }

    private void bindBannerListener(final TTNativeExpressAd ad, final RelativeLayout container) {
        //设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // The game is suspended on every banner click, before the tick check below can
                // drop the report.
                AppActivity.NativeFunAdSuspend();
                // For mBannerMenuContainer2 the first group is always true, so the click is
                // dropped only when tickOther is empty. For every other container the second group
                // is true, so the click is dropped only when tick is empty.
                if((tick.equals("") || container == mBannerMenuContainer2) && (tickOther.equals("") || container != mBannerMenuContainer2)){
                    return;
                }
                // Click positions match the show positions posted in onRenderSuccess: 2 for both
                // menu containers, 3 for ready and 4 for in-game. A container that matches none of
                // these posts nothing.
                if (container == mBannerMenuContainer1) {
                    NativeFunPostAdActionWithTick(1, 2, 1, tick);
                } else if(container == mBannerMenuContainer2) {
                    NativeFunPostAdActionWithTick(1, 2, 1, tickOther);
                }
                else if(container == mBannerReadyContainer) {
                    NativeFunPostAdActionWithTick(1, 3, 1, tick);
                }
                else if(container == mBannerInGameContainer) {
                    NativeFunPostAdActionWithTick(1, 4, 1, tick);
                }
            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                //将广告view添加到需要展示的地方
                if(null == container || !appActivity.mScene.equals("")){
                    return;
                }
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
                container.addView(view);

                // Both menu containers are hidden only when both exist and neither is the rendered
                // container. Rendering menu banner 2 therefore leaves menu banner 1 visible. The
                // ready and in-game containers are hidden whenever they exist and are not this
                // one.
                if(mBannerMenuContainer1 != null && mBannerMenuContainer1 != container  && mBannerMenuContainer2 != null && mBannerMenuContainer2 != container){
                    mBannerMenuContainer1.removeAllViews();
                    mBannerMenuContainer1.setVisibility(View.GONE);
                    mBannerMenuContainer2.removeAllViews();
                    mBannerMenuContainer2.setVisibility(View.GONE);
                }
                if(mBannerReadyContainer != null && mBannerReadyContainer != container){
                    mBannerReadyContainer.removeAllViews();
                    mBannerReadyContainer.setVisibility(View.GONE);
                }
                if(mBannerInGameContainer != null && mBannerInGameContainer != container){
                    mBannerInGameContainer.removeAllViews();
                    mBannerInGameContainer.setVisibility(View.GONE);
                }

                // Each successful render gets a fresh random id as its tick. A click report can
                // then be tied to the show report of the same banner.
                UUID uuid = UUID.randomUUID();
                if (container == mBannerMenuContainer1) {
                    tick = uuid.toString();
                    NativeFunPostAdActionWithTick(1, 2, 0, tick);
                }else if (container == mBannerMenuContainer2) {
                    tickOther = uuid.toString();
                    NativeFunPostAdActionWithTick(1, 2, 0, tickOther);
                }else if (container == mBannerReadyContainer) {
                    tick = uuid.toString();
                    NativeFunPostAdActionWithTick(1, 3, 0, tick);
                }else if (container == mBannerInGameContainer) {
                    tick = uuid.toString();
                    NativeFunPostAdActionWithTick(1, 4, 0, tick);
                }
            }
        });

        //可选，下载监听设置
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override

            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }
    /**
     * The ad loader is created lazily, as in adInitSplash and the video loads.
     */
    public void adInitBanner(String cid, int resId, RelativeLayout container) {
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        }
        loadBanner(cid, resId, container);
    }

    public void loadAndShowBannerQQ(String scene) {
        appActivity.mScene = "";
        // curBanner is set before the load starts, because the exposure and click callbacks read
        // it to choose the report position.
        curBanner = scene;
        if(scene.equals("menu")){
            appActivity.loadBannerViewQQ("945173964", R.layout.layout_banner_menu_qq, R.id.banner_menu_container1_qq);
        }else if(scene.equals("ready")){
            appActivity.loadBannerViewQQ("945132079", R.layout.layout_banner_ready_qq, R.id.banner_ready_container_qq);
        }else if(scene.equals("ingame")){
            appActivity.loadBannerViewQQ("945132080", R.layout.layout_banner_ingame_qq, R.id.banner_ingame_container_qq);
        }
    }

    public void loadBannerViewQQ(String cid, int layoutId, int resId) {
        View parent = null;

        // Only the three QQ banner layouts are mapped; parent stays null for any other layout id.
        if (layoutId == R.layout.layout_banner_menu_qq) {
            parent = mLayoutMenuQQ;
        } else if (layoutId == R.layout.layout_banner_ready_qq) {
            parent = mLayoutReadyQQ;
        } else if (layoutId == R.layout.layout_banner_ingame_qq) {
            parent = mLayoutInGameQQ;
        }

        // The new container replaces the old one before getBanner runs. getBanner removes the
        // previous view from whichever container holds it.
        ViewGroup container = parent.findViewById(resId);
        bannerContainerQQ = container;

        // getBanner attaches the new view to bannerContainerQQ before loadAD starts the request.
        getBanner().loadAD();
    }
    public void closeBannerQQ(){
        // Removing the views and destroying bvQQ lets the next getBanner start from an empty
        // container. Setting the field to null keeps getBanner from destroying the banner a second
        // time.
        if (appActivity.bannerContainerQQ != null) {
            appActivity.bannerContainerQQ.removeAllViews();
        }
        if (appActivity.bvQQ != null) {
            appActivity.bvQQ.destroy();
            appActivity.bvQQ = null;
        }
    }

    public void loadBannerView(String cid, int layoutId, int resId) {
        View parent = null;

        if (layoutId == R.layout.activity_native_express) {
            parent = mLayoutMenu;
        } else if (layoutId == R.layout.layout_banner_ready) {
            parent = mLayoutReady;
        } else if (layoutId == R.layout.layout_banner_ingame) {
            parent = mLayoutInGame;
        }

        // The container is looked up inside the layout inflated in onCreate, so the same container
        // object is reused on every load of a scene.
        RelativeLayout container = parent.findViewById(resId);
        getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);

        // Each slot id selects the container field that bindBannerListener later compares against.
        // A cid outside these four assigns no field, but the load still goes ahead.
        if(cid.equals("945173964")){
            container.setTag("1");
            mBannerMenuContainer1 = container;
        }else if(cid.equals("945132078")){
            container.setTag("2");
            mBannerMenuContainer2 = container;
        }
        else if(cid.equals("945132079")){
            container.setTag("3");
            mBannerReadyContainer = container;
        }
        else if(cid.equals("945132080")){
            container.setTag("4");
            mBannerInGameContainer = container;
        }
        adInitBanner(cid, resId, container);
    }
    //TT广告

    public void loadBanner(final String cid, int resId, final RelativeLayout container) {
        // The request is sent with sCid: "945173964" when cid is "945132078", and "945132078" for
        // every other cid. cid itself is kept to choose the ad field and the container in the load
        // callback.
        String sCid = "945132078";
        if(cid.equals("945132078")){
            sCid = "945173964";
        }
        // The second menu container records its slot in cidOther; every other container records
        // its slot in cid.
        if (resId == R.id.banner_menu_container2) {
            cidOther = cid;
        }
        else {
            this.cid = cid;
        }

        // The container is hidden while the request is pending. onRenderSuccess makes it visible
        // again only when the render is accepted.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }
        });
        //banner广告尺寸
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sCid)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(260f,80f) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640,320)
                .build();

        //请求广告，调用Banner 广告异步请求接口
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // On a load error the container is emptied but not hidden; it was already hidden
                // just before the request.
                Log.e("加载banner出现错误",s);
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0){
                    return;
                }
                // Only the first ad of the list is used (setAdCount asks for one). A cid outside
                // the four slots returns before any render.
                TTNativeExpressAd ad = null;
                if(cid.equals("945173964")){
                    mTTBannerMenu1 = ads.get(0);
                    bindBannerListener(mTTBannerMenu1, container);
                    ad = mTTBannerMenu1;
                }else if(cid.equals("945132078")){
                    mTTBannerMenu2 = ads.get(0);
                    bindBannerListener(mTTBannerMenu2, container);
                    ad = mTTBannerMenu2;
                }
                else if(cid.equals("945132079")){
                    mTTBannerReady = ads.get(0);
                    bindBannerListener(mTTBannerReady, container);
                    ad = mTTBannerReady;
                }
                else if(cid.equals("945132080")){
                    mTTBannerInGame = ads.get(0);
                    bindBannerListener(mTTBannerInGame, container);
                    ad = mTTBannerInGame;
                }
                else {
                    return;
                }

                // render triggers onRenderSuccess or onRenderFail in the listener bound just
                // above. Only onRenderSuccess places the view.
                ad.render();
            }

        });
    }

    public void loadAndShowVideo(String cid, String s, String rewardName) {
        // curRewardId is set before loading because the show, click and close callbacks all map
        // it.
        appActivity.curRewardId = s;
        appActivity.loadAdVideo(cid, rewardName);
    }
    public void loadAndShowFullScreen(String cid, String s) {
        // curFullScreenPos, not the slot id, decides the report position and the close action in
        // the full-screen callbacks.
        appActivity.curFullScreenId = cid;
        appActivity.curFullScreenPos = s;
        appActivity.loadAdFullScreen(cid);
    }
    public void loadAndShowVideoQQ(String cid, String s, String rewardName) {
        appActivity.curRewardId = s;
        appActivity.loadAdVideoQQ(cid);
    }
    private void loadAdFullScreen(String codeId){
        // The loader is created lazily here too, so a full-screen load works even if no splash or
        // banner has run yet.
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        }

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//广告位id
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.HORIZONTAL)//期望视频的播放方向
                .build();

        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                // Storing the ad does not mark it as cached. Only onFullScreenVideoCached sets
                // isFullVideoCached and acts on a pending show.
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        UUID uuid = UUID.randomUUID();
                        tickVideo = uuid.toString();
                        // Positions come from curFullScreenPos: "7" to 8, "4" to 10, "5" to 9, "6"
                        // to 11. Any other value returns without reporting, and tickVideo keeps
                        // the new id.
                        int pos = 0;
                        if(appActivity.curFullScreenPos.equals("7")){
                            pos = 8;
                        }
                        else if(appActivity.curFullScreenPos.equals("4")){
                            pos = 10;
                        }
                        else if(appActivity.curFullScreenPos.equals("5")){
                            pos = 9;
                        }
                        else if(appActivity.curFullScreenPos.equals("6")){
                            pos = 11;
                        }
                        else return;
                        NativeFunPostAdActionWithTick(1, pos, 0, tickVideo);

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // The click time is stored before the tick check, so getTimeTicks reflects
                        // every bar click, reported or not.
                        appActivity.timeTicks = System.currentTimeMillis();
                        if(tickVideo.equals("")){
                            return;
                        }
                        int pos = 0;
                        if(appActivity.curFullScreenPos.equals("7")){
                            pos = 8;
                        }
                        else if(appActivity.curFullScreenPos.equals("4")){
                            pos = 10;
                        }
                        else if(appActivity.curFullScreenPos.equals("5")){
                            pos = 9;
                        }
                        else if(appActivity.curFullScreenPos.equals("6")){
                            pos = 11;
                        }
                        else return;
                        NativeFunPostAdActionWithTick(1, pos, 1, tickVideo);
                    }

                    @Override
                    public void onAdClose() {
                        // Closing switches to the GL thread so the game-flow native calls run
                        // there. "6" has no close action.
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                if(appActivity.curFullScreenPos.equals("7")){
                                    NativeFunCloseRevive();
                                }
                                else if(appActivity.curFullScreenPos.equals("4")){
                                    NativeFunReplay();
                                }
                                else if(appActivity.curFullScreenPos.equals("5")){
                                    NativeFunGoToGameOver();
                                }
                            }
                        });
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                // This callback also sets the cached flag that showFullScreenPivot reads. A
                // pending show is consumed only once, because the flag is cleared before posting.
                isFullVideoCached = true;
                if(showFullVideoNow){
                    showFullVideoNow = false;
                    appActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (appActivity.mttFullVideoAd != null) {
                                appActivity.mttFullVideoAd.showFullScreenVideoAd(appActivity);
                            }
                        }
                    });
                }
            }
        });
    }

    private void loadAdVideo(String codeId, String rewardName){
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        }
        //创建广告请求参数AdSlot
        String userId = Integer.toString(NativeFunGetUid());
        // The user id is the native uid as a decimal string, and each reward is for an amount of
        // 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//广告位id
                .setSupportDeepLink(true)
                .setRewardName(rewardName) //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(userId)//用户id
                .setOrientation(TTAdConstant.HORIZONTAL)//期望视频的播放方向
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {}

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                // A pending showVideoNow is cleared and served here. The null check covers the
                // cache callback arriving before onRewardVideoAdLoad has stored the ad.
                isVideoCached = true;
                if(showVideoNow){
                    showVideoNow = false;
                    appActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (appActivity.mttRewardVideoAd != null) {
                                appActivity.mttRewardVideoAd.showRewardVideoAd(appActivity);
                            }
                        }
                    });
                }
            }

            //视频广告的素材加载完毕
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // The TT reward positions are "3" to 5, "2" to 7 and "1" to 6. They are
                        // the same as on the QQ path in onADShow.
                        UUID uuid = UUID.randomUUID();
                        tickVideo = uuid.toString();
                        int pos = 0;
                        if(appActivity.curRewardId.equals("3")){
                            pos = 5;
                        }
                        else if(appActivity.curRewardId.equals("2")){
                            pos = 7;
                        }
                        else if(appActivity.curRewardId.equals("1")){
                            pos = 6;
                        }
                        else return;
                        NativeFunPostAdActionWithTick(1, pos, 0, tickVideo);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // As with the full-screen ad, the click time is recorded even when no tick
                        // exists to report.
                        appActivity.timeTicks = System.currentTimeMillis();
                        if(tickVideo.equals("")){
                            return;
                        }
                        int pos = 0;
                        if(appActivity.curRewardId.equals("3")){
                            pos = 5;
                        }
                        else if(appActivity.curRewardId.equals("2")){
                            pos = 7;
                        }
                        else if(appActivity.curRewardId.equals("1")){
                            pos = 6;
                        }
                        else return;
                        NativeFunPostAdActionWithTick(1, pos, 1, tickVideo);
                    }

                    @Override
                    public void onAdClose() {
                        // The reward is granted on close, on the GL thread: "3" revives, "2"
                        // grants props of type curProps, and "1" grants coins.
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                if(appActivity.curRewardId.equals("3")){
                                    NativeFunRevive(1);
                                }
                                else if (appActivity.curRewardId.equals("2")){
                                    NativeFunGetProps(appActivity.curProps);
                                }
                                else if(appActivity.curRewardId.equals("1")){
                                    NativeFunGetCoin(1);
                                }
                            }
                        });

                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==,fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }
        });
    }



    //QQ广告
    private void loadAdVideoQQ(String posId) {
        // A new RewardVideoAD is created for each load. This instance listens to it, and a later
        // load replaces the object the show methods use.
        rewardVideoAD = new RewardVideoAD(this, posId, this, true);
        rewardVideoAD.loadAD();
    }

    @Override
    public void onNoAD(AdError adError) {
        String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onADReceive() {

    }

    @Override
    public void onADExposure() {
        // Each QQ banner exposure creates a new tick for its scene. onADClicked reports with that
        // tick and then closes the banner.
        UUID uuid = UUID.randomUUID();
        if (curBanner.equals("menu")) {
            tick = uuid.toString();
            NativeFunPostAdActionWithTick(2, 2, 0, tick);
        }else if (curBanner.equals("ready")) {
            tick = uuid.toString();
            NativeFunPostAdActionWithTick(2, 3, 0, tick);
        }else if (curBanner.equals("ingame")) {
            tick = uuid.toString();
            NativeFunPostAdActionWithTick(2, 4, 0, tick);
        }
    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADClicked() {
        // The QQ banner shares the tick field with the TT banners and the splash, so a click
        // reports the most recent of those ids.
        if((tick.equals("") )){
            return;
        }
        if (curBanner.equals("menu")) {
            NativeFunPostAdActionWithTick(2, 2, 1, tick);
        }else if (curBanner.equals("ready")) {
            NativeFunPostAdActionWithTick(2, 3, 1, tick);
        }else if (curBanner.equals("ingame")) {
            NativeFunPostAdActionWithTick(2, 4, 1, tick);
        }
        // The banner is destroyed after a click, so a scene needs a new loadAndShowBanner call to
        // show a QQ banner again.
        closeBannerQQ();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }

    //QQ视频广告的必须实现的回调

    @Override
    public void onADLoad() {
    }
    @Override
    public void onADShow() {
        Log.i(TAG, "onADShow");
        tickVideo = UUID.randomUUID().toString();
        // Positions "1" to "3" match the TT reward path and "4" to "7" match the TT full-screen
        // path. For example "5" maps to 9 on both SDKs, so native code sees one position per
        // pivot.
        int pos = 0;
        if(appActivity.curRewardId.equals("3")){
            pos = 5;
        }
        else if(appActivity.curRewardId.equals("2")){
            pos = 7;
        }
        else if(appActivity.curRewardId.equals("1")){
            pos = 6;
        }
        else if(appActivity.curRewardId.equals("4")){
            pos = 10;
        }
        else if(appActivity.curRewardId.equals("5")){
            pos = 9;
        }
        else if(appActivity.curRewardId.equals("6")){
            pos = 11;
        }
        else if(appActivity.curRewardId.equals("7")){
            pos = 8;
        }
        else return;
        NativeFunPostAdActionWithTick(2, pos, 0, tickVideo);
    }

    @Override
    public void onADExpose() {
        Log.i(TAG, "onADExpose");
    }

    @Override
    public void onReward() {
        Log.i(TAG, "onReward");
    }

    @Override
    public void onADClick() {
        rewardVideoAD.getExts();
        // A click without a prior show has no tickVideo and is not reported.
        if((tickVideo.equals(""))){
            return;
        }
        int pos = 0;
        if(appActivity.curRewardId.equals("3")){
            pos = 5;
        }
        else if(appActivity.curRewardId.equals("2")){
            pos = 7;
        }
        else if(appActivity.curRewardId.equals("1")){
            pos = 6;
        }
        else if(appActivity.curRewardId.equals("4")){
            pos = 10;
        }
        else if(appActivity.curRewardId.equals("5")){
            pos = 9;
        }
        else if(appActivity.curRewardId.equals("6")){
            pos = 11;
        }
        else if(appActivity.curRewardId.equals("7")){
            pos = 8;
        }
        else return;
        NativeFunPostAdActionWithTick(2, pos, 1, tickVideo);
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
    }

    @Override
    public void onADClose() {
        // On the QQ path the time is taken at close, whereas the TT path takes it at the video bar
        // click.
        appActivity.timeTicks = System.currentTimeMillis();
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(appActivity.curRewardId.equals("3")){
                    NativeFunRevive(1);
                }
                else if (appActivity.curRewardId.equals("2")){
                    NativeFunGetProps(appActivity.curProps);
                }
                else if(appActivity.curRewardId.equals("1")){
                    NativeFunGetCoin(1);
                }
                else if(appActivity.curRewardId.equals("7")){
                    NativeFunCloseRevive();
                }

                // The second chain is separate from the first, but the two use different ids, so
                // at most one native call runs. For example "6" triggers neither chain.
                if(appActivity.curRewardId.equals("4")){
                    NativeFunReplay();
                }
                else if(appActivity.curRewardId.equals("5")){
                    NativeFunGoToGameOver();
                }
            }
        });
    }

    @Override
    public void onError(AdError adError) {
        Log.i(TAG, "onError, adError=" + String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onVideoCached() {
        // The cached flag is set before the pending check, so a show call that arrives after
        // caching finds the video ready.
        isVideoCached = true;
        Log.i(TAG, "onVideoCached");
        // Both pending flags are served here because qq full-screen loads also go through
        // rewardVideoAD. Both are cleared, so one cache event shows at most one video.
        if(showVideoNow || showFullVideoNow){
            showVideoNow = false;
            showFullVideoNow = false;

            if (!rewardVideoAD.hasShown()) {
                long delta = 1000;
                //广告展示检查1：广告是否过期
                long date = SystemClock.elapsedRealtime();
                // The same one-second expiry margin as in showVideoPivot applies, so a video
                // closer than that to its expiry is not shown.
                if (date < rewardVideoAD.getExpireTimestamp() - delta) {
                    rewardVideoAD.showAD(this);
                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper's request continues to the splash whatever the grant result.
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            gotoSplash();

        }
        // The timestamp is updated on every permission result, whatever the request code.
        appActivity.timeTicks = System.currentTimeMillis();
    }

}
