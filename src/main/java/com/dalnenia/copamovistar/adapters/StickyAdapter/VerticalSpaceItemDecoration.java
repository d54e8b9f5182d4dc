/*
 * Adds a fixed vertical gap below each RecyclerView item, with optional replacement spacing at the
 * first item and at the item at position size - 1.
 */
package com.dalnenia.copamovistar.adapters.StickyAdapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "VerticalSpaceItem";
    private final int mVerticalSpaceHeight;
    private boolean padding = false;
    private int size = 0;
    private int paddingAlt = 0;

    public VerticalSpaceItemDecoration(int mVerticalSpaceHeight) {
        this.mVerticalSpaceHeight = mVerticalSpaceHeight;
    }

    /**
     * size is the expected item count; paddingAlt is used only when padding is true and size is
     * positive.
     */
    public VerticalSpaceItemDecoration(int mVerticalSpaceHeight, boolean padding, int paddingAlt, int size) {
        this.mVerticalSpaceHeight = mVerticalSpaceHeight;
        this.padding = padding;
        this.paddingAlt = paddingAlt;
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = mVerticalSpaceHeight;
        int position = parent.getChildLayoutPosition(view);
        Log.d(TAG, "position " + position);
        // With size 4, position 3 gets top = paddingAlt and keeps the normal bottom gap, while
        // position 0 has its bottom gap replaced by paddingAlt. With size 1, position 0 receives
        // both.
        if (padding && size > 0 && position == size - 1) {
            outRect.top = paddingAlt;
        }
        if (padding && size > 0 && position == 0) {
            outRect.bottom = paddingAlt;
        }
    }
}
