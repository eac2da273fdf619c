package com.ta.utdid2.c.a;

import java.io.File;

/**
 * A store of preferences files in one folder.
 */
public class d {

	private File a;

	public d(String path) {
		this.a = new File(path);
	}

	/** Opens the named preferences file in the folder; the mode is not used. */
	public b_2 a(String name, int mode) {
		return new b_2(new File(this.a, name + ".xml"));
	}
}
