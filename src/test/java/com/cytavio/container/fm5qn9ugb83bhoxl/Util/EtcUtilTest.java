/*
 * Checks EtcUtil's date helpers against one fixed server timestamp in several zones, the fallback
 * to the device's zone, and the locale string. Each case fixes one output form: a dotted date with
 * hours and minutes for display, epoch milliseconds for comparing, and a raw ISO form that a
 * parser in the device's zone reads back as the event's wall clock.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EtcUtilTest {

    /**
     * 16:30:45 UTC on this day is epoch 1556728245000 ms, the value the millisecond assertions
     * below expect.
     */
    private static final String SERVER_DATE = "2019-05-01T16:30:45.000Z";

    @Test
    public void serverDatesAreShownInTheEventsTimeZone() throws Exception {
        // 16:30 UTC is 01:30 the next day in Seoul and 12:30 the same day in New York
        assertEquals("2019.05.02 01:30", EtcUtil.convertedServerDate(SERVER_DATE, "Asia/Seoul"));
        // A timestamp without milliseconds is accepted as well.
        assertEquals("2019.05.01 12:30", EtcUtil.convertedServerDate("2019-05-01T16:30:45Z", "America/New_York"));
        // The zone argument does not move the instant: Seoul still gives the plain UTC epoch
        // value.
        assertEquals(1556728245000L, EtcUtil.convertedServerDateLong(SERVER_DATE, "Asia/Seoul"));
        assertEquals(1556728245000L, EtcUtil.convertedDateLong(SERVER_DATE));
        // Text that cannot be parsed gives 0 instead of throwing.
        assertEquals(0, EtcUtil.convertedDateLong("soon"));
        // A null date gives an empty string instead of throwing.
        assertEquals("", EtcUtil.convertedServerDate(null, "Asia/Seoul"));

        // ActivityScheduleDetail reads the raw form in the device's zone and shows its wall clock
        SimpleDateFormat scheduleParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The raw string carries Seoul's wall clock in the UTC-looking pattern, so parsing and
        // formatting it in the same device zone prints 01:30:45 on 2 May.
        String raw = EtcUtil.convertedServerRawDate(SERVER_DATE, "Asia/Seoul");
        assertEquals("2019.05.02 01:30:45",
                new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(scheduleParser.parse(raw)));
    }

    @Test
    public void datesWithoutAZoneFollowTheDevicesZoneLikeTheNewBadge() {
        // The default zone is shared by the whole JVM, so it is restored in finally to keep other
        // tests unaffected.
        TimeZone saved = TimeZone.getDefault();
        try {
            // Kiritimati is UTC+14, so 16:30 UTC becomes 06:30 the next day, a shift that no other
            // zone in these tests gives.
            TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
            assertEquals("2019.05.02 06:30", EtcUtil.convertedDate(SERVER_DATE));
            SimpleDateFormat today = new SimpleDateFormat("yyyy.MM.dd");
            // getTimeZone follows the changed default here, so the epoch value falls on 2 May and
            // not on 1 May as in UTC.
            today.setTimeZone(EtcUtil.getTimeZone());
            assertEquals("2019.05.02", today.format(1556728245000L));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    public void localeIsLanguageAndCountryInLowerCase() {
        // Robolectric's ko-rKR qualifier sets the device locale, and the result joins language and
        // country with an underscore.
        assertEquals("ko_kr", EtcUtil.getLocale(RuntimeEnvironment.getApplication()));
    }
}
