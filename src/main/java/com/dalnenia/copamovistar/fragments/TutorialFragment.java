/*
 * Builds one tutorial page, picked by the integer type (1 to 3) read from the arguments. Each type
 * has its own layout and title font loaded from assets. Page 3 also sets the subtitle font and an
 * OK button that closes the host activity and opens RegistroActivity. The donde argument decides
 * whether registration starts with Facebook login.
 */
package com.dalnenia.copamovistar.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.activities.RegistroActivity;
import com.dalnenia.copamovistar.core.views.ButtonCustom;

public class TutorialFragment extends Fragment {

    /**
     * Read from the arguments in onCreateView; only 1, 2 and 3 produce a layout.
     */
    private int type;
    private BaseActivity activity;
    private TextView txtTitle, txtSubTitle;
    /**
     * A value of 1 opens registration with Facebook login, and any other value opens it without.
     */
    private int donde;

    /**
     * Responsable de la creacion del fragment
     *
     * @param type     -tipo de tutorial
     * @param donde    -origen del tutorial (1 inicia el registro con Facebook)
     * @param activity -actividad referente
     * @return -instancia de Tutorial Fragment con su respectiva imagen
     */
    public static TutorialFragment newInstance(int type, int donde, BaseActivity activity) {
        // The values live in the arguments, so a fragment that Android makes again (after a
        // rotation or a restore) reads them back; the activity is the one it is attached to.
        TutorialFragment f = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("donde", donde);
        f.setArguments(args);
        return f;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null for any type other than 1 to 3, so such a fragment has no view.
        View view = null;
        type = getArguments().getInt("type");
        donde = getArguments().getInt("donde");
        activity = (BaseActivity) getActivity();
        switch (type) {
            case 1:
                view = inflater.inflate(R.layout.tutorial_1, container, false);
                txtTitle = (TextView) view.findViewById(R.id.txtTitle);
                txtTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));
                break;
            case 2:
                view = inflater.inflate(R.layout.tutorial_2, container, false);
                txtTitle = (TextView) view.findViewById(R.id.txtTitle);
                txtTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));
                break;
            case 3:
                view = inflater.inflate(R.layout.tutorial_3, container, false);
                txtTitle = (TextView) view.findViewById(R.id.txtTitle);
                txtSubTitle = (TextView) view.findViewById(R.id.txtSubTitle);
                setTypeFace();
                // Only the page 3 layout has this button, so only the last page leads on to
                // registration.
                ButtonCustom tutorial_ok = (ButtonCustom) view.findViewById(R.id.ok_button);
                tutorial_ok.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));
                tutorial_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // startRegistro runs after this and still launches from the same activity
                        // reference, then calls finish again.
                        activity.finish();
                        startRegistro();

                    }
                });
                break;
        }
        return view;
    }

    /**
     * Both branches differ only in the loginFaceboook extra. Each passes actualizar as false, uses
     * a fade transition and finishes the host activity.
     */
    private void startRegistro() {
        if (donde == 1) {

            Intent intent = new Intent(activity, RegistroActivity.class);
            intent.putExtra("loginFaceboook", true);
            intent.putExtra("actualizar", false);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            activity.finish();
        } else {

            Intent intent = new Intent(activity, RegistroActivity.class);
            intent.putExtra("loginFaceboook", false);
            intent.putExtra("actualizar", false);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            activity.finish();
        }
    }

    /**
     * Reads txtTitle and txtSubTitle, so it must run after both are found in the page 3 layout.
     */
    private void setTypeFace() {
        txtTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));
        txtSubTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Regular.ttf"));
    }

    /**
     * Only calls the superclass; all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


}
