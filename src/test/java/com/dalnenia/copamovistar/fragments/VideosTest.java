/*
 * Walks the video lists on a simulated phone and tablet: a journey opens the home screen for a
 * given user, Device taps and swipes as a finger would, and each step is checked by what is on
 * screen or by which activity is on top. Playback goes through assertPlays, which reads the
 * player's URI extra, checks its signed token against the clock and presses back so the walk can
 * go on. media builds the unsigned address that URI must start with. On the tablet, sections and
 * tapFirstVideo read the playlist pagers' children directly and order them by their left edge.
 */
package com.dalnenia.copamovistar.fragments;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.HomeActivity;
import com.dalnenia.copamovistar.stubs.device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: the video lists, on phone and tablet, and the paywall in front of playback. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /** The address of one of the server's media files (its folder repeats the host's first number, 127). */
    public static String media(Phone phone, String path) {
        // Swaps the API path in the server's base URL for the media folder and appends the path,
        // so "video/704.ism/manifest" ends as ".../media/127/video/704.ism/manifest". A base
        // without that segment keeps its text and only gets the path added.
        return phone.server.baseUrl().replace("/api/3.0/services", "/media/127/") + path;
    }

    /** The player shows and plays that address signed: "?token=", the server's time plus 240 s, "-" and a SHA-1. */
    public static void assertPlays(Phone phone, String address) {
        assertEquals("NewPlayerActivity", phone.device.topName());
        String uri = phone.device.top().getIntent().getStringExtra("URI");
        // Pattern.quote keeps the address's dots literal. After it the URI must hold decimal
        // digits, a dash and exactly 40 lowercase hex digits (a SHA-1 in hex), with nothing after
        // them.
        assertTrue(uri, uri.matches(Pattern.quote(address) + "\\?token=\\d+-[0-9a-f]{40}"));
        long expiry = Long.parseLong(uri.replaceAll(".*token=(\\d+)-.*", "$1"));
        // The clock is in milliseconds and the expiry in seconds, so the check divides by 1000 and
        // allows 60 s either way. At now = 1,000,000 s, the expiry must lie between 1,000,180 and
        // 1,000,300.
        assertTrue(uri, Math.abs(System.currentTimeMillis() / 1000 + 240 - expiry) <= 60);
        // Back closes the player, so the caller's next step starts from the screen beneath it.
        phone.device.back();
    }

    @Test
    public void aSubscriberPlaysHisTeamsVideosAndEachPlaylistsAndEachTournaments() {
        Phone phone = Journeys.atHome(3);
        phone.device.swipe("pager", 2);
        // Page 2 of the home pager lists the team's videos: the team's interview shows there, and
        // the tournament's goal video does not.
        assertTrue(phone.device.shows("Iván Mostajo: «El grupo está muy unido»"));
        assertFalse(phone.device.shows("Goles: Faro Unido 0, Marea Azul 2"));
        phone.device.tap("Iván Mostajo: «El grupo está muy unido»");
        assertPlays(phone, media(phone, "video/704.ism/manifest"));

        Journeys.tapMenu(phone, "Videos");
        assertTrue(phone.device.shows("Goles"));
        phone.device.swipe("pager", 1);
        assertTrue(phone.device.shows("Sergio Montaño antes de la tercera fecha"));
        // Device taps the first view with this id name whose centre a touch reaches, which here is
        // the picture of the first video on page 1 of the videos pager.
        phone.device.tap("image_display");
        assertPlays(phone, media(phone, "video/705.ism/manifest"));

        Journeys.tapMenu(phone, "Torneos");
        phone.device.tap("Liga de la Costa 2024").swipe("pager", 3);
        // Page 3 of the tournament's pager lists that tournament's videos, so the home list's
        // check is reversed here.
        assertTrue(phone.device.shows("Goles: Faro Unido 0, Marea Azul 2"));
        assertFalse(phone.device.shows("Iván Mostajo: «El grupo está muy unido»"));
    }

    @Test
    public void aBasicUserSeesTheVideosMarkedExclusiveAndGetsTheUpgradeOffer() {
        Phone phone = Journeys.atHome(1);
        phone.device.swipe("pager", 2);
        assertTrue(phone.device.shows("Contenido exclusivo"));
        phone.device.tap("Iván Mostajo: «El grupo está muy unido»");
        assertTrue(phone.device.shows("SOY CLIENTE MOVISTAR TV"));
        // A touch on "Cerrar" goes on to the close button beneath it, which closes the offer.
        phone.device.tap("Cerrar");
        assertFalse(phone.device.shows("SOY CLIENTE MOVISTAR TV"));

        Journeys.tapMenu(phone, "Videos");
        phone.device.tap("image_display");
        // The video screen's picture leads to the same offer. HomeActivity still on top shows that
        // no player was started.
        assertTrue(phone.device.shows("SOY CLIENTE MOVISTAR TV"));
        assertTrue(phone.device.top() instanceof HomeActivity);
    }

    /** The playlists' sections on the tablet's video screen: each title with its videos' titles, left to right. */
    private static List<List<String>> sections(Phone phone) {
        ViewGroup container = (ViewGroup) phone.device.find("contenedor_playlist");
        List<List<String>> sections = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            ViewGroup section = (ViewGroup) container.getChildAt(i);
            List<String> titles = new ArrayList<>();
            titles.add(((TextView) section.getChildAt(0)).getText().toString());
            // Child 0 of each section is its title and child 2 its pager. Only the pages the pager
            // holds as children now are read.
            ViewPager pager = (ViewPager) section.getChildAt(2);
            List<View> pages = new ArrayList<>();
            for (int p = 0; p < pager.getChildCount(); p++) {
                pages.add(pager.getChildAt(p));
            }
            // The pager's child order need not follow page order, but the left edges do.
            pages.sort((a, b) -> Integer.compare(a.getLeft(), b.getLeft()));
            for (View page : pages) {
                titles.add(((TextView) page.findViewById(R.id.textView_videoItemTitle)).getText().toString());
            }
            sections.add(titles);
        }
        return sections;
    }

    /** Taps the picture of the newest round's video in the first section. */
    private static void tapFirstVideo(Phone phone) {
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) phone.device.find("contenedor_playlist")).getChildAt(0)).getChildAt(2);
        View first = pager.getChildAt(0);
        for (int p = 1; p < pager.getChildCount(); p++) {
            first = pager.getChildAt(p).getLeft() < first.getLeft() ? pager.getChildAt(p) : first;
        }
        // performClick skips the touch dispatch that Device.tap goes through, so settle is needed
        // to run what the click starts.
        first.findViewById(R.id.image_display).performClick();
        phone.device.settle();
    }

    @Test
    public void theTabletShowsOnePagerPerPlaylistWithTheLatestRoundFirst() {
        // The qualifiers must be set before the journey builds the first activity, or it is
        // inflated with phone resources.
        RuntimeEnvironment.setQualifiers(Phone.TABLET);
        Phone phone = Journeys.atHome(2);
        Journeys.tapMenu(phone, "Videos");
        // Two sections in screen order; within the first, the goal videos run from the latest
        // round back.
        assertEquals(Arrays.asList(
                Arrays.asList("Goles", "Goles: Faro Unido 0, Marea Azul 2", "Goles: Deportivo Salinas 2, Cóndores Andinos 2",
                        "Goles: Delfines del Puerto 1, Halcones del Norte 3", "Goles: Halcones del Norte 2, Toros de la Sierra 1"),
                Arrays.asList("Entrevistas", "Sergio Montaño antes de la tercera fecha", "Iván Mostajo: «El grupo está muy unido»")),
                sections(phone));
        tapFirstVideo(phone);
        assertPlays(phone, media(phone, "video/706.ism/manifest"));
    }

    @Test
    public void onTheTabletTheVideosScreenLeftBeforeItsListsArriveLetsTheAppGoOn() {
        RuntimeEnvironment.setQualifiers(Phone.TABLET);
        Phone phone = Journeys.atHome(2);
        // The drawer needs a second to slide open before its rows are laid out. Rows without a
        // title view are passed over.
        RecyclerView menu = (RecyclerView) phone.device.tap("actionBar_menu").waitSeconds(1).find("left_drawer");
        for (int c = 0; c < menu.getChildCount(); c++) {
            TextView name = menu.getChildAt(c).findViewById(R.id.title);
            if (name != null && "Videos".contentEquals(name.getText())) {
                // The row is clicked directly and only the main looper is idled, not settled. The
                // videos screen has sent its requests, but no answer has come back.
                menu.getChildAt(c).findViewById(R.id.relativeLayout_menu).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle(); // the videos screen opens and asks for its lists
        // The app is swiped away and opened again before they arrive.
        phone.device.relaunch().waitSeconds(5);
        assertEquals("HomeActivity", phone.device.topName());
    }

    @Test
    public void onTheTabletABasicUserGetsTheUpgradeOffer() {
        RuntimeEnvironment.setQualifiers(Phone.TABLET);
        Phone phone = Journeys.atHome(1);
        Journeys.tapMenu(phone, "Videos");
        tapFirstVideo(phone);
        assertTrue(phone.device.shows("SOY CLIENTE MOVISTAR TV"));
        assertTrue(phone.device.top() instanceof HomeActivity);
    }
}
