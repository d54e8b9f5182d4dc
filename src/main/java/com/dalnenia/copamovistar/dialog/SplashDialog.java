/*
 * Plain platform Dialog built only from a context, adding nothing to its base class.
 */
package com.dalnenia.copamovistar.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog type of the splash screen; SplashActivity only declares a field of it.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context);
    }
}
