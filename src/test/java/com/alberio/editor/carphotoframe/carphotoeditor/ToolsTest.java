/*
 * Checks the edit screen's tools through their views under native graphics. Each test opens the
 * screen on a plain PNG and turns a tool on by clicking it. It then reads pixels from the drawing
 * view, the photo view or their backgrounds, or checks sticker positions and the static sticker
 * list. The last test calls BitmapEffects directly, with no screen, on a four-pixel bitmap.
 */
package com.alberio.editor.carphotoframe.carphotoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alberio.editor.carphotoframe.carphotoeditor.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import unnamed.BitmapEffects;
import unnamed.ColorPickerDialog;
import unnamed.StickerView;

import static com.alberio.editor.carphotoframe.carphotoeditor.Screens.drag;
import static com.alberio.editor.carphotoframe.carphotoeditor.Screens.openEditScreen;
import static com.alberio.editor.carphotoframe.carphotoeditor.Screens.photo;
import static com.alberio.editor.carphotoframe.carphotoeditor.Screens.tapItem;
import static com.alberio.editor.carphotoframe.carphotoeditor.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The edit screen's tools: brush, colour picker, stickers, patterns, frames and effects. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {

    /** Draws a horizontal stroke on the drawing view and gives the colour in its middle. */
    private static int stroke(EditActivity activity, int y) {
        // Drags from x 20 to x 120 at the given height and samples x 70, the middle of the stroke.
        drag(activity.drawingView, 20, y, 120, y);
        return Screens.drawn(activity.drawingView).getPixel(70, y);
    }

    @Test
    public void brushDrawsInBlackWithItsThicknessClearWipesAndOffDrawsNothing() throws Exception {
        EditActivity activity = openEditScreen(photo("brush.png", 400, 300, Color.WHITE, Color.WHITE));
        // Before the brush is on, a stroke leaves nothing: the pixel has alpha 0.
        assertEquals(0, Color.alpha(stroke(activity, 20)));

        activity.findViewById(R.id.brush).performClick();
        assertEquals(View.VISIBLE, activity.drawingLayout.getVisibility());
        assertEquals(Color.BLACK, stroke(activity, 50));

        assertEquals(50, activity.thicknessBar.getMax());
        // The bar starts at the drawing view's thickness, truncated to an int.
        assertEquals((int) activity.drawingView.getThickness(), activity.thicknessBar.getProgress());
        activity.thicknessBar.setProgress(30);
        assertEquals(30f, activity.drawingView.getThickness(), 0f);
        assertEquals("Thickness : 30", activity.thicknessText.getText().toString());
        stroke(activity, 150);
        // At thickness 30 the stroke reaches 15 px on either side of its line, so 12 px below y
        // 150 is still black.
        assertEquals(Color.BLACK, Screens.drawn(activity.drawingView).getPixel(70, 150 + 12));

        // Clear also removes the earlier stroke at y 50.
        activity.clearButton.performClick();
        assertEquals(0, Color.alpha(Screens.drawn(activity.drawingView).getPixel(70, 50)));

        // A second brush tap hides the panel and turns drawing off, so a new stroke leaves
        // nothing.
        activity.findViewById(R.id.brush).performClick();
        assertEquals(View.GONE, activity.drawingLayout.getVisibility());
        assertEquals(0, Color.alpha(stroke(activity, 100)));
    }

    @Test
    public void brushPanelsSwapAndTheOpenButtonBringsTheToolsBack() throws Exception {
        EditActivity activity = openEditScreen(photo("panels.png", 400, 300, Color.WHITE, Color.WHITE));
        activity.findViewById(R.id.brush).performClick();
        // The colour strip starts hidden.
        assertEquals(View.GONE, activity.colorLayout.getVisibility());

        // The colour panel takes the place of the clear and thickness controls, and the open
        // layout appears as the way back.
        activity.colorButton.performClick();
        assertEquals(View.VISIBLE, activity.colorLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.openLayout.getVisibility());
        assertEquals(View.GONE, activity.clearButton.getVisibility());
        assertEquals(View.GONE, activity.thicknessLayout.getVisibility());

        activity.openLayout.performClick();
        assertEquals(View.GONE, activity.colorLayout.getVisibility());
        assertEquals(View.GONE, activity.openLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.clearButton.getVisibility());
        assertEquals(View.VISIBLE, activity.colorButton.getVisibility());

        // The thickness control shows its seek bar and hides the colour button.
        activity.thicknessLayout.performClick();
        assertEquals(View.VISIBLE, activity.drawingSeekLayout.getVisibility());
        assertEquals(View.GONE, activity.colorButton.getVisibility());
    }

    @Test
    public void colourStripAndCustomPickerSetTheBrushColourAndCancelKeepsIt() throws Exception {
        EditActivity activity = openEditScreen(photo("colour.png", 400, 300, Color.WHITE, Color.WHITE));
        activity.findViewById(R.id.brush).performClick();
        activity.colorButton.performClick();
        // The strip holds eighty colours.
        assertEquals(80, activity.colorRecycler.getAdapter().getItemCount());

        tapItem(activity.colorRecycler, 5);
        // Item 5 is resource c_6, because items count from 0 and names from 1.
        assertEquals(ContextCompat.getColor(activity, R.color.c_6), stroke(activity, 20));

        activity.selectionImage.performClick();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Sets the picker to opaque green at 200.
        Screens.choose(picker, Color.rgb(0, 200, 0));
        picker.okButton.performClick();
        assertFalse(picker.isShowing());
        assertEquals(Color.rgb(0, 200, 0), stroke(activity, 50));

        activity.selectionImage.performClick();
        picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // Moves red to 255, then cancels; the brush must keep the green chosen before.
        picker.sliders[1].setProgress(255);
        picker.cancelButton.performClick();
        assertEquals(Color.rgb(0, 200, 0), stroke(activity, 80));
    }

    @Test
    public void stickersAreAddedMovedResizedAndDeletedWithOneInEdit() throws Exception {
        EditActivity activity = openEditScreen(photo("stickers.png", 400, 300, Color.WHITE, Color.WHITE));
        activity.findViewById(R.id.stickerview).performClick();
        assertEquals(View.VISIBLE, activity.stickerRecycler.getVisibility());
        // The sticker list holds twenty stickers.
        assertEquals(20, activity.stickerRecycler.getAdapter().getItemCount());

        // Each tap adds a sticker; the newest takes the in-edit mark and becomes currentSticker.
        tapItem(activity.stickerRecycler, 0);
        tapItem(activity.stickerRecycler, 1);
        StickerView first = (StickerView) EditActivity.imageStickerViews.get(0);
        StickerView second = (StickerView) EditActivity.imageStickerViews.get(1);
        assertEquals(2, activity.stickerLayout.getChildCount());
        assertFalse(first.inEdit);
        assertTrue(second.inEdit);
        assertSame(second, activity.currentSticker);

        float[] centre = second.centre();
        drag(activity.stickerLayout, centre[0], centre[1], centre[0] + 60, centre[1]);
        // A drag from the centre moves the sticker by the same 60 px, to within half a pixel.
        assertEquals(centre[0] + 60, second.centre()[0], 0.5f);

        // corners() holds x, y pairs. The first two x values give the width, and the third pair is
        // dragged as a resize handle.
        float[] corners = second.corners();
        float width = corners[2] - corners[0];
        drag(activity.stickerLayout, corners[4], corners[5], corners[4] + 20, corners[5] + 20);
        // Dragging that corner 20 px out on both axes must widen the sticker by more than 30%.
        assertTrue(second.corners()[2] - second.corners()[0] > width * 1.3f);

        // A down and an up 30 px left of the first sticker's centre select the first sticker and
        // take the in-edit mark from the second.
        touch(activity.stickerLayout, MotionEvent.ACTION_DOWN, first.centre()[0] - 30, first.centre()[1]);
        touch(activity.stickerLayout, MotionEvent.ACTION_UP, first.centre()[0] - 30, first.centre()[1]);
        assertTrue(first.inEdit);
        assertFalse(second.inEdit);
        assertSame(first, activity.currentSticker);

        float[] firstCorners = first.corners();
        // A down on the first corner pair deletes that sticker: it leaves the layout and the list,
        // and currentSticker is cleared.
        touch(activity.stickerLayout, MotionEvent.ACTION_DOWN, firstCorners[0], firstCorners[1]);
        assertEquals(1, activity.stickerLayout.getChildCount());
        assertFalse(EditActivity.imageStickerViews.contains(first));
        assertNull(activity.currentSticker);

        // A down at 2, 2, on no sticker, is not consumed.
        assertFalse(touch(activity.stickerLayout, MotionEvent.ACTION_DOWN, 2, 2));
    }

    @Test
    public void aPatternGoesBehindThePhotoAndAFrameOverIt() throws Exception {
        EditActivity activity = openEditScreen(photo("strips.png", 400, 300, Color.WHITE, Color.WHITE));
        // The pattern and frame strips show from the start, with no tool tap.
        assertEquals(View.VISIBLE, activity.backgroundRecycler.getVisibility());
        assertEquals(View.VISIBLE, activity.frameRecycler.getVisibility());

        tapItem(activity.backgroundRecycler, 2);
        Bitmap pattern = BitmapFactory.decodeResource(activity.getResources(), R.drawable.patten_three);
        // The pattern at item 2 is resource patten_three, set as the photo view's background
        // behind the photo.
        assertEquals(pattern.getPixel(0, 0), ((BitmapDrawable) activity.photoView.getBackground()).getBitmap().getPixel(0, 0));

        tapItem(activity.frameRecycler, 3);
        Bitmap frame = ((BitmapDrawable) activity.frameView.getBackground()).getBitmap();
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.f4).getPixel(2, 2), frame.getPixel(2, 2));
        // The frame's centre is fully transparent, so the photo shows through under the frame.
        assertEquals(0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
    }

    @Test
    public void eachEffectStartsFromTheFittedOriginal() throws Exception {
        EditActivity activity = openEditScreen(photo("effects.png", 400, 300, Color.RED, Color.BLUE));
        activity.findViewById(R.id.effect_img).performClick();
        // The effect strip appears when its tool is tapped and holds 16 effects.
        assertEquals(View.VISIBLE, activity.effectRecycler.getVisibility());
        assertEquals(16, activity.effectRecycler.getAdapter().getItemCount());

        tapItem(activity.effectRecycler, 0);
        int grey = ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap().getPixel(10, 10);
        // Effect 0 turns the red left half grey: red and blue are equal and below 100.
        assertEquals(Color.red(grey), Color.blue(grey));
        assertTrue(Color.red(grey) < 100);

        tapItem(activity.effectRecycler, 2);
        Bitmap inverted = ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap();
        // Effect 2 inverts, so red becomes cyan and blue becomes yellow. Run on effect 0's grey
        // result, these pixels would stay grey, so both effects start from the fitted original,
        // whose width the result keeps.
        assertEquals(Color.CYAN, inverted.getPixel(10, 10));
        assertEquals(Color.YELLOW, inverted.getPixel(inverted.getWidth() - 10, 10));
        assertEquals(EditActivity.originalBitmap.getWidth(), inverted.getWidth());
    }

    @Test
    public void theSixteenEffectsDifferAndLeaveTheSourceUntouched() throws Exception {
        Bitmap source = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
        // Four distinct colours, including a mid grey, so an effect that changes any one of them
        // shows up.
        int[] colours = {Color.rgb(200, 60, 30), Color.rgb(40, 160, 90), Color.rgb(70, 80, 220), Color.rgb(128, 128, 128)};
        source.setPixels(colours, 0, 4, 0, 0, 4, 1);
        BitmapEffects effects = new BitmapEffects();
        Set<String> results = new HashSet<>();
        for (int i = 1; i <= 16; i++) {
            // Reaches applyEffectF1 to applyEffectF16 by name through reflection, with a null
            // Context.
            Bitmap result = (Bitmap) BitmapEffects.class.getMethod("applyEffectF" + i, android.content.Context.class, Bitmap.class)
                    .invoke(effects, null, source);
            assertEquals(4, result.getWidth());
            int[] pixels = new int[4];
            result.getPixels(pixels, 0, 4, 0, 0, 4, 1);
            results.add(java.util.Arrays.toString(pixels));
        }
        int[] after = new int[4];
        source.getPixels(after, 0, 4, 0, 0, 4, 1);
        // The source's pixels must be unchanged after all sixteen calls.
        assertEquals(java.util.Arrays.toString(colours), java.util.Arrays.toString(after));
        results.add(java.util.Arrays.toString(colours));
        // Sixteen results plus the source give 17 distinct strings only if every effect differs
        // from every other and from the unchanged source.
        assertEquals(17, results.size());
    }
}
