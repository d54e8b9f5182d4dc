/*
 * Drives NewsActivity on a stubbed phone. The first test starts it with a news item in its intent
 * extras and checks that the title shows. It then taps the Twitter button and checks the tweet
 * intent address written to the screen, and taps the Facebook button and reads the address loaded
 * by the share dialog's web view, which the recursive webView search finds. The second test opens
 * ContentDetailsActivity with no extras and checks that both share taps leave it on top. Each test
 * installs its own Phone and settles the device after starting an activity, before asserting on
 * it.
 */
package com.dalnenia.copamovistar.activities;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalnenia.copamovistar.stubs.device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17's NewsActivity (given a news item by its intent) and J31: sharing on Twitter and Facebook. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    /**
     * Depth-first search of the view tree. It returns v itself if v is a WebView; otherwise it
     * returns the first WebView found among a ViewGroup's children, in child order, or null when
     * the subtree has none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNewsItemGivenByItsIntentIsSharedOnTwitterCutToFitAndThroughFacebooksShareDialog() {
        Phone phone = Phone.install(null);
        Application app = RuntimeEnvironment.getApplication();
        String title = "Los Halcones ganan el clásico del norte con un gol de Lucas Arancibia en el minuto 78 del partido";
        app.startActivity(new Intent(app, NewsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("imgUrl", "").putExtra("id", 501).putExtra("title", title)
                .putExtra("details", "Un gol de Lucas Arancibia dio la victoria a los Halcones.")
                .putExtra("date", "06 de Diciembre, 23:10 hrs").putExtra("text", "Halcones del Norte venció 2 a 1."));
        phone.device.settle();
        assertEquals("NewsActivity", phone.device.topName());
        assertTrue(phone.device.shows(title));

        phone.device.tap("imageButton_twitter");
        // The expected tweet is the title's first 76 characters, an ellipsis and the fixed suffix.
        // The title used is longer than 76 characters, so the cut really happens. The newline
        // added in the assertion below makes the encoded text match only up to the end of its
        // screen line, so a longer or uncut tweet fails.
        String tweet = title.substring(0, 76) + "... #CopaMovistar descarga la app oficial http://goo.gl/ODzFGW";
        assertTrue(phone.device.screen().contains("https://twitter.com/intent/tweet?text=" + Uri.encode(tweet) + "\n"));

        phone.device.tap("imageButton_fb");
        assertEquals("FacebookActivity", phone.device.topName());
        // The share dialog is the first open dialog. Its web view's last loaded address must
        // contain the encoded news address built from the id 501 passed in the intent.
        String url = shadowOf(webView(phone.device.dialogs().get(0).getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url.contains(Uri.encode("http://links.example/noticia/501")));
        // Back closes the Facebook screen and returns to the news screen.
        phone.device.back();
        assertEquals("NewsActivity", phone.device.topName());
    }

    @Test
    public void aNewsScreenOpenedWithoutAnItemSharesNothing() {
        Phone phone = Phone.install(null);
        Application app = RuntimeEnvironment.getApplication();
        // No extras are given, so there is no item to share; neither tap may start another screen.
        app.startActivity(new Intent(app, ContentDetailsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.device.settle();
        phone.device.tap("imageButton_fb").tap("imageButton_twitter");
        assertEquals("ContentDetailsActivity", phone.device.topName());
    }
}
