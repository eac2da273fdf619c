/*
 * Stand-in for the support library's FileProvider: a content provider the manifest declares, whose
 * getUriForFile builds the content URI of a file as content://<authority>/<root name>/<path below
 * that root>, with the roots the provider's FILE_PROVIDER_PATHS meta-data declares (files-path,
 * cache-path, external-path). A file under no declared root, or an authority nothing declares,
 * throws IllegalArgumentException.
 */
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.IOException;

public class FileProvider extends ContentProvider {
    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = canonical(file);
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        XmlResourceParser paths = info == null ? null
                : info.loadXmlMetaData(context.getPackageManager(), META_DATA_FILE_PROVIDER_PATHS);
        if (paths == null) {
            throw new IllegalArgumentException("No paths declared for authority " + authority);
        }
        String name = null;
        String rootPath = null;
        try {
            for (int type = paths.next(); type != XmlPullParser.END_DOCUMENT; type = paths.next()) {
                // Only these three root tags are read. external-files-path and
                // external-cache-path, which the support library's FileProvider also accepts, are
                // skipped here, so a file under such a root throws.
                File base = type == XmlPullParser.START_TAG ? base(context, paths.getName()) : null;
                if (base == null) {
                    continue;
                }
                String candidate = canonical(new File(base, paths.getAttributeValue(null, "path")));
                if ((path.equals(candidate) || path.startsWith(candidate + "/"))
                        && (rootPath == null || candidate.length() > rootPath.length())) {
                    name = paths.getAttributeValue(null, "name");
                    rootPath = candidate;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Paths of " + authority + " not read: " + e);
        } finally {
            paths.close();
        }
        if (rootPath == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        String relative = path.substring(Math.min(path.length(), rootPath.length() + 1));
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath("/" + Uri.encode(name) + "/" + Uri.encode(relative, "/")).build();
    }

    private static File base(Context context, String tag) {
        switch (tag) {
            case "files-path": return context.getFilesDir();
            case "cache-path": return context.getCacheDir();
            case "external-path": return Environment.getExternalStorageDirectory();
            default: return null;
        }
    }

    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // This stub returns null, whereas the library's provider returns a cursor with the file's
        // display name and size.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // This stub always returns null, whereas the library's provider returns a MIME type based
        // on the file's extension.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // This stub deletes nothing and returns 0, whereas the library's provider deletes the
        // named file and returns 1 on success.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
