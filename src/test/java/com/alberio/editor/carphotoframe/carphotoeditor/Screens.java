/*
 * Test helpers that reach screens the way the app does. A PNG file is written to the cache
 * directory, the launcher's pick flow is answered with it, and the edit screen is built from the
 * intent the launcher starts. The other helpers drive views with synthetic touches and taps and
 * read back what a view draws. Each step that may post work flushes the main looper with idle.
 */
package com.alberio.editor.carphotoframe.carphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alberio.editor.carphotoframe.carphotoeditor.activity.EditActivity;
import com.alberio.editor.carphotoframe.carphotoeditor.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ColorPickerDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: opens the screens the way the program joins them, and drives their views. */
public final class Screens {
    private Screens() {
    }

    /** Writes a PNG photo of one colour with a differently coloured left half. */
    public static File photo(String name, int width, int height, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The whole bitmap takes the right colour first, then the left half is painted over it; at
        // width 400, x 0 to 199 gets the left colour.
        bitmap.eraseColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        new Canvas(bitmap).drawRect(0, 0, width / 2f, height, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the pixels read back exactly as painted.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The launcher's button, the picker answered with the photo, and the edit screen it starts. */
    public static EditActivity openEditScreen(File photo) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pick_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The launcher must ask for any image through GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Answers the picker with a file URI. The launcher then starts the edit screen, and that
        // intent is taken and built into a full activity.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent edit = shadowOf(main).getNextStartedActivity();
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        // Runs all tasks queued on the paused main looper, such as posted layout work and dialog
        // button handling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a shown RecyclerView to the position and taps that item. */
    public static void tapItem(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for an item with no bound view, so the list
        // is scrolled there and laid out first.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Moves the colour picker's sliders to the colour's alpha, red, green and blue. */
    public static void choose(ColorPickerDialog picker, int color) {
        // The sliders are indexed alpha, red, green, blue, in that order.
        int[] channels = {Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < channels.length; i++) {
            picker.sliders[i].setProgress(channels[i]);
        }
    }

    /** Sends one touch event to the view at the point, in the view's own coordinates. */
    public static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Goes through dispatchTouchEvent, so the view's own touch handling runs as for a real
        // touch, and returns whether the event was consumed.
        boolean consumed = view.dispatchTouchEvent(event);
        event.recycle();
        return consumed;
    }

    /** A stroke from one point to another. */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // A middle point between down and up, so a handler that moves by deltas sees two steps.
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /** What the view draws, as a bitmap of its size. */
    public static Bitmap drawn(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
