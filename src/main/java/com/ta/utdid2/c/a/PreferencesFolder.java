package com.ta.utdid2.c.a;

import java.io.File;

/**
 * A store of preferences files in one folder.
 */
public class PreferencesFolder {

	private File dir;

	public PreferencesFolder(String path) {
		this.dir = new File(path);
	}

	/** Opens the named preferences file in the folder; the mode is not used. */
	public PreferencesFile getPreferences(String name, int mode) {
		// Each call rereads the file; name "ids" opens "ids.xml".
		return new PreferencesFile(new File(this.dir, name + ".xml"));
	}
}
