/*
 * Drives the app under Robolectric for the tests and for the Play runner. activities is a stack of
 * live controllers: launch and settle push onto it, and top reads its last entry. tap, screen and
 * shown walk the visible view tree of that top activity. The static helpers read the lines logged
 * under the "native" tag and return the part after a given prefix.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app under Robolectric as Android would: launches AppActivity, runs what is due on the
 * main looper, starts the activities that the app asks for, and lets views be tapped.
 */
class Game {
    final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    AppActivity launch() {
        // setup runs create, start, resume and visible. The activity's whole startup, including
        // any activity it starts, is therefore queued here.
        activities.add(Robolectric.buildActivity(AppActivity.class).setup());
        settle();
        // Returns the static AppActivity.appActivity, the one the game code reads, not the
        // controller's own instance.
        return AppActivity.appActivity;
    }

    /**
     * Runs what is due, starts the app's activities that were asked for (the permission dialog is
     * answered apart) and drops the finished ones.
     */
    void settle() {
        // Running the tasks due now first lets any activity starts they make land in the
        // started-activity queue before the loop drains it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // getNextStartedActivity removes each intent it returns, so skipping an intent that
            // has no component cannot loop forever.
            if (intent.getComponent() == null) {
                continue;
            }
            try {
                // Each started activity is built with its own intent and set up. The looper is
                // then idled again, because that startup may start further activities.
                activities.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Finished activities, such as a splash that called finish, are dropped. top then returns
        // the activity the user would see.
        activities.removeIf(controller -> controller.get().isFinishing());
    }

    Activity top() {
        // Throws IndexOutOfBoundsException if every activity has finished and the stack is empty.
        return activities.get(activities.size() - 1).get();
    }

    /** Clicks the first shown view of the top activity whose id name or content description is NAME. */
    boolean tap(String name) {
        for (View view : shown()) {
            if (name.equals(idName(view)) || name.equals(String.valueOf(view.getContentDescription()))) {
                // The click is followed by settle, so activities it starts or finishes are already
                // reflected when tap returns.
                view.performClick();
                settle();
                return true;
            }
        }
        return false;
    }

    /** The shown views of the top activity, by id name or content description. */
    List<String> screen() {
        List<String> names = new ArrayList<>();
        for (View view : shown()) {
            // An id name takes precedence over the content description. Views that have neither
            // are left out of the list.
            String name = idName(view) != null ? idName(view) : (view.getContentDescription() != null ? view.getContentDescription().toString() : null);
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }

    private List<View> shown() {
        List<View> views = new ArrayList<>();
        collect(top().getWindow().getDecorView(), views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        // isShown is false when the view or any ancestor is not visible. Returning here skips the
        // hidden subtree whole.
        if (!view.isShown()) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** The app's own ids have the package id 0x7f. */
    private static String idName(View view) {
        // For example, an id of 0x7f0a0012 shifted right by 24 gives 0x7f, so its entry name is
        // returned. A framework id such as 0x01020002 gives 0x01, and NO_ID (-1) gives 0xff; both
        // return null.
        return view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
    }

    /** The lines that the game's native library stand-in has logged. */
    static List<String> nativeLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("native")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** What follows PREFIX in each native log line that starts with it. */
    static List<String> all(String prefix) {
        List<String> rests = new ArrayList<>();
        for (String line : nativeLog()) {
            if (line.startsWith(prefix)) {
                rests.add(line.substring(prefix.length()));
            }
        }
        return rests;
    }

    /** What follows PREFIX in the last native log line that starts with it, or null. */
    static String last(String prefix) {
        List<String> rests = all(prefix);
        // ShadowLog keeps lines in the order they were logged, so the last entry is the newest
        // match.
        return rests.isEmpty() ? null : rests.get(rests.size() - 1);
    }
}
