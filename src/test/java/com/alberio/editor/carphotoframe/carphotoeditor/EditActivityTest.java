/*
 * Drives the launcher and the edit screen under Robolectric with native graphics, so bitmaps hold
 * real pixels that the tests can read back. Each test writes a two-coloured PNG with Screens.photo
 * and opens the edit screen on it through the launcher's pick flow. It then clicks views or calls
 * activity methods and checks the shown bitmap, view sizes, started intents, toasts and files.
 * Saving needs the write-storage permission granted on the application before the click. The share
 * test builds the share screen from the intent that the save starts.
 */
package com.alberio.editor.carphotoframe.carphotoeditor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alberio.editor.carphotoframe.carphotoeditor.activity.EditActivity;
import com.alberio.editor.carphotoframe.carphotoeditor.activity.MainActivity;
import com.alberio.editor.carphotoframe.carphotoeditor.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.alberio.editor.carphotoframe.carphotoeditor.Screens.openEditScreen;
import static com.alberio.editor.carphotoframe.carphotoeditor.Screens.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher and the edit screen: start, back, a new photo, brightness, pinch zoom, save, share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

    /**
     * Samples the view as drawn, at fractions of its size; the int casts truncate, so 0.5, 0.5 on
     * a 291 by 218 view reads pixel 145, 109.
     */
    private static int pixel(View view, float fx, float fy) {
        Bitmap drawn = Screens.drawn(view);
        return drawn.getPixel((int) (drawn.getWidth() * fx), (int) (drawn.getHeight() * fy));
    }

    @Test
    public void startShowsThePickedPhotoFittedAndTheSaveAreaTakesItsSize() throws Exception {
        EditActivity activity = openEditScreen(photo("wide.png", 400, 300, Color.RED, Color.BLUE));

        Bitmap shown = ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap();
        // 400x300 shrinks by 10% steps until it fits 319 px wide: 291x218 on a 320 px screen
        assertEquals(291, shown.getWidth());
        assertEquals(218, shown.getHeight());
        // The left half is red and the right half blue, so x 10 and x 280 of the 291 px wide
        // result fall on either side of the split near 145.
        assertEquals(Color.RED, shown.getPixel(10, 100));
        assertEquals(Color.BLUE, shown.getPixel(280, 100));
        // The save area takes the fitted bitmap's size, not the file's 400 by 300.
        assertEquals(291, activity.saveLayout.getWidth());
        assertEquals(218, activity.saveLayout.getHeight());
    }

    @Test
    public void aSmallPhotoGrowsUntilItNearlyFillsTheWidth() throws Exception {
        EditActivity activity = openEditScreen(photo("small.png", 100, 50, Color.RED, Color.BLUE));

        // grows by 10% while more than 20 px under the 319 px limit
        assertTrue(activity.bitmapWidth >= 299 && activity.bitmapWidth <= 319);
        // The save area follows the grown bitmap, just as it follows the shrunk one in the test
        // above.
        assertEquals(activity.bitmapWidth, activity.saveLayout.getWidth());
    }

    @Test
    public void aCancelledPickLeavesTheLauncherAsItIs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pick_photo).performClick();
        // Answers the picker intent that the click started with RESULT_CANCELED and no data; no
        // edit screen intent may follow.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backAndTheNewPhotoDialogLeaveOnlyOnYes() throws Exception {
        File file = photo("back.png", 200, 200, Color.RED, Color.BLUE);
        EditActivity activity = openEditScreen(file);

        // Opens the new photo dialog; its negative button must leave the screen running.
        activity.addImageClicked(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posts to the main looper before the finishing state is read.
        Screens.idle();
        assertFalse(activity.isFinishing());

        activity.addImageClicked(null);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive button ends the edit screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(activity.isFinishing());

        // The first screen has finished, so a second one is opened on the same file to try the
        // back button.
        EditActivity other = openEditScreen(file);
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void aPickedImageReturnedWithResultOkReplacesThePhoto() throws Exception {
        EditActivity activity = openEditScreen(photo("first.png", 200, 200, Color.RED, Color.RED));

        File second = photo("second.png", 60, 60, Color.GREEN, Color.GREEN);
        // Request code 1 with RESULT_OK and an image URI is the new photo path; the 60 by 60 green
        // image replaces the shown one.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(second)));
        Bitmap shown = ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap();
        assertEquals(Color.GREEN, shown.getPixel(30, 30));

        // A URI to a file that does not exist gives the error toast and must leave the same green
        // bitmap object on show.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(second.getParent(), "gone.png"))));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap());
    }

    @Test
    public void brightnessAbove100LightensAndBelowDarkens() throws Exception {
        EditActivity activity = openEditScreen(photo("grey.png", 200, 200, Color.GRAY, Color.GRAY));
        // The brightness bar stays hidden until its tool is tapped.
        assertEquals(View.GONE, activity.brightnessSeekBar.getVisibility());
        activity.findViewById(R.id.brightness_img).performClick();
        assertEquals(View.VISIBLE, activity.brightnessSeekBar.getVisibility());
        // Grey has equal channels, so the red channel alone tracks brightness at the centre of the
        // photo view.
        int neutral = Color.red(pixel(activity.photoView, 0.5f, 0.5f));

        // As the test name says, progress above 100 lightens and below 100 darkens: 150 must raise
        // the red channel by more than 40, and 40 must lower it by more than 40.
        activity.brightnessSeekBar.setProgress(150);
        int lighter = Color.red(pixel(activity.photoView, 0.5f, 0.5f));
        activity.brightnessSeekBar.setProgress(40);
        int darker = Color.red(pixel(activity.photoView, 0.5f, 0.5f));

        assertTrue(lighter > neutral + 40);
        assertTrue(darker < neutral - 40);
    }

    @Test
    public void pinchZoomChangesThePhotosPadding() throws Exception {
        EditActivity activity = openEditScreen(photo("zoom.png", 200, 200, Color.RED, Color.BLUE));
        // The photo starts with no padding.
        assertEquals(0, activity.photoView.getPaddingLeft());

        // Spreading the fingers from 200 to 300 px apart must leave the left padding below
        // paddingUnit, and pinching back from 300 to 200 must raise it again.
        pinch(activity, 200, 300);
        int zoomedIn = activity.photoView.getPaddingLeft();
        pinch(activity, 300, 200);
        int zoomedOut = activity.photoView.getPaddingLeft();

        assertTrue(zoomedIn < Math.round(activity.paddingUnit));
        assertTrue(zoomedOut > zoomedIn);
    }

    /**
     * Sends a two-finger gesture straight to the activity's onTouchEvent rather than through the
     * view tree. Both fingers sit at y 200, mirrored about x 160. With spans of 200 to 300, the
     * fingers move from 60 and 260 to 10 and 310.
     */
    private static void pinch(Activity activity, float fromSpan, float toSpan) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        // The span runs from, from, the midpoint, to, to, so the two moves come in two steps after
        // both fingers are down.
        float[] spans = {fromSpan, fromSpan, (fromSpan + toSpan) / 2, toSpan, toSpan};
        // Pointer index 1 goes into the action's index bits, so the second finger's down and up
        // name the right pointer.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = 160 - spans[i] / 2;
            coords[1].x = 160 + spans[i] / 2;
            coords[0].y = coords[1].y = 200;
            // The first event is the first finger alone, so it carries only pointer 0.
            int count = i == 0 ? 1 : 2;
            // Events are 20 ms apart on one down time; after the coordinates come meta state,
            // button state, x and y precision of 1, device, edge flags, source and flags, all zero
            // except the precisions.
            MotionEvent event = MotionEvent.obtain(t, t + i * 20L, actions[i], count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            activity.onTouchEvent(event);
            // Returns the event to MotionEvent's pool once the activity has handled it.
            event.recycle();
        }
    }

    @Test
    public void saveWritesAJpegAndOpensTheShareScreenWithItsName() throws Exception {
        // The permission is granted before the click, so the save writes the file instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditActivity activity = openEditScreen(photo("save.png", 300, 200, Color.RED, Color.BLUE));

        activity.findViewById(R.id.done).performClick();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The saved file sits in EditedPhotos under external storage, named by the share intent's
        // name extra: Photo_, eight digits, an underscore, six digits, .jpg.
        File saved = new File(Environment.getExternalStorageDirectory(), "EditedPhotos/" + share.getStringExtra("name"));
        assertTrue(share.getStringExtra("name").matches("Photo_\\d{8}_\\d{6}\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding fills outMimeType and outWidth, which show that the file is a JPEG as wide as
        // the save area.
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(activity.saveLayout.getWidth(), options.outWidth);
        // The saved path must reach the media scanner, and the edit screen closes once the share
        // screen starts.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWithoutPermissionAPhotoOrAWritableFolderKeepsTheScreen() throws Exception {
        // No permission is granted here, so the first click asks for it.
        EditActivity activity = openEditScreen(photo("denied.png", 300, 200, Color.RED, Color.BLUE));
        // Drops the intents from opening the screen, so a null next intent below shows that the
        // click started nothing.
        shadowOf(activity).clearNextStartedActivities();

        activity.findViewById(R.id.done).performClick();
        // The permission request uses code 0; nothing starts and the save folder is never made.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "EditedPhotos").exists());

        // a file where the save folder should be: the write fails and the screen keeps the edits
        assertTrue(new File(Environment.getExternalStorageDirectory(), "EditedPhotos").createNewFile());
        // With permission now given, the write is tried and fails on the file that sits in the
        // folder's place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.done).performClick();
        assertEquals("Picture cannot be saved to gallery", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // With no drawable, the click stops at the add-an-image toast before any write.
        activity.photoView.setImageDrawable(null);
        activity.findViewById(R.id.done).performClick();
        assertEquals("Please, First add an image to save.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theShareScreenShowsTheSavedPictureAndSendsItAsAContentUri() throws Exception {
        // Saves first, as in the test above, to get the intent the share screen starts with.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditActivity activity = openEditScreen(photo("share.png", 300, 200, Color.RED, Color.BLUE));
        activity.findViewById(R.id.done).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();

        // The share screen is built from that same intent, so it finds the file by the name extra.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        assertNotEquals(null, ((android.widget.ImageView) share.findViewById(R.id.saved_image)).getDrawable());
        share.findViewById(R.id.share).performClick();

        // The share tap starts a chooser that wraps an ACTION_SEND of image/jpeg.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under ShareActivity.AUTHORITY rather than a file URI, and
        // its path ends with the saved name.
        assertEquals("content", stream.getScheme());
        assertEquals(ShareActivity.AUTHORITY, stream.getAuthority());
        assertTrue(stream.getPath().endsWith(started.getStringExtra("name")));
    }
}
