/*
 * Exercises the tt ad path, which is the default ad type. Each test grants the phone-state
 * permission and launches, and the splash appears as a view inside AppActivity. The game's static
 * calls then drive banners, reward videos and full-screen videos. Checks read the lines logged
 * under the native tag, the requested orientation and the shown views. Ticks logged with a show or
 * exposure must reappear in that ad's click line.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zjh.game.flappybird.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The "tt" (Pangle) ads, through the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TtAdTest {
    private final Game game = new Game();

    @Before
    public void grantPhoneState() {
        // Granted so every launch goes straight on to the splash.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void clearConf() {
        // These properties are set by single tests and would otherwise leak into the tests that
        // follow.
        System.clearProperty("game.conf.1");
        System.clearProperty("game.conf.2");
        System.clearProperty("game.firstIn");
    }

    @Test
    public void launchSplashReportsItsClickThenTheMenuBannersFollow() {
        AppActivity activity = game.launch();
        // The splash is shown in portrait. After its click the activity asks for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // The show line ends with an empty tick, because nothing has been fetched yet.
        assertEquals(")", Game.last("NativeFunPostAdAction(1, 1, 0, "));

        // The click fetches a non-empty tick, and the click line carries it.
        assertTrue(game.tap("ad 887315257"));
        String tick = Game.last("NativeFunGetAdTick() = ");
        assertNotEquals("", tick);
        assertEquals(tick + ")", Game.last("NativeFunPostAdAction(1, 1, 1, "));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // The splash view is gone after the click, and two menu banner exposure lines follow, one
        // for each menu container.
        assertFalse(game.screen().contains("ad 887315257"));
        assertEquals(2, Game.all("NativeFunPostAdActionWithTick(1, 2, 0, ").size());
    }

    @Test
    public void splashTimesOverAfterFiveSecondsAndNativeCanShowItAgainToSkip() {
        game.launch();
        // After 4.9 seconds no time-over line exists yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(Game.last("NativeFunPostAdAction(1, 1, 3, "));
        // Another 200 ms passes the five-second mark, and the time-over line is logged with the
        // latest fetched tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Game.last("NativeFunGetAdTick() = ") + ")", Game.last("NativeFunPostAdAction(1, 1, 3, "));
        assertFalse(game.screen().contains("ad 887315257"));

        // showSplash brings the splash back, and tapping skip reports with a fresh tick.
        AppActivity.showSplash();
        game.settle();
        assertTrue(game.tap("skip"));
        assertEquals(Game.last("NativeFunGetAdTick() = ") + ")", Game.last("NativeFunPostAdAction(1, 1, 2, "));
        // Six more seconds add no second time-over line, so a skipped splash's timer never fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(1, Game.all("NativeFunPostAdAction(1, 1, 3, ").size());
    }

    @Test
    public void splashGateAndMenuBannerFollowTheNativeConf() {
        // With game.conf.1 at 0, the launch shows no splash view and logs no splash action at all.
        System.setProperty("game.conf.1", "0");
        game.launch();
        assertFalse(game.screen().contains("ad 887315257"));
        assertNull(Game.last("NativeFunPostAdAction("));

        // With game.firstIn and game.conf.2 also at 0, the second launch shows a splash that can
        // be skipped, yet no menu banner exposure follows in either launch.
        System.setProperty("game.firstIn", "0");
        System.setProperty("game.conf.2", "0");
        game.launch();
        assertTrue(game.tap("skip"));
        assertNull(Game.last("NativeFunPostAdActionWithTick(1, 2, 0, "));
    }

    @Test
    public void sceneBannerShowsHidesTheOthersReportsItsClickAndCloses() {
        AppActivity activity = game.launch();
        game.tap("skip");
        ViewGroup ready = activity.findViewById(R.id.banner_ready_container);
        // After settle the ready banner is shown and the menu banner container is hidden.
        AppActivity.loadAndShowBanner("ready");
        game.settle();
        assertTrue(ready.isShown());
        assertFalse(activity.findViewById(R.id.banner_menu_container1).isShown());
        String tick = Game.last("NativeFunPostAdActionWithTick(1, 3, 0, ");

        // A click suspends the native side and reports with the same tick as the exposure.
        ready.getChildAt(0).performClick();
        assertTrue(Game.nativeLog().contains("NativeFunAdSuspend()"));
        assertEquals(tick, Game.last("NativeFunPostAdActionWithTick(1, 3, 1, "));

        // closeBanner removes the banner view and sets its container to GONE.
        AppActivity.closeBanner("ready");
        assertEquals(0, ready.getChildCount());
        assertEquals(View.GONE, ready.getVisibility());
    }

    @Test
    public void menuBannerTwoReportsItsClickWithItsOwnTick() {
        AppActivity activity = game.launch();
        game.tap("skip");
        ((ViewGroup) activity.findViewById(R.id.banner_menu_container1)).getChildAt(0).performClick();
        ((ViewGroup) activity.findViewById(R.id.banner_menu_container2)).getChildAt(0).performClick();
        // Each menu container's banner clicks with its own exposure tick. The two ticks differ,
        // and both appear among the exposure lines.
        List<String> clicks = Game.all("NativeFunPostAdActionWithTick(1, 2, 1, ");
        assertNotEquals(clicks.get(0), clicks.get(1));
        assertTrue(Game.all("NativeFunPostAdActionWithTick(1, 2, 0, ").containsAll(clicks));
    }

    @Test
    public void aCloseBeforeTheRenderKeepsTheBannerAway() {
        AppActivity activity = game.launch();
        game.tap("skip");
        AppActivity.loadAndShowBanner("ingame");
        // The banner is closed before settle lets it render. After settle the container stays
        // empty and no exposure is logged.
        AppActivity.closeBanner("ingame");
        game.settle();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.banner_ingame_container)).getChildCount());
        assertNull(Game.last("NativeFunPostAdActionWithTick(1, 4, 0, "));
    }

    @Test
    public void rewardVideosReportAndGrantOnCloseWhetherShownBeforeOrAfterTheCache() {
        game.launch();
        game.tap("skip");
        AppActivity.loadVideoPivot("2", "props");
        // The show argument "4" reaches the native reward as NativeFunGetProps(4) on close.
        AppActivity.showVideoPivot("4");
        game.settle();
        String tick = Game.last("NativeFunPostAdActionWithTick(1, 7, 0, ");
        assertTrue(game.tap("ad 945132105"));
        assertEquals(tick, Game.last("NativeFunPostAdActionWithTick(1, 7, 1, "));
        // After the click, getTimeTicks holds the current time in seconds, within 2.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(AppActivity.getTimeTicks()), 2);
        assertTrue(game.tap("close"));
        assertTrue(Game.nativeLog().contains("NativeFunGetProps(4)"));

        AppActivity.loadVideoPivot("1", "coin");
        game.settle();
        AppActivity.showVideoPivot("1");
        game.settle();
        assertTrue(game.tap("close"));
        assertTrue(Game.nativeLog().contains("NativeFunGetCoin(1)"));

        AppActivity.loadVideoPivot("3", "revive");
        AppActivity.showVideoPivot("1");
        game.settle();
        assertTrue(game.tap("close"));
        assertTrue(Game.nativeLog().contains("NativeFunRevive(1)"));
    }

    @Test
    public void aVideoClickBeforeItsShowIsDroppedAndAnUnknownSlotShowsNothing() {
        game.launch();
        game.tap("skip");
        AppActivity.loadVideoPivot("1", "coin");
        game.settle();
        AppActivity.showVideoPivot("1");
        // The tap comes before settle has reported the show, so the click line is dropped,
        // although the ticks have already changed.
        assertTrue(game.tap("ad 945173978"));
        assertNull(Game.last("NativeFunPostAdActionWithTick(1, 6, 1, "));
        assertNotEquals("0", AppActivity.getTimeTicks());
        game.tap("close");

        // A load for slot "9" leaves the show nothing to play, so no close view appears.
        AppActivity.loadVideoPivot("9", "coin");
        AppActivity.showVideoPivot("1");
        game.settle();
        assertFalse(game.screen().contains("close"));
    }

    @Test
    public void videosLoadWhenNoSplashOrBannerCameBefore() throws Exception {
        System.setProperty("game.conf.1", "0");
        game.launch();
        // mTTAdNative is a static field. Nulling it by reflection recreates a start where no
        // splash or banner created it, and both loads below must still reach a shown video.
        Field loader = AppActivity.class.getDeclaredField("mTTAdNative");
        loader.setAccessible(true);
        loader.set(null, null);
        AppActivity.loadFullScreenPivot("4", "1");
        game.settle();
        assertTrue(game.tap("close"));

        // Nulled again, because the full-screen load above may have set it.
        loader.set(null, null);
        AppActivity.loadVideoPivot("1", "coin");
        AppActivity.showVideoPivot("1");
        game.settle();
        assertTrue(game.tap("close"));
    }

    @Test
    public void fullScreenVideosShowAtOnceOrWhenAskedAndActOnClose() {
        game.launch();
        game.tap("skip");
        // A second argument of "1" shows the video after settle without showFullScreenPivot. A
        // first argument of 4 leads to NativeFunReplay on close.
        AppActivity.loadFullScreenPivot("4", "1");
        game.settle();
        String tick = Game.last("NativeFunPostAdActionWithTick(1, 10, 0, ");
        assertTrue(game.tap("ad 945132103"));
        assertEquals(tick, Game.last("NativeFunPostAdActionWithTick(1, 10, 1, "));
        assertTrue(game.tap("close"));
        assertTrue(Game.nativeLog().contains("NativeFunReplay()"));

        // With "0" nothing shows until showFullScreenPivot. A first argument of 7 leads to
        // NativeFunCloseRevive.
        AppActivity.loadFullScreenPivot("7", "0");
        game.settle();
        assertFalse(game.screen().contains("close"));
        AppActivity.showFullScreenPivot();
        game.settle();
        assertTrue(Game.last("NativeFunPostAdActionWithTick(1, 8, 0, ") != null);
        assertTrue(game.tap("close"));
        assertTrue(Game.nativeLog().contains("NativeFunCloseRevive()"));

        // A first argument of 5 with "1" shows at once and leads to NativeFunGoToGameOver on
        // close.
        AppActivity.loadFullScreenPivot("5", "1");
        game.settle();
        assertTrue(game.tap("close"));
        assertTrue(Game.nativeLog().contains("NativeFunGoToGameOver()"));
    }
}
