/*
 * Checks niceDateFormat on a timestamp with and without an offset, with the default time zone set
 * to Lima and put back afterwards.
 */
package com.dalnenia.copamovistar.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** The dates the lists show, from the server's timestamps. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void aTimestampWithAnOffsetIsShownInThePhonesTimeZone() {
        Context app = RuntimeEnvironment.getApplication();
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Lima"));
        try {
            assertEquals("5 jun | 18:30 hrs", DateUtils.niceDateFormat(app, "2016-06-05T18:30:00", true));
            // 18:30 at −03:00 is 21:30 UTC, which is 16:30 in Lima at UTC−5. A time without an
            // offset is shown as written.
            assertEquals("5 jun | 16:30 hrs", DateUtils.niceDateFormat(app, "2016-06-05T18:30:00-0300", true));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
