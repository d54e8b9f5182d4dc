/*
 * Runs a tablet, with tablet qualifiers for the whole class, through news opened from home and
 * from a tournament. Journeys reach the screens and Device taps and swipes. The assertions read
 * the detail pager's current item and, through marked, the row of the side list marked as shown.
 * Other steps reopen a news from the fragment back stack and compare page counts, and share a news
 * built by Gson with no picture, opened once as a home fragment and once through the detail
 * activity's "temp" extra.
 */
package com.dalnenia.copamovistar.fragments.tablet;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.ContentDetailsTabletActivity;
import com.dalnenia.copamovistar.core.models.news.NewsList;
import com.dalnenia.copamovistar.core.models.news.NewsVideoRequest;
import com.dalnenia.copamovistar.stubs.device.Phone;
import com.dalnenia.copamovistar.util.SystemUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J17 on a tablet: a tournament's news open in a pager of pages beside the list of all, kept in step; sharing (J31). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.TABLET)
public class NewsTabletFragmentTest {

    /** The row of the side list that is marked as the one shown. */
    private static int marked(Phone phone) {
        // Only laid-out rows are children of the list, so a child index plus the first visible
        // position gives the adapter position. The result is -1 when no laid-out row is marked,
        // and the last marked row when several are.
        ListView list = (ListView) phone.device.find("listView");
        int marked = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.view_selector).getVisibility() == View.VISIBLE) {
                marked = list.getFirstVisiblePosition() + i;
            }
        }
        return marked;
    }

    @Test
    public void aHomeNewsOpenedAgainFromTheBackStackKeepsOnePagePerNews() {
        Phone phone = Journeys.atHome(2);
        phone.device.tap("Toros y Delfines se juegan la clasificación");
        // Videos replaces the detail, and back brings it again from the back stack. Five pages
        // before must stay five after, not grow to ten by the news being added again.
        int pages = ((ViewPager) phone.device.find("pager")).getAdapter().getCount();
        Journeys.tapMenu(phone, "Videos");
        phone.device.back();
        assertEquals(pages, ((ViewPager) phone.device.find("pager")).getAdapter().getCount());
    }

    @Test
    public void aNewsWithoutAPictureIsSharedOnFacebook() {
        Phone phone = Journeys.atHome(2);
        // Gson fills only the fields named here, so this news has no picture.
        NewsVideoRequest news = new Gson().fromJson("{\"idNew\": 507, \"title\": \"Sin foto\", "
                + "\"date\": \"2025-03-01T10:00:00\", \"description\": \"Breve\", \"text\": \"Texto\"}", NewsVideoRequest.class);
        // As a news of the home's list opens it, then as a tournament's list does.
        SystemUtils.replaceFragment((FragmentActivity) phone.device.top(), R.id.container, "DetalleNoticiasTablet", true, null,
                NewsTabletFragment.newInstance(new ArrayList<>(List.of(news)), NewsTabletFragment.TYPE_NEWS_HOME, 0));
        // settle lets the fragment transaction run before the share button is looked for.
        phone.device.settle();
        phone.device.tap("social_fb");
        assertEquals("FacebookActivity", phone.device.topName());
        phone.device.back();
        // The list type accepts the news only because NewsVideoRequest is a NewsList. Device
        // passes the intent through a Parcel, so the news must come back whole from parcelling.
        phone.device.top().startActivity(new Intent(phone.device.top(), ContentDetailsTabletActivity.class)
                .putParcelableArrayListExtra("temp", new ArrayList<NewsList>(List.of(news))));
        phone.device.settle();
        phone.device.tap("social_fb");
        assertEquals("FacebookActivity", phone.device.topName());
    }

    @Test
    public void aTournamentsNewsOpenInPagesThatKeepTheSideListInStep() {
        Phone phone = Journeys.atHome(2);
        Journeys.toTournament(phone, "Copa del Valle 2025");
        phone.device.swipe("pager", 1).waitSeconds(1);
        // The third news, "Empate vibrante en Caleta Honda": its title lies below the screen, its picture shows.
        phone.device.tap("image_display2");
        assertEquals("ContentDetailsTabletActivity", phone.device.topName());
        ViewPager pager = (ViewPager) phone.device.find("pager");
        // Both count from 0, so 2 is the third news: the pager opens at the tapped news, and the
        // side list marks the same row.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, marked(phone));

        // A title tapped in the side list moves the pager to that news, 4, and the mark follows.
        phone.device.tap("Los Halcones ganan el clásico del norte").waitSeconds(1);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(4, marked(phone));

        phone.device.swipe("pager", 3).waitSeconds(1);
        assertEquals(3, marked(phone));
        phone.device.tap("social_tw");
        // Device logs the share intent as opened outside the app, with its data URI. Uri.encode
        // turns spaces into %20 and "#" into %23, as the URI carries them.
        assertTrue(phone.device.screen().contains("https://twitter.com/intent/tweet?text="
                + Uri.encode("Doblete de Mostajo en el Malecón #CopaMovistar")));
        phone.device.tap("social_fb");
        assertEquals("FacebookActivity", phone.device.topName());
    }
}
