/*
 * Draws one dot per page of the attached ViewPager and fills the dot at currentPage. currentPage
 * changes in two ways: setCurrentItem moves the pager and the dot together, and onPageSelected
 * follows moves the user makes. setViewPager must be called before setCurrentItem, since
 * setCurrentItem uses the pager. The dot count is read from the adapter at measure and draw time,
 * so notifyDataSetChanged must be called when that count changes.
 */
package com.dalnenia.copamovistar.core.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dalnenia.copamovistar.interfaces.PageIndicator;

/**
 * One dot per page of a ViewPager, the current page's dot filled. It listens to the pager
 * alongside the pager's other listeners, and passes the page events on to the listener given in
 * setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius in pixels, worked out once from 4 dp, so a density of 2 gives 8 px; every size
     * and gap below is a multiple of it.
     */
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * The index of the filled dot; it is not checked against the page count.
     */
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.WHITE);
    }

    /**
     * Colour of the dots of the other pages, given as a colour resource id.
     */
    public void setPageColor(int colorRes) {
        pagePaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Detaches from the previous pager so that its page changes no longer move this
        // indicator's dot.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        // The new pager must be non-null, as it is used at once.
        viewPager.addOnPageChangeListener(this);
        // Starts from the pager's current page, so the right dot is filled before any page event
        // arrives.
        currentPage = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Runs after setViewPager, because setCurrentItem needs the pager already set.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // Assigned here as well as in onPageSelected, so the dot is right at once whether or not
        // the pager reports a change.
        currentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        // A new page count changes the width, so the view is measured again as well as redrawn.
        requestLayout();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Keeps only one listener; a later call replaces the earlier one, and null stops the
        // forwarding.
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Takes the new page before redrawing, so the filled dot follows swipes as well as
        // setCurrentItem.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private int getCount() {
        // 0 until both a pager and its adapter exist, in which case onDraw draws no dots.
        return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // n dots take 2 radii each with 1 radius between them, 3n - 1 radii in all; 4 pages at 8
        // px give 11 * 8 = 88 px plus padding, and resolveSize then fits that to the parent's
        // limits.
        int width = (int) (getPaddingLeft() + getPaddingRight() + radius * (3 * getCount() - 1));
        // One dot's diameter plus the vertical padding.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // Dots are 2 radii wide with 1 radius between them, centred in the view.
        float spacing = 3 * radius;
        // x is the centre of the first dot: the width minus the distance between the first and
        // last centres, halved. With a width of 88, 4 dots and a spacing of 24, this gives (88 -
        // 72) / 2 = 8, so the first dot's edge sits on the left border.
        float x = (getWidth() - spacing * (count - 1)) / 2f;
        // The vertical centre of the area inside the top and bottom padding.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Each dot is one spacing to the right of the last, and only the one at currentPage
            // uses the fill colour.
            canvas.drawCircle(x + i * spacing, y, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }
}
