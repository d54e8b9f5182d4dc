/*
 * Blurred dialog fragment showing the remaining free-trial days as two digits. onAttach keeps the
 * host as a BaseActivity, onCreateView configures the blur engine and then binds views before
 * filling them, and the lifecycle callbacks forward resume, dismiss and destroy to the blur
 * engine. The upgrade area opens LoginPremiumActivity and finishes the host; the close area
 * dismisses the dialog.
 */
package com.dalnenia.copamovistar.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.activities.LoginPremiumActivity;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.BaseTransparentDialog;
import com.dalnenia.copamovistar.util.UserPreference;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogEngine;

public class FreeTrialDiasDialog extends BaseTransparentDialog {


    /**
     * Host activity set in onAttach; the cast fails for any host that is not a BaseActivity.
     */
    private BaseActivity mContext;
    private RelativeLayout rlUpgrade, rlCerrar;

    private TextViewCustom txtTitleUno, txtTitleDos, txtUpgrade, txtDiaUno, txtDiaDos;



    private BlurDialogEngine mBlurEngine;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.free_trial_dias, container, false);

        mBlurEngine = new BlurDialogEngine(getActivity());
        mBlurEngine.setBlurRadius(4);

        // A downscale factor of 4 blurs a smaller copy of the screen behind the dialog, with
        // radius 4 applied to that copy.
        float factor = 4f;
        mBlurEngine.setDownScaleFactor(factor);
        mBlurEngine.setBlurActionBar(true);
        mBlurEngine.setUseRenderScript(true);

        // initVariables must run first because initData uses the views it looks up.
        initVariables(rootView);
        initData();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //Save Context
        mContext = (BaseActivity) activity;
    }


    private void initVariables(View rootView) {


        txtTitleUno = (TextViewCustom) rootView.findViewById(R.id.txtTitleUno);
        txtTitleDos = (TextViewCustom) rootView.findViewById(R.id.txtTitleDos);
        txtUpgrade = (TextViewCustom) rootView.findViewById(R.id.txtUpgrade);

        txtDiaUno = (TextViewCustom) rootView.findViewById(R.id.txtDiaUno);
        txtDiaDos = (TextViewCustom) rootView.findViewById(R.id.txtDiaDos);

        rlUpgrade = (RelativeLayout) rootView.findViewById(R.id.rlUpgrade);

        rlCerrar = (RelativeLayout) rootView.findViewById(R.id.rlCerrar);

    }


    private void initData() {
        txtTitleUno.setType(TextViewCustom.REGULAR);
        txtTitleDos.setType(TextViewCustom.REGULAR);
        txtUpgrade.setType(TextViewCustom.BOLD);
        txtDiaUno.setType(TextViewCustom.BOLD);
        txtDiaDos.setType(TextViewCustom.BOLD);

        String dias = UserPreference.getDiasFreeTrial(mContext);

        // Days are split into tens and units: "5" becomes 0 and 5, "12" becomes 1 and 2; any other
        // length leaves both digit views as the layout sets them.
        if (dias.length() == 1) {
            txtDiaUno.setText("0");
            txtDiaDos.setText(dias);

        } else if (dias.length() == 2) {
            txtDiaUno.setText(dias.substring(0, 1));
            txtDiaDos.setText(dias.substring(1, 2));
        }

        rlUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoginPremiumActivity.class);
                // The host is finished after starting the premium login, so it is not left in the
                // back stack.
                startActivity(intent);
                mContext.finish();
            }
        });


        rlCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows closing even after the host has saved its state, where dismiss() would
                // throw.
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
