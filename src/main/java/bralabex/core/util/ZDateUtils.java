/*
 * Formats and parses dates by pattern, creating a new SimpleDateFormat on each call because that
 * class is not thread-safe; both directions use the default time zone and locale.
 */
package bralabex.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static date helpers, with SimpleDateFormat patterns.
 */
public final class ZDateUtils {

	private ZDateUtils() {
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date parse(String text, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(text);
	}
}
