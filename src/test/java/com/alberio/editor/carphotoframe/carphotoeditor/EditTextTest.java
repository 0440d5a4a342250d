/*
 * Tests the text screen, Edit_Text, from the edit screen's text tool to the sticker it hands back.
 * openTextScreen taps the tool, catches the intent started for result and builds Edit_Text from
 * it. enter types into the add-text dialog and presses OK. Most tools refuse with a toast until
 * text is entered, so tests call enter first. The font selection lives in static SelectionState
 * fields and the result bitmap in a static Edit_Text field, so the selection is reset before each
 * test and the bitmap is read from the class.
 */
package com.alberio.editor.carphotoframe.carphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.alberio.editor.carphotoframe.carphotoeditor.activity.EditActivity;
import com.alberio.editor.carphotoframe.carphotoeditor.sticker.Edit_Text;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ColorPickerDialog;
import unnamed.SelectionState;
import unnamed.TextStickerView;

import static com.alberio.editor.carphotoframe.carphotoeditor.Screens.openEditScreen;
import static com.alberio.editor.carphotoframe.carphotoeditor.Screens.photo;
import static com.alberio.editor.carphotoframe.carphotoeditor.Screens.tapItem;
import static com.alberio.editor.carphotoframe.carphotoeditor.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The text screen, opened by the edit screen's text tool, and the text sticker it hands back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTextTest {
    /**
     * The edit screen that starts every text screen here and receives its result.
     */
    private EditActivity editActivity;
    /**
     * The last text request, kept so that its intent can be answered back to the edit screen.
     */
    private ShadowActivity.IntentForResult textRequest;

    @Before
    public void openTheEditScreenWithNoFontSelected() throws Exception {
        // The selection fields are static and outlive any one activity; -1 means no font is
        // selected.
        SelectionState.selectedPosition = -1;
        SelectionState.lastPosition = -1;
        editActivity = openEditScreen(photo("text.png", 400, 300, Color.WHITE, Color.WHITE));
    }

    /** The text tool's tap and the text screen it starts for result 5. */
    private Edit_Text openTextScreen() {
        // Clears earlier intents, so the next one started for result is the one the text tool
        // starts.
        shadowOf(editActivity).clearNextStartedActivities();
        editActivity.findViewById(R.id.text).performClick();
        textRequest = shadowOf(editActivity).getNextStartedActivityForResult();
        assertEquals(5, textRequest.requestCode);
        Edit_Text activity = Robolectric.buildActivity(Edit_Text.class, textRequest.intent).setup().get();
        // Flushes the main looper so that work the screen posts at start has run before the dialog
        // is checked.
        Screens.idle();
        return activity;
    }

    /**
     * Types into the add-text dialog's field, presses its OK button, then lets posted work run.
     */
    private static void enter(Edit_Text activity, String text) {
        ((EditText) activity.addTextDialog.findViewById(R.id.et_add)).setText(text);
        activity.addTextDialog.findViewById(R.id.img_ok).performClick();
        Screens.idle();
    }

    /**
     * The refusal toast's text is read from resources, so the checks follow the string.
     */
    private static String addTextFirst(Activity activity) {
        return activity.getString(R.string.add_text_first);
    }

    @Test
    public void theDialogWantsTextShowsItAndCancelClosesTheScreen() {
        Edit_Text activity = openTextScreen();
        // The add-text dialog is the first thing the screen shows.
        assertSame(activity.addTextDialog, ShadowDialog.getLatestDialog());
        assertTrue(activity.addTextDialog.isShowing());

        // Empty text gives the refusal toast and keeps the dialog open.
        enter(activity, "");
        assertEquals(addTextFirst(activity), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.addTextDialog.isShowing());

        enter(activity, "Hello");
        assertFalse(activity.addTextDialog.isShowing());
        assertEquals("Hello", activity.previewText.getText().toString());

        // A second text screen, opened from the same edit screen, takes the cancel path: it
        // finishes with RESULT_CANCELED.
        Edit_Text cancelled = openTextScreen();
        cancelled.addTextDialog.findViewById(R.id.img_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void aFontTapSetsThePreviewsTypefaceAndMovesTheSelection() {
        Edit_Text activity = openTextScreen();
        // Before any text, the font button toasts and leaves the style panel hidden.
        activity.fontStyleButton.performClick();
        assertEquals(addTextFirst(activity), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.stylePanel.getVisibility());

        enter(activity, "Hello");
        activity.fontStyleButton.performClick();
        assertEquals(View.VISIBLE, activity.stylePanel.getVisibility());
        // The list has one item per font name, and three fonts are shipped.
        assertEquals(activity.fontNames.length, activity.styleRecycler.getAdapter().getItemCount());
        assertEquals(3, activity.fontNames.length);

        tapItem(activity.styleRecycler, 1);
        // The typeface is checked by width. A paint like the preview's, but with font 1 loaded
        // from assets, must measure the same string to within 0.01 px. The mix of narrow i and
        // wide W makes the fonts differ.
        Paint expected = new Paint(activity.previewText.getPaint());
        expected.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + activity.fontNames[1]));
        assertEquals(expected.measureText("Hello iiiWWW"), activity.previewText.getPaint().measureText("Hello iiiWWW"), 0.01f);
        assertEquals(1, SelectionState.selectedPosition);

        // A second tap moves the old selection into lastPosition, so the two items show different
        // background colours.
        tapItem(activity.styleRecycler, 2);
        assertEquals(1, SelectionState.lastPosition);
        assertEquals(2, SelectionState.selectedPosition);
        View selected = activity.styleRecycler.findViewHolderForAdapterPosition(2).itemView;
        View previous = activity.styleRecycler.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(((ColorDrawable) selected.getBackground()).getColor() != ((ColorDrawable) previous.getBackground()).getColor());
    }

    @Test
    public void theSizeBarRunsFrom25To70() {
        Edit_Text activity = openTextScreen();
        enter(activity, "Hello");
        activity.fontSizeButton.performClick();
        assertEquals(View.VISIBLE, activity.sizePanel.getVisibility());
        // The size bar's maximum is 70.
        assertEquals(70, activity.sizeSeekBar.getMax());
        // Text sizes are in sp, so the pixel size is progress times scaledDensity; at a density of
        // 1.5, progress 40 gives 60 px.
        float density = activity.getResources().getDisplayMetrics().scaledDensity;

        activity.sizeSeekBar.setProgress(40);
        assertEquals(40 * density, activity.previewText.getTextSize(), 0.01f);

        // Progress below 25 snaps up to 25, so 10 gives 25 times the density.
        activity.sizeSeekBar.setProgress(10);
        assertEquals(25, activity.sizeSeekBar.getProgress());
        assertEquals(25 * density, activity.previewText.getTextSize(), 0.01f);
    }

    @Test
    public void aTextureTilesTheTextAndAColourTapReplacesIt() {
        Edit_Text activity = openTextScreen();
        enter(activity, "Hello");
        activity.fontBackgroundButton.performClick();
        assertEquals(View.VISIBLE, activity.backgroundPanel.getVisibility());
        // The background list holds twelve textures.
        assertEquals(12, activity.backgroundRecycler.getAdapter().getItemCount());

        tapItem(activity.backgroundRecycler, 4);
        // A texture fills the text through a BitmapShader.
        assertTrue(activity.previewText.getPaint().getShader() instanceof BitmapShader);

        activity.fontColorButton.performClick();
        assertEquals(View.VISIBLE, activity.colorPanel.getVisibility());
        // Colour item 10 is resource c_11, because items count from 0 and colour names from 1;
        // picking a colour removes the shader.
        tapItem(activity.colorRecycler, 10);
        assertNull(activity.previewText.getPaint().getShader());
        assertEquals(ContextCompat.getColor(activity, R.color.c_11), activity.previewText.getCurrentTextColor());
    }

    @Test
    public void theCustomPickerSetsTheTextColourOnlyOnceThereIsText() {
        Edit_Text activity = openTextScreen();
        activity.fontColorButton.performClick();
        assertEquals(View.VISIBLE, activity.colorPanel.getVisibility());
        // The custom picker refuses with the toast while there is no text.
        activity.selectionIcon.performClick();
        assertEquals(addTextFirst(activity), ShadowToast.getTextOfLatestToast());

        enter(activity, "Hello");
        activity.selectionIcon.performClick();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Sets the picker's sliders to alpha 255, red 10, green 20 and blue 200; OK then copies
        // the colour to the preview and to textColor.
        Screens.choose(picker, Color.rgb(10, 20, 200));
        picker.okButton.performClick();
        assertEquals(Color.rgb(10, 20, 200), activity.previewText.getCurrentTextColor());
        assertEquals(Color.rgb(10, 20, 200), activity.textColor);
    }

    @Test
    public void doneHandsTheTextBackAsAStickerInEdit() {
        Edit_Text empty = openTextScreen();
        // Done with no text toasts and keeps the screen.
        empty.doneButton.performClick();
        assertEquals(addTextFirst(empty), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        Edit_Text activity = openTextScreen();
        enter(activity, "Hello");
        activity.doneButton.performClick();
        assertTrue(activity.isFinishing());
        // The result code is 5, the request's own number, not RESULT_OK. The bitmap goes back
        // through Edit_Text.resultBitmap and is sized as the preview.
        assertEquals(5, shadowOf(activity).getResultCode());
        assertEquals(activity.previewText.getWidth(), Edit_Text.resultBitmap.getWidth());
        assertEquals(activity.previewText.getHeight(), Edit_Text.resultBitmap.getHeight());

        // Answers the edit screen's request with code 5 and no data; the edit screen takes the
        // bitmap from the static field.
        shadowOf(editActivity).receiveResult(textRequest.intent, 5, null);
        Screens.idle();
        // The new sticker is first in the text sticker list and on the sticker layout. It becomes
        // the current text sticker, in edit, and draws the very bitmap handed back.
        TextStickerView sticker = (TextStickerView) EditActivity.textStickerViews.get(0);
        assertSame(sticker, editActivity.stickerLayout.getChildAt(0));
        assertSame(sticker, editActivity.currentTextSticker);
        assertTrue(sticker.inEdit);
        assertSame(Edit_Text.resultBitmap, sticker.bitmap);

        // corners() gives x, y pairs. A down on the first pair has the effect of
        // TextStickerOperationListener.onDeleteClick: the sticker leaves the layout and the list,
        // and the current text sticker is cleared.
        float[] corners = sticker.corners();
        touch(editActivity.stickerLayout, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        assertTrue(EditActivity.textStickerViews.isEmpty());
        assertEquals(0, editActivity.stickerLayout.getChildCount());
        assertNull(editActivity.currentTextSticker);
    }

    @Test
    public void backFinishesWithResult0AndResetsTheFontSelection() {
        Edit_Text activity = openTextScreen();
        enter(activity, "Hello");
        activity.fontStyleButton.performClick();
        tapItem(activity.styleRecycler, 1);

        // Back finishes with RESULT_CANCELED and puts both selection fields back to -1.
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(-1, SelectionState.selectedPosition);
        assertEquals(-1, SelectionState.lastPosition);
    }
}
