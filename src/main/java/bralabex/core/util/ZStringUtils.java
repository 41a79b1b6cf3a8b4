/*
 * Small string helpers for ids, builders and emptiness checks.
 */
package bralabex.core.util;

import java.util.UUID;

/**
 * Static string helpers.
 */
public final class ZStringUtils {

	private ZStringUtils() {
	}

	/**
	 * Returns a new globally unique id: a random UUID as 32 lower-case hex digits, without dashes.
	 */
	public static String createIdString() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * Shorthand for a StringBuilder with the given initial capacity; a negative capacity throws
	 * NegativeArraySizeException.
	 */
	public static StringBuilder sb(int capacity) {
		return new StringBuilder(capacity);
	}

	/**
	 * True for a string that is neither null nor empty.
	 */
	public static boolean notEmpty(String s) {
		return s != null && !s.isEmpty();
	}
}
