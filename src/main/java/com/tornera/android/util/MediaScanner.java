/*
 * scanFiles stores the paths and opens the connection. The connected callback then queues one scan
 * per path and releases the arrays. Each completion callback counts up until the count matches the
 * number queued, and then the connection is closed. mimeTypes may be null; otherwise it is read in
 * step with paths and needs at least as many entries.
 */
package com.tornera.android.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scans files with the system media scanner.
 */

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private String[] paths;
    private String[] mimeTypes;
    private MediaScannerConnection connection = null;
    private int scannedCount = 0;
    private int pathCount = 0;

    public MediaScanner(Context ctx) {
        connection = new MediaScannerConnection(ctx, this);
    }

    public void scanFiles(String[] paths, String[] mimeTypes) {
        this.paths = paths;
        this.mimeTypes = mimeTypes;

        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // remember how many results to wait for before a scan can complete
        pathCount = paths.length;
        if (mimeTypes == null) {
            for (int i = 0; i < paths.length; ++i) {
                connection.scanFile(paths[i], null);
            }
        } else {
            for (int i = 0; i < paths.length; ++i) {
                connection.scanFile(paths[i], mimeTypes[i]);
            }
        }

        // the paths are released here
        paths = null;
        mimeTypes = null;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        scannedCount++;
        // Resetting the counter lets a later batch count up from zero again.
        if (scannedCount == pathCount) {
            connection.disconnect();
            scannedCount = 0;
        }
    }
}
