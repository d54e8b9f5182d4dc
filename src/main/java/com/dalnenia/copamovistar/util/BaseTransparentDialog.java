/*
 * Dialog fragment base whose onCreateDialog takes the default dialog, removes its title bar and
 * makes its window background transparent.
 */
package com.dalnenia.copamovistar.util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;

/**
 * Dialog without title or window background, so the subclass's own layout is all that shows over
 * the screen.
 */
public class BaseTransparentDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title is removed here, before the fragment sets the dialog's content;
        // requestWindowFeature throws once content exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
