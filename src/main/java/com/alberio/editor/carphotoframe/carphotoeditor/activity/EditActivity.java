/*
 * Runs the photo-editing screen. onCreate loads the picked image from the "URI" extra and resizes
 * it to fit the display. It then sizes the save area to match and wires five tool buttons plus
 * horizontal pickers for patterns, frames, stickers, effects and brush colors. onClick treats
 * brightness, effect, brush and sticker as panels that exclude one another, tracked by Boolean
 * flags. The text tool instead launches Edit_Text, and onActivityResult turns the returned bitmap
 * into a text sticker. Saving takes the current stickers out of edit mode, renders saveLayout to a
 * JPEG on external storage, passes the file name to ShareActivity and finishes.
 */
package com.alberio.editor.carphotoframe.carphotoeditor.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stephenvinouze.drawingview.DrawingView;
import com.alberio.editor.carphotoframe.carphotoeditor.R;
import com.alberio.editor.carphotoframe.carphotoeditor.sticker.Edit_Text;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.BackgroundAdapter;
import unnamed.BaseAdActivity;
import unnamed.BitmapEffects;
import unnamed.AdRequest;
import unnamed.ColorAdapter;
import unnamed.ColorPickedEvent;
import unnamed.ColorPickerCallback;
import unnamed.ColorPickerDialog;
import unnamed.DialogManager;
import unnamed.EffectAdapter;
import unnamed.FrameAdapter;
import unnamed.InterstitialAd;
import unnamed.InterstitialAdListener;
import unnamed.ItemClickSupport;
import unnamed.SaveConfig;
import unnamed.ScanCompletedListener;
import unnamed.StickerAdapter;
import unnamed.StickerOperationListener;
import unnamed.StickerView;
import unnamed.TextStickerOperationListener;
import unnamed.TextStickerView;

/**
 * Implements View.OnClickListener for the tool, save, back, clear and color buttons. It implements
 * SeekBar.OnSeekBarChangeListener for the brush thickness bar only; the brightness bar gets its
 * own anonymous listener in onCreate.
 */
