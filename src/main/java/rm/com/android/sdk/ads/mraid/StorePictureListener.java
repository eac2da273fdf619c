/*
 * Relays picture-storage failures to the ad page: each message is logged, then sent as an MRAID
 * error naming the command that failed.
 */
package rm.com.android.sdk.ads.mraid;

import android.webkit.WebView;

import rm.com.android.sdk.util.SdkLog;

final class StorePictureListener implements PictureStorer.PictureCallback {
    final WebView view;
    final MraidCommand command;

    StorePictureListener(WebView view, MraidCommand cmd) {
        this.view = view;
        this.command = cmd;
    }

    @Override
    public void onError(String message) {
        SdkLog.info("storePicture.onError(): " + message);
        MraidBridge.fireError(view, message, command.toString());
    }
}
