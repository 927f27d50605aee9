/*
 * Reserves a right and bottom gap behind every cell through getItemOffsets, and onDraw fills those
 * gaps with the paint's colour beneath the cells.
 */
package com.huawei.hms.videoeditor.ui.common.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces a grid's cells: each cell keeps a gap to its right and below, painted in one colour.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;
    private final Paint paint = new Paint();

    public GridSpaceItemDecoration(int horizontalSpace, int verticalSpace, int color) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every cell, even the last in a row or column, gets both gaps, so the grid ends with a
        // gap along its right and bottom edges.
        outRect.set(0, 0, horizontalSpace, verticalSpace);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs down to bottom + verticalSpace, so the corner where the two
            // gaps meet is filled too.
            canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + horizontalSpace,
                child.getBottom() + verticalSpace, paint);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + verticalSpace, paint);
        }
    }
}
