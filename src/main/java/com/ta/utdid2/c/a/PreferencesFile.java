/*
 * Keeps typed preferences in a map that the constructor loads once from a properties XML file and
 * that each Editor commit rewrites whole. Each value is stored as its class's simple name, a colon
 * and its text, so Integer 7 becomes "Integer:7" and is parsed back through the same prefix.
 * Editors buffer puts, removals and a clear apart from the map; readers see them only after
 * commit, which updates the map before writing the file.
 */
package com.ta.utdid2.c.a;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Preferences kept in one file, read at creation and written whole by each commit. The file is a
 * properties XML whose values are "Type:value" (String, Integer, Long, Float, Boolean).
 */
public class PreferencesFile {

	private final File file;
	/**
	 * Holds only String, Integer, Long, Float and Boolean values, shared by the getters and every
	 * Editor.
	 */
	private final Map<String, Object> values = new HashMap<String, Object>();

	/**
	 * A missing file or a read error leaves the map empty.
	 */
	PreferencesFile(File file) {
		this.file = file;
		if (!file.exists()) {
			return;
		}
		Properties properties = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			properties.loadFromXML(in);
		} catch (IOException e) {
			return;
		} finally {
			closeQuietly(in);
		}
		for (String key : properties.stringPropertyNames()) {
			String entry = properties.getProperty(key);
			// Splits at the first colon, so "String:a:b" gives type String and value "a:b"; with
			// no colon the type is empty, which matches no branch below, and the key is dropped.
			int colon = entry.indexOf(':');
			String type = colon < 0 ? "" : entry.substring(0, colon);
			String value = entry.substring(colon + 1);
			try {
				if (type.equals("String")) {
					values.put(key, value);
				} else if (type.equals("Integer")) {
					values.put(key, Integer.valueOf(value));
				} else if (type.equals("Long")) {
					values.put(key, Long.valueOf(value));
				} else if (type.equals("Float")) {
					values.put(key, Float.valueOf(value));
				} else if (type.equals("Boolean")) {
					// Boolean.valueOf yields true only for "true" in any letter case; other text
					// becomes false rather than an error.
					values.put(key, Boolean.valueOf(value));
				}
			} catch (NumberFormatException ignored) {
			}
		}
	}

	public long getLong(String key, long defValue) {
		Object value = values.get(key);
		// An Integer stored under the same key does not count; the default comes back.
		return value instanceof Long ? ((Long) value).longValue() : defValue;
	}

	public String getString(String key, String defValue) {
		Object value = values.get(key);
		return value instanceof String ? (String) value : defValue;
	}

	public Map<String, ?> getAll() {
		// A copy, so changes to the returned map do not reach the stored values.
		return new HashMap<String, Object>(values);
	}

	public Editor edit() {
		return new Editor();
	}

	/** Whether the file is still on disk. */
	public boolean exists() {
		return file.exists();
	}

	/** Collects changes; commit applies them (clear first) and writes the file. */
	public class Editor {

		private final Map<String, Object> changes = new HashMap<String, Object>();
		/**
		 * Applied at commit before the buffered changes, so clear().putString("a", "1") leaves
		 * only a.
		 */
		private boolean clear = false;

		public Editor putString(String key, String value) {
			return put(key, value);
		}

		public Editor putInt(String key, int value) {
			return put(key, Integer.valueOf(value));
		}

		public Editor putLong(String key, long value) {
			return put(key, Long.valueOf(value));
		}

		public Editor putFloat(String key, float value) {
			return put(key, Float.valueOf(value));
		}

		public Editor putBoolean(String key, boolean value) {
			return put(key, Boolean.valueOf(value));
		}

		/** Removes the key. */
		public Editor remove(String key) {
			// A null value in changes means removal at commit.
			return put(key, null);
		}

		/** Removes every key. */
		public Editor clear() {
			clear = true;
			return this;
		}

		private Editor put(String key, Object value) {
			changes.put(key, value);
			return this;
		}

		/**
		 * Returns false when opening or writing the file fails, but the in-memory map is already
		 * updated by then.
		 */
		public boolean commit() {
			if (clear) {
				values.clear();
				clear = false;
			}
			for (Map.Entry<String, Object> entry : changes.entrySet()) {
				if (entry.getValue() == null) {
					values.remove(entry.getKey());
				} else {
					values.put(entry.getKey(), entry.getValue());
				}
			}
			changes.clear();
			Properties properties = new Properties();
			for (Map.Entry<String, Object> entry : values.entrySet()) {
				Object value = entry.getValue();
				// Example: Long 42 is written as "Long:42"; a Float uses Float.toString, such as
				// "1.5".
				properties.setProperty(entry.getKey(), value.getClass().getSimpleName() + ":" + value);
			}
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			OutputStream out = null;
			try {
				// FileOutputStream truncates the file, so the whole map replaces what was there.
				out = new FileOutputStream(file);
				properties.storeToXML(out, null);
				return true;
			} catch (IOException e) {
				return false;
			} finally {
				closeQuietly(out);
			}
		}
	}

	/**
	 * Accepts null, since the stream stays null when opening failed inside the try.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException ignored) {
		}
	}
}
