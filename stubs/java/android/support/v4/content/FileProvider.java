/*
 * Stand-in for the support library's FileProvider: builds the content URI of a file under an
 * authority, as content://<authority>/<root name>/<path below that root>.
 */
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        String[] names = {"files", "cache", "external"};
        File[] roots = {context.getFilesDir(), context.getCacheDir(), Environment.getExternalStorageDirectory()};
        String name = "root";
        String rootPath = "";
        for (int i = 0; i < roots.length; i++) {
            String candidate = canonical(roots[i]);
            if (candidate != null && path.startsWith(candidate + "/")) {
                name = names[i];
                rootPath = candidate;
                break;
            }
        }
        String relative = path.substring(rootPath.length() + 1);
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath("/" + Uri.encode(name) + "/" + Uri.encode(relative, "/")).build();
    }

    private static String canonical(File dir) {
        try {
            return dir == null ? null : dir.getCanonicalPath();
        } catch (IOException e) {
            return null;
        }
    }
}
