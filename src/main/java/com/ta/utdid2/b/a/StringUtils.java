package com.ta.utdid2.b.a;

/**
 * String helpers.
 */
public class StringUtils {

	/** True for a null or empty string. */
	public static boolean isEmpty(String str) {
		// A whitespace-only string counts as non-empty.
		return str == null || str.length() == 0;
	}
}
