package rm.com.android.sdk.ads.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rm.com.android.sdk.common.exception.SdkException;
import rm.com.android.sdk.imagecache.BitmapStore;

/**
 * Fetches ad images and keeps them in BitmapStore under their URL. Blocks: call it off the main
 * thread in an app.
 */
public class ImageDownloader {
    private final Context context;

    public ImageDownloader(Context context) {
        this.context = context;
    }

    /**
     * Throws when the image can't be fetched, decoded or saved.
     */
    public void downloadImage(String url) throws SdkException {
        // The fetch finishes before anything is stored, so a failed fetch saves nothing; false
        // leaves the gallery out, unlike ImageDownloadTask's true.
        new BitmapStore(context).save(fetch(url), url, false);
    }

    /**
     * The decoded image at url; throws on any reply but 200 or a body that is not an image.
     */
    public static Bitmap fetch(String url) throws SdkException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Fixed 15 s for the connect and 15 s for each read; NetworkManager's setting does not
            // apply here.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new SdkException("Image not fetched, HTTP " + code + ": " + url);
            }
            Bitmap bitmap;
            InputStream input = connection.getInputStream();
            try {
                // decodeStream returns null rather than throwing for data that is not an image,
                // which the check below catches.
                bitmap = BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
            if (bitmap == null) {
                throw new SdkException("Image not decoded: " + url);
            }
            return bitmap;
        } catch (IOException e) {
            // Any I/O failure becomes an SdkException; the finally disconnects on every outcome.
            throw new SdkException("Image not fetched: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
