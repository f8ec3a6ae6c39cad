/*
 * Reads three device identifiers for the game: the OAID through IdentifierService, the Android ID
 * from the secure settings, and the IMEI from the telephony service. Each is read fresh on every
 * call, and nothing is stored.
 */
package com.zjh.game.flappybird.b;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import oaid.IdentifierService;

/**
 * Device ids read for the game. Each returns null where the device has none or does not allow it.
 */
public class DeviceIds {
    public static String getOaid() {
        return IdentifierService.getOaid();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId throws SecurityException when the phone-state permission is missing. That
        // case becomes null, so callers never need their own try block.
        try {
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
