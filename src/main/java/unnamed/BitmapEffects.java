/*
 * Each public effect builds a 4×5 colour matrix from the helpers channels, saturation, contrast or
 * sepia, or writes one out directly. It then passes the matrix to apply, which draws the source
 * once through it. Every row maps a pixel as a·R + b·G + c·B + d·A + e, and the results are
 * clamped to 0..255.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * The sixteen photo effects of the edit screen. Each returns a new bitmap of the source's size with
 * one colour effect of its own and leaves the source untouched.
 */
public class BitmapEffects {

    /** Draws the source through a colour matrix into a new bitmap of the same size. */
    private static Bitmap apply(Bitmap source, ColorMatrix matrix) {
        // Always ARGB_8888, whatever the source's config, so alpha survives: a 1000×1000 source
        // costs about 4 MB per result.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Drawing at 0,0 into a bitmap of the same size covers it exactly, pixel for pixel.
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** Scales each channel and adds an offset to it, in 0..255 units. */
    private static ColorMatrix channels(float red, float green, float blue, float offset) {
        // Only the diagonal and the offset column are set. Example channels(1.2, 1.05, 0.8, 0):
        // red 200 becomes 240, red 220 becomes 264 and clamps to 255, and blue 200 becomes 160.
        return new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // 0 maps each pixel to its luminance grey, 1 leaves it unchanged, and values above 1 push
        // colours away from grey.
        matrix.setSaturation(saturation);
        return matrix;
    }

    /** Stretches or flattens the channels about the middle grey. */
    private static ColorMatrix contrast(float contrast) {
        // The offset keeps 128 fixed. With contrast 1.5 the offset is −64: 128 stays 128, 200
        // becomes 236 and 50 becomes 11.
        return channels(contrast, contrast, contrast, 128 * (1 - contrast));
    }

    private static ColorMatrix sepia() {
        // The rows sum to more than 1 (red 1.351), so white clamps to 255 in red and green, while
        // blue stays lower at about 239.
        return new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Grey. */
    public Bitmap applyEffectF1(Context context, Bitmap source) {
        return apply(source, saturation(0));
    }

    /** Sepia. */
    public Bitmap applyEffectF2(Context context, Bitmap source) {
        return apply(source, sepia());
    }

    /** Negative. */
    public Bitmap applyEffectF3(Context context, Bitmap source) {
        // Each channel becomes 255 − v, so 30 turns into 225; the alpha row is identity, so
        // transparency is kept.
        return apply(source, channels(-1, -1, -1, 255));
    }

    /** Warm: more red, less blue. */
    public Bitmap applyEffectF4(Context context, Bitmap source) {
        return apply(source, channels(1.2f, 1.05f, 0.8f, 0));
    }

    /** Cool: less red, more blue. */
    public Bitmap applyEffectF5(Context context, Bitmap source) {
        return apply(source, channels(0.8f, 1.05f, 1.2f, 0));
    }

    /** More contrast. */
    public Bitmap applyEffectF6(Context context, Bitmap source) {
        return apply(source, contrast(1.5f));
    }

    /** Less contrast. */
    public Bitmap applyEffectF7(Context context, Bitmap source) {
        return apply(source, contrast(0.6f));
    }

    /** Vivid: more saturation. */
    public Bitmap applyEffectF8(Context context, Bitmap source) {
        return apply(source, saturation(2));
    }

    /** Faded: less saturation. */
    public Bitmap applyEffectF9(Context context, Bitmap source) {
        return apply(source, saturation(0.4f));
    }

    /** Red tint. */
    public Bitmap applyEffectF10(Context context, Bitmap source) {
        return apply(source, channels(1, 0.7f, 0.7f, 0));
    }

    /** Green tint. */
    public Bitmap applyEffectF11(Context context, Bitmap source) {
        return apply(source, channels(0.7f, 1, 0.7f, 0));
    }

    /** Blue tint. */
    public Bitmap applyEffectF12(Context context, Bitmap source) {
        return apply(source, channels(0.7f, 0.7f, 1, 0));
    }

    /** Lighter. */
    public Bitmap applyEffectF13(Context context, Bitmap source) {
        // Adds 50 to every channel: 100 becomes 150, and anything above 205 clamps to 255.
        return apply(source, channels(1, 1, 1, 50));
    }

    /** Darker. */
    public Bitmap applyEffectF14(Context context, Bitmap source) {
        return apply(source, channels(0.65f, 0.65f, 0.65f, 0));
    }

    /** Vintage: sepia with the contrast flattened. */
    public Bitmap applyEffectF15(Context context, Bitmap source) {
        ColorMatrix matrix = sepia();
        // postConcat applies the contrast after the sepia. contrast(0.75) has offset 32, so a
        // sepia value of 255 ends near 223 and 0 ends at 32.
        matrix.postConcat(contrast(0.75f));
        return apply(source, matrix);
    }

    /** Channel swap: red, green and blue trade places. */
    public Bitmap applyEffectF16(Context context, Bitmap source) {
        // New red takes old blue, new green takes old red, and new blue takes old green: pure red
        // (255, 0, 0) becomes pure green (0, 255, 0).
        return apply(source, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }
}
