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
public class b_2 {

	private final File a;
	private final Map<String, Object> b = new HashMap<String, Object>();

	b_2(File file) {
		this.a = file;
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
			int colon = entry.indexOf(':');
			String type = colon < 0 ? "" : entry.substring(0, colon);
			String value = entry.substring(colon + 1);
			try {
				if (type.equals("String")) {
					b.put(key, value);
				} else if (type.equals("Integer")) {
					b.put(key, Integer.valueOf(value));
				} else if (type.equals("Long")) {
					b.put(key, Long.valueOf(value));
				} else if (type.equals("Float")) {
					b.put(key, Float.valueOf(value));
				} else if (type.equals("Boolean")) {
					b.put(key, Boolean.valueOf(value));
				}
			} catch (NumberFormatException ignored) {
			}
		}
	}

	public long getLong(String key, long defValue) {
		Object value = b.get(key);
		return value instanceof Long ? ((Long) value).longValue() : defValue;
	}

	public String getString(String key, String defValue) {
		Object value = b.get(key);
		return value instanceof String ? (String) value : defValue;
	}

	public Map<String, ?> getAll() {
		return new HashMap<String, Object>(b);
	}

	public a_2 a() {
		return new a_2();
	}

	/** Whether the file is still on disk. */
	public boolean a_6() {
		return a.exists();
	}

	/** Collects changes; commit applies them (clear first) and writes the file. */
	public class a_2 {

		private final Map<String, Object> c = new HashMap<String, Object>();
		private boolean d = false;

		public a_2 a(String key, String value) {
			return e(key, value);
		}

		public a_2 a(String key, int value) {
			return e(key, Integer.valueOf(value));
		}

		public a_2 a(String key, long value) {
			return e(key, Long.valueOf(value));
		}

		public a_2 a(String key, float value) {
			return e(key, Float.valueOf(value));
		}

		public a_2 a(String key, boolean value) {
			return e(key, Boolean.valueOf(value));
		}

		/** Removes the key. */
		public a_2 a(String key) {
			return e(key, null);
		}

		/** Removes every key. */
		public a_2 b() {
			d = true;
			return this;
		}

		private a_2 e(String key, Object value) {
			c.put(key, value);
			return this;
		}

		public boolean commit() {
			if (d) {
				b.clear();
				d = false;
			}
			for (Map.Entry<String, Object> entry : c.entrySet()) {
				if (entry.getValue() == null) {
					b.remove(entry.getKey());
				} else {
					b.put(entry.getKey(), entry.getValue());
				}
			}
			c.clear();
			Properties properties = new Properties();
			for (Map.Entry<String, Object> entry : b.entrySet()) {
				Object value = entry.getValue();
				properties.setProperty(entry.getKey(), value.getClass().getSimpleName() + ":" + value);
			}
			File dir = a.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			OutputStream out = null;
			try {
				out = new FileOutputStream(a);
				properties.storeToXML(out, null);
				return true;
			} catch (IOException e) {
				return false;
			} finally {
				closeQuietly(out);
			}
		}
	}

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
