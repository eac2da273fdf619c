package com.ta.utdid2.b.a;

/**
 * String helpers.
 */
public class i {

	/** True for a null or empty string. */
	public static boolean a(String str) {
		return str == null || str.length() == 0;
	}
}
