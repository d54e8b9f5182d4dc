/*
 * Opens the video player activity for a tapped view or a URL while a progress dialog is shown. The
 * activity and the dialog are static and are set by getInstance, so getInstance must run before
 * videoThis. Each getInstance call rebinds them to the activity passed in and creates a new
 * dialog.
 */
package com.dalnenia.copamovistar.util;

import android.content.Intent;
import android.view.View;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.activities.HomePlayerActivity;
import com.dalnenia.copamovistar.core.models.news.NewsVideoRequest;
import com.dalnenia.copamovistar.core.models.videos.Video;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;

public class ButtonUtils {

    private static ButtonUtils instance;
    private static BaseActivity activity;
    private static CustomProgressDialog progressDialog;

    public static ButtonUtils getInstance(BaseActivity activity1) {
        if (instance == null) {
            instance = new ButtonUtils(activity1);
        } else {
            activity = activity1;
        }
        progressDialog = new CustomProgressDialog(activity1);
        return instance;
    }

    public ButtonUtils(BaseActivity activity1) {
        activity = activity1;
    }

    /**
     * Reads the stream URL from a Video tag. If that throws, for example when the tag is another
     * type, it reads a NewsVideoRequest stored under the R.string.custom_tag key instead.
     */
    public void videoThis(View v) {
        try {
            progressDialog.show();
            progressDialog.setContentView(R.layout.progress_dialog);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);

            String url = ((Video) v.getTag()).getUrlString("Smooth streaming");
            videoThis(url, false);
        } catch (Exception e) {
            String url = ((NewsVideoRequest) v.getTag(R.string.custom_tag)).getUrlString("Smooth streaming");
            videoThis(url, false);
            progressDialog.dismiss();

        }
    }

    public void videoThis(String url, boolean isCliente) {
        Intent i = new Intent(activity, HomePlayerActivity.class);
        // Extras are donde fixed at 1, the stream URL, and cliente taken from the flag. The dialog
        // is dismissed once the player has been started.
        i.putExtra("donde", 1);
        i.putExtra("url", url);
        i.putExtra("cliente", isCliente);
        activity.startActivity(i);
        progressDialog.dismiss();
    }
}
