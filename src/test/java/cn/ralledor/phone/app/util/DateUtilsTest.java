package cn.ralledor.phone.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page's depart date rules: a stored date before today gives way to today. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void departDateIsKeptOnlyFromTodayOn() {
        assertFalse(DateUtils.isNotBefore("2026-01-31", "2026-02-01"));
        assertTrue(DateUtils.isNotBefore("2026-02-01", "2026-02-01"));
        assertTrue(DateUtils.isNotBefore("2026-03-01", "2026-02-28"));
        // Same day, later hour, and the other spellings the server and calendar use.
        assertTrue(DateUtils.isNotBefore("2026-02-01 23:59", "2026-02-01"));
        assertTrue(DateUtils.isNotBefore("20260201", "2026/02/01"));
        // Nothing stored, or unreadable: not kept.
        assertFalse(DateUtils.isNotBefore(null, "2026-02-01"));
        assertFalse(DateUtils.isNotBefore("tomorrow", "2026-02-01"));

        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 31, 22, 30);
        day.add(Calendar.DATE, 1);
        assertEquals("2027-01-01", DateUtils.formatCalendar(day));
        assertTrue(DateUtils.isNotBefore(DateUtils.getToday(), DateUtils.formatCalendar(Calendar.getInstance())));
    }
}
