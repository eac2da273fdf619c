/*
 * Connects an MRAID ad running in a WebView to native code in both directions, with only static
 * methods and no stored state. Outgoing events take a ScriptEvent template, substitute its %NAME
 * placeholders and load the result as a javascript: URL. Incoming mraid: URLs go through
 * handleCommand, which turns the host into an MraidCommand and the query into an argument map, and
 * then executeCommand dispatches to the MraidListener or to helpers such as PictureStorer.
 * Failures on that path, including later picture errors via StorePictureListener, go back to the
 * page through fireError.
 */
package rm.com.android.sdk.ads.mraid;

import android.content.pm.ActivityInfo;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rm.com.android.sdk.util.DebugLog;
import rm.com.android.sdk.util.SdkLog;

public class MraidBridge {

    /**
     * Puts the MRAID script tag ahead of the ad markup so it loads first, then adds a zero body
     * margin and an initial viewport scale of 1; src is appended as given.
     */
    public static String wrapContent(String src, String mraidJsSrc) {
        return "<script src=\"" + mraidJsSrc + "\"></script> " +
                "<style> body { margin : 0px; } </style>" +
                "<meta name=\"viewport\" content=\"initial-scale=1\">" +
                src;
    }

    private static List<UrlQuerySanitizer.ParameterValuePair> parseParameters(String url) {
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        // Without this, only parameters registered on the sanitizer would be kept; here every
        // query parameter is returned.
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseUrl(url);
        return sanitizer.getParameterList();
    }

    public static void fireAdClosed(WebView webView) {
        webView.loadUrl("javascript:" + ScriptEvent.AD_CLOSED.getScript());
    }

    public static void fireSizeChanged(WebView webView, int width, int height, int leftMargin, int topMargin) {
        String js = ScriptEvent.SIZE_CHANGED.getScript();
        js = js
                .replace("%WIDTH", String.valueOf(width))
                .replace("%HEIGHT", String.valueOf(height))
                .replace("%LEFT_MARGIN", String.valueOf(leftMargin))
                .replace("%TOP_MARGIN", String.valueOf(topMargin));
        webView.loadUrl("javascript:" + js);
    }

    public static void fireStateChanged(WebView webView, String newState) {
        String js = ScriptEvent.STATE_CHANGED.getScript();
        js = js
                .replace("%STATE", newState);
        webView.loadUrl("javascript:" + js);
    }

    /**
     * Both strings go through escapeJsString before being placed in the script, so quotes,
     * backslashes and control characters in them arrive as escapes.
     */
    public static void fireError(WebView webView, String message, String action) {
        String js = ScriptEvent.ERROR.getScript();
        js = js
                .replace("%ERROR", escapeJsString(message))
                .replace("%METHOD", escapeJsString(action));
        webView.loadUrl("javascript:" + js);
    }

