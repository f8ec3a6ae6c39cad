/*
 * Checks one runtime permission for a single activity. When the permission is missing, it asks for
 * it with REQUEST_CODE, and the answer arrives later in the activity's permission-result callback.
 */
package com.zjh.game.flappybird.b;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionHelper {
    /** The activity's onRequestPermissionsResult receives the answer with this code. */
    public static final int REQUEST_CODE = 2;
    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when the permission is granted. Otherwise it is asked for and false is returned.
     */
    public boolean checkPermission(String permission) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request runs asynchronously. A false return only means the permission is not granted
        // yet, so the real outcome must be handled in the result callback.
        activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
        return false;
    }
}
