/*
 * Checks the launch of AppActivity and the static calls that need no ad: the overlay layers, the
 * permission gate in front of the splash, device ids, app facts, the ad type setting, the policy
 * pages and toasts. Each test gets a fresh Game. Results are read from views, from static getters,
 * or from the lines logged under the native tag.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zjh.game.flappybird.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

/** The launch and what needs no ad. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Game game = new Game();

    @After
    public void clearDevice() {
        // device.oaid is a JVM system property and outlives the test. It is cleared so later tests
        // see no OAID.
        System.clearProperty("device.oaid");
    }

    @Test
    public void launchSetsUpTheOverlayLayersWithThePagesHidden() {
        AppActivity activity = game.launch();
        for (int id : new int[]{R.id.banner_menu_container1, R.id.banner_menu_container2, R.id.banner_ready_container,
                R.id.banner_ingame_container, R.id.banner_menu_container1_qq, R.id.banner_ready_container_qq, R.id.banner_ingame_container_qq}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertFalse(activity.findViewById(R.id.iv_back).isShown());
        assertFalse(activity.findViewById(R.id.iv_back2).isShown());
    }

    @Test
    public void thePermissionAnswerContinuesToTheSplashEvenWhenDenied() {
        AppActivity activity = game.launch();
        // 2 is PermissionHelper.REQUEST_CODE.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Until the answer arrives, nothing has been logged on the native side and the time ticks
        // still read "0".
        assertTrue(Game.nativeLog().isEmpty());
        assertEquals("0", AppActivity.getTimeTicks());

        // A denial still lets the launch continue. The first native line is the ad conf query, and
        // the ticks are set.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("NativeGetAdConf(1) = 1", Game.nativeLog().get(0));
        assertNotEquals("0", AppActivity.getTimeTicks());
    }

    @Test
    public void theSplashStartsAtOnceWhenGrantedOrNotAsked() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With the permission already granted, no request is made and the conf query runs during
        // launch itself.
        assertNull(shadowOf(game.launch()).getLastRequestedPermission());
        assertEquals("NativeGetAdConf(1) = 1", Game.nativeLog().get(0));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // permissionAsk normally comes from the manifest meta-data. Setting it to false makes this
        // launch skip the request even though the permission is denied.
        MyApplication.getInstance().permissionAsk = false;
        assertNull(shadowOf(game.launch()).getLastRequestedPermission());
        // Both launches write to the same log, so the conf query appears twice.
        assertEquals(2, Game.nativeLog().stream().filter("NativeGetAdConf(1) = 1"::equals).count());
    }

    @Test
    public void deviceIdsComeFromTheDevice() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("867530900000001");
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Each getter below returns exactly the value placed on the device above.
        System.setProperty("device.oaid", "oaid-1");
        game.launch();
        assertEquals("867530900000001", AppActivity.getImei());
        assertEquals("a1b2c3d4e5f60718", AppActivity.getAndroidId());
        assertEquals("oaid-1", AppActivity.getOaid());
    }

    @Test
    public void missingOrForbiddenDeviceIdsAreEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setDeviceId("867530900000001");
        // Without the phone-state permission getDeviceId throws, and no Android ID or OAID is set.
        // Every getter still returns "" rather than null.
        phone.setReadPhoneStatePermission(false);
        game.launch();
        assertEquals("", AppActivity.getImei());
        assertEquals("", AppActivity.getAndroidId());
        assertEquals("", AppActivity.getOaid());
    }

    @Test
    public void appFactsComeFromTheManifestAndTheClock() throws Exception {
        game.launch();
        assertEquals("1001", AppActivity.getChannel());
        assertEquals("1.0 1", AppActivity.getAppVersion());
        // getCurTime is in seconds. The delta of 2 absorbs the time between the two clock reads.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(AppActivity.getCurTime()), 2);
    }

    @Test
    public void setAdTypeStoresTtOrQqForTheNextStart() {
        game.launch();
        // getAdOpen reflects the AD_OPEN meta-data read at start.
        assertEquals("1", AppActivity.getAdOpen());
        AppActivity.setAdType("qq");
        // setAdType only stores the value, and the static keeps "tt" until MyApplication.onCreate
        // reads the preferences again.
        assertEquals("tt", MyApplication.adType);
        MyApplication.getInstance().onCreate();
        assertEquals("qq", MyApplication.adType);

        // A value other than tt or qq is not stored, so the next onCreate still reads "qq".
        AppActivity.setAdType("gdt");
        MyApplication.getInstance().onCreate();
        assertEquals("qq", MyApplication.adType);
    }

    @Test
    public void policyAndAgreementShowAndHide() {
        game.launch();
        AppActivity.showPolicy();
        // The first tap hides the policy page. A second tap finds no shown iv_back and returns
        // false.
        assertTrue(game.tap("iv_back"));
        assertFalse(game.tap("iv_back"));

        AppActivity.showAgreement();
        // The agreement page has its own back view, iv_back2, and hideAgreement hides it without a
        // tap.
        assertTrue(game.screen().contains("iv_back2"));
        AppActivity.hideAgreement();
        assertFalse(game.screen().contains("iv_back2"));
    }

    @Test
    public void aSecondInstanceOutsideTheTaskRootLeavesTheGameOnTheFirst() {
        game.launch();
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class);
        // A second AppActivity that is not the task root is created, yet showPolicy still acts on
        // the first activity, which is still the top of game.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        AppActivity.showPolicy();
        assertTrue(game.screen().contains("iv_back"));
    }

    @Test
    public void toastsShowFromTheGameThread() throws Exception {
        game.launch();
        // Called on the test thread, which is the main thread here, the toast is visible at once.
        AppActivity.showToast("coins +1");
        assertEquals("coins +1", ShadowToast.getTextOfLatestToast());

        // 1 is Toast.LENGTH_LONG. From another thread the toast is only posted, so it appears
        // after settle idles the main looper.
        Thread thread = new Thread(() -> AppActivity.showToast("revived", 1));
        thread.start();
        thread.join();
        game.settle();
        assertEquals("revived", ShadowToast.getTextOfLatestToast());
    }
}
