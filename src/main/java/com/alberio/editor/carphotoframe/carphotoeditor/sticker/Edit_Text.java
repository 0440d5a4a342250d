/*
 * Lets the user type a caption, style it with a font, a size, a flat color or a tiled texture, and
 * hand it back as a bitmap. onCreate binds the views, opens the text-entry dialog at once and
 * wires every listener. The dialog's OK button stores the string in text, which the color and
 * texture handlers re-apply to previewText after each paint change. The five bottom buttons each
 * toggle their own Boolean flag, recolor the bar and show at most one option panel. Done draws
 * previewText into a new bitmap, parks it in the static resultBitmap and finishes with result code
 * 5, while the back and cancel paths finish with RESULT_CANCELED.
 */
package com.alberio.editor.carphotoframe.carphotoeditor.sticker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alberio.editor.carphotoframe.carphotoeditor.R;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.ColorAdapter;
import unnamed.FontAdapter;
import unnamed.SelectionState;
import unnamed.ColorPickerDialog;
import unnamed.ItemClickSupport;
import unnamed.ColorPickerCallback;
import unnamed.BackgroundAdapter;
import unnamed.DialogManager;
import unnamed.ColorPickedEvent;

public class Edit_Text extends Activity {
    public DisplayMetrics displayMetrics;
    public Dialog addTextDialog;
    /**
     * Real display size in pixels, read in onCreate. showAddTextDialog scales the input box
     * against a 1080 by 1920 reference with these, so they must be set before the dialog is first
     * built.
     */
    public int screenHeight, screenWidth;
    /**
     * Last string confirmed in the dialog. The color and texture click handlers call setText with
     * it after changing the paint, and it stays null until OK succeeds once.
     */
    public String text;
    /**
     * One toggle per bottom button. Each click handler flips only its own flag; the other buttons
     * are reset in their looks but not in their flags.
     */
    public Boolean addSelected = false, styleSelected = false, sizeSelected = false, colorSelected = false, backgroundSelected = false;
    public RecyclerView styleRecycler, colorRecycler, backgroundRecycler;
    public LinearLayout textLayout,backButton, doneButton, addButton, fontStyleButton, fontSizeButton, fontBackgroundButton, fontColorButton;
    public LinearLayout stylePanel,sizePanel,colorPanel,backgroundPanel,textPanel,workPanel;

    public ImageView selectionIcon,addTextIcon,styleIcon,sizeIcon,colorIcon,textBgIcon;
    public TextView addTextLabel,styleLabel,sizeLabel,colorLabel,textBgLabel;
    public SeekBar sizeSeekBar;
    /**
     * Decoded once in onCreate from textureRes in the same order. The texture click handler reads
     * textureBitmaps.get(position), so it relies on the adapter listing textureRes in its given
     * order.
     */
    public ArrayList<Bitmap> textureBitmaps;
    /**
     * Eighty color resources. ColorAdapter gets this same array and the click handler resolves
     * colorRes[position], so both sides must keep the same order and positions 0 to 79.
     */
    public int[] colorRes = new int[]{
            R.color.c_1,R.color.c_2,R.color.c_3,R.color.c_4,R.color.c_5,R.color.c_6,R.color.c_7,R.color.c_8,R.color.c_9,R.color.c_10,
            R.color.c_11,R.color.c_12,R.color.c_13,R.color.c_14,R.color.c_15,R.color.c_16,R.color.c_17,R.color.c_18,R.color.c_19,R.color.c_20,
            R.color.c_21,R.color.c_22,R.color.c_23,R.color.c_24,R.color.c_25,R.color.c_26,R.color.c_27,R.color.c_28,R.color.c_29,R.color.c_30,
            R.color.c_31,R.color.c_32,R.color.c_33,R.color.c_34,R.color.c_35,R.color.c_36,R.color.c_37,R.color.c_38,R.color.c_39,R.color.c_40,
            R.color.c_41,R.color.c_42,R.color.c_43,R.color.c_44,R.color.c_45,R.color.c_46,R.color.c_47,R.color.c_48,R.color.c_49,R.color.c_50,
            R.color.c_51,R.color.c_52,R.color.c_53,R.color.c_54,R.color.c_55,R.color.c_56,R.color.c_57,R.color.c_58,R.color.c_59,R.color.c_60,
            R.color.c_61,R.color.c_62,R.color.c_63,R.color.c_64,R.color.c_65,R.color.c_66,R.color.c_67,R.color.c_68,R.color.c_69,R.color.c_70,
            R.color.c_71,R.color.c_72,R.color.c_73,R.color.c_74,R.color.c_75,R.color.c_76,R.color.c_77,R.color.c_78,R.color.c_79,R.color.c_80
    };
    /**
     * Twelve tile images, shared by BackgroundAdapter for the thumbnails and by the decode loop in
     * onCreate for the shaders.
     */
    public int textureRes[] = new int[]{
            R.drawable.bg_font_2, R.drawable.bg_font_3, R.drawable.bg_font_4, R.drawable.bg_font_5, R.drawable.bg_font_6, R.drawable.bg_font_7,
            R.drawable.bg_font_8, R.drawable.bg_font_9, R.drawable.bg_font_10, R.drawable.bg_font_11, R.drawable.bg_font_12, R.drawable.bg_font_13
    };
    public TextView previewText;
    public String[] fontNames;

