package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Hands permission requests on to androidx.core's ActivityCompat.
 */
public final class PermissionCompat {
    private PermissionCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
