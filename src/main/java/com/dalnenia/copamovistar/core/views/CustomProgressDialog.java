package com.dalnenia.copamovistar.core.views;

import android.app.Dialog;
import android.content.Context;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;

/**
 * The Class CustomProgressDialog.
 */
public class CustomProgressDialog extends Dialog {


    /**
     * Instantiates a new custom progress dialog.
     *
     * @param activity the activity
     */
    public CustomProgressDialog(BaseActivity activity) {
        // Back and a touch outside both close the progress dialog.
        super(activity, R.style.FullScreenDialogProgress);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.progress_dialog);
    }


    /**
     * Instantiates a new custom progress dialog.
     *
     * @param mContext the m context
     */
    public CustomProgressDialog(Context mContext) {
        super(mContext, R.style.FullScreenDialogProgress);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.progress_dialog);
    }


    /**
     * Instantiates a new custom progress dialog.
     *
     * @param mContext the m context
     * @param layout   the layout resource to show
     */
    public CustomProgressDialog(Context mContext, int layout) {
        // A caller-supplied layout uses the Empty style instead of the progress style.
        super(mContext, R.style.FullScreenDialogProgressEmpty);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(layout);
    }

}
