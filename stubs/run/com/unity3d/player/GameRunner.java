/*
 * Stand-in for the Unity engine playing the game: it starts the plug-in's game activity under
 * Robolectric and plays the script named by -Dscript, one step a line:
 *   <class> <static method> [args...]   a call as Unity's AndroidJavaClass.CallStatic makes it; a
 *                                        parameter of type Activity/Context gets the game activity and
 *                                        one of an interface type a listener that prints its calls;
 *                                        a Dialog that comes back is shown
 *   post <event class> [args...]        posts a new event on EventBus
 *   click <view id>                     clicks a view of the top dialog, else of the activity
 *   result <request code> <result code> delivers an activity result
 *   pause | resume | stop | start | destroy   host lifecycle steps
 *   wait <ms>                           lets that much time pass
 * After each step it prints what a player would see: messages to the game (printed by UnityPlayer),
 * dialogs, toasts, activities started and the banner's place.
 *
 * Run: mvn -q test -Dtest=GameRunner -Dsurefire.failIfNoSpecifiedTests=false -Dscript=<file>
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornera.android.R;
import com.tornera.android.UnitySdkActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameRunner {
    private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    private ActivityController<UnitySdkActivity> controller;
    private Activity activity;
    private final Map<Dialog, Boolean> dialogs = new IdentityHashMap<>();
    private int toasts;
    private String banner = "";
    private boolean finishing;

    @Test
    public void play() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("script")));
        // The device's external storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Signed as an installed app is, with the runner's own certificate (its bytes are the text below).
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures =
                new Signature[]{new Signature("GameRunner certificate".getBytes("UTF-8"))};
        controller = Robolectric.buildActivity(UnitySdkActivity.class).setup();
        activity = controller.get();
        settle(300);
        for (String line : lines) {
            List<String> words = split(line);
            if (words.isEmpty() || words.get(0).startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                step(words);
            } catch (Exception e) {
                System.out.println("step failed: " + (e.getCause() != null ? e.getCause() : e));
            }
            settle(300);
        }
    }

    private void step(List<String> words) throws Exception {
        String first = words.get(0);
        List<String> args = words.subList(1, words.size());
        switch (first) {
            case "pause": controller.pause(); break;
            case "resume": controller.resume(); break;
            case "stop": controller.stop(); break;
            case "start": controller.restart(); break;
            case "destroy": controller.destroy(); break;
            case "wait": settle(Long.parseLong(args.get(0))); break;
            case "result":
                shadowOf(activity).callOnActivityResult(Integer.parseInt(args.get(0)), Integer.parseInt(args.get(1)), new Intent());
                break;
            case "click": find(args.get(0)).performClick(); break;
            case "post":
                EventBus.getDefault().post(construct(Class.forName(args.get(0)), args.subList(1, args.size())));
                break;
            default:
                Object result = call(Class.forName(first), args.get(0), args.subList(1, args.size()));
                // Unity's CallStatic only hands a returned Dialog back to the game as an object;
                // here it is shown at once.
                if (result instanceof Dialog) {
                    ((Dialog) result).show();
                } else if (result instanceof List) {
                    List<String> items = new ArrayList<>();
                    for (Object item : (List<?>) result) {
                        items.add(item.getClass().getSimpleName());
                    }
                    System.out.println("returned: " + items.size() + " " + items);
                } else if (result != null) {
                    System.out.println("returned: " + result);
                }
        }
    }

    private Object call(Class<?> type, String name, List<String> args) throws Exception {
        // Unity picks the method by the JNI signature of the arguments it is given. Here the first
        // public method of that name whose parameters fit the script words is called, and
        // getMethods has no set order, so two overloads that fit equally may be picked either way.
        for (Method method : type.getMethods()) {
            Object[] values = method.getName().equals(name) ? values(method.getParameterTypes(), args) : null;
            if (values != null) {
                return method.invoke(null, values);
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name + " taking " + args);
    }

    private Object construct(Class<?> type, List<String> args) throws Exception {
        for (Constructor<?> constructor : type.getConstructors()) {
            Object[] values = values(constructor.getParameterTypes(), args);
            if (values != null) {
                return constructor.newInstance(values);
            }
        }
        throw new NoSuchMethodException(type.getName() + " taking " + args);
    }

    /** The parameters' values from the script's words, or null when they don't fit. */
    private Object[] values(Class<?>[] types, List<String> words) {
        Object[] values = new Object[types.length];
        int next = 0;
        // Unity's CallStatic passes only the arguments the game supplies. Here each parameter is
        // filled in turn: one the activity's class fits gets the game activity, an interface
        // outside java.* gets a printing proxy, and any other takes the next script word. A
        // missing or leftover word rejects the method.
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            if (type.isAssignableFrom(activity.getClass())) {
                values[i] = activity;
            } else if (type.isInterface() && !type.getName().startsWith("java.")) {
                values[i] = listener(type);
            } else if (next < words.size()) {
                values[i] = convert(type, words.get(next++));
            } else {
                return null;
            }
        }
        return next == words.size() ? values : null;
    }

    private static Object convert(Class<?> type, String word) {
        if (type == int.class || type == Integer.class) return Integer.parseInt(word);
        if (type == long.class || type == Long.class) return Long.parseLong(word);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(word);
        if (type == float.class || type == Float.class) return Float.parseFloat(word);
        if (type == double.class || type == Double.class) return Double.parseDouble(word);
        if (type == List.class) return new ArrayList<>(Arrays.asList(word.split(",")));
        return word;
    }

    private Object listener(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
            }
            List<String> shown = new ArrayList<>();
            for (Object arg : args == null ? new Object[0] : args) {
                shown.add(arg instanceof View ? idName((View) arg) : String.valueOf(arg));
            }
            System.out.println("listener: " + type.getSimpleName() + "." + method.getName() + "(" + String.join(", ", shown) + ")");
            return null;
        });
    }

    private View find(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : activity.findViewById(id);
    }

    /** Runs the main looper for that long (background work posts to it), then reports what changed. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        report();
    }

    private void report() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Boolean was = dialogs.put(dialog, dialog.isShowing());
            if (dialog.isShowing() && !Boolean.TRUE.equals(was)) {
                System.out.println("dialog shown: " + describe(dialog));
            } else if (!dialog.isShowing() && Boolean.TRUE.equals(was)) {
                System.out.println("dialog closed: " + describe(dialog));
            }
        }
        List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shownToasts.size(); toasts++) {
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shownToasts.get(toasts)), "text"));
        }
        ShadowActivity.IntentForResult forResult;
        Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
        while ((forResult = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            requestCodes.put(forResult.intent, forResult.requestCode);
        }
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Integer code = requestCodes.get(started);
            System.out.println("activity started: " + describe(started) + (code != null && code >= 0 ? " for result " + code : ""));
        }
        View container = activity.findViewById(R.id.ads_view_id);
        String place = container instanceof ViewGroup ? bannerPlace((ViewGroup) container) : "";
        if (!place.equals(banner)) {
            banner = place;
            System.out.println("banner: " + (place.isEmpty() ? "none shown" : place));
        }
        if (activity.isFinishing() && !finishing) {
            finishing = true;
            System.out.println("activity: finishing");
        }
    }

    private static String describe(Intent intent) {
        String text = intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "");
        if (intent.getType() != null) text += " type " + intent.getType();
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                text += " " + key.replace("android.intent.extra.", "") + "=" + (value instanceof Intent ? "[" + describe((Intent) value) + "]" : value);
            }
        }
        return text;
    }

    private String describe(Dialog dialog) {
        List<String> parts = new ArrayList<>();
        CharSequence title = ((ShadowDialog) Shadow.extract(dialog)).getTitle();
        if (title != null && title.length() > 0) parts.add("title \"" + title + "\"");
        if (dialog.getWindow() != null) leaves(dialog.getWindow().getDecorView(), parts);
        return String.join(", ", parts);
    }

    private static void leaves(View view, List<String> parts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) parts.add("\"" + text + "\"");
        } else if (view instanceof ViewGroup && !view.getClass().getName().startsWith("com.google")) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                leaves(((ViewGroup) view).getChildAt(i), parts);
            }
        } else if (!view.getClass().getName().startsWith("android.")) {
            parts.add(view.getClass().getSimpleName());
        }
    }

    /** Where the visible banner layouts sit in the ad container, by their RelativeLayout rules. */
    private static String bannerPlace(ViewGroup container) {
        String[] names = {"left", "top", "right", "bottom"};
        int[] verbs = {RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM};
        List<String> places = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE || !(child.getLayoutParams() instanceof RelativeLayout.LayoutParams)) continue;
            int[] rules = ((RelativeLayout.LayoutParams) child.getLayoutParams()).getRules();
            List<String> place = new ArrayList<>();
            for (int v = 0; v < verbs.length; v++) {
                if (rules[verbs[v]] != 0) place.add(names[v]);
            }
            if (rules[RelativeLayout.CENTER_IN_PARENT] != 0) place.add("center");
            if (rules[RelativeLayout.CENTER_HORIZONTAL] != 0) place.add("center horizontal");
            if (rules[RelativeLayout.CENTER_VERTICAL] != 0) place.add("center vertical");
            places.add(String.join(" ", place));
        }
        return String.join("; ", places);
    }

    private String idName(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : activity.getResources().getResourceEntryName(view.getId());
    }

    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        Matcher m = WORD.matcher(line);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return words;
    }
}
