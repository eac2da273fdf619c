/*
 * Robolectric tests of c, opened on folder utfolder and name ids, checked against two stores read
 * directly: the app's private SharedPreferences named ids, and the file utfolder/ids.xml on
 * external storage read through PreferencesFolder. The tests expect a commit to reach both stores,
 * a newer external copy (by its "t" time) to win at construction, and a removal to reach both.
 * They also expect a deleted file to be written again and unmounted storage to leave the private
 * side working.
 */
package com.ta.utdid2.c.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MirroredPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void mount() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Each call builds a new instance with the same arguments, so assertions made through it show
     * what a fresh reader gets.
     */
    private c open() {
        return new c(context, "utfolder", "ids", false, false);
    }

    private File file() {
        return new File(Environment.getExternalStorageDirectory(), "utfolder/ids.xml");
    }

    private PreferencesFile external() {
        return new PreferencesFolder(file().getParent()).getPreferences("ids", 0);
    }

    @Test
    public void committedValueIsReadByANewInstanceAndMirrored() {
        c prefs = open();
        prefs.putString("id", "abc");
        assertTrue(prefs.commit());
        assertEquals("abc", open().getString("id"));
        assertEquals("abc", external().getString("id", null));
        // the timestamp comes back from the file as a long
        assertTrue(external().getLong("t", 0) > 0);
    }

    @Test
    public void newerExternalCopyWinsAtConstruction() {
        c prefs = open();
        prefs.putString("id", "old");
        prefs.commit();
        // Stamped a minute ahead, so the external copy is newer than the commit just made.
        external().edit().putString("id", "new").putLong("t", System.currentTimeMillis() + 60000).commit();
        assertEquals("new", open().getString("id"));
        assertEquals("new", context.getSharedPreferences("ids", Context.MODE_PRIVATE).getString("id", null));
    }

    @Test
    public void removeReachesBothSidesAndADeletedFileIsWrittenAgain() {
        c prefs = open();
        prefs.putString("a", "1");
        prefs.putString("b", "2");
        prefs.commit();
        prefs.remove("a");
        prefs.commit();
        // A removed key reads as "", not null.
        assertEquals("", prefs.getString("a"));
        assertFalse(context.getSharedPreferences("ids", Context.MODE_PRIVATE).contains("a"));
        assertNull(external().getString("a", null));

        c reader = open();
        // The file is deleted after reader was opened; the next assertions expect b to be back in
        // the file once reader has read it.
        assertTrue(file().delete());
        assertEquals("2", reader.getString("b"));
        assertEquals("2", external().getString("b", null));

        // After a second deletion, one commit that adds only c is expected to write b as well, so
        // the whole set is written, not just the change.
        assertTrue(file().delete());
        prefs.putString("c", "3");
        prefs.commit();
        assertEquals("2", external().getString("b", null));
        assertEquals("3", external().getString("c", null));
    }

    @Test
    public void unmountedStorageLeavesTheInternalSideWorking() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        c prefs = open();
        prefs.putString("id", "abc");
        assertTrue(prefs.commit());
        assertEquals("abc", open().getString("id"));
        assertFalse(file().exists());
    }
}