public class EditActivity extends BaseAdActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so these lists are shared at class level rather than owned by one screen. onCreate
     * replaces both with fresh empty lists, so stickers tracked by an earlier instance are no
     * longer in them.
     */
    public static ArrayList<View> imageStickerViews;
    /**
     * The base image that every effect starts from. It is first read from the photo view in
     * onCreate and then replaced by its resized version. Effects read this bitmap rather than the
     * displayed one, so a second effect replaces the first instead of stacking on it.
     */
    public static Bitmap originalBitmap;
    public static ArrayList<View> textStickerViews;
    /**
     * Set to the fitted bitmap at the end of onCreate. Any earlier bitmap held here is recycled
     * before it is replaced.
     */
    public Bitmap baseBitmap;
    public LinearLayout backButton;
    /**
     * These start as the decoded image size and end as the size chosen by the fit loops in
     * onCreate.
     */
    public int bitmapHeight;
    public int bitmapWidth;
    public LinearLayout brightnessButton;
    public TextView brightnessLabel;
    public SeekBar brightnessSeekBar;
    public ImageView brightnessIcon;
    public LinearLayout brushButton;
    /**
     * Receives every touch passed on by onTouchEvent and reports pinches to PinchZoomListener.
     */
    public ScaleGestureDetector scaleDetector;

    /**
     * Tool selection flags. The constructor sets all of them to false, so unboxing them in onClick
     * never meets null. Selecting any tool clears the other four, so at most one is true at a
     * time.
     */
    public Boolean brightnessSelected;
    public Boolean brushSelected;
    public Boolean textSelected;
    public Boolean stickerSelected;
    public Boolean effectSelected;
    /**
     * Read from the "okSure" preference, which defaults to true when the key is absent. While it
     * is true, each onCreate increments the stored "counter".
     */
    public boolean okSure;

    public DisplayMetrics displayMetrics;

    /**
     * The text sticker currently in edit mode, or null. When a new text sticker arrives, the old
     * one leaves edit mode and the new one takes its place here.
     */
    public TextStickerView currentTextSticker;
    /**
     * The image sticker currently in edit mode, or null. A sticker tapped in the picker replaces
     * it the same way.
     */
    public StickerView currentSticker;
    /**
     * Position in stickerBitmaps of the sticker last tapped in the picker.
     */
    public int selectedStickerIndex;

    public LinearLayout drawingLayout;

    /**
     * Parts of the brush panel: the thickness seek row, the control that restores the default row,
     * and the control that opens the thickness row.
     */
    public LinearLayout drawingSeekLayout, openLayout, thicknessLayout;
    public LinearLayout colorLayout;

    /**
     * Color resources for the brush palette, filled in the constructor. A tapped palette position
     * indexes this array directly, so its order must match what ColorAdapter shows.
     */
    public int[] colorResIds;

    public LinearLayout clearButton;
    public LinearLayout colorButton;

    /**
     * Limited to 0..50 in onCreate. It drives setThickness through this activity's
     * onProgressChanged.
     */
    public SeekBar thicknessBar=null;
    public TextView thicknessText = null;
    /**
     * Both handles come from getPreferences on this activity, so "counter" and "okSure" live in
     * the same private file.
     */
    public SharedPreferences counterPrefs;
    public SharedPreferences okPrefs;
    public DrawingView drawingView;
    public ImageView selectionImage;
    public RecyclerView colorRecycler;
    public TextView effectLabel;

    /**
     * Editor used to store the incremented counter.
     */
    public SharedPreferences.Editor counterEditor;

    /**
     * Background patterns for the photo view, in picker order; there are seven entries.
     */
    public int[] patternResIds = {
            R.drawable.patten_one,
            R.drawable.patten_two,
            R.drawable.patten_three,
            R.drawable.patten_four,
            R.drawable.patten_six,
            R.drawable.patten_seven,
            R.drawable.patten_eight};


    /**
     * Eight frame overlays; a tapped position becomes the frame view's background.
     */
    public int[] frameResIds = {
            R.drawable.f1,
            R.drawable.f2,
            R.drawable.f3,
            R.drawable.f4,
            R.drawable.f5,
            R.drawable.f6,
            R.drawable.f7,
            R.drawable.f8};

    /**
     * Twenty emoji stickers. onCreate decodes them once into stickerBitmaps in this same order, so
     * each picker position maps back to the right bitmap.
     */
    public int[] stickerResIds = {
            R.drawable.emoji_01,
            R.drawable.emoji_02,
            R.drawable.emoji_03,
            R.drawable.emoji_04,
            R.drawable.emoji_05,
            R.drawable.emoji_06,
            R.drawable.emoji_07,
            R.drawable.emoji_08,
            R.drawable.emoji_09,
            R.drawable.emoji_10,
            R.drawable.emoji_11,
            R.drawable.emoji_12,
            R.drawable.emoji_13,
            R.drawable.emoji_14,
            R.drawable.emoji_15,
            R.drawable.emoji_16,
            R.drawable.emoji_17,
            R.drawable.emoji_18,
            R.drawable.emoji_19,
            R.drawable.emoji_20,
    };
    

    /**
     * Labels for the sixteen effects, F1 to F16. Tapping position n applies effect F(n+1).
     */
    public String[] effectNames;

    /**
     * mutableBitmap is a mutable copy of the fitted image. outputBitmap is a blank bitmap of the
     * same size that outputCanvas draws the copy onto, and its size fixes the size of saveLayout
     * and the photo view.
     */
    public Bitmap mutableBitmap;
    public Canvas outputCanvas;
    public Bitmap outputBitmap;
    // for image save
    public LinearLayout saveButton;
    public LinearLayout textButton;
    public LinearLayout effectButton;
    /**
     * The area whose rendered pixels become the saved JPEG.
     */
    public RelativeLayout saveLayout;
    /**
     * photoView shows the picture and carries the pattern background, the pinch padding and the
     * brightness filter. frameView carries the chosen frame as its background.
     */
    public ImageView photoView;
    public ImageView frameView;
    /**
     * Horizontal pickers that onClick shows or hides as the selected tool changes.
     */
    public RecyclerView stickerRecycler;
    public RecyclerView frameRecycler;
    public RecyclerView backgroundRecycler;
    public LinearLayout backgroundLayout;

    /**
     * widthDp is the screen width in dp, and paddingUnit is half of it. Pinch zoom scales
     * paddingUnit to set the photo's padding.
     */
    public float widthDp, paddingUnit;
    public int systemWidth;
    public TextView brushLabel;
    public TextView stickerLabel;
    public TextView textLabel;

    public ImageView effectIcon;
    public ImageView brushIcon;
    public ImageView textIcon;

    public ImageView stickerIcon;
    public LinearLayout stickerButton;
    public RecyclerView effectRecycler;

    /**
     * Running product of every pinch's scale factor. Nothing resets it between gestures, so the
     * zoom level carries over from one pinch to the next.
     */
    public float scaleFactor = 1f;

    public RelativeLayout stickerLayout;
    /**
     * Decoded sticker bitmaps, one per entry in stickerResIds and in the same order.
     */
    public ArrayList<Bitmap> stickerBitmaps;
    /**
     * Display size taken from DisplayMetrics, used for the fit limits in onCreate.
     */
    public int screenWidthPixels;
    public int screenHeightPixels;
    public int screenDensity;
    /**
     * Display size taken from Display.getSize. screenWidth and screenHeight copy it and drive the
     * aspect-fit step in onCreate.
     */
    public Point screenSize;
    /**
     * Created and loaded in onCreate, and shown after a successful save if it has finished
     * loading.
     */
    public InterstitialAd interstitialAd;
    public int screenHeight;
    public int screenWidth;

    /**
     * Runs the inherited back dispatcher, the same step the back button performs first. The yes
     * button in addImageClicked calls this.
     */
    public static void reselectImageAfterAd(EditActivity editPage) {
        editPage.backPressedDispatcher.onBackPressed();
    }


    /**
     * The stored launch counter after this onCreate's increment. It stays 0 when okSure is false.
     */
    public int launchCount;


    /**
     * Only plain fields are filled here; views and resources are read in onCreate once the
     * activity is attached.
     */
    public EditActivity() {
        this.effectNames = new String[16];
        this.brightnessSelected = false;
        this.brushSelected = false;
        this.textSelected = false;
        this.stickerSelected = false;
        this.effectSelected = false;
        this.effectNames[0] = "F1";
        this.effectNames[1] = "F2";
        this.effectNames[2] = "F3";
        this.effectNames[3] = "F4";
        this.effectNames[4] = "F5";
        this.effectNames[5] = "F6";
        this.effectNames[6] = "F7";
        this.effectNames[7] = "F8";
        this.effectNames[8] = "F9";
        this.effectNames[9] = "F10";
        this.effectNames[10] = "F11";
        this.effectNames[11] = "F12";
        this.effectNames[12] = "F13";
        this.effectNames[13] = "F14";
        this.effectNames[14] = "F15";
        this.effectNames[15] = "F16";
        // 80 palette colors, c_1 to c_80, in the order the palette picker shows them.
        this.colorResIds = new int[]{R.color.c_1, R.color.c_2, R.color.c_3, R.color.c_4, R.color.c_5, R.color.c_6, R.color.c_7, R.color.c_8, R.color.c_9, R.color.c_10, R.color.c_11, R.color.c_12, R.color.c_13, R.color.c_14, R.color.c_15,R.color.c_16, R.color.c_17, R.color.c_18, R.color.c_19, R.color.c_20, R.color.c_21, R.color.c_22, R.color.c_23, R.color.c_24, R.color.c_25,R.color.c_26, R.color.c_27, R.color.c_28, R.color.c_29, R.color.c_30, R.color.c_31, R.color.c_32, R.color.c_33, R.color.c_34, R.color.c_35, R.color.c_36,R.color.c_37, R.color.c_38, R.color.c_39, R.color.c_40, R.color.c_41, R.color.c_42, R.color.c_43, R.color.c_44, R.color.c_45, R.color.c_46, R.color.c_47,R.color.c_48, R.color.c_49, R.color.c_50, R.color.c_51, R.color.c_52, R.color.c_53, R.color.c_54, R.color.c_55, R.color.c_56, R.color.c_57, R.color.c_58,R.color.c_59, R.color.c_60, R.color.c_61, R.color.c_62, R.color.c_63, R.color.c_64, R.color.c_65, R.color.c_66, R.color.c_67, R.color.c_68, R.color.c_69,R.color.c_70, R.color.c_71, R.color.c_72, R.color.c_73, R.color.c_74, R.color.c_75, R.color.c_76, R.color.c_77, R.color.c_78, R.color.c_79, R.color.c_80};
    }

    /**
     * Asks for confirmation before leaving to pick another image. Yes goes back through
     * reselectImageAfterAd; no only cancels the dialog, so the current edits stay on screen.
     */
    public void addImageClicked(View view) {
        final EditActivity editPage = this;
        new AlertDialog.Builder(editPage).setTitle("Are you sure select another image ?").setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                EditActivity.reselectImageAfterAd(editPage);
            }
        }).setNegativeButton("no", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).show();
    }

    /**
     * Keeps the label, the bar and the drawing view on one value. onCreate calls it once, and
     * onProgressChanged calls it on every bar move. For example, progress 12 shows "Thickness :
     * 12" and sets the drawing thickness to 12.
     */
    public final void setThickness(int progress) {
        this.thicknessText.setText("Thickness : " + progress);
        this.thicknessBar.setProgress(progress);
        this.drawingView.setDrawingThickness(progress);
    }

    /**
     * Branches on resultCode, not requestCode. RESULT_OK (-1) loads a picked image and 5 adds a
     * text sticker; the two values differ, so at most one branch runs per result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch reads the picked image from the returned intent's data URI and closes the
        // stream; an I/O error gives a toast.
        if (resultCode == RESULT_OK) {
            try (InputStream stream = getContentResolver().openInputStream(data.getData())) {
                Bitmap pickedBitmap = BitmapFactory.decodeStream(stream);
                // Clears any pinch-zoom padding and replaces a chosen background pattern with
                // white before the new picture is shown.
                this.photoView.setPadding(0, 0, 0, 0);
                this.photoView.setBackgroundColor(Color.parseColor("#ffffff"));
                this.photoView.setImageBitmap(pickedBitmap);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }


        }
        // Edit_Text is started with request code 5 in onClick; a result code of 5 means its bitmap
        // is ready in the static Edit_Text.resultBitmap.
        if (resultCode == 5) {
            // Builds a text sticker from that bitmap, laid out to fill stickerLayout.
            final TextStickerView textStickerView = new TextStickerView(this);
            textStickerView.setStickerBitmap(Edit_Text.resultBitmap);

            textStickerView.setOperationListener(new TextStickerOperationListener(this, textStickerView));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.stickerLayout.addView(textStickerView, params);
            // Tracked in the static list together with every earlier text sticker, none of which
            // is removed here.
            textStickerViews.add(textStickerView);

            // Only the newest text sticker stays in edit mode.
            if (currentTextSticker != null) {
                currentTextSticker.setInEdit(false);
            }
            currentTextSticker = textStickerView;
            textStickerView.setInEdit(true);

        }
    }

    /**
     * Runs the inherited back dispatcher first, then takes both current stickers out of edit mode,
     * if either exists.
     */
    @Override
    public void onBackPressed() {
        backPressedDispatcher.onBackPressed();

        if (this.currentSticker != null) {
            this.currentSticker.setInEdit(false);
        }

        if (this.currentTextSticker != null) {
            this.currentTextSticker.setInEdit(false);
        }
    }

    /**
     * The switch matches the five tool buttons plus back and done by id. The clear and color
     * buttons are matched afterwards by object identity, a check that runs after the switch on
     * every click.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // Brightness toggle. A second tap hides only the seek bar. A first tap restyles all
            // five buttons so that only brightness looks selected, shows the shared container and
            // leaves the brightness bar as the only visible panel.
            case R.id.brightness_img:
                if (this.brightnessSelected) {
                    this.brightnessSelected = false;
                    this.brightnessIcon.setImageResource(R.drawable.ic_brightness);
                    this.brightnessLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.brightnessButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    // Deselecting hides only this tool's own control; the shared container stays
                    // visible.
                    this.brightnessSeekBar.setVisibility(View.GONE);
                } else {
                    // Clearing the other four flags keeps at most one tool selected; each tool
                    // branch repeats this pattern.
                    this.effectSelected = this.brushSelected = this.stickerSelected = this.textSelected = false;
                    this.brightnessSelected = true;
                    this.brightnessIcon.setImageResource(R.drawable.ic_brightness_sel);
                    this.brightnessLabel.setTextColor(Color.parseColor("#FF4083"));
                    this.brightnessButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    this.brushIcon.setImageResource(R.drawable.ic_brush);
                    this.brushLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.brushButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.textIcon.setImageResource(R.drawable.ic_text_format);
                    this.textLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.textButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.stickerIcon.setImageResource(R.drawable.ic_sticker);
                    this.stickerLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.stickerButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.effectIcon.setImageResource(R.drawable.ic_effect);
                    this.effectLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.effectButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    // backgroundLayout is the shared panel container. Each tool shows it and then
                    // hides every panel except its own.
                    this.backgroundLayout.setVisibility(View.VISIBLE);
                    this.backgroundRecycler.setVisibility(View.GONE);
                    this.frameRecycler.setVisibility(View.GONE);
                    this.stickerRecycler.setVisibility(View.GONE);
                    this.effectRecycler.setVisibility(View.GONE);
                    this.drawingLayout.setVisibility(View.GONE);
                    this.brightnessSeekBar.setVisibility(View.VISIBLE);
                }
                break;
            // The done button starts the save flow.
            case R.id.done:
                saveTextViewClicked(view);
                break;
            // Effect toggle: same pattern as brightness, with the effect picker as the visible
            // panel.
            case R.id.effect_img:
                if (this.effectSelected) {
                    this.effectSelected = false;
                    this.effectIcon.setImageResource(R.drawable.ic_effect);
                    this.effectLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.effectButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    // Only the effect picker is hidden; an effect already applied stays on the
                    // photo.
                    this.effectRecycler.setVisibility(View.GONE);
                } else {
                    this.brightnessSelected = this.brushSelected = this.stickerSelected = this.textSelected = false;
                    this.effectSelected = true;
                    this.brightnessIcon.setImageResource(R.drawable.ic_brightness);
                    this.brightnessLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.brightnessButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.brushIcon.setImageResource(R.drawable.ic_brush);
                    this.brushLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.brushButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.textIcon.setImageResource(R.drawable.ic_text_format);
                    this.textLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.textButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.stickerIcon.setImageResource(R.drawable.ic_sticker);
                    this.stickerLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.stickerButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.effectIcon.setImageResource(R.drawable.ic_effect_sel);
                    this.effectLabel.setTextColor(Color.parseColor("#FF4083"));
                    this.effectButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    this.backgroundLayout.setVisibility(View.VISIBLE);
                    this.backgroundRecycler.setVisibility(View.GONE);
                    this.effectRecycler.setVisibility(View.VISIBLE);
                    this.frameRecycler.setVisibility(View.GONE);
                    this.stickerRecycler.setVisibility(View.GONE);
                    this.brightnessSeekBar.setVisibility(View.GONE);
                    this.drawingLayout.setVisibility(View.GONE);
                }
                break;
            // Brush toggle: same pattern, with the drawing panel as the visible panel.
            case R.id.brush:
                if (this.brushSelected) {
                    this.brushSelected = false;
                    this.brushIcon.setImageResource(R.drawable.ic_brush);
                    this.brushLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.brushButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.drawingLayout.setVisibility(View.GONE);
                    // Deselecting makes the brush color transparent, so later strokes leave no
                    // visible mark. The chosen thickness stays as it was.
                    this.drawingView.setDrawingColor(Color.TRANSPARENT);
                } else {
                    // Selecting always resets the color to black, so a color picked during an
                    // earlier brush session is not kept.
                    this.drawingView.setDrawingColor(Color.BLACK);
                    this.brightnessSelected = this.effectSelected = this.stickerSelected = this.textSelected = false;
                    this.brushSelected = true;
                    this.brightnessIcon.setImageResource(R.drawable.ic_brightness);
                    this.brightnessLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.brightnessButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.brushIcon.setImageResource(R.drawable.ic_brush_sel);
                    this.brushLabel.setTextColor(Color.parseColor("#FF4083"));
                    this.brushButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    this.textIcon.setImageResource(R.drawable.ic_text_format);
                    this.textLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.textButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.stickerIcon.setImageResource(R.drawable.ic_sticker);
                    this.stickerLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.stickerButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.effectIcon.setImageResource(R.drawable.ic_effect);
                    this.effectLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.effectButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.backgroundLayout.setVisibility(View.VISIBLE);
                    this.backgroundRecycler.setVisibility(View.GONE);
                    this.frameRecycler.setVisibility(View.GONE);
                    this.stickerRecycler.setVisibility(View.GONE);
                    this.effectRecycler.setVisibility(View.GONE);
                    this.brightnessSeekBar.setVisibility(View.GONE);
                    this.drawingLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Sticker toggle: same pattern, with the sticker picker as the visible panel.
            case R.id.stickerview:
                if (this.stickerSelected) {
                    this.stickerSelected = false;
                    this.stickerIcon.setImageResource(R.drawable.ic_sticker);
                    this.stickerLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.stickerButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.stickerRecycler.setVisibility(View.GONE);
                } else {
                    this.brightnessSelected = this.effectSelected = this.brushSelected = this.textSelected = false;
                    this.stickerSelected = true;
                    this.brightnessIcon.setImageResource(R.drawable.ic_brightness);
                    this.brightnessLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.brightnessButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.brushIcon.setImageResource(R.drawable.ic_brush);
                    this.brushLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.brushButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.textIcon.setImageResource(R.drawable.ic_text_format);
                    this.textLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.textButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.stickerIcon.setImageResource(R.drawable.ic_sticker_sel);
                    this.stickerLabel.setTextColor(Color.parseColor("#FF4083"));
                    this.stickerButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    this.effectIcon.setImageResource(R.drawable.ic_effect);
                    this.effectLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.effectButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.backgroundLayout.setVisibility(View.VISIBLE);
                    this.stickerRecycler.setVisibility(View.VISIBLE);
                    this.backgroundRecycler.setVisibility(View.GONE);
                    this.frameRecycler.setVisibility(View.GONE);
                    this.effectRecycler.setVisibility(View.GONE);
                    this.brightnessSeekBar.setVisibility(View.GONE);
                    this.drawingLayout.setVisibility(View.GONE);
                }
                break;
            // Unlike the other tools, text never keeps a panel open. Whatever the flag becomes,
            // the container is hidden, Edit_Text is started, and the text button returns to its
            // unselected look.
            case R.id.text:
                if (this.textSelected) {
                    this.textSelected = false;
                    this.textIcon.setImageResource(R.drawable.ic_text_format);
                    this.textLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.textButton.setBackgroundColor(Color.parseColor("#FF4083"));
                } else {
                    this.brightnessSelected = this.effectSelected = this.brushSelected = this.stickerSelected = false;
                    this.textSelected = true;
                    this.brightnessIcon.setImageResource(R.drawable.ic_brightness);
                    this.brightnessLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.brightnessButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.brushIcon.setImageResource(R.drawable.ic_brush);
                    this.brushLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.brushButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.textIcon.setImageResource(R.drawable.ic_text_format_sel);
                    this.textLabel.setTextColor(Color.parseColor("#FF4083"));
                    this.textButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    this.stickerIcon.setImageResource(R.drawable.ic_sticker);
                    this.stickerLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.stickerButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    this.effectIcon.setImageResource(R.drawable.ic_effect);
                    this.effectLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    this.effectButton.setBackgroundColor(Color.parseColor("#FF4083"));
                }
                this.backgroundLayout.setVisibility(View.GONE);
                // The result comes back through onActivityResult, which adds a sticker only when
                // the result code is 5.
                startActivityForResult(new Intent(this, Edit_Text.class), 5);
                this.textIcon.setImageResource(R.drawable.ic_text_format);
                this.textLabel.setTextColor(Color.parseColor("#FFFFFF"));
                this.textButton.setBackgroundColor(Color.parseColor("#FF4083"));
                break;
        }
        // Runs after the switch for every click; only clearButton and colorButton match here.
        if (view == this.clearButton) {
            // wipe everything drawn on the drawing canvas
            this.drawingView.c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            this.drawingView.invalidate();
        } else if (view == this.colorButton) {
            // Swaps the thickness controls for the color strip.
            this.drawingSeekLayout.setVisibility(View.GONE);
            this.clearButton.setVisibility(View.GONE);
            this.thicknessLayout.setVisibility(View.GONE);
            this.openLayout.setVisibility(View.VISIBLE);
            this.colorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters here. The layout must be set before any findViewById, and the photo must be
     * loaded from the extra before originalBitmap is read from the photo view. The tool icons and
     * labels looked up at the end must exist before onClick restyles them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);

        // The interstitial is requested now so that it may be ready by the time a save succeeds.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        interstitialAd.setAdListener(new InterstitialAdListener(this));

        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        // Display size in pixels. screenWidth and screenHeight feed the aspect-fit step further
        // down.
        this.screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(this.screenSize);

        // The density is truncated to int, so a density of 2.75 is stored as 2.
        this.screenDensity = (int) getResources().getDisplayMetrics().density;
        getWindow().getDecorView().getWindowVisibleDisplayFrame(new Rect());
        this.screenWidth = this.screenSize.x;
        this.screenHeight = this.screenSize.y;
        // Brush palette: a horizontal strip of color swatches from colorResIds.
        this.colorLayout = findViewById(R.id.relative_color);
        this.colorRecycler = findViewById(R.id.rcv_color);
        this.colorRecycler.setAdapter(new ColorAdapter(this,colorResIds));
        // Horizontal and not reversed.
        this.colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A tapped palette position indexes colorResIds, and the resource is resolved to a color
        // int against this activity before it becomes the brush color.
        ItemClickSupport.addTo(this.colorRecycler).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                drawingView.setDrawingColor(ContextCompat.getColor(EditActivity.this, colorResIds[position]));
            }
        };
        // The custom color button. The picker dialog is posted through DialogManager with a
        // callback.
        this.selectionImage = findViewById(R.id.iv_selation);
        this.selectionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] result = {-1};
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(EditActivity.this, 0x88000088, true);
                result[0] = colorPickerDialog.getDialogId();
                // onColorSelected sets the brush color directly; onCancel leaves the brush color
                // untouched.
                DialogManager.getInstance().post(new ColorPickedEvent(result[0], new ColorPickerCallback() {
                    @Override
                    public void onCancel() {
                        result[0] = -1;
                    }

                    @Override
                    public void onColorSelected(int color) {
                        drawingView.setDrawingColor(color);
                    }
                }));
            }
        });
        // Brush panel controls; their visibility is switched by the listeners below and by
        // onClick.
        this.drawingView = findViewById(R.id.drawing_view);
        this.clearButton = findViewById(R.id.clear_button);
        this.colorButton = findViewById(R.id.color_button);
        this.drawingSeekLayout = findViewById(R.id.ll_drawing_seek);
        this.thicknessLayout = findViewById(R.id.ll_drawing_thik);
        this.openLayout = findViewById(R.id.ll_opan);
        // Opening the thickness row hides clear and color and shows openLayout as the way back.
        this.thicknessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawingSeekLayout.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
                colorButton.setVisibility(View.GONE);
                openLayout.setVisibility(View.VISIBLE);
            }
        });
        // Restores the default brush row: clear, color and thickness controls are visible, and the
        // seek row and palette are hidden.
        this.openLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLayout.setVisibility(View.GONE);
                drawingSeekLayout.setVisibility(View.GONE);
                clearButton.setVisibility(View.VISIBLE);
                colorButton.setVisibility(View.VISIBLE);
                thicknessLayout.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.GONE);
            }
        });
        this.thicknessText = findViewById(R.id.thickness_value);
        this.thicknessBar = findViewById(R.id.thickness_bar);
        // Caps thickness at 50; the bar's minimum is 0.
        this.thicknessBar.setMax(50);
        this.clearButton.setOnClickListener(this);
        this.colorButton.setOnClickListener(this);
        this.thicknessBar.setOnSeekBarChangeListener(this);
        // Seeds the label and bar from the drawing view's own thickness, truncated to int. For
        // example, 8.7 becomes 8, and setThickness writes 8 back to the view.
        setThickness((int) this.drawingView.getThickness());
        // If either storage permission is missing, only WRITE_EXTERNAL_STORAGE is requested, with
        // request code 110. The screen goes on loading without waiting for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        }
        this.displayMetrics = getResources().getDisplayMetrics();

        // Fresh static lists for this screen's stickers.
        imageStickerViews = new ArrayList<View>();
        textStickerViews = new ArrayList<View>();

        this.stickerLayout = findViewById(R.id.relative_sticker);
        this.stickerBitmaps = new ArrayList<Bitmap>();
        this.stickerBitmaps.clear();

        // Decodes all twenty stickers up front, in stickerResIds order, so the picker never
        // decodes on tap.
        for (int stickerId : stickerResIds) {
            this.stickerBitmaps.add(BitmapFactory.decodeResource(getResources(), stickerId));
        }

        this.brushButton = findViewById(R.id.brush);
        this.effectButton = findViewById(R.id.effect_img);
        this.brightnessButton = findViewById(R.id.brightness_img);
        this.textButton = findViewById(R.id.text);
        this.stickerButton = findViewById(R.id.stickerview);
        this.backgroundLayout = findViewById(R.id.background_layout);
        this.drawingLayout = findViewById(R.id.ll_drawing);
        brushButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);

        // Both preference handles use the activity's private preferences, so they share one file.
        this.counterPrefs = getPreferences(MODE_PRIVATE);
        // A transparent color means strokes leave no visible mark until the brush tool sets
        // black.
        this.drawingView.setDrawingColor(Color.TRANSPARENT);
        this.counterEditor = this.counterPrefs.edit();


        // The same preferences file as counterPrefs.
        this.okPrefs = getPreferences(MODE_PRIVATE);
        this.okPrefs.edit();
        // A missing key reads as true, so the counter is bumped until something stores false.
        this.okSure = this.okPrefs.getBoolean("okSure", true);
        if (this.okSure) {
            // Example: on the first run no "counter" is stored, so 0 is read and 1 is written.
            this.launchCount = this.counterPrefs.getInt("counter", 0);
            this.launchCount++;
            this.counterEditor.putInt("counter", this.launchCount);
            // commit writes before returning, so the new count is stored even if the screen closes
            // right after.
            this.counterEditor.commit();
        }

        this.photoView = findViewById(R.id.imageView1);
        this.frameView = findViewById(R.id.imageView_frame);

        // Full physical screen width in pixels from the system resources.
        systemWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        getResources().getDisplayMetrics();
        // Converts pixels to dp by dividing by densityDpi / 160. For 1080 px at 480 dpi that is
        // 1080 / 3 = 360 dp, so paddingUnit is 180.
        widthDp = Math.round(systemWidth) / (getResources().getDisplayMetrics().densityDpi / 160f);
        paddingUnit = widthDp/2;



        this.saveLayout = findViewById(R.id.saveLayout);


        this.saveButton = findViewById(R.id.done);
        this.backButton = findViewById(R.id.back);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);


        // With no extras bundle, getParcelable throws a NullPointerException, which is caught and
        // printed. A bundle without "URI" gives the toast instead, and onCreate continues in both
        // cases.
        try {
            Bundle bundle = getIntent().getExtras();
            Uri selectedImage = bundle.getParcelable("URI");
            if (selectedImage != null) {
                this.photoView.setImageURI(selectedImage);
            } else {
                Toast.makeText(this, "Your Image Path is not selected, please try again", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Pinches reach this detector only through onTouchEvent.
        scaleDetector = new ScaleGestureDetector(this, new PinchZoomListener());




        this.backgroundRecycler = findViewById(R.id.background_recyclerView);
        // Each picker gets its own horizontal LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.backgroundRecycler.setLayoutManager(linearLayoutManager);
        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(this, patternResIds);
        this.backgroundRecycler.setAdapter(backgroundAdapter);
        ItemClickSupport.addTo(this.backgroundRecycler).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The pattern becomes the photo view's background, which shows wherever the image
                // does not cover the view, such as the pinch padding.
                photoView.setBackgroundResource(EditActivity.this.patternResIds[position]);
            }
        };


        this.stickerRecycler = findViewById(R.id.sticker_recyclerView);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.stickerRecycler.setLayoutManager(linearLayoutManager);
        StickerAdapter stickerAdapter = new StickerAdapter(this, this.stickerBitmaps);
        this.stickerRecycler.setAdapter(stickerAdapter);
        ItemClickSupport.addTo(this.stickerRecycler).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                selectedStickerIndex = position;
                // Each tap adds a new view, so the same sticker can appear many times.
                StickerView stickerView = new StickerView(EditActivity.this);
                stickerView.setStickerBitmap(stickerBitmaps.get(position));
                stickerView.setOperationListener(new StickerOperationListener(EditActivity.this, stickerView));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                stickerLayout.addView(stickerView, params);
                imageStickerViews.add(stickerView);
                // Only the newest image sticker stays in edit mode.
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                currentSticker = stickerView;
                stickerView.setInEdit(true);
            }
        };

        // Frame picker; the chosen frame lies on frameView, separate from the photo.
        this.frameRecycler = findViewById(R.id.frame_recyclerView);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.frameRecycler.setLayoutManager(linearLayoutManager);
        FrameAdapter frameAdapter = new FrameAdapter(this, frameResIds);
        this.frameRecycler.setAdapter(frameAdapter);
        ItemClickSupport.addTo(this.frameRecycler).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // A tapped position indexes frameResIds, and the resource replaces the frame
                // view's previous background.
                frameView.setBackgroundResource(EditActivity.this.frameResIds[position]);
            }
        };

        // brightness


        this.brightnessSeekBar = findViewById(R.id.sb_value);
        // 100 is the neutral point: the listener below gives the tint alpha 0 there.
        this.brightnessSeekBar.setProgress(100);

        this.brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PorterDuffColorFilter colorFilter;
                if (progress >= 100) {
                    int value = (int) (((progress - 100) * 255.0d) / 100.0d);
                    colorFilter = new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), Mode.SRC_OVER);
                } else {
                    int value = (int) (((100 - progress) * 255.0d) / 100.0d);
                    colorFilter = new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), Mode.SRC_ATOP);
                }
                // The filter acts when the view draws, so the bitmap itself is not changed, and
                // each move replaces the previous filter.
                photoView.setColorFilter(colorFilter);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // effect

        originalBitmap = ((BitmapDrawable) this.photoView.getDrawable()).getBitmap();

        // Effect picker. originalBitmap has just been read from the photo view, which requires the
        // view to hold a BitmapDrawable at this point.
        this.effectRecycler = findViewById(R.id.effect_recyclerView);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.effectRecycler.setLayoutManager(linearLayoutManager);
        EffectAdapter effectAdapter = new EffectAdapter(this, this.effectNames);
        this.effectRecycler.setAdapter(effectAdapter);
        ItemClickSupport.addTo(this.effectRecycler).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Each effect is computed from originalBitmap, not from the displayed image, so
                // effects replace one another. Positions outside 0..15 change nothing.
                BitmapEffects effects = new BitmapEffects();
                if (position == 0) {
                    photoView.setImageBitmap(effects.applyEffectF1(EditActivity.this, EditActivity.originalBitmap));
                } else if (position == 1) {
                    photoView.setImageBitmap(effects.applyEffectF2(EditActivity.this, EditActivity.originalBitmap));
                } else if (position == 2) {
                    photoView.setImageBitmap(effects.applyEffectF3(EditActivity.this, EditActivity.originalBitmap));
                } else if (position == 3) {
                    photoView.setImageBitmap(effects.applyEffectF4(EditActivity.this, EditActivity.originalBitmap));
                } else if (position == 4) {
                    photoView.setImageBitmap(effects.applyEffectF5(EditActivity.this, EditActivity.originalBitmap));
                } else if (position == 5) {
                    photoView.setImageBitmap(effects.applyEffectF6(EditActivity.this, EditActivity.originalBitmap));
                } else if (position == 6) {
                    photoView.setImageBitmap(effects.applyEffectF7(EditActivity.this, EditActivity.originalBitmap));
                } else if (position == 7) {
                    photoView.setImageBitmap(effects.applyEffectF8(EditActivity.this, EditActivity.originalBitmap));
                } else if (position == 8) {
                    photoView.setImageBitmap(effects.applyEffectF9(EditActivity.this, EditActivity.originalBitmap));
                } else if (position == 9) {
                    photoView.setImageBitmap(effects.applyEffectF10(EditActivity.this, EditActivity.originalBitmap));
                } else if (position == 10) {
                    photoView.setImageBitmap(effects.applyEffectF11(EditActivity.this, EditActivity.originalBitmap));
                } else if (position == 11) {
                    photoView.setImageBitmap(effects.applyEffectF12(EditActivity.this, EditActivity.originalBitmap));
                } else if (position == 12) {
                    photoView.setImageBitmap(effects.applyEffectF13(EditActivity.this, EditActivity.originalBitmap));
                } else if (position == 13) {
                    photoView.setImageBitmap(effects.applyEffectF14(EditActivity.this, EditActivity.originalBitmap));
                } else if (position == 14) {
                    photoView.setImageBitmap(effects.applyEffectF15(EditActivity.this, EditActivity.originalBitmap));
                } else if (position == 15) {
                    photoView.setImageBitmap(effects.applyEffectF16(EditActivity.this, EditActivity.originalBitmap));
                }
            }
        };
        // Starting size for the fit loops below.
        this.bitmapWidth = originalBitmap.getWidth();
        this.bitmapHeight = originalBitmap.getHeight();


        // A local that shadows the field of the same name; both hold the same metrics.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        this.screenWidthPixels = displayMetrics.widthPixels;
        this.screenHeightPixels = displayMetrics.heightPixels;

        // Height limit is the screen height less 60 dp, for example 1920 - 3*60 = 1740 at density
        // 3. Width limit is the screen width less 1 dp, for example 1080 - 3 = 1077.
        int toolbarHeightThreshold = this.screenHeightPixels -
                (int) (getResources().getDisplayMetrics().density * 60.0f);
        int frameWidthThreshold = this.screenWidthPixels -
                (int) (getResources().getDisplayMetrics().density * 1.0f);

        // grow a small image in 10% steps, or shrink a large one, until it fits the screen
        if (this.bitmapWidth < frameWidthThreshold && this.bitmapHeight <
                toolbarHeightThreshold) {

            // Grows by 10% while the width is more than 20 px under its limit and the height is
            // under its limit. int truncation applies each step, but each side grows by at least
            // 1 px, so a side under 10 px still grows. Example with limits 1077x1740:
            // 500x400 goes 550, 605, 665, 731, 804, 884, 972, 1069 wide and stops there, at
            // 1069x854.
            while (this.bitmapWidth < (frameWidthThreshold - 20) && this.bitmapHeight <
                    toolbarHeightThreshold) {

                this.bitmapWidth = Math.max(this.bitmapWidth + 1, (int) (this.bitmapWidth * 1.1));
                this.bitmapHeight = Math.max(this.bitmapHeight + 1, (int) (this.bitmapHeight * 1.1));
            }
            Bitmap.createScaledBitmap(originalBitmap, this.bitmapWidth,
                    this.bitmapHeight, true);

        } else {
            // Shrinks both sides by 10% per step, truncated to int, until both fit. With limits
            // 1077x1740, 2000x1500 goes 1800x1350, 1620x1215, 1458x1093, 1312x983, 1180x884 and
            // stops at 1062x795. An image exactly at a limit lands in this branch but is not
            // shrunk, because the loop tests strictly greater.
            while (this.bitmapWidth > frameWidthThreshold || this.bitmapHeight >
                    toolbarHeightThreshold) {


                this.bitmapWidth = (int) (this.bitmapWidth * 0.9);
                this.bitmapHeight = (int) (this.bitmapHeight * 0.9);
            }
            Bitmap.createScaledBitmap(originalBitmap, this.bitmapWidth,
                    this.bitmapHeight, true);
        }

        // originalBitmap becomes the image scaled to the size the loops chose, with filtering on.
        originalBitmap = Bitmap.createScaledBitmap(originalBitmap, this.bitmapWidth,
                this.bitmapHeight, true);

        // The photo view now shows the fitted image, which is also the base for later effects.
        this.photoView.setImageBitmap(originalBitmap);



        // Frees bitmaps from an earlier pass before they are replaced; both are null on a fresh
        // instance.
        if (this.baseBitmap != null) {
            this.baseBitmap.recycle();
            this.baseBitmap = null;
        }
        if (this.outputBitmap != null) {
            this.outputBitmap.recycle();
            this.outputBitmap = null;
        }

        this.outputCanvas = null;
        // Float locals shadow the int fields, so the ratios below are computed in float.
        float bitmapWidth = originalBitmap.getWidth();
        float bitmapHeight = originalBitmap.getHeight();
        float deviceWidth;
        float deviceHeight;
        // Fits the image's aspect ratio to the display. A landscape image takes the full screen
        // width, and any other image takes the full screen height. On a 1080x1920 screen, 1062x795
        // gives 1080 by about 808, and 1044x1392 gives 1440x1920.
        if (bitmapWidth > bitmapHeight) {
            deviceWidth = this.screenWidth;
            deviceHeight = (this.screenWidth * bitmapHeight) / bitmapWidth;
        } else {
            deviceWidth = (this.screenHeight * bitmapWidth) / bitmapHeight;
            deviceHeight = this.screenHeight;
        }
        Bitmap centeredBitmap = originalBitmap;
        // The image is redrawn only when the fitted box is no larger than the image on either
        // side. Otherwise, as in both examples above, the fitted image is used unchanged.
        if (!(deviceWidth > bitmapWidth || deviceHeight > bitmapHeight)) {

            // A new ARGB bitmap of the box size, with each side truncated to int.
            centeredBitmap = Bitmap.createBitmap((int) deviceWidth, (int) deviceHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(centeredBitmap);
            // The bitmap is scaled first (preScale) and then translated. ratio maps the image
            // width onto the box width, and the vertical offset centers any leftover height. That
            // offset is zero up to float rounding, because the box keeps the image's own aspect.
            float ratio = deviceWidth / bitmapWidth;
            Matrix matrix = new Matrix();
            matrix.postTranslate(0.0f, (deviceHeight - (bitmapHeight * ratio)) / 2.0f);
            matrix.preScale(ratio, ratio);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            canvas.drawBitmap(originalBitmap, matrix, paint);
        }

        // The fitted image is kept as baseBitmap, copied into a mutable bitmap and drawn onto the
        // blank output bitmap.
        this.baseBitmap = centeredBitmap;
        this.mutableBitmap = centeredBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.outputBitmap = Bitmap.createBitmap(this.mutableBitmap.getWidth(), this.mutableBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.outputCanvas = new Canvas(this.outputBitmap);
        this.outputCanvas.drawBitmap(this.mutableBitmap, 0.0f, 0.0f, null);
        // saveLayout takes the output size first, then those same params get 3 px side margins, 5
        // px top and bottom margins and centering.
        this.saveLayout.setLayoutParams(new FrameLayout.LayoutParams(this.outputBitmap.getWidth(), this.outputBitmap.getHeight()));
        FrameLayout.LayoutParams paramsLayout = (FrameLayout.LayoutParams) saveLayout.getLayoutParams();
        paramsLayout.setMargins(3, 5, 3, 5);
        paramsLayout.gravity = Gravity.CENTER;
        saveLayout.setLayoutParams(paramsLayout);
        // The photo view gets the same size, so the shown image and the saved area line up.
        this.photoView.setLayoutParams(new RelativeLayout.LayoutParams(this.outputBitmap.getWidth(), this.outputBitmap.getHeight()));

        // Icons and labels that onClick restyles; they must be found before the first tool tap.
        this.brightnessIcon=findViewById(R.id.iv_brightness_img);
        this.brushIcon=findViewById(R.id.iv_brush_img);
        this.textIcon=findViewById(R.id.iv_text_img);
        this.stickerIcon=findViewById(R.id.iv_sticker_img);
        this.effectIcon=findViewById(R.id.iv_effect_img);

        this.brightnessLabel=findViewById(R.id.tv_brightness_text);
        this.brushLabel=findViewById(R.id.tv_brush_text);
        this.textLabel=findViewById(R.id.tv_text_text);
        this.stickerLabel=findViewById(R.id.tv_sticker_text);
        this.effectLabel=findViewById(R.id.tv_effect_text);
    }



    /**
     * Turns pinch zoom into padding on the photo view rather than scaling the image.
     */
    public class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private PinchZoomListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies in each event's factor; the product accumulates across events and
            // gestures.
            scaleFactor *= detector.getScaleFactor();
            Log.i("Scale:",Float.toString(scaleFactor));
            // zooming in shrinks the padding around the photo, zooming out grows it
            int padding = Math.round(paddingUnit * (-1 * scaleFactor + 2));

            // The padding is round(paddingUnit * (2 - scaleFactor)). With paddingUnit 180,
            // scaleFactor 1 gives 180, 1.5 gives 90, 0.5 gives 270 and 2 gives 0.
            photoView.setPadding(padding, padding, padding, padding);
            // Returning true tells the detector that this event's factor was used, so the next
            // factor is measured from here.
            return true;
        }
    }


    /**
     * Runs for user drags and programmatic changes alike; both just pass the value to
     * setThickness.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setThickness(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Every touch that reaches the activity goes to the scale detector, and returning true marks
     * it as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.scaleDetector.onTouchEvent(event);
        return true;
    }


    /**
     * Save flow. Sticker edit mode is switched off first so it is not captured. With an image
     * present and storage permission granted, saveLayout is rendered to a JPEG; otherwise nothing
     * is saved on this tap.
     */
    public void saveTextViewClicked(View view) {

        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        if (currentTextSticker != null) {
            currentTextSticker.setInEdit(false);
        }


        // Without a drawable there is nothing to save, so only a toast is shown.
        if (photoView.getDrawable() == null) {
            Toast.makeText(getApplicationContext(), "Please, First add an image to save.", Toast.LENGTH_SHORT).show();
        } else if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {

            // Renders whatever saveLayout currently shows through its drawing cache, and takes the
            // bitmap from the cache before the cache is destroyed.
            saveLayout.setDrawingCacheEnabled(true);
            Bitmap layoutBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
            saveLayout.destroyDrawingCache();


            // SaveConfig supplies the folder path and the file prefix. Its context is used for the
            // toasts and the media scan.
            String path;
            SaveConfig conf;
            conf = new SaveConfig();
            conf.context = this;
            // folder path
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + conf.folderPath;
            // time stamp
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
            // If the folder cannot be created, opening the file below throws
            // FileNotFoundException, which shows the failure toast.
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // file name
            StringBuilder sb = new StringBuilder();
            sb.append(conf.filePrefix);
            sb.append("_");
            sb.append(timeStamp);
            sb.append(".jpg");
            // The name is the prefix, an underscore, a timestamp to the second and ".jpg". Two
            // saves in the same second get the same name, and the second one replaces the first.
            File file = new File(dir, sb.toString());

            // get file output stream, closed on every path
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                // save bitmap to the file; compress reports a failed write only by returning false
                if (!layoutBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut)) {
                    throw new IOException("The picture was not written");
                }
                // The file is flushed and closed before the scan so the scanner reads complete
                // data. The automatic close afterwards has no further effect on a stream that is
                // already closed.
                fOut.flush();
                fOut.close();
                // add to the android gallery
                MediaScannerConnection.scanFile(conf.context, new String[]{file.toString()}, null, new ScanCompletedListener(conf));
                // ShareActivity receives only the file name under "name", not the full path.
                String imageName = sb.toString();

                // The share screen starts before this screen finishes, so going back from it does
                // not return here.
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("name", imageName);
                startActivity(intent);


            } catch (FileNotFoundException e) {
                Toast.makeText(conf.context, "Picture cannot be saved to gallery", Toast.LENGTH_SHORT).show();
                return;
            } catch (IOException e) {
                Toast.makeText(conf.context, "Picture cannot be saved to gallery", Toast.LENGTH_SHORT).show();
                return;
            }
            // Runs only after the write succeeded; a failed write keeps this screen and its edits.
            // The interstitial is shown after finish() has been requested.
            finish();
            // The ad appears only if it has finished loading; otherwise the save completes without
            // it.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission requests exist from API 23, with request code 0 here. Nothing is
            // saved on this tap, so the user must tap done again after granting.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }


}
