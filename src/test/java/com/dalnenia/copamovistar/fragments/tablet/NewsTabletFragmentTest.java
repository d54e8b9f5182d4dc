package com.dalnenia.copamovistar.fragments.tablet;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.stubs.device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J17 on a tablet: a tournament's news open in a pager of pages beside the list of all, kept in step; sharing (J31). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.TABLET)
public class NewsTabletFragmentTest {

    /** The row of the side list that is marked as the one shown. */
    private static int marked(Phone phone) {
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
    public void aTournamentsNewsOpenInPagesThatKeepTheSideListInStep() {
        Phone phone = Journeys.atHome(2);
        Journeys.toTournament(phone, "Copa del Valle 2025");
        phone.device.swipe("pager", 1).waitSeconds(1);
        // The third news, "Empate vibrante en Caleta Honda": its title lies below the screen, its picture shows.
        phone.device.tap("image_display2");
        assertEquals("ContentDetailsTabletActivity", phone.device.topName());
        ViewPager pager = (ViewPager) phone.device.find("pager");
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, marked(phone));

        phone.device.tap("Los Halcones ganan el clásico del norte").waitSeconds(1);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(4, marked(phone));

        phone.device.swipe("pager", 3).waitSeconds(1);
        assertEquals(3, marked(phone));
        phone.device.tap("social_tw");
        assertTrue(phone.device.screen().contains("https://twitter.com/intent/tweet?text="
                + Uri.encode("Doblete de Mostajo en el Malecón #CopaMovistar")));
        phone.device.tap("social_fb");
        assertEquals("FacebookActivity", phone.device.topName());
    }
}
