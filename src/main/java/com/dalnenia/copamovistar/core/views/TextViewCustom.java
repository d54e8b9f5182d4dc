package com.dalnenia.copamovistar.core.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Componente generico TextViewCustom que es implementado por el APP.
 */
@SuppressLint("AppCompatCustomView")
public class TextViewCustom extends TextView {

    /**
     * The Regular.
     */
    public static final int REGULAR = 1;
    /**
     * The Bold.
     */
    public static final int BOLD = 2;

    /**
     * The regular.
     */
    public Typeface regular;
    /**
     * The bold.
     */
    private Typeface bold;
    /**
     * The type.
     */
    private int type = REGULAR;

    /**
     * Instatiated Constructor.
     *
     * @param context the context
     */
    public TextViewCustom(Context context) {
        // Fonts are only loaded on a device. In the layout editor the text keeps the default
        // typeface.
        super(context);

        if (!isInEditMode()) {
            init(context);
        }
    }

    /**
     * Instatiated Constructor.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            init(context);
        }
    }

    /**
     * Instatiated Constructor.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public TextViewCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            init(context);
        }
    }

    /**
     * Loads the fonts and applies the current type.
     *
     * @param context the context
     */
    private void init(Context context) {
        // Each instance loads its own copy of both fonts. Called only from the constructors, where
        // type is still REGULAR, so the regular font is applied here.
        regular = Typeface.createFromAsset(context.getAssets(),
                "MovistarText-Regular.ttf");
        bold = Typeface.createFromAsset(context.getAssets(),
                "MovistarText-Bold.ttf");
        switch (type) {
            case REGULAR:
                setTypeface(regular);
                break;
            case BOLD:
                setTypeface(bold);
                break;
            // Any unknown type falls back to the regular font.
            default:
                setTypeface(regular);
                break;
        }
    }

    /**
     * Sets the type.
     *
     * @param type the new type
     */
    public void setType(int type) {
        // In edit mode init never ran, so both fonts are null and the default typeface is applied.
        this.type = type;

        switch (type) {
            case REGULAR:
                setTypeface(regular);
                break;
            case BOLD:
                setTypeface(bold);
                break;
            // An unknown type is stored, but the current typeface stays, unlike init, which falls
            // back to regular.
            default:
                break;
        }
    }

}
