/*
 * Saves an image from a URL to the device gallery for the MRAID storePicture command, asking the
 * user first when it can. storePicture checks the external-storage write permission and reports a
 * refusal through the callback. With an Activity context it shows an Ok/Cancel dialog whose Ok
 * starts the download; with any other context it downloads at once. Each download runs on its own
 * thread through ImageDownloadTask.
 */
package rm.com.android.sdk.ads.mraid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import rm.com.android.sdk.util.SdkLog;

/**
 * Save a picture referenced by an Url to the Gallery
 */
public class PictureStorer {

    private Context context;

    public PictureStorer(Context context) {
        this.context = context;
    }

    /**
     * The download runs on a new thread each time; ImageDownloadTask hands errors back on the UI
     * thread.
     */
    final void downloadImage(final Context ctx, final String url, final PictureCallback callback) {
        Thread thread = new Thread(new ImageDownloadTask(this, ctx, url, callback));
        thread.start();
    }

    private boolean hasWritePermission(Context ctx) {

        // The check is made against the application context; checkCallingOrSelfPermission reports
        // granted if either this process or the caller holds the permission.
        ctx = ctx.getApplicationContext();
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        int result = ctx.checkCallingOrSelfPermission(permission);

        return (result == PackageManager.PERMISSION_GRANTED);
    }

    private void showConfirmDialog(final Context ctx, final String url, final PictureCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("Save Image");
        builder.setMessage("Download image to Picture gallery?");
        // Cancel, or dismissing the cancelable dialog, closes it without calling the callback, so
        // the page gets no reply.
        builder.setNegativeButton("Cancel", null);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                downloadImage(ctx, url, callback);
            }
        };
        builder.setPositiveButton("Ok", listener)
                .setCancelable(true)
                .show();
    }

    void storePicture(String url, final PictureCallback callback) {

        if (!hasWritePermission(this.context)) {
            // A null callback is allowed, in which case the refusal is silent.
            if (callback != null) {
                callback.onError("Store picture is not supported");
            }
        } else {
            if (this.context instanceof Activity) {
                // confirm with user before downloading
                showConfirmDialog(this.context, url, callback);
            } else {
                // no activity to host a dialog, download directly
                SdkLog.info("Downloading image " + url + "...");
                downloadImage(this.context, url, callback);
            }
        }
    }

    interface PictureCallback {
        void onError(String message);
    }
}
