// Stand-in for the blur-behind-dialog library (a rendering effect): its calls change nothing on screen.
package fr.tvbarthel.lib.blurdialogfragment;

import android.app.Activity;

public class BlurDialogEngine {

    public BlurDialogEngine(Activity activity) {
    }

    public void setBlurRadius(int radius) {
    }

    public void setDownScaleFactor(float factor) {
    }

    public void setBlurActionBar(boolean blurActionBar) {
    }

    public void setUseRenderScript(boolean useRenderScript) {
    }

    public void onResume(boolean retainedInstance) {
    }

    public void onDismiss() {
    }

    public void onDetach() {
    }
}
