/*
 * Returns a random drawable resource id from one of two fixed arrays.
 */
package com.dalnenia.copamovistar.util;

import android.app.Application;
import android.util.Log;

import com.dalnenia.copamovistar.R;

import java.util.Random;

public class ImagenUtils extends Application {

    private static int images[] = {R.drawable.franja,R.drawable.login_2,R.drawable.login_3,R.drawable.franja,R.drawable.login5,R.drawable.login6};
    private static int bigImages[] = {R.drawable.login_1, R.drawable.login_2, R.drawable.login_3};

    public static int getImageRandom(){
        Random r = new Random();
        // With six entries, nextInt(length - 1) yields 0 to 4. Index 0, or any value outside the
        // range, returns the first entry.
        int res = r.nextInt(images.length-1);
        Log.e("Imagen Index", "" + res);

        if(res > 0 && res < images.length){
            return images[res];
        } else {
            return images[0];
        }
    }

    public static int getBigImageRandom(){
        Random r = new Random();
        // With three entries this yields 0 or 1, which returns bigImages[0] or bigImages[1].
        int res = r.nextInt(bigImages.length-1);

        if(res > 0 && res < bigImages.length){
            return bigImages[res];
        } else {
            return bigImages[0];
        }
    }
}
