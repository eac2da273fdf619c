/*
 * Keeps one set of preferences in two stores: the app's internal SharedPreferences and a
 * PreferencesFile in a folder on external storage. The constructor picks the store that wins by
 * comparing timestamps, "t" normally or "t2" in second-timestamp mode, and copies that whole store
 * over the other. putString and remove stage a change in both editors, and commit writes both and
 * reloads the handles. getString reads the internal store first and falls back to the external
 * one. Reading or staging first checks that the external file still exists, and writes it again
 * through commit if it is gone.
 */
package com.ta.utdid2.c.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.b.a.StringUtils;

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

	/**
	 * Used as the store name on both sides, so both stores share it; commit reuses it to reload
	 * each store.
	 */
	private String mPrefsName = "";
	/**
	 * Subfolder under the external storage root. When it is empty the constructor never opens the
	 * external store, but commit still builds a folder path from it once storage is mounted.
	 */
	private String mFolderName = "";

	private boolean mFlag = false;
	/**
	 * Set once in the constructor from the storage state: "mounted" allows reading and writing,
	 * "mounted_ro" only reading, and any other or unreadable state neither. Only mCanWrite
	 * controls whether initEditors creates the external editor.
	 */
	private boolean mCanRead = false;
	private boolean mCanWrite = false;

	private SharedPreferences mPrefs = null;
	private PreferencesFile mExternalPrefs = null;
	/**
	 * Created lazily by initEditors and kept afterwards, so changes staged by putString and remove
	 * add up until commit, and the same editor is reused after it.
	 */
	private SharedPreferences.Editor mEditor = null;
	private PreferencesFile.Editor mExternalEditor = null;
	private Context mContext = null;
	private PreferencesFolder mExternalFolder = null;

	private boolean mUseSecondTimestamp = false; // 是否使用第二个时间戳比较

	/**
	 * Example without the second timestamp: internal t=500 and external t=300 copy internal over
	 * external, and equal values also copy internal outward.
	 */
	public c(Context context, String folderName, String prefsName, boolean flag, boolean useSecondTimestamp) {
		this.mFlag = flag;
		this.mUseSecondTimestamp = useSecondTimestamp;
		this.mPrefsName = prefsName;
		this.mFolderName = folderName;

		mContext = context;
		// Stays 0 when context is null or the key is absent; in the first mode that counts as the
		// oldest time.
		long internalTime = 0L;
		if (context != null) {
			mPrefs = context.getSharedPreferences(prefsName, 0);
			internalTime = mPrefs.getLong("t", 0L); // "t" is timestamp
		}
		long externalTime = 0L;

		String str = null;
		try {
			str = Environment.getExternalStorageState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (StringUtils.isEmpty(str)) {
			mCanWrite = false;
			mCanRead = false;
		} else if (str.equals("mounted")) {
			mCanWrite = true;
			mCanRead = true;
		} else if (str.equals("mounted_ro")) {
			mCanRead = true;
			mCanWrite = false;
		} else {
			mCanWrite = false;
			mCanRead = false;
		}

		// The two stores are synced only when storage is readable or writable, a context exists
		// and a folder name is given. Otherwise mExternalPrefs stays null and the class works on
		// the internal store alone.
		if ((mCanRead || mCanWrite) && context != null && !StringUtils.isEmpty(folderName)) {
			mExternalFolder = getExternalFolder(folderName);
			if (mExternalFolder != null) {
				try {
					mExternalPrefs = mExternalFolder.getPreferences(prefsName, 0);
					externalTime = mExternalPrefs.getLong("t", 0L);

					// Each copy replaces the target's whole content, so the target's handle is
					// fetched again afterwards to read the new data.
					if (!useSecondTimestamp) {
						if (internalTime > externalTime) {
							copyToExternal(mPrefs, mExternalPrefs);
							mExternalPrefs = mExternalFolder.getPreferences(prefsName, 0);
						} else if (internalTime < externalTime) {
							copyToInternal(mExternalPrefs, mPrefs);
							mPrefs = context.getSharedPreferences(prefsName, 0);
						} else if (internalTime == externalTime) {
							copyToExternal(mPrefs, mExternalPrefs);
							mExternalPrefs = mExternalFolder.getPreferences(prefsName, 0);
						}
					} else {
						// These "t2" readings replace the "t" readings in both locals, so the
						// stamping test below also compares "t2" in this mode. Here the earlier
						// nonzero "t2" wins: internal 100 against external 200 copies internal
						// outward, while internal 0 against external 200 copies external inward.
						internalTime = mPrefs.getLong("t2", 0L);
						externalTime = mExternalPrefs.getLong("t2", 0L);

						if ((internalTime < externalTime) && internalTime > 0) {
							copyToExternal(mPrefs, mExternalPrefs);
							mExternalPrefs = mExternalFolder.getPreferences(prefsName, 0);
						} else if ((internalTime > externalTime) && externalTime > 0) {
							copyToInternal(mExternalPrefs, mPrefs);
							mPrefs = context.getSharedPreferences(prefsName, 0);
						} else if ((internalTime == 0) && externalTime > 0) {
							copyToInternal(mExternalPrefs, mPrefs);
							mPrefs = context.getSharedPreferences(prefsName, 0);
						} else if ((externalTime == 0) && internalTime > 0) {
							copyToExternal(mPrefs, mExternalPrefs);
							mExternalPrefs = mExternalFolder.getPreferences(prefsName, 0);
						} else if (internalTime == externalTime) {
							copyToExternal(mPrefs, mExternalPrefs);
							mExternalPrefs = mExternalFolder.getPreferences(prefsName, 0);
						}
					}
				} catch (Exception ignored) {
				}

			}
		}
		// Stamps "t2" with the current time on both sides when the compared times differ or are
		// both zero. In second-timestamp mode only the both-zero case passes, so an existing "t2"
		// is kept. The locals hold values read before any copy, so in the first mode t 500 against
		// 300 still gives both sides the same fresh "t2".
		if ((internalTime != externalTime) || (internalTime == 0L && externalTime == 0L)) {
			long currentTime = System.currentTimeMillis();
			if (!this.mUseSecondTimestamp || (
							this.mUseSecondTimestamp && (
							internalTime == 0L) && (
							externalTime == 0L))) {
				if (mPrefs != null) {
					SharedPreferences.Editor internalEditor = mPrefs.edit();
					internalEditor.putLong("t2", currentTime);
					internalEditor.commit();
				}
				try {
					if (mExternalPrefs != null) {
						PreferencesFile.Editor externalEditor = mExternalPrefs.edit();
						externalEditor.putLong("t2", currentTime);
						externalEditor.commit();
					}
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * Also caches the folder in mExternalFolder, which commit later uses to reload the external
	 * preferences.
	 */
	private PreferencesFolder getExternalFolder(String folder) {
		File dir = getExternalDir(folder);

		if (dir != null) {
			this.mExternalFolder = new PreferencesFolder(dir.getAbsolutePath());
			return this.mExternalFolder;
		}

		return null;
	}

	/**
	 * The path is the external storage root, the separator and then folder, and the directory is
	 * created if missing. It returns null only when the storage root is null.
	 */
	private File getExternalDir(String folder) {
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

	/**
	 * Clears the target first, so keys missing from the source are dropped. It then copies only
	 * String, Integer, Long, Float and Boolean values, and any other value type is not carried
	 * over. The timestamp keys travel with the rest, so afterwards both sides hold the same "t".
	 */
	private void copyToExternal(SharedPreferences internal, PreferencesFile external) {
		if ((internal != null) && (external != null)) {
			PreferencesFile.Editor externalEditor = external.edit();
			if (externalEditor != null) {
				externalEditor.clear();
				Iterator iterator = internal.getAll().entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					String key = (String) entry.getKey();
					Object value = entry.getValue();
					if ((value instanceof String)) {
						externalEditor.putString(key, (String) value);
					} else if ((value instanceof Integer)) {
						externalEditor.putInt(key, ((Integer) value).intValue());
					} else if ((value instanceof Long)) {
						externalEditor.putLong(key, ((Long) value).longValue());
					} else if ((value instanceof Float)) {
						externalEditor.putFloat(key, ((Float) value).floatValue());
					} else if ((value instanceof Boolean)) {
						externalEditor.putBoolean(key, ((Boolean) value).booleanValue());
					}

				}

				externalEditor.commit();
			}
		}
	}

	/**
	 * Mirrors copyToExternal with the roles swapped: the external content replaces the internal
	 * content, with the same type filter.
	 */
	private void copyToInternal(PreferencesFile external, SharedPreferences internal) {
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

	/**
	 * Returns whether the external file existed at the time of the check. If it did not, commit()
	 * writes it again, but the result stays false even when that write succeeds.
	 */
	private boolean checkExternalFile() {
		boolean bool = false;

		if (this.mExternalPrefs != null) {
			bool = this.mExternalPrefs.exists();

			if (!bool)
				commit();
		}

		return bool;
	}

	/**
	 * Called before each staged change. The external editor is created only when storage was
	 * writable at construction.
	 */
	private void initEditors() {
		if ((this.mEditor == null) && (this.mPrefs != null)) {
			this.mEditor = this.mPrefs.edit();
		}
		if (this.mCanWrite) {
			if ((this.mExternalEditor == null) && (this.mExternalPrefs != null)) {
				this.mExternalEditor = this.mExternalPrefs.edit();
			}
		}

		checkExternalFile();
	}

	public void putString(String key, String value) {
		// "t" is the sync timestamp that commit sets, so callers cannot overwrite it; an empty key
		// is ignored too.
		if ((StringUtils.isEmpty(key)) || (key.equals("t")))
			return;

		initEditors();

		// Values are only staged here; nothing is saved until commit().
		if (this.mEditor != null) {
			this.mEditor.putString(key, value);
		}
		if (this.mExternalEditor != null)
			this.mExternalEditor.putString(key, value);
	}

	public void remove(String key) {
		// Same guard as putString, which keeps the timestamp key from being removed.
		if ((StringUtils.isEmpty(key)) || (key.equals("t")))
			return;

		initEditors();

		if (this.mEditor != null) {
			this.mEditor.remove(key);
		}
		if (this.mExternalEditor != null)
			this.mExternalEditor.remove(key);
	}

	/**
	 * Returns the internal commit result, ANDed with the external commit result when storage is
	 * mounted and an external store was already open.
	 */
	public boolean commit() {
		boolean bool = true;
		long currentTime = System.currentTimeMillis();

		if (this.mEditor != null) {
			// The constructor later compares this fresh "t" to pick the newer store;
			// second-timestamp mode leaves "t" untouched.
			if ((!this.mUseSecondTimestamp) && (this.mPrefs != null)) {
				this.mEditor.putLong("t", currentTime);
			}
			bool = this.mEditor.commit();
		}
		// Reloads the store so that later reads see the committed data.
		if ((this.mPrefs != null) && (this.mContext != null)) {
			this.mPrefs = this.mContext.getSharedPreferences(this.mPrefsName, 0);
		}
		String str = null;
		try {
			str = Environment.getExternalStorageState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the storage state cannot be read, only the internal commit counts toward the result.
		if (StringUtils.isEmpty(str)) {
			return bool;
		}
		if (str.equals("mounted")) {
			// Storage became available after construction, so the store is opened and filled from
			// the internal side, or in second-timestamp mode the internal side is filled from it.
			// The new external editor is not committed on this path, so the result reflects only
			// the internal commit.
			if (this.mExternalPrefs == null) {
				PreferencesFolder store = getExternalFolder(this.mFolderName);
				if (store != null) {
					this.mExternalPrefs = store.getPreferences(this.mPrefsName, 0);
					if (!this.mUseSecondTimestamp)
						copyToExternal(this.mPrefs, this.mExternalPrefs);
					else {
						copyToInternal(this.mExternalPrefs, this.mPrefs);
					}
					this.mExternalEditor = this.mExternalPrefs.edit();
				}
			} else {
				// An editor is made here too, so that a read writes a removed file again.
				if (this.mExternalEditor == null)
					this.mExternalEditor = this.mExternalPrefs.edit();
				bool = this.mExternalEditor.commit() && bool;
			}
		}

		// Reloads the external preferences so that getString sees what was just written; this also
		// happens when storage is read-only and the store is already open.
		if ((str.equals("mounted")) || ((str.equals("mounted_ro")) && (this.mExternalPrefs != null))) {
			try {
				if (this.mExternalFolder != null)
					this.mExternalPrefs = this.mExternalFolder.getPreferences(this.mPrefsName, 0);
			} catch (Exception e) {
			}
		}

		return bool;
	}

	/**
	 * The internal value wins unless it is empty or absent, in which case the external value is
	 * used. It returns "" when neither store has a value, and the checkExternalFile call may run a
	 * commit first.
	 */
	public String getString(String key) {
		String str = "";
		checkExternalFile();

		if (this.mPrefs != null) {
			str = this.mPrefs.getString(key, "");

			if (!StringUtils.isEmpty(str)) {
				return str;
			}
		}

		if (this.mExternalPrefs != null) {
			str = this.mExternalPrefs.getString(key, "");
		}

		return str;
	}
}
