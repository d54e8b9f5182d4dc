/*
 * Full-screen dialog showing the terms and conditions in a WebView behind a preloader. The
 * constructor logs the screen with GTM and sets up the WebView and the exit button; urlTerms loads
 * the page, and onPageFinished hides the preloader.
 */
package com.dalnenia.copamovistar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.views.ButtonCustom;
import com.dalnenia.copamovistar.core.views.TextViewCustom;

public class TerminosDialog extends Dialog {

    private RelativeLayout relativeLayout_preloader;
    private WebView terminos_wb;

    public TerminosDialog(Context context) {
        super(context, R.style.Theme_FullScreenDialog);
        setCancelable(true);
        setContentView(R.layout.dialog_terminos);

        GTM.TrackScreenTagManager("no_tiene","Terminos y condiciones",context);

        //Save instances preloader
        relativeLayout_preloader = (RelativeLayout) findViewById(R.id.relativeLayout_preloader);

        TextViewCustom terminos_title = (TextViewCustom) findViewById(R.id.terminos_title);
        terminos_wb = (WebView) findViewById(R.id.terminos_wb);
        ButtonCustom btnSalirTerminos = (ButtonCustom) findViewById(R.id.btnSalirTerminos);
        terminos_title.setType(TextViewCustom.REGULAR);

        // JavaScript is on, and wide viewport with overview mode zooms out so the page fits the
        // dialog's width.
        terminos_wb.getSettings().setJavaScriptEnabled(true);
        terminos_wb.getSettings().setLoadWithOverviewMode(true);
        terminos_wb.getSettings().setUseWideViewPort(true);
        terminos_wb.setWebChromeClient(new WebChromeClient());
        terminos_wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                relativeLayout_preloader.setVisibility(View.GONE);
            }
        });

        // The WebView shows this background colour until page content is drawn over it.
        terminos_wb.setBackgroundColor(Color.parseColor("#005c84"));

        btnSalirTerminos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dismiss() then cancel(): cancel also notifies any cancel listener, and calling
                // it after dismiss does not close anything twice.
                TerminosDialog.this.dismiss();
                TerminosDialog.this.cancel();

            }
        });


    }

    /**
     * May be called before or after show(); the preloader stays until onPageFinished hides it.
     */
    public void urlTerms(String terms) {
        terminos_wb.loadUrl(terms);
    }

    @Override
    public void show() {
        // Any exception from showing, such as a host window that is gone, is printed instead of
        // thrown.
        try {
            super.show();
            //Restore preloader
            if (relativeLayout_preloader.getVisibility() == View.GONE)
                relativeLayout_preloader.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
