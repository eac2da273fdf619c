package com.ta.utdid2.c.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.b.a.i;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * A wrapper of preferences kept both in the internal SharedPreferences and on
 * external storage, synced by their timestamps.
 * 
 * Only String values are exposed.
 */
public class c {

	private String e = "";
	private String f = "";

	private boolean g = false;
	private boolean h = false;
	private boolean i_2 = false;

	private SharedPreferences a = null;
	private b_2 a_6 = null;
	private SharedPreferences.Editor a_7 = null;
	private b_2.a_2 a_8 = null;
	private Context mContext = null;
	private d a_9 = null;

	private boolean j = false; // 是否使用第二个时间戳比较

	public c(Context context, String folderName, String prefsName, boolean flag, boolean useSecondTimestamp) {
		this.g = flag;
		this.j = useSecondTimestamp;
		this.e = prefsName;
		this.f = folderName;

		mContext = context;
		long internalTime = 0L;
		if (context != null) {
			a = context.getSharedPreferences(prefsName, 0);
			internalTime = a.getLong("t", 0L); // "t" is timestamp
		}
		long externalTime = 0L;

		String str = null;
		try {
			str = Environment.getExternalStorageState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (i.a(str)) {
			i_2 = false;
			h = false;
		} else if (str.equals("mounted")) {
			i_2 = true;
			h = true;
		} else if (str.equals("mounted_ro")) {
			h = true;
			i_2 = false;
		} else {
			i_2 = false;
			h = false;
		}

		if ((h || i_2) && context != null && !i.a(folderName)) {
			a_9 = a(folderName);
			if (a_9 != null) {
				try {
					a_6 = a_9.a(prefsName, 0);
					externalTime = a_6.getLong("t", 0L);

					if (!useSecondTimestamp) {
						if (internalTime > externalTime) {
							a(a, a_6);
							a_6 = a_9.a(prefsName, 0);
						} else if (internalTime < externalTime) {
							a(a_6, a);
							a = context.getSharedPreferences(prefsName, 0);
						} else if (internalTime == externalTime) {
							a(a, a_6);
							a_6 = a_9.a(prefsName, 0);
						}
					} else {
						internalTime = a.getLong("t2", 0L);
						externalTime = a_6.getLong("t2", 0L);

						if ((internalTime < externalTime) && internalTime > 0) {
							a(a, a_6);
							a_6 = a_9.a(prefsName, 0);
						} else if ((internalTime > externalTime) && externalTime > 0) {
							a(a_6, a);
							a = context.getSharedPreferences(prefsName, 0);
						} else if ((internalTime == 0) && externalTime > 0) {
							a(a_6, a);
							a = context.getSharedPreferences(prefsName, 0);
						} else if ((externalTime == 0) && internalTime > 0) {
							a(a, a_6);
							a_6 = a_9.a(prefsName, 0);
						} else if (internalTime == externalTime) {
							a(a, a_6);
							a_6 = a_9.a(prefsName, 0);
						}
					}
				} catch (Exception ignored) {
				}

			}
		}
		if ((internalTime != externalTime) || (internalTime == 0L && externalTime == 0L)) {
			long currentTime = System.currentTimeMillis();
			if (!this.j || (
							this.j && (
							internalTime == 0L) && (
							externalTime == 0L))) {
				if (a != null) {
					SharedPreferences.Editor internalEditor = a.edit();
					internalEditor.putLong("t2", currentTime);
					internalEditor.commit();
				}
				try {
					if (a_6 != null) {
						b_2.a_2 externalEditor = a_6.a();
						externalEditor.a("t2", currentTime);
						externalEditor.commit();
					}
				} catch (Exception ignored) {
				}
			}
		}
	}

	private d a(String folder) {
		File dir = a_6(folder);

		if (dir != null) {
			this.a_9 = new d(dir.getAbsolutePath());
			return this.a_9;
		}

		return null;
	}

	private File a_6(String folder) {
		File dir = null;
		String str;
		File storageDir = Environment.getExternalStorageDirectory();
		if (storageDir != null) {
			str = String.format("%s%s%s", new Object[] { storageDir.getAbsolutePath(), File.separator, folder });
			dir = new File(str);
			if ((dir != null) && (!dir.exists())) {
				dir.mkdirs();
			}
		}
		return dir;
	}

	private void a(SharedPreferences internal, b_2 external) {
		if ((internal != null) && (external != null)) {
			b_2.a_2 externalEditor = external.a();
			if (externalEditor != null) {
				externalEditor.b();
				Iterator iterator = internal.getAll().entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					String key = (String) entry.getKey();
					Object value = entry.getValue();
					if ((value instanceof String)) {
						externalEditor.a(key, (String) value);
					} else if ((value instanceof Integer)) {
						externalEditor.a(key, ((Integer) value).intValue());
					} else if ((value instanceof Long)) {
						externalEditor.a(key, ((Long) value).longValue());
					} else if ((value instanceof Float)) {
						externalEditor.a(key, ((Float) value).floatValue());
					} else if ((value instanceof Boolean)) {
						externalEditor.a(key, ((Boolean) value).booleanValue());
					}

				}

				externalEditor.commit();
			}
		}
	}

