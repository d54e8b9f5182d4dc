/*
 * RecyclerView decoration that reserves a strip under every row in getItemOffsets and paints it in
 * onDraw, so the line sits in space no row covers. Both use the same height, 1 dp rounded to
 * pixels, and the paint colour comes from the divider colour resource.
 */
package com.dalnenia.copamovistar.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalnenia.copamovistar.R;

/**
 * Draws a one-dp line in the divider colour under each row of a table.
 */
public class SpacesItemDecorationColor extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public SpacesItemDecorationColor(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.divider_positions));
        height = SystemUtils.dpToPx(context, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset, so a line also appears under the last row.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only the attached children are painted; onDraw runs before the items are drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The strip spans the row's width and reaches from its bottom edge down by height
            // pixels.
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
