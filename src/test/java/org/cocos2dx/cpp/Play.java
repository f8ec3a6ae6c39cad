/*
 * Runs a scripted session of the app. play first sets the device ids from system properties and
 * launches, then reads the file named by the play property line by line. Each line is split into
 * words, and run dispatches on the first word. After each command the looper is settled and any
 * new toast is printed. Words that are not built-in commands go to call, which invokes a public
 * static method of AppActivity by name and argument count.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: mvn -q test -Dtest=Play -Dplay=FILE. Launches the app in Robolectric as Android
 * would, prints every log line, then runs FILE's commands (see README) and prints what they do.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    private final Game game = new Game();
    /**
     * Counts the toasts already printed. Only a rise in ShadowToast's count prints the latest
     * text.
     */
    private int toasts;
    /**
     * Holds the request already answered, so a repeated grant or deny does not answer it twice.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void play() throws Exception {
        // Every log line, including the native ones, is echoed to standard output.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // The device starts without the phone-state permission. Reading the IMEI therefore fails
        // until a grant command turns it on.
        phone().setReadPhoneStatePermission(false);
        // System.getProperty returns null for an unset device.imei or device.androidId, and that
        // null is what the device gets.
        phone().setDeviceId(System.getProperty("device.imei"));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, System.getProperty("device.androidId"));
        game.launch();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("play")))) {
            List<String> words = new ArrayList<>();
            // A quoted run without inner quotes becomes one word with the quotes dropped;
            // otherwise any run of non-spaces is a word. For example, tap "ad 887315257" yields
            // the two words tap and ad 887315257.
            Matcher matcher = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
            while (matcher.find()) {
                words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
            }
            // Blank lines and lines starting with # are skipped. Such a line is still split into
            // words first, but it is never run.
            if (words.isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            run(words.get(0), words.subList(1, words.size()));
            // settle starts the activities a command asked for and drops finished ones, so the
            // next command sees the current top.
            game.settle();
            // Only one toast is printed per command, the latest, even when several were shown.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private void run(String command, List<String> args) throws Exception {
        switch (command) {
            case "tap":
                if (!game.tap(args.get(0))) {
                    System.out.println("no shown view " + args.get(0));
                }
                break;
            case "grant":
            case "deny":
                // Both words go to the same method, and only the grant flag differs.
                answerPermission(command.equals("grant"));
                break;
            case "wait":
                // Advances the main looper's clock by the given milliseconds and runs every task
                // due within that time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(args.get(0))));
                break;
            case "restart":
                // Tears down each activity in the order pause, stop, destroy. It then rereads the
                // stored settings through onCreate before a new launch, so a stored ad type takes
                // effect as it would on a real restart.
                game.activities.forEach(controller -> controller.pause().stop().destroy());
                game.activities.clear();
                MyApplication.getInstance().onCreate();
                game.launch();
                System.out.println("MyApplication.adType = " + MyApplication.adType);
                break;
            case "screen":
                game.screen().forEach(System.out::println);
                break;
            default:
                // Any other first word is tried as an AppActivity static method.
                call(command, args);
        }
    }

    private static ShadowTelephonyManager phone() {
        return shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
    }

    /** Answers the pending permission request as the system dialog would. */
    private void answerPermission(boolean grant) {
        ShadowActivity activity = shadowOf(game.top());
        ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
        // The check compares identity, so only a request object not yet answered passes.
        if (request == null || request == answered) {
            System.out.println("no permission asked");
            return;
        }
        // Every permission in the request receives the same answer.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            // A grant is also applied to the application and to the telephony shadow, so later
            // permission checks and getDeviceId succeed.
            shadowOf(game.top().getApplication()).grantPermissions(request.requestedPermissions);
            phone().setReadPhoneStatePermission(true);
        }
        // Marked as answered before the callback runs.
        answered = request;
        game.top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Calls AppActivity's public static method as the game's native code does. */
    private void call(String name, List<String> args) throws Exception {
        for (Method method : AppActivity.class.getMethods()) {
            // The first public static method that getMethods returns with this name and number of
            // parameters is used.
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    // int parameters are parsed from the word, so "3" becomes 3, and a non-number
                    // throws NumberFormatException out of play. Every other parameter receives the
                    // word as a String.
                    values[i] = method.getParameterTypes()[i] == int.class ? (Object) Integer.parseInt(args.get(i)) : args.get(i);
                }
                try {
                    Object result = method.invoke(null, values);
                    if (method.getReturnType() != void.class) {
                        System.out.println(name + " = " + result);
                    }
                } catch (InvocationTargetException e) {
                    // An exception thrown inside the method is printed with its cause, and the
                    // script goes on to the next line.
                    System.out.println(name + " threw " + e.getCause());
                }
                return;
            }
        }
        System.out.println("no command " + name + " with " + args.size() + " arguments");
    }
}
