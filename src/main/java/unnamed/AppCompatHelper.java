package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Hands permission checks and colour lookups on to androidx.core's ContextCompat.
 */
public final class AppCompatHelper {
    private AppCompatHelper() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
