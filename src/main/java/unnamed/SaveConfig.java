/*
 * Holds default save settings as plain mutable fields. ShareActivity builds a fresh instance to
 * find the saved folder, and ScanCompletedListener logs its folderPath.
 */
package unnamed;

import android.content.Context;

/**
 * Where and under which name the edit screen saves its pictures: folderPath is a folder under
 * external storage and filePrefix begins each file name.
 */
public class SaveConfig {
    public Context context;
    /**
     * The leading slash matters: ShareActivity appends this string directly to the storage root's
     * absolute path.
     */
    public String folderPath = "/EditedPhotos";
    public String filePrefix = "Photo";
}
