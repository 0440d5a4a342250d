/*
 * Receives the media scanner's completion callback and logs the scanned path and folder together
 * with the resulting URI.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Told by the media scanner when a saved picture has been added to the gallery.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final SaveConfig config;

    public ScanCompletedListener(SaveConfig config) {
        this.config = config;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The uri argument is null when the scan failed, so the log then shows "uri=null".
        Log.i("ExternalStorage", "Scanned " + path + " in " + config.folderPath + " -> uri=" + uri);
    }
}
