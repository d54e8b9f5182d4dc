/*
 * Styles a PagerTabStrip from XML attributes: the attribute constructor picks the indicator colour
 * and underline mode, gives the title TextViews present after the superclass constructor the
 * regular asset font, a pixel text size and centred gravity, then sets the title colour. The
 * context-only constructor applies none of this.
 */
package com.dalnenia.copamovistar.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerTabStrip;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalnenia.copamovistar.R;

/**
 * The Class CustomPagerStrip.
 */
public class CustomPagerStrip extends PagerTabStrip {


    /**
     * Instantiates a new custom pager strip.
     *
     * @param context the context
     */
    public CustomPagerStrip(Context context) {
        super(context);
    }

    /**
     * Instantiates a new custom pager strip.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public CustomPagerStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The TypedArray is read throughout the constructor and recycled only after the last read,
        // so recycle must stay at the end.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomPagerStrip);
        final int indicationColor = array.getColor(R.styleable.CustomPagerStrip_stripColor, Color.BLACK);
        // Black is the default, so 0 appears only when the attribute is set to a fully transparent
        // colour; then no indicator colour is set and the full underline is turned off.
        if (indicationColor == 0) {
            setDrawFullUnderline(false);
        } else {
            setTabIndicatorColor(indicationColor);
            setDrawFullUnderline(array.getBoolean(R.styleable.CustomPagerStrip_stripFullUnderline, false));
        }

        if (!isInEditMode()) {

            Typeface regular = Typeface.createFromAsset(context.getAssets(),
                    "MovistarText-Regular.ttf");

            for (int i = 0; i < getChildCount(); i++) {
                View nextChild = getChildAt(i);
                if (nextChild instanceof TextView) {
                    TextView textViewToConvert = (TextView) nextChild;

                    textViewToConvert.setTypeface(regular);
                    // getDimension returns pixels, hence COMPLEX_UNIT_PX; the fallback 12 means 12
                    // px.
                    textViewToConvert.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(R.styleable.CustomPagerStrip_stripTextSize, 12));
                    textViewToConvert.setGravity(Gravity.CENTER);
                }
            }

        }
        setTextColor(array.getColor(R.styleable.CustomPagerStrip_stripTitleColor, getResources().getColor(R.color.blue_deep)));

        array.recycle();


    }


}
