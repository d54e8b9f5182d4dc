/*
 * Scroll view that reports each scroll change to one optional listener. onScrollChanged first runs
 * the platform's own handling, then, when a listener is set, reports a direction from the vertical
 * offsets and finally the raw offsets. Subclasses that override onScrollChanged and call super
 * keep this order.
 */
package com.dalnenia.copamovistar.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener the direction and the new position of each scroll.
 */
public class NewScrollView extends ScrollView {

    private OnScrollViewListener scrollViewListener;

    public NewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One listener at a time; passing null stops all callbacks.
     */
    public void setScrollViewListener(OnScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // A growing t means the content moves up: the user scrolls down.
            if (t > oldt) {
                scrollViewListener.onDownScrolling();
            } else if (t < oldt) {
                scrollViewListener.onUpScrolling();
            }
            // Called on every change, also horizontal-only ones where t equals oldt and neither
            // direction callback fires; e.g. t=120, oldt=80 gives onDownScrolling and then this
            // call.
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollViewListener {
        void onUpScrolling();

        void onDownScrolling();

        void onScrollChanged(NewScrollView v, int l, int t, int oldl, int oldt);
    }
}
