package com.dalnenia.copamovistar.activities;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.stubs.device.Phone;
import com.dalnenia.copamovistar.util.ButtonUtils;
import com.dalnenia.copamovistar.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.dalnenia.copamovistar.fragments.VideosTest.assertPlays;
import static com.dalnenia.copamovistar.fragments.VideosTest.media;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J19: the player, from a pushed video and from a live match's cameras. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void aPushedVideoIsLookedUpAndPlayedAndAMissingOneClosesThePlayer() {
        Phone phone = Journeys.atHome(2);
        phone.push("{'type_id':2,'object_type':'video','object_id':'702','message':'Goles de la fecha'}").device.openNotification();
        assertPlays(phone, media(phone, "video/702.ism/manifest"));

        phone.push("{'type_id':2,'object_type':'video','object_id':'799','message':'Un video retirado'}").device.openNotification();
        assertEquals("HomeActivity", phone.device.topName());
    }

    @Test
    public void aLiveMatchOnSeveralCamerasLetsTheUserPickOneOrLeave() {
        Phone phone = Journeys.atHome(3);
        phone.push("{'type_id':2,'object_type':'match','object_id':'1005','callname':'copadelvalle','message':'En vivo'}").device.openNotification();
        phone.device.swipe("viewpager", 4).tap("ok_button").tap("textView_envivo");
        assertTrue(phone.device.shows("Cámara 1"));
        phone.device.tap("Cámara 2");
        assertPlays(phone, media(phone, "live/1005-2.mp4"));

        phone.device.tap("textView_envivo").tap("CANCELAR");
        assertEquals("MatchDetailsActivity", phone.device.topName());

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
}
