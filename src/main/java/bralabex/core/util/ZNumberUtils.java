/*
 * Formats byte counts as short human-readable sizes.
 */
package bralabex.core.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Static number helpers.
 */
public final class ZNumberUtils {

	private static final String[] SIZE_UNITS = { "B", "KB", "MB", "GB" };

	private ZNumberUtils() {
	}

	/**
	 * Formats a byte count with the largest unit it reaches, in steps of 1024 up to GB, and at most
	 * two decimals, e.g. "512 B", "1.5 KB", "3 MB".
	 */
	public static String formatSize(long size) {
		double value = size;
		int unit = 0;
		// Example: 1536 is divided once to 1.5 and unit 1 gives "KB". The unit cap keeps very
		// large values in GB, e.g. "2048 GB", and negative sizes stay in B.
		while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		// Locale.ROOT keeps '.' as the decimal point whatever the default locale is.
		return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value) + " " + SIZE_UNITS[unit];
	}
}
