/*
 * Shows short text toasts. show builds and shows the toast on the caller's thread, so it must run
 * where a looper is active. showWithDuration can be called from any thread because it hands the
 * work to the main looper.
 */
package com.zjh.game.flappybird.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Callers may be on the game's thread, so the toast is posted to the main thread.
     */
    public static void showWithDuration(final Context context, final String text, final int duration) {
        // A new Handler bound to the main looper is created on each call. The toast is shown when
        // that looper next runs the posted task, not before this method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }
}
