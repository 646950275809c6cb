package com.jallarel.recordloan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date rules the bill forms and their date picker rest on. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void datesAreNormalisedAndCarryAcrossMonths() {
        assertEquals("2024-03-05 09:05", TimeUtils.formatDate("2024-3-5 9:5", "yyyy-MM-dd HH:mm"));
        assertEquals("2024-02-29", TimeUtils.getDateString(
                TimeUtils.getNextDay(TimeUtils.convertStrToDate("2024-03-01"), -1)));
        assertNull(TimeUtils.convertStrToDate("not a date"));
    }
}
