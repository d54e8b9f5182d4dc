/*
 * Full-screen dialog showing the home tutorial image, with a tablet or phone variant chosen at
 * construction; the exit button closes it.
 */
package com.dalnenia.copamovistar.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.core.views.ButtonCustom;
import com.dalnenia.copamovistar.util.SystemUtils;

public class TutorialDialog extends Dialog {

    /**
     * show() makes this preloader visible again whenever it is gone.
     */
    private RelativeLayout relativeLayout_preloader;

    public TutorialDialog(BaseActivity context) {
        super(context, R.style.Theme_FullScreenDialog);
        setCancelable(true);
        setContentView(R.layout.dialog_tutorial);



        //Save instances preloader
        relativeLayout_preloader = (RelativeLayout) findViewById(R.id.relativeLayout_preloader);

        ImageView imgTuto = (ImageView) findViewById(R.id.imgTuto);
        ButtonCustom btnSalirTerminos = (ButtonCustom) findViewById(R.id.btnSalirTerminos);

        // SystemUtils.isTablet decides which drawable fills the image view.
        if(SystemUtils.isTablet(getContext())){
            imgTuto.setBackgroundResource(R.drawable.tutorial_home_tablet);
        }else{
            imgTuto.setBackgroundResource(R.drawable.tutorial_home);
        }


        btnSalirTerminos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dismiss() then cancel(), so any cancel listener is still notified.
                TutorialDialog.this.dismiss();
                TutorialDialog.this.cancel();

            }
        });


    }

    @Override
    public void show() {
        // Exceptions from showing, for example with a finished host activity, are printed rather
        // than thrown.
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
