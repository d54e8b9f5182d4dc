/*
 * Drives the favourite team's hub through the side menu and checks how its pager lays out the same
 * six sections by screen size. On a phone each section is its own titled page and the dots
 * indicator is hidden. In the tablet configuration the sections are paired into three untitled
 * pages and the indicator is shown. pageTitles reads the titles from the pager's adapter, so it
 * checks what the adapter offers, not what is drawn.
 */
package com.dalnenia.copamovistar.activities;

import android.support.v4.view.ViewPager;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.stubs.device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J11: the favourite team's hub from the side menu, six titled pages on a phone, three paired ones on a tablet. */
@RunWith(RobolectricTestRunner.class)
public class EquipoFavoritoTest {

    /**
     * Walks every adapter position and turns each title into a string; a null title would throw
     * here, so every page must return a title, even an empty one as the tablet pages do.
     */
    private static List<String> pageTitles(Phone phone) {
        ViewPager pager = (ViewPager) phone.device.find("pager");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    @Test
    public void onAPhoneTheHubHasSixPagesAndLeadsToTheFavourites() {
        Phone phone = Journeys.fromMenu(Journeys.atHome(3), "Halcones del Norte");
        assertTrue(phone.device.top() instanceof EquipoFavoritoActivity);
        assertEquals(List.of("Halcones del Norte"), phone.device.texts("textView_actionBarTitle"));
        assertEquals(List.of("Últimos Resultados", "Próximos Partidos", "Noticias", "Últimos Videos",
                "Posiciones Acumuladas", "Goleadores"), pageTitles(phone));
        assertFalse(phone.device.shows("indicator"));
        assertTrue(phone.device.shows("Delfines del Puerto"));

        // Going to the favourites and back lands on HomeActivity, not on the hub, so the hub is no
        // longer on the stack below FavoritosActivity.
        phone.device.tap("rlMisEquipos");
        assertTrue(phone.device.top() instanceof FavoritosActivity);
        phone.device.back();
        assertTrue(phone.device.top() instanceof HomeActivity);
    }

    @Test
    public void onATabletTheHubHasThreePagesOfTwoPanesWithDots() {
        // The qualifiers are set before the journey creates any activity, so the hub is built with
        // its tablet layout from the start.
        RuntimeEnvironment.setQualifiers(Phone.TABLET);
        Phone phone = Journeys.fromMenu(Journeys.atHome(3), "Halcones del Norte");
        assertEquals(List.of("", "", ""), pageTitles(phone));
        assertTrue(phone.device.shows("indicator"));
        // Each tablet page fills textView_title1 and textView_title2 from two consecutive
        // sections: page 0 starts with Últimos Resultados, page 1 with Noticias, and page 2 holds
        // the fifth and sixth phone titles.
        assertEquals(List.of("Últimos Resultados"), phone.device.texts("textView_title1"));
        phone.device.swipe("pager", 1);
        assertEquals(List.of("Noticias"), phone.device.texts("textView_title1"));
        phone.device.swipe("pager", 2);
        assertEquals(List.of("Posiciones Acumuladas"), phone.device.texts("textView_title1"));
        assertEquals(List.of("Goleadores"), phone.device.texts("textView_title2"));
    }
}
