/*
 * Tests the news lists on a phone: page 1 of the home pager, page 2 of a tournament's pager, an
 * item's detail screen with its Twitter and Facebook share buttons, and a reload after a failed
 * load. Each swipe is followed by a one-second wait so that the list's request finishes before
 * rows are counted. Text views are read by id name through the helper text.
 */
package com.dalnenia.copamovistar.fragments;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.stubs.device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J17 on a phone: the news lists and a news item's screen, with its share buttons (J31). */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private static String text(Phone phone, String id) {
        return ((TextView) phone.device.find(id)).getText().toString();
    }

    @Test
    public void aNewsItemOfTheHomeOpensWithItsTagDateAndTextAndIsShared() {
        Phone phone = Journeys.atHome(2);
        phone.device.swipe("pager", 1).waitSeconds(1);
        assertEquals(2, ((RecyclerView) phone.device.find("listView")).getAdapter().getItemCount());

        phone.device.tap("image_display");
        assertEquals("ContentDetailsActivity", phone.device.topName());
        assertEquals("Doblete de Mostajo en el Malecón", text(phone, "textView_newsTitle"));
        assertEquals("Copa del Valle", text(phone, "textView_itemLabelCategoria"));
        // Only the trailing time part of the date is checked exactly.
        assertTrue(text(phone, "textView_newsDate").endsWith(", 22:45 hrs"));
        assertTrue(text(phone, "textView_newsText").startsWith("Con dos goles de Iván Mostajo"));

        phone.device.tap("imageButton_twitter");
        // Twitter sharing leaves the app with a VIEW intent whose text parameter is the title plus
        // the hashtag, URI-encoded; the device's screen text records such intents.
        assertTrue(phone.device.screen().contains("opened outside the app: android.intent.action.VIEW "
                + "https://twitter.com/intent/tweet?text=" + Uri.encode("Doblete de Mostajo en el Malecón #CopaMovistar")));
        phone.device.tap("imageButton_fb");
        // Facebook sharing stays inside the app; back returns to the details, and the action bar's
        // back returns to the home screen.
        assertEquals("FacebookActivity", phone.device.topName());
        phone.device.back();
        assertEquals("ContentDetailsActivity", phone.device.topName());
        phone.device.tap("actionBar_back");
        assertEquals("HomeActivity", phone.device.topName());
    }

    @Test
    public void theHomeNewsThatFailedToLoadLoadWhenTheHomeComesBackAgain() {
        Phone phone = Journeys.atHome(2);
        Journeys.tapMenu(phone, "Videos");
        // Back on the home while the server is down: its lists fail.
        phone.server.setUnavailable(true);
        // The server goes down before back, so the home's lists fail on return; OK dismisses the
        // error and the server comes up again.
        phone.device.back().tap("OK");
        phone.server.setUnavailable(false);
        Journeys.tapMenu(phone, "Videos");
        phone.device.back();
        // After leaving and coming back with the server up, the news list that failed loads its
        // two items.
        phone.device.swipe("pager", 1).waitSeconds(1);
        assertEquals(2, ((RecyclerView) phone.device.find("listView")).getAdapter().getItemCount());
    }

    @Test
    public void theBadgeMarksTheNewsOfTheFavouriteTeamChosenOnThisPhone() {
        Phone phone = Journeys.atHome(2);
        // Must run before entering the tournament, so that the list is built knowing the favourite
        // chosen on this phone.
        Journeys.favouriteChosenOnThisPhone();
        Journeys.toTournament(phone, "Copa del Valle 2025");
        phone.device.swipe("pager", 2).waitSeconds(1);

        // Newest first: three news of other teams, then two of the favourite.
        RecyclerView list = (RecyclerView) phone.device.find("listView");
        assertEquals(5, list.getAdapter().getItemCount());
        boolean[] badge = new boolean[5];
        for (int i = 0; i < 5; i++) {
            // Each row is scrolled into view and the device settled, since findViewByPosition
            // returns null for rows not laid out.
            list.scrollToPosition(i);
            phone.device.settle();
            View row = list.getLayoutManager().findViewByPosition(i);
            badge[i] = row.findViewById(R.id.imgDestacadoEquipo).getVisibility() == View.VISIBLE;
        }
        // Compared as a string, so a failure shows the whole badge pattern.
        assertEquals("[false, false, false, true, true]", Arrays.toString(badge));
    }
}