    /**
     * Returns an empty string for null. Control characters below 0x20, quotes, backslash, angle
     * brackets, percent, ampersand and the two Unicode line and paragraph separators each become a
     * backslash-u escape with four hex digits, e.g. an apostrophe becomes the escape for 0027;
     * other characters are copied. The extra 16 of capacity leaves room for a few escapes.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c == '%' || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static void fireReadyEvent(WebView webView, String state, String adUnit, int maxWidth, int maxHeight,
                                      int width, int height, int leftMargin, int topMargin) {

        // Unlike the other fire methods, the javascript: prefix is added before substitution, so
        // the logged text is exactly the URL that is loaded.
        String js = "javascript:" + ScriptEvent.ON_READY.getScript();
        // String.valueOf puts the text null into the script when state is null.
        js = js
                .replace("%AD_UNIT", adUnit)
                .replace("%MAX_WIDTH", String.valueOf(maxWidth))
                .replace("%MAX_HEIGHT", String.valueOf(maxHeight))
                .replace("%WIDTH", String.valueOf(width))
                .replace("%HEIGHT", String.valueOf(height))
                .replace("%LEFT_MARGIN", String.valueOf(leftMargin))
                .replace("%TOP_MARGIN", String.valueOf(topMargin))
                .replace("%STATE", String.valueOf(state));

        DebugLog.log("fireReadyEvent - " + js);
        webView.loadUrl(js);
    }

    public static void handleCommand(WebView webView, String url, MraidListener listener) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            SdkLog.warn("Invalid MRAID URL: " + url);
            fireError(webView, "MRAID command url invalid", url);
            return;
        }
        String scheme = uri.getScheme();
        if ("mraid".equals(scheme)) {
            String action = uri.getHost();
            MraidCommand command = MraidCommand.fromName(action);
            if (command == MraidCommand.UNKNOWN) {
                DebugLog.log("unkown command - " + action);
                fireError(webView, "MRAID command unknown", action);
            } else {
                // A repeated parameter name keeps a single entry, holding whichever pair comes
                // last in the list.
                Map<String, String> args = new HashMap<String, String>();
                for (UrlQuerySanitizer.ParameterValuePair p : parseParameters(url)) {
                    args.put(p.mParameter, p.mValue);
                }
                // Any exception from a command, such as a missing resize value, is sent to the
                // page with its message and the command name instead of propagating further.
                try {
                    executeCommand(webView, command, args, listener);
                } catch (Exception ex) {
                    fireError(webView, ex.getMessage(), command.toString());
                }
            }
        }
    }

    private static void executeCommand(WebView webView, MraidCommand command, Map<String, String> args, MraidListener listener) throws Exception {
        Integer w, h, x, y;
        String dest, url, customClosePosition;
        boolean b;

        DebugLog.log("RUN - " + command.getName());

        switch (command) {
            case CLOSE:
                listener.close();
                break;

            case SHRINK:
                listener.shrink();
                break;

            case RESIZE:
                w = rm.com.android.sdk.util.TextUtils.parseInt(args.get("width"));
                h = rm.com.android.sdk.util.TextUtils.parseInt(args.get("height"));
                x = rm.com.android.sdk.util.TextUtils.parseInt(args.get("offsetX"));
                y = rm.com.android.sdk.util.TextUtils.parseInt(args.get("offsetY"));
                // All four values are required; if any is absent or parseInt yields null for it,
                // the resize is aborted and handleCommand reports the exception.
                if (w == null || h == null ||
                        x == null || y == null) {
                    throw new Exception("Attempted  to call Resize without all required parameters");
                }
                // When those parameters are absent, the close control defaults to top-right and
                // allowOffscreen defaults to true.
                customClosePosition = args.get("customClosePosition");
                if (customClosePosition == null) {
                    customClosePosition = "top-right";
                }

                boolean allowOffScreen = rm.com.android.sdk.util.TextUtils.parseBoolean(args.get("allowOffscreen"), true);
                listener.resize(w, h, x, y, customClosePosition, allowOffScreen);
                break;

            case EXPAND_WEBVIEW:
                dest = args.get("url");
                b = rm.com.android.sdk.util.TextUtils.parseBoolean(args.get("shouldUseCustomClose"), false);
                listener.expand(dest, b);
                break;

            case USE_CUSTOM_CLOSE:
                b = rm.com.android.sdk.util.TextUtils.parseBoolean(args.get("shouldUseCustomClose"), false);
                listener.useCustomClose(b);
                break;

            case OPEN:
                url = args.get("url");
                // Both null and an empty url count as missing.
                if (TextUtils.isEmpty(url)) {
                    throw new Exception("Attempted  to call Open without URL");
                }
                listener.open(url);
                break;

            case SET_ORIENTATION_PROPERTIES:
                b = rm.com.android.sdk.util.TextUtils.parseBoolean(args.get("allowOrientationChange"), false);
                String orientation = args.get("forceOrientation");
                int ori = parseOrientation(orientation);
                listener.setOrientationProperties(b, ori);
                break;

            case PLAY_VIDEO:
                listener.playVideo(args.get("videoUrl"));
                break;

            case STORE_PICTURE:
                url = args.get("pictureUrl");
                // A new PictureStorer is made per command with the WebView's context; its result
                // arrives later through StorePictureListener, so this case returns before the
                // outcome is known.
                PictureStorer storer = new PictureStorer(webView.getContext());
                storer.storePicture(url, new StorePictureListener(webView, command));
                break;

            case CREATE_CALENDAR_EVENT:
                CalendarEventHelper.create(webView.getContext(), args);
                break;

            case LOG:
                String msg = args.get("msg");
                Log.w("MRAID Ad Log", msg.replaceAll("_", " "));
                break;

            // handleCommand already answers UNKNOWN with its own error before calling here, so
            // this throw is a second guard.
            case UNKNOWN:
                throw new Exception("Unspecified MRAID Javascript command");
        }
    }

    public static void fireVisibilityChanged(WebView webView, boolean isViewable) {
        String js = ScriptEvent.VISIBILITY_CHANGED.getScript();
        js = js.replace("%IS_VIEWABLE", Boolean.toString(isViewable));
        webView.loadUrl("javascript:" + js);
    }

    /**
     * Matching is exact and case-sensitive: portrait and landscape map to their ActivityInfo
     * constants, and anything else, including null or Portrait, gives
     * SCREEN_ORIENTATION_UNSPECIFIED.
     */
    private static int parseOrientation(String o) {
        int ori = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if ("portrait".equals(o)) {
            ori = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if ("landscape".equals(o)) {
            ori = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ori;
    }
}
