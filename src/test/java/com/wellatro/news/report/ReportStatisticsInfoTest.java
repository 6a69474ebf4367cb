/*
 * Checks that ReportStatisticsInfo.getDuration is end minus start when both times are non-zero and
 * end is not earlier than start, and -1 otherwise. For example, 1000 and 1500 give 500, while a 0
 * for either time, or a start of 1500 with an end of 1000, gives -1.
 */
package com.wellatro.news.report;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReportStatisticsInfoTest {

    private static long duration(long start, long end) {
        ReportStatisticsInfo info = new ReportStatisticsInfo();
        info.setStartTime(start);
        info.setEndTime(end);
        return info.getDuration();
    }

    @Test
    public void durationIsEndLessStart() {
        assertEquals(500, duration(1000, 1500));
        assertEquals(0, duration(1000, 1000));
    }

    @Test
    public void durationIsMinusOneWhenATimeIsMissingOrEndIsBeforeStart() {
        assertEquals(-1, duration(0, 1500));
        assertEquals(-1, duration(1000, 0));
        assertEquals(-1, duration(1500, 1000));
    }
}
