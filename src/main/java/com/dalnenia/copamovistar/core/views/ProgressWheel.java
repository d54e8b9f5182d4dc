/*
 * Custom view that draws a grey full ring and, over it, a blue arc starting at the top.
 * setProgress stores the sweep in degrees and shows it at once. animateToProgress replays that
 * stored sweep from 0 over one second, updating shown and redrawing on each frame. onDraw reads
 * only shown, so calling animateToProgress before any setProgress animates to 0.
 */
package com.dalnenia.copamovistar.core.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose coloured arc covers the progress, in degrees from 0 to 360, clockwise from the top.
 */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Target sweep in degrees set by setProgress; the animation's end value.
     */
    private int progress;
    /**
     * Sweep actually drawn; equals progress except while an animation runs.
     */
    private float shown;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width is 4 dp in pixels, e.g. 8 px at density 2; both paints use it.
        float width = 4 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(Color.rgb(0, 169, 224));
    }

    /**
     * Shows the arc at once; animateToProgress then draws it growing from 0.
     */
    public void setProgress(int degrees) {
        progress = degrees;
        shown = degrees;
        invalidate();
    }

    public void animateToProgress() {
        // Each call starts a new animator running from 0 to the stored progress.
        ValueAnimator animator = ValueAnimator.ofFloat(0, progress);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so the oval is inset by half the width to keep the ring
        // inside the padding; e.g. 8 px stroke, no padding, 100 px view gives bounds from 4 to 96.
        float inset = rimPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // -90 degrees is the top in Android's angles, where 0 is to the right and positive sweeps
        // go clockwise.
        canvas.drawArc(bounds, -90, shown, false, barPaint);
    }
}
