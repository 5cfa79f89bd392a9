/*
 * Checks two DateUtils helpers: parseDateTime returns microseconds, the parsed milliseconds times
 * 1000, and 0 for text it cannot parse; formatDuration drops hour or minute parts that are zero
 * and yields the empty string below one second.
 */
package com.ixraren.xuetuan.share;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void parseDateTimeGivesMicrosecondsAndZeroOnBadInput() throws Exception {
        long millis = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2015-03-05 08:30").getTime();
        assertEquals(millis * 1000, DateUtils.parseDateTime("2015-03-05 08:30"));
        assertEquals(0, DateUtils.parseDateTime("not a date"));
    }

    @Test
    public void formatDurationSkipsZeroParts() {
        assertEquals("1小时1 ″", DateUtils.formatDuration(3601000));
        assertEquals("2分5 ″", DateUtils.formatDuration(125000));
        assertEquals("", DateUtils.formatDuration(999));
    }
}
