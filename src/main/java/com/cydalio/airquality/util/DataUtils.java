/*
 * Static text conversions: stripping markup, mapping level names to numbers, and formatting times,
 * index values, concentrations, hours and weekdays in the default locale and time zone.
 */
package com.cydalio.airquality.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Text helpers shared by the loaders, the screens and the widgets.
 */
public final class DataUtils {

	/**
	 * The six level names in order, so index i is level i + 1.
	 */
	private static final String[] LEVEL_NAMES = { "优", "良", "轻度污染", "中度污染", "重度污染", "严重污染" };

	private static final String[] WEEKDAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * Drops the markup tags the server may wrap around its JSON.
	 */
	public static String stripHtml(String text) {
		// Removes every run from '<' to the next '>', so "<string>{...}</string>" becomes "{...}";
		// tags inside JSON string values are removed as well.
		return text.replaceAll("<[^>]*>", "");
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * Level text to 1..6; any other text gives 0.
	 */
	public static int getAirLevelValue(String level) {
		// A null level skips the loop and returns 0. The text is trimmed on each pass, so the
		// second name with spaces around it still gives 2.
		for (int i = 0; level != null && i < LEVEL_NAMES.length; i++) {
			if (LEVEL_NAMES[i].equals(level.trim())) {
				return i + 1;
			}
		}
		return 0;
	}

	/**
	 * The record's Add_timeshow, in epoch seconds, as date and time.
	 */
	public static String formatTime(long seconds) {
		// Seconds are multiplied by 1000 because Date takes milliseconds; 60 is one minute past
		// the epoch, shown in the device's time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}

	/**
	 * A pollutant's index value, as a whole number.
	 */
	public static String formatAqi(double value) {
		// Math.round rounds halves up, so 137.5 gives "138" and 137.4 gives "137".
		return String.valueOf(Math.round(value));
	}

	/**
	 * A pollutant's concentration, with at most three decimals.
	 */
	public static String formatPotency(double value) {
		// Trailing zeros are dropped: 12.0 gives "12" and 0.12345 gives "0.123".
		return new DecimalFormat("0.###").format(value);
	}

	public static int getHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	public static String getWeekday(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEKDAYS,
		// whose first entry is Sunday's.
		return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