	private void a(b_2 external, SharedPreferences internal) {
		if ((external != null) && (internal != null)) {
			SharedPreferences preferences = internal;
			SharedPreferences.Editor internalEditor = preferences.edit();
			if (internalEditor != null) {
				internalEditor.clear();
				Iterator iterator = external.getAll().entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					String key = (String) entry.getKey();
					Object value = entry.getValue();
					if ((value instanceof String)) {
						internalEditor.putString(key, (String) value);
					} else if ((value instanceof Integer)) {
						internalEditor.putInt(key, ((Integer) value).intValue());
					} else if ((value instanceof Long)) {
						internalEditor.putLong(key, ((Long) value).longValue());
					} else if ((value instanceof Float)) {
						internalEditor.putFloat(key, ((Float) value).floatValue());
					} else if ((value instanceof Boolean)) {
						internalEditor.putBoolean(key, ((Boolean) value).booleanValue());
					}

				}

				internalEditor.commit();
				return;
			}
		}
	}

	private boolean b() {
		boolean bool = false;

		if (this.a_6 != null) {
			bool = this.a_6.a_6();

			if (!bool)
				commit();
		}

		return bool;
	}

	private void c() {
		if ((this.a_7 == null) && (this.a != null)) {
			this.a_7 = this.a.edit();
		}
		if (this.i_2) {
			if ((this.a_8 == null) && (this.a_6 != null)) {
				this.a_8 = this.a_6.a();
			}
		}

		b();
	}

	public void putString(String key, String value) {
		if ((i.a(key)) || (key.equals("t")))
			return;

		c();

		if (this.a_7 != null) {
			this.a_7.putString(key, value);
		}
		if (this.a_8 != null)
			this.a_8.a(key, value);
	}

	public void remove(String key) {
		if ((i.a(key)) || (key.equals("t")))
			return;

		c();

		if (this.a_7 != null) {
			this.a_7.remove(key);
		}
		if (this.a_8 != null)
			this.a_8.a(key);
	}

	public boolean commit() {
		boolean bool = true;
		long currentTime = System.currentTimeMillis();

		if (this.a_7 != null) {
			if ((!this.j) && (this.a != null)) {
				this.a_7.putLong("t", currentTime);
			}
			bool = this.a_7.commit();
		}
		if ((this.a != null) && (this.mContext != null)) {
			this.a = this.mContext.getSharedPreferences(this.e, 0);
		}
		String str = null;
		try {
			str = Environment.getExternalStorageState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (i.a(str)) {
			return bool;
		}
		if (str.equals("mounted")) {
			if (this.a_6 == null) {
				d store = a(this.f);
				if (store != null) {
					this.a_6 = store.a(this.e, 0);
					if (!this.j)
						a(this.a, this.a_6);
					else {
						a(this.a_6, this.a);
					}
					this.a_8 = this.a_6.a();
				}
			} else {
				// An editor is made here too, so that a read writes a removed file again.
				if (this.a_8 == null)
					this.a_8 = this.a_6.a();
				bool = this.a_8.commit() && bool;
			}
		}

		if ((str.equals("mounted")) || ((str.equals("mounted_ro")) && (this.a_6 != null))) {
			try {
				if (this.a_9 != null)
					this.a_6 = this.a_9.a(this.e, 0);
			} catch (Exception e) {
			}
		}

		return bool;
	}

	public String getString(String key) {
		String str = "";
		b();

		if (this.a != null) {
			str = this.a.getString(key, "");

			if (!i.a(str)) {
				return str;
			}
		}

		if (this.a_6 != null) {
			str = this.a_6.getString(key, "");
		}

		return str;
	}
}
