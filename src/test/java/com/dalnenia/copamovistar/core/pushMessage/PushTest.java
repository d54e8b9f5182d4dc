/*
 * Tests push handling by feeding JSON payloads, written with single quotes, through Phone.push and
 * inspecting the notifications that Robolectric's NotificationManager shadow records. Each
 * notification's title, text, sound and saved content Intent show which screen it opens. The
 * helpers clear the shade first, so each call sees only its own notifications. The token test
 * registers a local broadcast receiver, triggers a new token, and polls the stub server until the
 * token arrives or three seconds pass.
 */
package com.dalnenia.copamovistar.core.pushMessage;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.ContentDetailsActivity;
import com.dalnenia.copamovistar.activities.HomeActivity;
import com.dalnenia.copamovistar.activities.HomePlayerActivity;
import com.dalnenia.copamovistar.activities.MatchDetailsActivity;
import com.dalnenia.copamovistar.stubs.device.Phone;
import com.dalnenia.copamovistar.util.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28 (push messages) and J29 (the push token). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this manager records every notification posted, which push reads back.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Delivers the push on a clear shade and returns what it shows there. */
    private List<Notification> push(Phone phone, String json) {
        // Clearing first keeps notifications from earlier pushes in the same test out of the
        // returned list.
        manager.cancelAll();
        phone.push(json);
        return shadowOf(manager).getAllNotifications();
    }

    private Notification only(Phone phone, String json) {
        List<Notification> shown = push(phone, json);
        // The payload is the failure message, and exactly one notification is required.
        assertEquals(json, 1, shown.size());
        return shown.get(0);
    }

    private Intent opens(Notification n) {
        // The shadow keeps the Intent the PendingIntent was built from, so the target screen and
        // extras can be checked without firing it.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private Uri sound(int raw) {
        // Builds the android.resource URI from the package name and numeric resource id; the
        // equality checks below hold only if the app builds its sound URI in the same form.
        return Uri.parse("android.resource://" + app.getPackageName() + "/" + raw);
    }

    @Test
    public void aNewsAlertRingsWithItsOwnSoundAndOpensThatNews() {
        Phone phone = Journeys.atHome(1);
        Notification n = only(phone, "{'type_id':2,'object_type':'news','object_id':'502','nId':4,'message':'Doblete de Mostajo'}");
        assertEquals("Copa Movistar", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Doblete de Mostajo", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(sound(R.raw.secretdoor), n.sound);
        // The DEFAULT_SOUND bit is clear, so the notification does not also ask for the system's
        // default sound.
        assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);

        // Fires the notification's content intent, which must open the news detail loaded from the
        // server.
        phone.device.openNotification();
        assertTrue(phone.device.top() instanceof ContentDetailsActivity);
        assertTrue(phone.device.screen(), phone.device.shows("Doblete de Mostajo en el Malecón"));
    }

    @Test
    public void eachKindOfMessageOpensItsScreenWithItsSound() {
        Phone phone = Phone.install(null);
        // A type_id of 0 opens the home screen with its own sound.
        Notification home = only(phone, "{'type_id':0,'message':'Hola'}");
        assertEquals(HomeActivity.class.getName(), opens(home).getComponent().getClassName());
        assertEquals(sound(R.raw.fishtap), home.sound);

        // A video push opens the player screen with donde 2, and object_id passed on as the String
        // extra idVideo.
        Intent video = opens(only(phone, "{'type_id':2,'object_type':'videos','object_id':'702','nId':6,'message':'Goles'}"));
        assertEquals(HomePlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(2, video.getIntExtra("donde", 0));
        assertEquals("702", video.getStringExtra("idVideo"));

        // A match push passes object_id as idpartido and callname as the tournament extra.
        Notification match = only(phone, "{'type_id':2,'object_type':'match','object_id':'1005','callname':'copadelvalle','nId':8,'message':'Ya empieza'}");
        assertEquals(MatchDetailsActivity.class.getName(), opens(match).getComponent().getClassName());
        assertEquals("1005", opens(match).getStringExtra("idpartido"));
        assertEquals("copadelvalle", opens(match).getStringExtra("tournament"));
        assertEquals(sound(R.raw.corelease), match.sound);

        // An update is offered only for a version newer than this one (4.0.0.21).
        assertTrue(push(phone, "{'type_id':3,'version_code':40021,'message':'Actualiza'}").isEmpty());
        Intent store = opens(only(phone, "{'type_id':3,'version_code':40022,'nId':6,'message':'Actualiza'}"));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void aMessageOutOfShapeShowsNothingOrTheFallbackText() {
        Phone phone = Phone.install(null);
        // A type_id sent as a string produces no notification, while a payload of null yields the
        // fallback text opening the home screen.
        assertTrue(push(phone, "{'type_id':'2','object_type':'news','object_id':'502','message':'Numero entre comillas'}").isEmpty());
        Notification fallback = only(phone, "null");
        assertEquals("Esta no es la estructura del json", fallback.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(HomeActivity.class.getName(), opens(fallback).getComponent().getClassName());
    }

    @Test
    public void aNewTokenIsKeptAnnouncedAndSentToTheServerWithTheUsersNumber() {
        Phone phone = Journeys.atHome(1);
        // Read before the new token is issued, to prove the stored value changed.
        String old = UserPreference.getToken(app);
        // A one-element array lets the anonymous receiver hand the token back, since it can only
        // capture effectively final locals.
        final String[] announced = new String[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced[0] = intent.getStringExtra("token");
            }
        }, new IntentFilter("tokenReceiver"));

        phone.newToken();
        String token = UserPreference.getToken(app);
        assertNotEquals(old, token);
        assertEquals(token, announced[0]);
        // The stored token, the broadcast token and the server's copy for Journeys.NUMBER must all
        // match.
        assertEquals(token, serverToken(phone, token));

        // Sent with a number that is not this device's user's, a new token is refused.
        UserPreference.setTelefono("912345678", app);
        phone.newToken();
        assertEquals(token, serverToken(phone, UserPreference.getToken(app)));
    }

    /** The update goes out in the background: the phone's clock runs until the server has that token, or for 3 s. */
    private String serverToken(Phone phone, String awaited) {
        String idDevice = UserPreference.getIdDevice(app);
        // Polls at most 30 times, 0.1 s apiece, and stops early on a match; it returns whatever
        // the server holds at the end, so a timeout yields the stale value instead of failing
        // here.
        for (int i = 0; i < 30 && !awaited.equals(phone.server.deviceToken(Journeys.NUMBER, idDevice)); i++) {
            phone.device.waitSeconds(0.1);
        }
        return phone.server.deviceToken(Journeys.NUMBER, idDevice);
    }
}
