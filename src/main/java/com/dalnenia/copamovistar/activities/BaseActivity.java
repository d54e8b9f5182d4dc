/*
 * Gives every screen a shared start-up and shared helpers. onCreate fills core and IS_TABLET
 * before handing over to the subclass's initApp, so initApp can rely on both. Screens that want
 * the home bar call createActionBarHome, which fills the shared bar fields and then calls
 * resetActionbar; toggleNavIcon and resetActionbar read those fields afterwards. The other helpers
 * size views from screen percentages, show an error dialog chosen by code and turn dotted version
 * strings into numbers that compare in version order.
 */
package com.dalnenia.copamovistar.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.NuncheeCore;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.SystemUtils;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Base of every screen. onCreate prepares the image and Facebook libraries, IS_TABLET and core,
 * then calls initApp, where each screen sets its layout. A subclass that overrides onCreate sets
 * its layout only after super.onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate before initApp runs, so initApp and everything after it can use it; it is
     * null before that.
     */
    public NuncheeCore core;
    /**
     * Decided once in onCreate through SystemUtils.isTablet, before initApp, so initApp can branch
     * on it.
     */
    public boolean IS_TABLET;

    /**
     * Views of the home action bar (createActionBarHome); screens with their own bar in the layout
     * assign them themselves.
     */
    public View actionBar_menu;
    public TextViewCustom textView_actionBarTitle;
    public ImageButton actionBar_back;
    public RelativeLayout rlMisEquipos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SimpleDraweeView and LoginButton need these before any layout inflates them.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(getApplicationContext());
        }
        FacebookSdk.sdkInitialize(getApplicationContext());
        IS_TABLET = SystemUtils.isTablet(this);
        core = NuncheeCore.getInstance(NuncheeCore.baseURL);
        initApp();
    }

    public abstract void initApp();

    /**
     * Each screen decides what reloading means; NewPlayerActivity leaves it empty.
     */
    public abstract void refresh();

    /**
     * Shows the home bar: menu button, title and a favourites button that runs the listener.
     */
    protected void createActionBarHome(View.OnClickListener favoritesListener) {
        // Inflated without a parent, so the root's own layout params are ignored; the custom-view
        // params below give it the full size of the bar instead.
        View bar = getLayoutInflater().inflate(R.layout.actionbar_home, null);
        // Precondition: the screen's theme provides a support action bar, because the result is
        // used without a null check.
        ActionBar actionBar = getSupportActionBar();
        // The default title is turned off so that only the custom view's title text shows.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(bar, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Kept in the shared fields so that toggleNavIcon and resetActionbar can reach these views
        // later.
        actionBar_menu = bar.findViewById(R.id.actionBar_menu);
        textView_actionBarTitle = (TextViewCustom) bar.findViewById(R.id.textView_actionBarTitle);
        rlMisEquipos = (RelativeLayout) bar.findViewById(R.id.rlMisEquipos);
        rlMisEquipos.setOnClickListener(favoritesListener);
        // Gives the freshly inflated bar its start title and visibilities.
        resetActionbar();
    }

    /**
     * Puts the home bar back to its start: app title, menu and favourites buttons showing.
     */
    protected void resetActionbar() {
        // Precondition: createActionBarHome has already run, since these fields are null until it
        // does.
        textView_actionBarTitle.setType(TextViewCustom.BOLD);
        textView_actionBarTitle.setText(R.string.app_name);
        actionBar_menu.setVisibility(View.VISIBLE);
        rlMisEquipos.setVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides the menu button; nothing happens on screens without the home bar.
     */
    public void toggleNavIcon(boolean show) {
        if (actionBar_menu != null) {
            actionBar_menu.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The given percentage of the screen's width, in pixels.
     */
    public int calcSize(double percent) {
        // Multiplies before dividing in double arithmetic, then truncates: 25 on a 1080-pixel-wide
        // screen gives 270, and 33.3 gives (int) 359.64 = 359.
        return (int) (getResources().getDisplayMetrics().widthPixels * percent / 100);
    }

    /**
     * The given percentage of the screen's height, in pixels.
     */
    public int calcSizeH(int percent) {
        // Integer arithmetic, multiplying first so that little precision is lost: 15 on a
        // 1920-pixel-tall screen gives 28800 / 100 = 288, and any fraction is dropped.
        return getResources().getDisplayMetrics().heightPixels * percent / 100;
    }

    /**
     * Codes as in HomePlayerActivity: 0 no internet, 1 timeout, 2 general, 3 service, 4 no play,
     * 5 live; any other code reads as no internet. Nothing shows once the screen is finishing.
     */
    public void showErrorDialog(int code) {
        // An activity that is finishing may have no window left to attach the dialog to, so
        // nothing is shown.
        if (isFinishing()) {
            return;
        }
        // Indexed by code, so the order of this array is what gives each code its meaning.
        int[] messages = {R.string.error_no_internet, R.string.error_timeout, R.string.error_general,
                R.string.error_service, R.string.error_no_play, R.string.error_cmd_live};
        // Out-of-range codes such as -1 or 7 fall back to index 0 with the no-connection title,
        // while code 3 shows "Error" with error_service.
        boolean known = code >= 0 && code < messages.length;
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(known && code != 0 ? "Error" : "Sin conexión")
                .setMessage(messages[known ? code : 0])
                .setNeutralButton(android.R.string.ok, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * A dotted version as one number to compare, two digits for each of four parts: "4.0.0.21"
     * gives 4000021 and "4.1" gives 4010000. "0" gives 0.
     */
    public static int versionNumber(String version) {
        // split takes a regex, so the dot is escaped. A part that is not a number makes parseInt
        // throw NumberFormatException, and any parts beyond the fourth are ignored.
        String[] parts = version.split("\\.");
        int number = 0;
        for (int i = 0; i < 4; i++) {
            // Each step shifts the total two decimal digits left and a missing part counts as 0,
            // so "4.1" runs 4, 401, 40100, 4010000.
            number = number * 100 + (i < parts.length ? Integer.parseInt(parts[i]) : 0);
        }
        return number;
    }
}
