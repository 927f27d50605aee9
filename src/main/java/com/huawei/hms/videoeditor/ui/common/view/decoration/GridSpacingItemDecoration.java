/*
 * Adds a right and bottom gap after each cell and paints those gaps in one colour under the cells;
 * it works the same way as GridSpaceItemDecoration.
 */
package com.huawei.hms.videoeditor.ui.common.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between grid cells: horizontal and vertical spacing (px) after each cell, filled with a
 * colour.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final Paint paint = new Paint();

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing, int color) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
        @NonNull RecyclerView.State state) {
        // Left and top are 0, so cells in the first column and row sit flush with the list's edge,
        // while every cell gets its right and bottom gap.
        outRect.set(0, 0, horizontalSpacing, verticalSpacing);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Drawn in onDraw, which runs before the children are drawn, so the strip never covers
            // a cell; the right strip extends into the corner below it.
            canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + horizontalSpacing,
                child.getBottom() + verticalSpacing, paint);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + verticalSpacing, paint);
        }
    }
}
