/*
 * ColorPickerDialog calls onColorSelected after OK, and onCancel whenever the dialog is cancelled.
 */
package unnamed;

/**
 * Told how a colour picker closed: with a colour on OK, or cancelled.
 */
public interface ColorPickerCallback {
    void onCancel();

    void onColorSelected(int color);
}
