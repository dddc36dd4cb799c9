/*
 * Shared date patterns: day.month.year, and hour:minute followed by day, full month name and year,
 * with a variant that also shows the abbreviated weekday.
 */
package com.welrelio.huawei.core;

import java.text.SimpleDateFormat;

public final class UtilsFormat {
	
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
	public static final SimpleDateFormat TIME_DATE_FORMAT = new SimpleDateFormat("HH:mm  dd MMMM yyy");
	public static final SimpleDateFormat TIME_DATE_FORMAT_CALENDAR = new SimpleDateFormat("HH:mm  dd MMMM yyyy  (EE)");
}
