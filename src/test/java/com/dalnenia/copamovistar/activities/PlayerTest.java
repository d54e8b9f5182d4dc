/*
 * Exercises the video player from three entry points. The first is a pushed notification whose
 * object id the stub server either resolves or not. The second is a live match with several
 * cameras and then one. The third is HomePlayerActivity started directly with a url extra through
 * play. assertPlays and media, taken from VideosTest, check which media address is being played.
 * The last test also bounds how long a server that accepts but never answers may hold up the
 * player's start.
 */
package com.dalnenia.copamovistar.activities;

import android.app.Application;
import android.content.Intent;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.stubs.device.Phone;
import com.dalnenia.copamovistar.util.ButtonUtils;
import com.dalnenia.copamovistar.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import java.util.ArrayList;

import static com.dalnenia.copamovistar.fragments.VideosTest.assertPlays;
import static com.dalnenia.copamovistar.fragments.VideosTest.media;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J19: the player, from a pushed video, from a live match's cameras and from an address it is given. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void aPushedVideoIsLookedUpAndPlayedAndAMissingOneClosesThePlayer() {
        Phone phone = Journeys.atHome(2);
        // Video 702 is found and played. The second push names a video the lookup does not find,
        // so the player closes and HomeActivity is back on top.
        phone.push("{'type_id':2,'object_type':'video','object_id':'702','message':'Goles de la fecha'}").device.openNotification();
        assertPlays(phone, media(phone, "video/702.ism/manifest"));

        phone.push("{'type_id':2,'object_type':'video','object_id':'799','message':'Un video retirado'}").device.openNotification();
        assertEquals("HomeActivity", phone.device.topName());
    }

    @Test
    public void aLiveMatchOnSeveralCamerasLetsTheUserPickOneOrLeave() {
        Phone phone = Journeys.atHome(3);
        phone.push("{'type_id':2,'object_type':'match','object_id':'1005','callname':'copadelvalle','message':'En vivo'}").device.openNotification();
        // Swipe to the match page, dismiss its dialog and open the live view. With several
        // cameras, a chooser lists them by name.
        phone.device.swipe("viewpager", 4).tap("ok_button").tap("textView_envivo");
        assertTrue(phone.device.shows("Cámara 1"));
        phone.device.tap("Cámara 2");
        assertPlays(phone, media(phone, "live/1005-2.mp4"));

        // Cancelling the chooser leaves the match screen on top without playing.
        phone.device.tap("textView_envivo").tap("CANCELAR");
        assertEquals("MatchDetailsActivity", phone.device.topName());

        // After a refresh the match has one camera, so the live tap plays it directly with no
        // chooser.
        phone.server.setCameras(1005, 1);
        phone.device.tap("actionBar_refresh").tap("textView_envivo");
        assertPlays(phone, media(phone, "live/1005-1.mp4"));

        // A live match that has lost its cameras, as the match screen hands it over.
        DateUtils.URL_MULTICAM = new ArrayList<>();
        ButtonUtils.getInstance((BaseActivity) phone.device.top()).videoThis("", true);
        phone.device.settle();
        assertTrue(phone.device.shows("La transmisión en vivo no está disponible por el momento."));
        phone.device.tap("OK");
        assertEquals("MatchDetailsActivity", phone.device.topName());
    }

    /**
     * Starts HomePlayerActivity in a new task with donde 1 and the given url, then settles so the
     * player has reacted before any assertion.
     */
    private static void play(Phone phone, String url) {
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(app, HomePlayerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("donde", 1).putExtra("url", url));
        phone.device.settle();
    }

    @Test
    public void anAddressThatCannotBeReadEndsInAnErrorAndASilentServerDoesNotHoldThePlayer() throws IOException {
        Phone phone = Phone.install(null);
        // A relative address cannot be read, so the error dialog shows. OK closes the player and
        // leaves no activity.
        play(phone, "/media/video/1.mp4");
        assertTrue(phone.device.shows("Ocurrió un error inesperado. Inténtalo nuevamente."));
        phone.device.tap("OK");
        assertNull(phone.device.top());

        // A server that takes the connection and never answers; it is closed after 20 s at the latest.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try {
                Thread.sleep(20_000);
                silent.close();
            } catch (Exception ignored) {
            }
        }).start();
        long start = System.currentTimeMillis();
        play(phone, "http://127.0.0.1:" + silent.getLocalPort() + "/media/video/1.mp4");
        assertTrue(System.currentTimeMillis() - start < 15_000);
        // NewPlayerActivity on top means the player opened instead of failing on the silent
        // address.
        assertEquals("NewPlayerActivity", phone.device.topName());
        silent.close();
    }
}
