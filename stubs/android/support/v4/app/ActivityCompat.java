package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's ActivityCompat, which is not served here.
 */
public class ActivityCompat {

    /**
     * Framework call only, API 23 and up, unlike the real class.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
