/*
 * Formats epoch-millisecond timestamps into Chinese date and time strings and answers simple
 * questions about the current clock, all in the device's default time zone and locale. The
 * relative formatter compares a timestamp with now by year, day of year and week of year to pick a
 * label, and falls back to the pattern formatters for older dates. Each pattern method builds a
 * new SimpleDateFormat per call, so no formatter instance is shared between callers. No state is
 * kept between calls.
 */
package com.ixraren.xuetuan.share;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public final static int getCurrentHour() {
        Calendar calendar = Calendar.getInstance();

        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * True for the whole of hours 12 and 22, e.g. 12:00 through 12:59, since only the hour field
     * is compared.
     */
    public final static boolean isNoonOrTenPm() {
        int currentHour = getCurrentHour();

        return (currentHour == 12 || currentHour == 22);
    }

    /**
     * The month is unpadded but the day is zero-padded, and Date.getMonth is zero-based, hence the
     * + 1; so 5 March gives 3月05日, where formatMonthDayPadded gives 03月05日.
     */
    public static final String formatMonthDay(long time) {
        StringBuilder sb = new StringBuilder();
        Date date = new Date(time);

        sb.append(date.getMonth() + 1).append("月");
        int day = date.getDate();
        if (day < 10 && day > 0) {
            sb.append(0).append(day);
        } else {
            sb.append(day);
        }
        sb.append("日");
        return sb.toString();
    }

    public static String formatRelativeTime(long timestamp) {
        // A zero timestamp yields an empty string instead of a formatted date.
        if (timestamp == 0) {
            return "";
        }
        return formatRelativeDayTime(timestamp / 1000);
    }

    public static String formatHourMinute(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(timestamp));
    }

    public static String formatMonthDayPadded(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        return format.format(new Date(timestamp));
    }

    public static String formatMonthDayTime(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        return format.format(new Date(timestamp));
    }

    /**
     * 格式化成 yyyy年MM月dd日 HH:mm
     */
    public static String formatFullDateTime(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return format.format(new Date(timestamp));
    }

    /**
     * Same day: the hour picks a period word, with 12 alone giving 中午 and 13 to 18 giving 下午, so
     * 18:30 shows as 下午 18:30 and 19:00 as 晚上 19:00. Same year and one or two days back: 昨天 or 前天
     * plus the time. Otherwise the weekday name if the week of year matches, else MM月dd日 HH:mm.
     * Other years get the year prefixed.
     */
    public static String formatRelativeDayTime(long timestamp) {
        String[] WEEKDAYS_FULL = {
                "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"
        };
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        StringBuilder sb = new StringBuilder();
        String time = formatHourMinute(timestamp);
        String fullTime = formatMonthDayTime(timestamp);

        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
                        now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            int hour = then.get(Calendar.HOUR_OF_DAY);
            if (hour < 6) {
                sb.append("凌晨");
            } else if (hour < 12) {
                sb.append("早上");
            } else if (hour == 12) {
                sb.append("中午");
            } else if (hour <= 18) {
                sb.append("下午");
            } else {
                sb.append("晚上");
            }
            sb.append(" ").append(time);
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // This is a difference of day-of-year numbers, so a later timestamp within the same
            // year gives a negative value and falls through to the weekday or full-date branch.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);

            if (days == 1) {
                sb.append("昨天").append(" ").append(time);
            } else if (days == 2) {
                sb.append("前天").append(" ").append(time);
            } else {
                // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so subtracting 1 indexes
                // WEEKDAYS_FULL, which starts at Sunday.
                int dayOfWeek = then.get(Calendar.DAY_OF_WEEK) - 1;

                if (dayOfWeek < 0) {
                    dayOfWeek = 0;
                }

                String dayString = WEEKDAYS_FULL[dayOfWeek];
                // Week-of-year boundaries follow the default locale's first day of the week.
                if (now.get(Calendar.WEEK_OF_YEAR) == then.get(Calendar.WEEK_OF_YEAR)) {
                    sb.append(dayString).append(" ").append(time);
                } else {
                    sb.append(fullTime);
                }
            }
        } else {
            sb.append(then.get(Calendar.YEAR)).append("年 ").append(fullTime);
        }

        return sb.toString();
    }

    /**
     * The duration is in milliseconds and zero-valued parts are left out. For example, 3723000
     * gives 1小时2分3 ″, and anything under 1000 gives an empty string.
     */
    public static String formatDuration(int duration) {
        StringBuilder builder = new StringBuilder();
        String second = Long.toString((duration / 1000) % 60);
        String minute = Long.toString((duration / 1000 / 60) % 60);
        String hour = Long.toString((duration / 1000 / 60) / 60);

        if (!hour.equals("0")) {
            builder.append(hour);
            builder.append("小时");
        }

        if (!minute.equals("0")) {
            builder.append(minute);
            builder.append("分");
        }

        if (!second.equals("0")) {
            builder.append(second);
            builder.append(" ″");
        }

        return builder.toString();
    }

    /**
     * Parses yyyy-MM-dd HH:mm in the default time zone; on unparseable input it prints the stack
     * trace and returns 0.
     */
    public static long parseDateTime(String dateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date then = format.parse(dateTime);

            return then.getTime() * 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Compares the calendar year and day of year of the timestamp with those of the current
     * moment.
     */
    public static boolean isSameDay(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);

        return (now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
                        now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * 格式化成 MM-dd HH:mm
     */
    public static String formatShortDateTime(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(new Date(timestamp));
    }
}
