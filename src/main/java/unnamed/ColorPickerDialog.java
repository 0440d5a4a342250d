/*
 * The constructor builds the layout in code, wires four channel sliders to one shared channel
 * array, and registers the dialog with DialogManager. Each slider move rebuilds the colour and
 * repaints the swatch. showFor stores the callback and shows the dialog. OK dismisses and reports
 * the colour; Cancel and back go through the cancel listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A dialog to choose a colour: a slider for each channel, alpha too when asked, a swatch of the
 * colour, and OK and Cancel. It registers itself with DialogManager, which shows it.
 */
public class ColorPickerDialog extends Dialog {
    /**
     * Static counter shared by all instances, so ids run 1, 2, 3… in creation order for the life
     * of the process.
     */
    private static int nextDialogId = 1;

    public final int dialogId;
    public final SeekBar[] sliders;
    public final View swatch;
    public final Button okButton;
    public final Button cancelButton;
    /**
     * Updated on every slider move, so getColor already reflects the sliders before OK is pressed.
     */
    private int color;
    private ColorPickerCallback callback;

    public ColorPickerDialog(Context context, int initialColor, boolean showAlpha) {
        super(context);
        this.dialogId = nextDialogId++;
        this.color = initialColor;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of padding; the swatch is three paddings tall, so 48 dp.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        swatch = new View(context);
        swatch.setBackgroundColor(initialColor);
        content.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3 * padding));

        // alpha, red, green, blue, as in the colour int from its high byte down
        final int[] channels = {Color.alpha(initialColor), Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)};
        // The channels array is captured by all four listeners. Each listener writes only its own
        // index and then reads all four, so the colour is always complete.
        sliders = new SeekBar[4];
        for (int i = 0; i < 4; i++) {
            // A final copy of the loop index, so each anonymous listener keeps its own channel
            // number.
            final int channel = i;
            SeekBar slider = new SeekBar(context);
            slider.setMax(255);
            slider.setProgress(channels[i]);
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    channels[channel] = progress;
                    // Example: with alpha 255, green 0 and blue 0, moving red to 128 gives
                    // 0xFF800000.
                    color = Color.argb(channels[0], channels[1], channels[2], channels[3]);
                    swatch.setBackgroundColor(color);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            sliders[i] = slider;
            // The alpha slider (index 0) is always built but only added to the layout when
            // showAlpha is set. When it is hidden, the initial alpha is carried into every colour.
            if (i > 0 || showAlpha) {
                content.addView(slider);
            }
        }

        LinearLayout buttons = new LinearLayout(context);
        okButton = new Button(context);
        okButton.setText("OK");
        cancelButton = new Button(context);
        cancelButton.setText("Cancel");
        buttons.addView(cancelButton);
        buttons.addView(okButton);
        content.addView(buttons);
        setContentView(content);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not run the cancel listener, so OK reports only onColorSelected,
                // after the dialog has closed.
                dismiss();
                if (callback != null) {
                    callback.onColorSelected(color);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel runs the cancel listener and then dismisses, so the Cancel button and a
                // back press both end in onCancel.
                cancel();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        // Registering at the end of the constructor makes this the dialog DialogManager will show.
        // Building another picker replaces it.
        DialogManager.getInstance().register(this);
    }

    public int getColor() {
        return color;
    }

    public int getDialogId() {
        return dialogId;
    }

    /**
     * The callback is replaced on each call, so a dialog shown again reports only to the latest
     * poster.
     */
    void showFor(ColorPickerCallback callback) {
        this.callback = callback;
        show();
    }
}
