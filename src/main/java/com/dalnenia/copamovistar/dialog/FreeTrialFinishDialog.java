/*
 * Blurred dialog fragment shown when the free trial ends, offering an upgrade or a way to carry
 * on. mDonde, set through setDonde before the view is created, chooses the modal images and
 * decides whether skipping is recorded as a refusal to upgrade; the user type picks the wording of
 * the skip label. Upgrading opens LoginPremiumActivity and finishes the host, and the blur engine
 * follows the fragment's resume, dismiss and destroy callbacks.
 */
package com.dalnenia.copamovistar.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.activities.LoginPremiumActivity;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.BaseTransparentDialog;
import com.dalnenia.copamovistar.util.UserPreference;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogEngine;

public class FreeTrialFinishDialog extends BaseTransparentDialog {


    private BaseActivity mContext;
    /**
     * Selects the variant: 1, the default, uses the modal_over and ico_phone images and makes
     * skipping store the no-upgrade flag; any other value uses modal_cont and ico_exclusive and
     * skipping only dismisses.
     */
    private int mDonde = 1;

    private ImageView imgCose,imgModal,imgModalheader;
    private RelativeLayout rlUpgrade, rlOmitir;

    private TextViewCustom txtOmitir, txtUpgrade;


    private BlurDialogEngine mBlurEngine;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.free_trial_finish, container, false);

        mBlurEngine = new BlurDialogEngine(getActivity());
        mBlurEngine.setBlurRadius(4);

        float factor = 4f;
        mBlurEngine.setDownScaleFactor(factor);
        mBlurEngine.setBlurActionBar(true);
        mBlurEngine.setUseRenderScript(true);

        initVariables(rootView);
        // Views are bound before initData reads them.
        initData();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept for reading preferences and for finishing the host on upgrade; a host that is not a
        // BaseActivity fails this cast.
        super.onAttach(activity);
        //Save Context
        mContext = (BaseActivity) activity;
    }

    /**
     * Must be called before onCreateView for the images to follow it; the skip handler reads the
     * value again at click time.
     */
    public void setDonde(int donde) {
        mDonde = donde;
    }

    private void initVariables(View rootView) {


        txtOmitir = (TextViewCustom) rootView.findViewById(R.id.txtOmitir);
        txtUpgrade = (TextViewCustom) rootView.findViewById(R.id.txtUpgrade);

        rlUpgrade = (RelativeLayout) rootView.findViewById(R.id.rlUpgrade);
        rlOmitir = (RelativeLayout) rootView.findViewById(R.id.rlOmitir);

        imgModal = (ImageView) rootView.findViewById(R.id.imgModal);
        imgModalheader = (ImageView) rootView.findViewById(R.id.imgModalheader);

        imgCose = (ImageView) rootView.findViewById(R.id.imgCose);

    }


    private void initData() {
        txtOmitir.setType(TextViewCustom.REGULAR);
        txtUpgrade.setType(TextViewCustom.BOLD);

        if (mDonde == 1) {
            imgModal.setBackgroundResource(R.drawable.modal_over);
            imgModalheader.setBackgroundResource(R.drawable.ico_phone);
        } else {
            imgModal.setBackgroundResource(R.drawable.modal_cont);
            imgModalheader.setBackgroundResource(R.drawable.ico_exclusive);
        }

        // User type 2 gets the label for continuing with the advanced version; every other type
        // gets the basic-version label.
        if(UserPreference.getUserType(mContext) == 2){
            txtOmitir.setText("Seguir con la versi\u00f3n avanzada");
        }else{
            txtOmitir.setText("Seguir con la versi\u00f3n b\u00e1sica");
        }

        rlUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoginPremiumActivity.class);
                startActivity(intent);
                mContext.finish();
            }
        });


        imgCose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon uses plain dismiss() and never stores the no-upgrade flag,
                // whatever mDonde is.
                dismiss();
            }
        });

        rlOmitir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only variant 1 records that the user declined, and the flag is written before
                // the dialog closes.
                if (mDonde == 1) {
                    UserPreference.setNoUpgrade(true, mContext);
                }
                dismissAllowingStateLoss();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        mBlurEngine.onResume(getRetainInstance());
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        mBlurEngine.onDismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBlurEngine.onDetach();
    }

    @Override
    public void onDestroyView() {
        // With the dismiss message cleared, the dialog closing during view teardown does not call
        // back into this fragment's onDismiss.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }


}
