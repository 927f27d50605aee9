/*
 * Paints strokes onto an offscreen ARGB_8888 bitmap, which onDraw copies to the screen. A
 * touch-down starts a path, and each later touch event extends it and repaints the whole path.
 * drawStroke does the same from a list of points. In erase mode the paint uses CLEAR, so strokes
 * turn pixels transparent.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The drawing surface over the preview: strokes in the config's colour, or erased ones in erase
 * mode; getBitmap hands out what is drawn.
 */
public class GraffitiView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Canvas canvas;
    private Path path;
    private boolean eraseMode;
    private GraffitiConfig config = new GraffitiConfig();
    /**
     * Set by a pen stroke and never cleared; eraser strokes leave it as it is.
     */
    private boolean drawn;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setEraseMode(boolean eraseMode) {
        this.eraseMode = eraseMode;
    }

    public void setConfig(GraffitiConfig config) {
        this.config = config;
    }

    /** Whether a stroke was drawn since the view was made. */
    public boolean isDrawn() {
        return drawn;
    }

    public Bitmap getBitmap() {
        ensureBitmap();
        return bitmap;
    }

    private void ensureBitmap() {
        // Created once, at the view's size when first needed; before layout the width and height
        // are 0, which gives a 1×1 bitmap that is kept from then on.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
    }

    /** Draws a stroke through the points (x, y, x, y, ...) as a touch would. */
    public void drawStroke(float... points) {
        ensureBitmap();
        Path stroke = new Path();
        // Needs at least two values, and a trailing odd value is dropped: (10,10,50,10,50,40)
        // moves to (10,10), then draws lines to (50,10) and (50,40).
        stroke.moveTo(points[0], points[1]);
        for (int i = 2; i + 1 < points.length; i += 2) {
            stroke.lineTo(points[i], points[i + 1]);
        }
        draw(stroke);
    }

    private void draw(Path stroke) {
        paint.setStrokeWidth(config.strokeWidth);
        paint.setColor(eraseMode ? Color.TRANSPARENT : config.color);
        // Set on every stroke, so a pen stroke drawn after erasing does not keep the CLEAR mode.
        paint.setXfermode(eraseMode ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        canvas.drawPath(stroke, paint);
        drawn |= !eraseMode;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureBitmap();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path = new Path();
            path.moveTo(event.getX(), event.getY());
        } else if (path != null) {
            path.lineTo(event.getX(), event.getY());
            draw(path);
        }
        // Returning true keeps the following events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas c) {
        if (bitmap != null) {
            c.drawBitmap(bitmap, 0, 0, null);
        }
    }
}
