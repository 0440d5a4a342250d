/*
 * One Matrix maps bitmap pixels to view coordinates, and drawing, the corner and centre queries
 * and hit tests all go through it. Placement waits until both a bitmap and a non-zero size exist.
 * A touch's DOWN event fixes the mode — delete, resize, drag or pass-through — and the following
 * MOVE events change the matrix in place.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker on the edit screen's sticker layer: a view that fills the layer and draws one bitmap,
 * first at its centre. In edit mode a frame shows around it with a delete handle at the top left
 * and a resize handle at the bottom right. Dragging the sticker moves it, dragging the resize
 * handle scales and rotates it about its centre, and a tap on the delete handle deletes it. A touch
 * that misses the sticker and its handles is not consumed, so the views beneath get it.
 */
public class StickerView extends View {
    /** Told when the sticker is deleted, and when a sticker not in edit is touched. */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit();
    }

    /**
     * Gesture modes, chosen on ACTION_DOWN and reset on UP or CANCEL.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;

    /**
     * Public, so a change made from outside needs invalidate before it shows.
     */
    public final Matrix matrix = new Matrix();
    public Bitmap bitmap;
    public boolean inEdit;
    /**
     * Makes centring happen only once per bitmap, so later size changes keep the user's moves.
     */
    private boolean placed;
    private OperationListener operationListener;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp. A touch counts as hitting a handle within 1.5 times this radius, so 36 px at density
     * 2.0.
     */
    private final float handleRadius;
    private int mode = NONE;
    /**
     * Pointer position of the previous event, plus the distance and angle from the centre when a
     * resize started or last moved.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.parseColor("#FF4083"));
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    public void setStickerBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed lets the new bitmap be centred. If the view has no size yet,
        // onSizeChanged does the centring later.
        placed = false;
        placeAtCentre();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** The sticker's corners on the view: top left, top right, bottom right, bottom left (x, y). */
    public float[] corners() {
        // Needs a non-null bitmap. onDraw and onTouchEvent check for it before calling this.
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    /** The sticker's centre on the view. */
    public float[] centre() {
        // The bitmap's midpoint passed through the matrix, so it follows every move, scale and
        // rotation.
        float[] point = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    private void placeAtCentre() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The scale never exceeds 1: a small sticker keeps its size and a large one is fitted. A
        // 2160×1000 bitmap in a 1080×1920 view gets scale 0.5, so it is drawn 1080×500 and moved
        // down 710 px.
        float scale = Math.min(1f, Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeAtCentre();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            float[] p = corners();
            // Draws four edges; at i = 6 the modulo wraps back to the top-left corner to close the
            // frame.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
            }
            // Index 0 is the top-left corner and index 4 the bottom-right, both mapped through the
            // matrix, so the handles stay on their corners after rotation.
            canvas.drawCircle(p[0], p[1], handleRadius, deletePaint);
            canvas.drawCircle(p[4], p[5], handleRadius, resizePaint);
        }
    }

    private boolean nearCorner(float[] corners, int index, float x, float y) {
        return Math.hypot(x - corners[index], y - corners[index + 1]) <= handleRadius * 1.5f;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // The inverse fails only when the matrix has collapsed, for example at zero scale. Nothing
        // then counts as on the sticker.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Hit test in bitmap space, so a rotated sticker is hit on its true shape, not on its
        // bounding box.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without a bitmap lets every touch pass to the views beneath.
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] corners = corners();
                // Handles are checked before the body and only in edit mode, so a handle
                // overlapping the sticker wins. The delete returns at once, so the gesture never
                // enters DRAG or RESIZE.
                if (inEdit && nearCorner(corners, 0, x, y)) {
                    mode = NONE;
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                } else if (inEdit && nearCorner(corners, 4, x, y)) {
                    float[] c = centre();
                    mode = RESIZE;
                    // Starting distance and angle from the centre, which the MOVE events compare
                    // against.
                    lastDistance = (float) Math.hypot(x - c[0], y - c[1]);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]));
                } else if (onSticker(x, y)) {
                    mode = DRAG;
                    if (!inEdit && operationListener != null) {
                        operationListener.onEdit();
                    }
                } else {
                    mode = NONE;
                    // Returning false on DOWN means this view gets no more events from this
                    // gesture.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Moves by the difference from the previous event, so the sticker follows the
                    // finger exactly.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    float[] c = centre();
                    float distance = (float) Math.hypot(x - c[0], y - c[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]));
                    // Scales about the centre by the change in distance: going from 100 to 150 px
                    // scales by 1.5. The guard prevents division by zero at the centre.
                    if (lastDistance > 0 && distance > 0) {
                        matrix.postScale(distance / lastDistance, distance / lastDistance, c[0], c[1]);
                    }
                    // atan2 jumps from 179° to −179° across the left axis. That gives a −358°
                    // step, which turns the sticker the same way as +2°.
                    matrix.postRotate(angle - lastAngle, c[0], c[1]);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                // Redraws on every MOVE, even in NONE mode.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
            default:
                break;
        }
        // Also set on DOWN, so the first MOVE's delta is measured from the touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
