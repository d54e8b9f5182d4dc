/*
 * Robolectric tests that build TutorialActivity and TutorialInformationActivity with
 * ActivityController and check their pager pages and the button that closes each tutorial. The
 * first test recreates each activity, as a rotation would, and checks that the restored page's
 * button still finishes it. The second runs every "donde" value from 1 to 4, checking the page
 * count and that exactly one page shows a visible rlEntendido. After each page change or
 * recreation the main looper is idled so that fragment transactions finish before views are looked
 * up.
 */
package com.dalnenia.copamovistar.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.stubs.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: the free-trial information tutorial's page sets, one per caller ("donde"), each closed by its "Entendido". */
@RunWith(RobolectricTestRunner.class)
public class TutorialInformationTest {

    @Test
    public void theTutorialsPagesComeBackWhenTheScreenIsMadeAgainAfterARotation() {
        new Device(); // the phone the activities run on
        // The first-run tutorial turned on its last page: the page and its button are there, and lead on.
        ActivityController<TutorialActivity> first = Robolectric.buildActivity(TutorialActivity.class).setup();
        ((ViewPager) first.get().findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // Lets the page change's fragment work finish before recreate tears the activity down.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity; finding ok_button afterwards proves the
        // restored pager came back on the same page.
        first.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        first.get().findViewById(R.id.ok_button).performClick();
        assertTrue(first.get().isFinishing());

        // The free-trial information after the SMS code (donde 3), turned on its first page, which closes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialInformationActivity.class).putExtra("donde", 3);
        ActivityController<TutorialInformationActivity> info = Robolectric.buildActivity(TutorialInformationActivity.class, intent).setup();
        // donde 3 closes on page 0 (see the table below), so no page change is needed before
        // recreating.
        info.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        info.get().findViewById(R.id.rlEntendido).performClick();
        assertTrue(info.get().isFinishing());
    }

    @Test
    public void eachCallerGetsItsPagesAndOnePageThatClosesTheTutorial() {
        // donde -> {pages, the page whose "Entendido" closes it}: 1 and 2 from the login (types 2 and 1), 3 and 4 after the SMS code.
        new Device(); // the phone the activity runs on
        // Indexed by donde minus 1, each entry is {page count, index of the closing page}; for
        // example donde 2 gives 6 pages closed from index 5, the last, and donde 3 gives 3 pages
        // closed from index 0.
        int[][] expected = {{4, 1}, {6, 5}, {3, 0}, {5, 4}};
        for (int donde = 1; donde <= 4; donde++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialInformationActivity.class).putExtra("donde", donde);
            TutorialInformationActivity activity = Robolectric.buildActivity(TutorialInformationActivity.class, intent).setup().get();
            ViewPager pager = activity.findViewById(R.id.viewpager);
            FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
            assertEquals("donde " + donde, expected[donde - 1][0], adapter.getCount());
            View closer = null;
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each page is made current and the looper idled, so that the fragment for that
                // page has a view to search.
                pager.setCurrentItem(i, false);
                shadowOf(Looper.getMainLooper()).idle();
                View button = adapter.getItem(i).getView().findViewById(R.id.rlEntendido);
                // A button that is missing, or present but not VISIBLE, counts as not shown.
                boolean shown = button != null && button.getVisibility() == View.VISIBLE;
                // Requires the button to show on the expected index only, so a second page with a
                // visible closer fails here.
                assertEquals("donde " + donde + " page " + i, i == expected[donde - 1][1], shown);
                // Keeps the shown button; the assertion above guarantees one exists by the end of
                // the loop, so closer is not null at the click.
                closer = shown ? button : closer;
            }
            closer.performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
