/*
 * Draws a full-saturation, full-brightness hue spectrum across its width with a white marker.
 * Lifting a finger moves the marker there and reports the colour under it. colorAt maps x to a hue
 * linearly and is used both for drawing and for the reported colour.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue spectrum with a marker; the colour under the marker is the picked one.
 */
public class ColorPickerView extends View {
    private final Paint paint = new Paint();
    private int markerX;
    private OnColorPickedListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorPickedListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    /** The colour at x along the spectrum. */
    public int colorAt(int x) {
        // x is clamped to 0..width and the divisor is at least 1. With width 200, x 50 gives hue
        // 90, and x 250 is clamped to 200, giving 360.
        float hue = 360f * Math.max(0, Math.min(x, getWidth())) / Math.max(getWidth(), 1);
        // Capped at 359.9 so the right edge stays inside the 0–360 hue range instead of reaching
        // 360.
        return Color.HSVToColor(new float[] {Math.min(hue, 359.9f), 1f, 1f});
    }

    /** Moves the marker to x and reports the colour there. */
    public static void updatePosition(ColorPickerView view, int x) {
        view.markerX = x;
        view.invalidate();
        if (view.listener != null) {
            view.listener.onColorPicked(view.colorAt(x));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is acted on. Returning true for every event keeps the gesture coming to
        // this view, so the ACTION_UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            updatePosition(this, (int) event.getX());
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints 4-pixel stripes, each coloured by the hue at its left edge.
        for (int x = 0; x < getWidth(); x += 4) {
            paint.setColor(colorAt(x));
            canvas.drawRect(x, 0, x + 4, getHeight(), paint);
        }
        paint.setColor(Color.WHITE);
        // A 6-pixel white bar centred on markerX.
        canvas.drawRect(markerX - 3, 0, markerX + 3, getHeight(), paint);
    }

    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }
}
