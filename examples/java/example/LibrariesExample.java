/*
 * Example: each bundled library called once, as its caller would, against the stand-in server (the
 * same server as the game's, from the whats.server.url setting). It prints what comes back.
 *
 * Run with examples/libraries.script, as README says.
 */
package example;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.ta.utdid2.c.a.c;
import com.tornera.android.UnitySdkConstants;
import com.tornera.android.animation.BaseAnimation;
import com.tornera.android.animation.presets.FadeInUpAnimator;
import com.tornera.android.animation.slide.SlideOutLeft;
import com.tornera.android.animcompat.animator.Animator;
import com.zalnolio.sdk.vollery.toolbox.JsonArrayRequest;

import org.json.JSONArray;

import java.io.File;
import java.nio.file.Files;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.RmListener;
import rm.com.android.sdk.ads.mraid.MraidBridge;
import rm.com.android.sdk.ads.mraid.MraidListener;
import rm.com.android.sdk.core.ads.CachedAd;
import rm.com.android.sdk.core.app.AppInfo;
import rm.com.android.sdk.imagecache.BitmapStore;
import rm.com.android.sdk.imagecache.banner.BannerCache;
import rm.com.android.sdk.network.AdCache;
import rm.com.android.sdk.network.HttpClient;

public class LibrariesExample {

    /**
     * Returns once the prefs file is read back and the Volley request and animations are started.
     * The banner thread, the network reply and the animation callbacks go on after that, so their
     * lines can print after run has returned, in any order among themselves. An exception from the
     * prefs file read ends run before the Volley and animation steps.
     */
    public static void run(final Context context) throws Exception {
        final String server = UnitySdkConstants.ServUrl().replaceAll("/$", "");

        // rm.com.android.sdk: banners cached off the main thread; the server answers slot "menu" only.
        AppInfo.getInstance().setAppId("example-app");
        // A static field, so the value is shared by every HttpClient user in the process, not just
        // this example.
        HttpClient.trafficShieldBaseUrl = server;
        new Thread(new Runnable() {
            public void run() {
                for (final String slot : new String[]{"menu", "level"}) {
                    // apiBaseUrl is static too, so it is set for each slot right before that
                    // slot's cacheBanner call; for "level" it becomes server + "/banner/level".
                    HttpClient.apiBaseUrl = server + "/banner/" + slot;
                    new BannerCache().cacheBanner(context, slot, new RmListener.Cache() {
                        public void onRmAdReceived() {
                            // slot is declared final, which lets the anonymous listener capture
                            // it, so each listener prints its own slot name.
                            System.out.println("rm: banner " + slot + " received");
                        }

                        public void onRmAdNotReceived(String message) {
                            System.out.println("rm: banner " + slot + " not received: " + message);
                        }
                    });
                }
                // Reached after both cacheBanner calls have returned on this thread; it asks the
                // ad cache for the banner stored under slot "menu".
                CachedAd banner = AdCache.getInstance().take(Rm.AdUnit.BANNER, "menu");
                Bitmap image = new BitmapStore(context).loadImage(server + "/images/red-big.png");
                // Prints the banner's ad id and the decoded bitmap's width and height in pixels.
                System.out.println("rm: cached banner " + banner.getAdId() + ", image " + image.getWidth() + "x" + image.getHeight());
                // trim removes leading and trailing whitespace, so a final newline in the body
                // does not add an empty line.
                System.out.println("rm: get colors.json: " + HttpClient.get(server + "/colors.json", "").trim());
            }
        }).start();
        MraidBridge.handleCommand(new WebView(context), "mraid://open?url=https://example.com/offer", new MraidListener() {
            public void close() { }
            public void shrink() { }
            public void resize(int width, int height, int offsetX, int offsetY, String closePosition, boolean allowOffscreen) { }
            public void expand(String url, boolean useCustomClose) { }
            public void useCustomClose(boolean useCustomClose) { }
            public void open(String url) {
                System.out.println("mraid: open " + url);
            }
            public void setOrientationProperties(boolean allowOrientationChange, int orientation) { }
            public void playVideo(String url) { }
        });

        // com.ta.utdid2.c.a.c: two strings, committed, read back by a new instance and mirrored on external storage.
        c prefs = new c(context, "example", "ids", false, false);
        prefs.putString("player", "Ada");
        prefs.putString("level", "7");
        prefs.commit();
        c again = new c(context, "example", "ids", false, false);
        System.out.println("prefs: player " + again.getString("player") + ", level " + again.getString("level"));
        File mirror = new File(Environment.getExternalStorageDirectory(), "example/ids.xml");
        // Reads the whole file as UTF-8 text; if it is not there, readAllBytes throws and that
        // exception leaves run.
        System.out.println("prefs: " + mirror.getName() + " holds " + new String(Files.readAllBytes(mirror.toPath()), "UTF-8"));

        // com.zalnolio.sdk.vollery.toolbox: a JSON array through a Volley request queue.
        Volley.newRequestQueue(context).add(new JsonArrayRequest(server + "/colors.json", new Response.Listener<JSONArray>() {
            public void onResponse(JSONArray response) {
                // length() counts the array's top-level elements, for example 3 for
                // ["red","green","blue"].
                System.out.println("volley: colors.json has " + response.length() + " items");
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // Prints the VolleyError's toString, which carries its class name and message.
                System.out.println("volley: " + error);
            }
        }));

        // com.tornera.android.animation: a fade in and a slide out on a view.
        for (BaseAnimation animation : new BaseAnimation[]{new FadeInUpAnimator(), new SlideOutLeft()}) {
            // Gives, for example, "FadeInUpAnimator" or "SlideOutLeft"; final, as is view below,
            // so the listener can capture both on each loop pass.
            final String name = animation.getClass().getSimpleName();
            // A fresh view for each animation, never added to a layout, so one animation's end
            // values do not carry into the other.
            final View view = new View(context);
            animation.setListener(new BaseAnimation.AnimationListener() {
                public void onAnimationStart(Animator animator) {
                    System.out.println("animation: " + name + " start");
                }

                public void onAnimationEnd(Animator animator) {
                    // Reads the view's alpha and translation once the animation ends, showing the
                    // values it was left at.
                    System.out.println("animation: " + name + " end, alpha " + view.getAlpha()
                            + ", translation " + view.getTranslationX() + "," + view.getTranslationY());
                }

                public void onAnimationCancel(Animator animator) {
                }
            }).play(view);
        }
    }
}