    /**
     * Static so the caller can read the finished caption after this activity returns result code
     * 5. Nothing in this class clears it, so it holds the last bitmap produced.
     */
    public static Bitmap resultBitmap;
    /**
     * Initial color handed to the picker dialog. onColorSelected overwrites it, so the next picker
     * is built with the last chosen color.
     */
    public int textColor = 0x88000088;
    /**
     * Color read back from the picker dialog right after it is built and put into the posted
     * event; onCancel sets it back to -1.
     */
    public int pickerColor=-1;

    /**
     * Builds a new Dialog on each call and overwrites addTextDialog, so only the latest instance
     * is reached by the dismiss checks in the lifecycle methods. OK accepts any non-empty string,
     * spaces only included, because matches("") is true only for the empty string.
     */
    public void showAddTextDialog() {
        addTextDialog = new Dialog(this);
        // Must be requested before setContentView.
        addTextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fully transparent, so only the layout's own background shows.
        addTextDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Stops back presses and outside touches from closing the dialog, so it leaves only
        // through its OK and Cancel buttons.
        addTextDialog.setCancelable(false);
        addTextDialog.setContentView(R.layout.dialog_add_text);
        LinearLayout mainLayout = addTextDialog.findViewById(R.id.main);
        LinearLayout bottomLayout = addTextDialog.findViewById(R.id.layout_bottom);
        LinearLayout okButton = addTextDialog.findViewById(R.id.img_ok);
        LinearLayout cancelButton = addTextDialog.findViewById(R.id.img_cancel);
        final EditText editText = addTextDialog.findViewById(R.id.et_add);

        // The cast assumes et_add sits directly inside a LinearLayout in dialog_add_text; any
        // other parent type would throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)editText.getLayoutParams();
        // Scales a 641 by 128 box from the 1080 by 1920 reference. On a 720 by 1280 screen that
        // gives 641*720/1080 = 427 and 128*1280/1920 = 85 pixels, with integer division dropping
        // the remainders; multiplying first keeps precision that dividing first would lose.
        layoutParams.width = 641*screenWidth/1080;
        layoutParams.height = 128*screenHeight/1920;
        layoutParams.gravity = Gravity.CENTER;
        editText.setLayoutParams(layoutParams);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText().toString().matches("")) {
                    Toast.makeText(Edit_Text.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                } else {
                    addTextDialog.dismiss();
                    // Saves the string before the preview shows it, since text is what the color
                    // and texture handlers re-set later. The add button is then drawn back in its
                    // unselected state because the dialog has closed.
                    text = editText.getText().toString();
                    previewText.setText(text);
                    addTextIcon.setImageResource(R.drawable.ic_add_text);
                    addTextLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    addButton.setBackgroundColor(Color.parseColor("#FF4083"));
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the screen without calling setResult, so the caller sees the
                // default RESULT_CANCELED. The lines after finish still run, because finish only
                // schedules the activity's end.
                addTextDialog.dismiss();
                finish();

                addTextIcon.setImageResource(R.drawable.ic_add_text);
                addTextLabel.setTextColor(Color.parseColor("#FFFFFF"));
                addButton.setBackgroundColor(Color.parseColor("#FF4083"));
            }
        });
        addTextDialog.show();
    }

    /**
     * Clears the shared static SelectionState positions to -1 before leaving, dismisses the dialog
     * so its window does not outlive the activity, and reports RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SelectionState.lastPosition = -1;
        SelectionState.selectedPosition = -1;
        if ((this.addTextDialog != null) && (this.addTextDialog.isShowing())) {
            this.addTextDialog.dismiss();
        }
        setResult(RESULT_CANCELED);
        finish();
    }
    /**
     * Closes the dialog whenever the activity pauses. Nothing in this class reopens it on return;
     * only the add button calls showAddTextDialog again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if ((this.addTextDialog != null) && (this.addTextDialog.isShowing())) {
            this.addTextDialog.dismiss();
        }
    }

    /**
     * Repeats the onPause guard in case the dialog is still showing when the activity is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if ((this.addTextDialog != null) && (this.addTextDialog.isShowing())) {
            this.addTextDialog.dismiss();
        }
    }
    /**
     * Order matters here: the window flags come before setContentView, the screen size is read
     * before showAddTextDialog sizes its input, and every view is looked up before any listener
     * touches it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing FLAG_FULLSCREEN as both value and mask turns fullscreen on
        // without touching other flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_text);

        displayMetrics = getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        styleRecycler = findViewById(R.id.rcv_style);
        colorRecycler = findViewById(R.id.rcv_color);
        backgroundRecycler = findViewById(R.id.background_recyclerView);

        textLayout = findViewById(R.id.layout_text);
        sizeSeekBar = findViewById(R.id.seekbar_size);
        previewText = findViewById(R.id.tv_text);
        backButton = findViewById(R.id.img_back);
        doneButton = findViewById(R.id.img_done);
        addButton = findViewById(R.id.img_add);
        fontColorButton = findViewById(R.id.img_font_color);
        fontStyleButton = findViewById(R.id.img_font_style);
        fontBackgroundButton = findViewById(R.id.img_font_background);
        fontSizeButton = findViewById(R.id.img_font_size);
        selectionIcon = findViewById(R.id.iv_selation);
        workPanel = findViewById(R.id.relative_work);
        textPanel = findViewById(R.id.relative_text);
        sizePanel = findViewById(R.id.relative_size);
        colorPanel = findViewById(R.id.relative_color);
        backgroundPanel = findViewById(R.id.relative_bg);
        stylePanel = findViewById(R.id.relative_style);
        addTextIcon = findViewById(R.id.iv_add_text);
        styleIcon = findViewById(R.id.iv_style);
        sizeIcon = findViewById(R.id.iv_size);
        colorIcon = findViewById(R.id.iv_color);
        textBgIcon = findViewById(R.id.iv_text_bg);
        addTextLabel = findViewById(R.id.tv_add_text);
        styleLabel = findViewById(R.id.tv_style);
        sizeLabel = findViewById(R.id.tv_size);
        colorLabel = findViewById(R.id.tv_color);
        textBgLabel = findViewById(R.id.tv_text_bg);

        // The bar runs from 0 to 70, but the listener snaps anything at or below 25 back to 25, so
        // usable sizes are 25 to 70 sp. Starting at 25 matches the initial text size.
        sizeSeekBar.setMax(70);
        sizeSeekBar.setProgress(25);
        previewText.setTextSize(25);

        // The entry dialog opens straight away, and the adapters below are still set up behind it
        // in this same call.
        showAddTextDialog();
        // If the asset listing fails, the exception is ignored and fontNames stays null, and that
        // null is what FontAdapter receives here and on each style tap.
        try {
            fontNames = getAssets().list("fonts");
        } catch (IOException e) {
        }
        FontAdapter fontAdapter = new FontAdapter(this, this.fontNames);
        styleRecycler.setAdapter(fontAdapter);
        styleRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setAdapter(new ColorAdapter(this, this.colorRes));
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The shader is cleared first because a paint with a shader ignores its plain color, so a
        // texture chosen earlier would hide the new color. Re-setting the text makes the TextView
        // lay out and redraw, which a change made straight on its Paint does not trigger by
        // itself.
        ItemClickSupport.addTo(colorRecycler).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                previewText.getPaint().setShader(null);
                previewText.setText(text);
                previewText.setTextColor(ContextCompat.getColor(Edit_Text.this, colorRes[position]));
            }
        };

        // Decodes all twelve textures up front, so a tap only wraps an existing bitmap in a
        // shader. They stay in memory for the activity's whole life.
        this.textureBitmaps = new ArrayList<>();
        this.textureBitmaps.clear();
        for (int textureId : this.textureRes) {
            this.textureBitmaps.add(BitmapFactory.decodeResource(getResources(), textureId));
        }
        backgroundRecycler = findViewById(R.id.background_recyclerView);
        LinearLayoutManager backgroundLayoutManager=new LinearLayoutManager(getApplicationContext());
        backgroundLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        backgroundRecycler.setLayoutManager(backgroundLayoutManager);

        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(this, textureRes);
        backgroundRecycler.setAdapter(backgroundAdapter);

        // REPEAT on both axes tiles the texture across the glyphs instead of stretching it, and
        // only the letters show it because the shader takes the place of the text color. Setting
        // the text again forces the redraw.
        ItemClickSupport.addTo(backgroundRecycler).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                previewText.getPaint().setShader(new BitmapShader(textureBitmaps.get(position), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                previewText.setText(text);
            }
        };

        // An empty preview stops here with a toast. Otherwise the view's current size is pinned
        // into its layout params, a bitmap of exactly that size is created, and the view is laid
        // out at the origin and drawn into it. A 300 by 80 pixel preview yields a 300*80*4 =
        // 96,000 byte ARGB_8888 bitmap.
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Edit_Text.this.previewText.getText().toString().matches("")) {
                    Toast.makeText(Edit_Text.this, Edit_Text.this.getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                Edit_Text.this.previewText.clearComposingText();
                // Bitmap.createBitmap throws if width or height is 0, so this relies on
                // previewText having been laid out with a non-zero size.
                int height = Edit_Text.this.previewText.getHeight();
                int width = Edit_Text.this.previewText.getWidth();
                // The cast assumes previewText sits directly inside a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) Edit_Text.this.previewText.getLayoutParams();
                params.width = width;
                params.height = height;

                Edit_Text.this.previewText.setLayoutParams(params);

                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Laying out at (0, 0) makes draw paint from the bitmap's top-left corner rather
                // than from the view's offset inside its parent.
                Edit_Text.this.previewText.layout(0, 0, width, height);
                Edit_Text.this.previewText.draw(canvas);
                if (bitmap != null) {
                    // The bitmap leaves through this static field, not through the result Intent,
                    // so the caller must read resultBitmap after seeing result code 5.
                    Edit_Text.resultBitmap = bitmap;

                    setResult(5);
                    finish();
                }
            }
        });
        // Same steps as onBackPressed: reset the SelectionState positions, dismiss a showing
        // dialog, report RESULT_CANCELED and finish.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SelectionState.lastPosition=-1;
                SelectionState.selectedPosition=-1;
                if ((Edit_Text.this.addTextDialog != null) && (Edit_Text.this.addTextDialog.isShowing())) {
                    Edit_Text.this.addTextDialog.dismiss();
                }
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // With text present, this drops any texture and sets the preview to black before the event
        // is posted. The event goes to the DialogManager singleton with the picker color and a
        // callback. A selected color is stored in textColor and applied to the preview, while
        // cancel only resets pickerColor and leaves the preview black.
        selectionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewText.getText().toString().matches("")) {
                    Toast.makeText(Edit_Text.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Log.e("color","click");
                    previewText.getPaint().setShader(null);
                    previewText.setText(text);
                    previewText.setTextColor(Color.BLACK);
                    // The dialog object is built here only to read getColor back at once; that
                    // value, not textColor itself, goes into the event.
                    ColorPickerDialog colorPickerDialog=new ColorPickerDialog(Edit_Text.this,textColor,true);
                    pickerColor=colorPickerDialog.getColor();
                    ColorPickedEvent colorPickedEvent = new ColorPickedEvent(pickerColor, new ColorPickerCallback() {
                        @Override
                        public void onCancel() {
                            pickerColor = -1;
                        }
                        @Override
                        public void onColorSelected(int color) {
                            textColor = color;
                            previewText.setTextColor(color);
                        }
                    });
                    DialogManager.getInstance().post(colorPickedEvent);
                }
            }
        });

        // Any progress of 25 or below is pushed back to 25, so 10 becomes 25 while 40 sets 40.
        // setTextSize with a single float argument takes sp units.
        this.sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress > 25) {
                    Edit_Text.this.previewText.setTextSize(progress);
                } else {
                    Edit_Text.this.sizeSeekBar.setProgress(25);
                    Edit_Text.this.previewText.setTextSize(25);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Flips addSelected and draws this button either selected, with a white back and pink
        // label and icon, or unselected. Selecting it also paints the four other buttons
        // unselected. Either way the entry dialog opens again and all option panels hide, so a tap
        // that turns the highlight off still opens the dialog.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addSelected == true){
                    addSelected = false;
                    addTextIcon.setImageResource(R.drawable.ic_add_text);
                    addTextLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    addButton.setBackgroundColor(Color.parseColor("#FF4083"));
                } else {
                    addSelected = true;
                    addTextIcon.setImageResource(R.drawable.ic_add_text_sel);
                    addTextLabel.setTextColor(Color.parseColor("#FF4083"));
                    addButton.setBackgroundColor(Color.parseColor("#FFFFFF"));

                    styleIcon.setImageResource(R.drawable.ic_style);
                    styleLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontStyleButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    sizeIcon.setImageResource(R.drawable.ic_size);
                    sizeLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontSizeButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    colorIcon.setImageResource(R.drawable.ic_color);
                    colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontColorButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    textBgIcon.setImageResource(R.drawable.ic_text_bg);
                    textBgLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontBackgroundButton.setBackgroundColor(Color.parseColor("#FF4083"));
                }
                showAddTextDialog();
                stylePanel.setVisibility(View.GONE);
                sizePanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.GONE);
            }
        });
        // The color panel is shown on every tap, even when the toggle turns the highlight off.
        // Unlike the style, background and size tabs, this one does not check for empty text.
        fontColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (colorSelected == true){
                    colorSelected = false;
                    colorIcon.setImageResource(R.drawable.ic_color);
                    colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontColorButton.setBackgroundColor(Color.parseColor("#FF4083"));
                } else {
                    colorSelected = true;
                    addTextIcon.setImageResource(R.drawable.ic_add_text);
                    addTextLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    addButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    styleIcon.setImageResource(R.drawable.ic_style);
                    styleLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontStyleButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    sizeIcon.setImageResource(R.drawable.ic_size);
                    sizeLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontSizeButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    colorIcon.setImageResource(R.drawable.ic_color_sel);
                    colorLabel.setTextColor(Color.parseColor("#FF4083"));
                    fontColorButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    textBgIcon.setImageResource(R.drawable.ic_text_bg);
                    textBgLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontBackgroundButton.setBackgroundColor(Color.parseColor("#FF4083"));
                }
                stylePanel.setVisibility(View.GONE);
                sizePanel.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.VISIBLE);
            }
        });
        // The highlight changes before the empty-text check, so with no text the button still
        // toggles its look but no panel opens. A new FontAdapter and layout manager are set on
        // each tap that passes the check.
        fontStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (styleSelected == true){
                    styleSelected = false;
                    styleIcon.setImageResource(R.drawable.ic_style);
                    styleLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontStyleButton.setBackgroundColor(Color.parseColor("#FF4083"));
                } else {
                    styleSelected = true;
                    addTextIcon.setImageResource(R.drawable.ic_add_text);
                    addTextLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    addButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    styleIcon.setImageResource(R.drawable.ic_style_sel);
                    styleLabel.setTextColor(Color.parseColor("#FF4083"));
                    fontStyleButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    sizeIcon.setImageResource(R.drawable.ic_size);
                    sizeLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontSizeButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    colorIcon.setImageResource(R.drawable.ic_color);
                    colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontColorButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    textBgIcon.setImageResource(R.drawable.ic_text_bg);
                    textBgLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontBackgroundButton.setBackgroundColor(Color.parseColor("#FF4083"));
                }
                if (previewText.getText().toString().matches("")) {
                    Toast.makeText(Edit_Text.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    stylePanel.setVisibility(View.VISIBLE);
                    sizePanel.setVisibility(View.GONE);
                    colorPanel.setVisibility(View.GONE);
                    backgroundPanel.setVisibility(View.GONE);
                    FontAdapter fontAdapter = new FontAdapter(Edit_Text.this, fontNames);
                    styleRecycler.setAdapter(fontAdapter);
                    styleRecycler.setLayoutManager(new LinearLayoutManager(Edit_Text.this, LinearLayoutManager.HORIZONTAL, false));
                }
            }
        });
        // Follows the style tab's pattern, rebuilding the texture adapter from textureRes. The
        // bitmaps decoded in onCreate are reused, so tap positions still index into
        // textureBitmaps.
        fontBackgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backgroundSelected == true){
                    backgroundSelected = false;
                    textBgIcon.setImageResource(R.drawable.ic_text_bg);
                    textBgLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontBackgroundButton.setBackgroundColor(Color.parseColor("#FF4083"));
                } else {
                    backgroundSelected = true;
                    addTextIcon.setImageResource(R.drawable.ic_add_text);
                    addTextLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    addButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    styleIcon.setImageResource(R.drawable.ic_style);
                    styleLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontStyleButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    sizeIcon.setImageResource(R.drawable.ic_size);
                    sizeLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontSizeButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    colorIcon.setImageResource(R.drawable.ic_color);
                    colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontColorButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    textBgIcon.setImageResource(R.drawable.ic_text_bg_sel);
                    textBgLabel.setTextColor(Color.parseColor("#FF4083"));
                    fontBackgroundButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                if (previewText.getText().toString().matches("")) {
                    Toast.makeText(Edit_Text.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    stylePanel.setVisibility(View.GONE);
                    sizePanel.setVisibility(View.GONE);
                    colorPanel.setVisibility(View.GONE);
                    backgroundPanel.setVisibility(View.VISIBLE);

                    BackgroundAdapter backgroundAdapter = new BackgroundAdapter(Edit_Text.this, textureRes);
                    backgroundRecycler.setAdapter(backgroundAdapter);
                    backgroundRecycler.setLayoutManager(new LinearLayoutManager(Edit_Text.this, LinearLayoutManager.HORIZONTAL, false));
                }
            }
        });
        // Toggles only the looks and shows the size panel. The seek bar keeps its position between
        // visits, since nothing here resets it.
        fontSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sizeSelected == true){
                    sizeSelected = false;
                    sizeIcon.setImageResource(R.drawable.ic_size);
                    sizeLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontSizeButton.setBackgroundColor(Color.parseColor("#FF4083"));
                } else {
                    sizeSelected = true;
                    addTextIcon.setImageResource(R.drawable.ic_add_text);
                    addTextLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    addButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    styleIcon.setImageResource(R.drawable.ic_style);
                    styleLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontStyleButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    sizeIcon.setImageResource(R.drawable.ic_size_sel);
                    sizeLabel.setTextColor(Color.parseColor("#FF4083"));
                    fontSizeButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    colorIcon.setImageResource(R.drawable.ic_color);
                    colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontColorButton.setBackgroundColor(Color.parseColor("#FF4083"));
                    textBgIcon.setImageResource(R.drawable.ic_text_bg);
                    textBgLabel.setTextColor(Color.parseColor("#FFFFFF"));
                    fontBackgroundButton.setBackgroundColor(Color.parseColor("#FF4083"));
                }
                if (previewText.getText().toString().matches("")) {
                    Toast.makeText(Edit_Text.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    stylePanel.setVisibility(View.GONE);
                    sizePanel.setVisibility(View.VISIBLE);
                    colorPanel.setVisibility(View.GONE);
                    backgroundPanel.setVisibility(View.GONE);
                }
            }
        });
    }

}
