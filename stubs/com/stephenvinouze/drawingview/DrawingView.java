/*
 * A touch down draws a dot; each move or lift draws a line from the last point. A resize copies
 * the old drawing into the new bitmap at the top-left corner.
 */
package com.stephenvinouze.drawingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Small working replacement for the drawing view library, which no registry here serves. It keeps
 * a bitmap the size of the view with the public canvas c on it, draws the finger's strokes there in
 * the drawing colour and thickness, and draws that bitmap. Where nothing is drawn it is clear.
 */
public class DrawingView extends View {
    public Canvas c;
    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(10f);
        paint.setColor(0xFF000000);
        c = new Canvas();
    }

    public void setDrawingColor(int color) {
        paint.setColor(color);
    }

    public void setDrawingThickness(float thickness) {
        paint.setStrokeWidth(thickness);
    }

    public float getThickness() {
        return paint.getStrokeWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            Bitmap resized = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resized);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
            bitmap = resized;
            c = canvas;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                c.drawPoint(x, y, paint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                c.drawLine(lastX, lastY, x, y, paint);
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
