/*
 * A single Robolectric test, run by hand, that renders the edit screen for a photo named on the
 * command line into a PNG. It reuses Screens.openEditScreen, then draws the window's decor view,
 * so the whole screen lands in the file and not only the photo.
 */
package com.alberio.editor.carphotoframe.carphotoeditor;

import android.graphics.Bitmap;

import com.alberio.editor.carphotoframe.carphotoeditor.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README), not part of the test run: starts the launcher under Robolectric,
 * picks the photo named by -Dphoto, opens the edit screen on it and writes what the screen shows
 * to -Dout (target/edit-screen.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartOnPhoto {
    @Test
    public void start() throws Exception {
        // Without -Dphoto the property is null, and the File constructor throws
        // NullPointerException.
        File photo = new File(System.getProperty("photo")).getAbsoluteFile();
        EditActivity activity = Screens.openEditScreen(photo);
        Bitmap screen = Screens.drawn(activity.getWindow().getDecorView());
        // A relative path resolves against the working directory.
        File out = new File(System.getProperty("out", "target/edit-screen.png")).getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Edit screen written to " + out);
    }
}
