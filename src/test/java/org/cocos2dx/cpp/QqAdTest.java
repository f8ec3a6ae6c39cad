/*
 * Exercises the qq ad path. chooseQq stores and rereads the ad type qq before every test, so each
 * launch goes through SplashActivity. Tests drive the splash, banners, reward videos and
 * full-screen videos with the same static AppActivity calls the game makes. They then check the
 * lines logged under the native tag and the views shown. A tick fetched by NativeFunGetAdTick or
 * logged with an exposure must come back unchanged in later lines of the same ad.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.ViewGroup;

import com.zjh.game.flappybird.R;
import com.zjh.game.flappybird.qq.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The "qq" (Tencent GDT) ads, through the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QqAdTest {
    private final Game game = new Game();

    @Before
    public void chooseQq() {
        // Granted up front so the launch does not stop at the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppActivity.setAdType("qq");
        // onCreate reads back the stored qq. qqSplashShow is static and survives earlier tests, so
        // it is reset here.
        MyApplication.getInstance().onCreate();
        MyApplication.qqSplashShow = 0;
    }

    @After
    public void clearConf() {
        // The property is set by one test and would otherwise leak into the tests that follow.
        System.clearProperty("game.conf.1");
    }

    @Test
    public void launchSplashReportsShowClickAndTimeOverThenReturnsToTheGame() {
        game.launch();
        // The qq splash runs as a separate activity on top of AppActivity.
        assertTrue(game.top() instanceof SplashActivity);
        // onADPresent set qqSplashShow to 1, which getQQSplashShow returns as a string.
        assertEquals("1", AppActivity.getQQSplashShow());
        // The show line ends with an empty tick, because no tick has been fetched yet at show
        // time.
        assertEquals(")", Game.last("NativeFunPostAdAction(2, 1, 0, "));

        assertTrue(game.tap("ad splash"));
        // The click fetches a tick. The click line carries it, and the time-over line later must
        // carry the same tick.
        String tick = Game.last("NativeFunGetAdTick() = ");
        assertEquals(tick + ")", Game.last("NativeFunPostAdAction(2, 1, 1, "));
        // Five seconds of looper time let the splash time over. It reports and finishes, and
        // settle drops it, leaving AppActivity on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        game.settle();
        assertEquals(tick + ")", Game.last("NativeFunPostAdAction(2, 1, 3, "));
        assertTrue(game.top() instanceof AppActivity);
    }

    @Test
    public void skippingTheSplashReturnsToTheGameAtOnce() {
        game.launch();
        // The skip report uses the tick fetched for it, and the splash finishes without waiting
        // for the timer.
        assertTrue(game.tap("skip"));
        assertEquals(Game.last("NativeFunGetAdTick() = ") + ")", Game.last("NativeFunPostAdAction(2, 1, 2, "));
        assertTrue(game.top() instanceof AppActivity);
    }

    @Test
    public void sceneBannerReportsExposureAndClickAndGoesOnClickOrClose() {
        AppActivity activity = game.launch();
        game.tap("skip");
        ViewGroup ingame = activity.findViewById(R.id.banner_ingame_container_qq);
        // The part of the exposure line after the prefix is the tick plus the closing bracket, and
        // the click line must repeat it exactly.
        AppActivity.loadAndShowBanner("ingame");
        game.settle();
        String tick = Game.last("NativeFunPostAdActionWithTick(2, 4, 0, ");
        assertTrue(game.tap("ad 8041418228405925"));
        assertEquals(tick, Game.last("NativeFunPostAdActionWithTick(2, 4, 1, "));
        // A click also removes the banner, leaving the container empty.
        assertEquals(0, ingame.getChildCount());

        ViewGroup menu = activity.findViewById(R.id.banner_menu_container1_qq);
        AppActivity.loadAndShowBanner("menu");
        game.settle();
        assertTrue(Game.last("NativeFunPostAdActionWithTick(2, 2, 0, ") != null);
        // closeBanner empties the container at once, with no settle needed.
        AppActivity.closeBanner("menu");
        assertEquals(0, menu.getChildCount());
    }

    @Test
    public void aBannerLoadFromTheGameThreadReplacesTheShownBanner() throws Exception {
        AppActivity activity = game.launch();
        game.tap("skip");
        AppActivity.loadAndShowBanner("menu");
        game.settle();
        // A second load is made from another thread and reaches the main thread only through
        // settle. Both exposures are logged, but the container ends with one banner, the new one
        // in place of the old.
        Thread thread = new Thread(() -> AppActivity.loadAndShowBanner("menu"));
        thread.start();
        thread.join();
        game.settle();
        assertEquals(2, Game.all("NativeFunPostAdActionWithTick(2, 2, 0, ").size());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner_menu_container1_qq)).getChildCount());
    }

    @Test
    public void aBannerClickBeforeAnyExposureIsDropped() {
        System.setProperty("game.conf.1", "0");
        AppActivity activity = game.launch();
        ViewGroup ready = activity.findViewById(R.id.banner_ready_container_qq);
        AppActivity.loadAndShowBanner("ready");
        // Tasks run one at a time until the banner's inner view exists, so the click below lands
        // before its exposure has been reported.
        while (((ViewGroup) ready.getChildAt(0)).getChildCount() == 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ((ViewGroup) ready.getChildAt(0)).getChildAt(0).performClick();
        // No line at all is logged for that banner, because a click without a prior exposure is
        // dropped.
        assertNull(Game.last("NativeFunPostAdActionWithTick(2, 3, "));
    }

    @Test
    public void rewardVideosReportAndGrantOnCloseWhetherShownBeforeOrAfterTheCache() {
        game.launch();
        game.tap("skip");
        // Show is called before the load has settled. After settle the video still shows once it
        // is cached.
        AppActivity.loadVideoPivot("2", "props");
        AppActivity.showVideoPivot("3");
        game.settle();
        String tick = Game.last("NativeFunPostAdActionWithTick(2, 7, 0, ");
        assertTrue(game.tap("ad 9071517238104919"));
        assertEquals(tick, Game.last("NativeFunPostAdActionWithTick(2, 7, 1, "));
        assertTrue(game.tap("close"));
        // The argument to showVideoPivot is what the native reward receives: "3" leads to
        // NativeFunGetProps(3) on close. The load's kind "props" selects GetProps, just as "coin"
        // and "revive" select GetCoin and Revive below.
        assertTrue(Game.nativeLog().contains("NativeFunGetProps(3)"));
        assertNotEquals("0", AppActivity.getTimeTicks());

        // Here the load settles first, so the show finds the video already cached.
        AppActivity.loadVideoPivot("1", "coin");
        game.settle();
        AppActivity.showVideoPivot("1");
        game.settle();
        assertTrue(Game.last("NativeFunPostAdActionWithTick(2, 6, 0, ") != null);
        assertTrue(game.tap("close"));
        assertTrue(Game.nativeLog().contains("NativeFunGetCoin(1)"));

        // Load and show are again called back to back before settle, this time for the revive
        // kind.
        AppActivity.loadVideoPivot("3", "revive");
        AppActivity.showVideoPivot("1");
        game.settle();
        assertTrue(Game.last("NativeFunPostAdActionWithTick(2, 5, 0, ") != null);
        assertTrue(game.tap("close"));
        assertTrue(Game.nativeLog().contains("NativeFunRevive(1)"));
    }

    @Test
    public void aShownNearlyExpiredOrUnknownVideoDoesNotShow() {
        game.launch();
        game.tap("skip");
        AppActivity.loadVideoPivot("1", "coin");
        game.settle();
        AppActivity.showVideoPivot("1");
        game.settle();
        assertTrue(game.tap("close"));
        // A video already shown is not shown again from the same load, so no close view appears.
        AppActivity.showVideoPivot("1");
        game.settle();
        assertFalse(game.screen().contains("close"));

        AppActivity.loadVideoPivot("1", "coin");
        game.settle();
        // 59.5 seconds after loading, the cached video counts as nearly expired and the show does
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(59500));
        AppActivity.showVideoPivot("1");
        game.settle();
        assertFalse(game.screen().contains("close"));

        // A load for slot "9" gives the show nothing to play.
        AppActivity.loadVideoPivot("9", "coin");
        AppActivity.showVideoPivot("1");
        game.settle();
        assertFalse(game.screen().contains("close"));
    }

    @Test
    public void fullScreenVideosGoThroughTheRewardVideoAndActOnClose() {
        game.launch();
        game.tap("skip");
        // A second argument of "1" makes the full-screen video appear after settle without
        // showFullScreenPivot. A first argument of 4 leads to NativeFunReplay on close.
        AppActivity.loadFullScreenPivot("4", "1");
        game.settle();
        String tick = Game.last("NativeFunPostAdActionWithTick(2, 10, 0, ");
        assertTrue(game.tap("ad 7001419298018171"));
        assertEquals(tick, Game.last("NativeFunPostAdActionWithTick(2, 10, 1, "));
        assertTrue(game.tap("close"));
        assertTrue(Game.nativeLog().contains("NativeFunReplay()"));

        // With "0" the video waits for showFullScreenPivot. A first argument of 5 leads to
        // NativeFunGoToGameOver on close.
        AppActivity.loadFullScreenPivot("5", "0");
        AppActivity.showFullScreenPivot();
        game.settle();
        assertTrue(Game.last("NativeFunPostAdActionWithTick(2, 9, 0, ") != null);
        assertTrue(game.tap("close"));
        assertTrue(Game.nativeLog().contains("NativeFunGoToGameOver()"));

        // Until showFullScreenPivot is called, no close view is shown. A first argument of 7 then
        // leads to NativeFunCloseRevive on close.
        AppActivity.loadFullScreenPivot("7", "0");
        game.settle();
        assertFalse(game.screen().contains("close"));
        AppActivity.showFullScreenPivot();
        game.settle();
        assertTrue(Game.last("NativeFunPostAdActionWithTick(2, 8, 0, ") != null);
        assertTrue(game.tap("close"));
        assertTrue(Game.nativeLog().contains("NativeFunCloseRevive()"));
    }
}
