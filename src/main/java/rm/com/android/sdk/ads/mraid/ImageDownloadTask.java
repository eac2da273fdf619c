package rm.com.android.sdk.ads.mraid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import rm.com.android.sdk.ads.imagecache.ImageDownloader;
import rm.com.android.sdk.common.exception.SdkException;
import rm.com.android.sdk.imagecache.BitmapStore;

/**
 * PictureStorer's download: fetches the picture and saves it with BitmapStore, asking for the
 * gallery; tells the callback when it can't, on the main thread, as the callback uses the WebView.
 */
final class ImageDownloadTask implements Runnable {
    final PictureStorer storer;
    final Context context;
    final String url;
    final PictureStorer.PictureCallback callback;

    ImageDownloadTask(PictureStorer storer, Context context, String url, PictureStorer.PictureCallback callback) {
        this.storer = storer;
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // fetch blocks, so whatever thread runs this must not be the main one.
            new BitmapStore(context).save(ImageDownloader.fetch(url), url, true);
        } catch (final SdkException e) {
            // e is final so the posted Runnable can read it after run returns; a successful save
            // posts nothing.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e.getMessage());
                }
            });
        }
    }
}
