/*
 * Checks that stored championships expire twelve hours after the refresh time. Joda's clock is
 * fixed at instants around the real now for each step and reset to the system clock after each
 * test.
 */
package com.dalnenia.copamovistar.util;

import android.content.Context;

import com.dalnenia.copamovistar.core.models.championship.Championship;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UserPreferenceTest {

    private static final long HOUR = 60 * 60 * 1000L;
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void storedChampionshipsAreDroppedTwelveHoursAfterTheRefresh() throws Exception {
        ArrayList<Championship> list = new ArrayList<>();
        list.add(new Championship());
        long now = System.currentTimeMillis();

        // Refreshed 13 hours ago, past the 12-hour limit, so the list reads as null.
        DateTimeUtils.setCurrentMillisFixed(now - 13 * HOUR);
        UserPreference.saveCurrenTimePopup(app);
        UserPreference.setChampionships(list, app);
        DateTimeUtils.setCurrentMillisFixed(now);
        assertNull(UserPreference.getChampionships(app));

        // Only the refresh time is saved again, 11 hours ago. The list stored earlier must survive
        // the null read above.
        DateTimeUtils.setCurrentMillisFixed(now - 11 * HOUR);
        UserPreference.saveCurrenTimePopup(app);
        DateTimeUtils.setCurrentMillisFixed(now);
        // A new start of the app has nothing cached in memory: the stored refresh time still counts.
        for (String name : new String[]{"context", "timeStamp"}) {
            Field field = UserPreference.class.getDeclaredField(name);
            field.setAccessible(true);
            // Field.set needs 0L for the long field, since null there throws
            // IllegalArgumentException, and null for the others.
            field.set(null, field.getType() == long.class ? (Object) 0L : null);
        }
        assertEquals(1, UserPreference.getChampionships(app).size());
    }
}
