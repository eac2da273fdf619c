/*
 * Static helpers for storing and reading a user id as text, saving and sharing bitmaps and
 * screenshots, querying packages, signatures and network state, and opening other apps or store
 * pages. Navigation funnels through buildIntent, which turns one string into an intent;
 * launchIntent, launchForResult and openStoreListing call it directly, and handlePackageAction
 * reaches it through openStore. Sharing a screenshot runs saveBitmap and then shareImage.
 * copyAndSaveImage runs FileUtils.copyFile, then saveImageToGallery, which starts a MediaScanner.
 * Many helpers catch their own exceptions and return -1, 0, null or nothing instead of throwing.
 */
package com.tornera.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.tornera.android.R;
import com.tornera.android.UnitySdkConstants;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils {

    /**
     * Returns -1 when the file is missing or blank, because readText then gives null and parseInt
     * throws, or when its text is not an integer. For example, the "42" written by saveUserId
     * reads back as "42\r\n" before readText trims it, then parses to 42.
     */
    public static int getUserId() {
        int result = -1;
        try {
            result = Integer.parseInt(FileUtils.readText(UnitySdkConstants.USER_ID_PATH, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the written file's length in bytes, or 0 when any step fails; shareScreenshot treats
     * 0 as failure.
     */
    public static long saveBitmap(String filePath, Bitmap bitmap) {
        return saveBitmap(filePath, bitmap, Bitmap.CompressFormat.JPEG);
    }

    private static long saveBitmap(String filePath, Bitmap bitmap, Bitmap.CompressFormat type) {
        long size = 0;
        File file;
        try {
            file = new File(filePath);
            // For a bare file name getParentFile() is null, and the resulting NullPointerException
            // is caught and turned into a 0 result.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // This only registers the file for removal when the JVM exits normally; the file is
            // still written and kept for now.
            file.deleteOnExit();

            file.createNewFile();
            OutputStream os = new FileOutputStream(file);
            bitmap.compress(type, 100, os);
            os.close();

            // The length is read after close, so it counts every byte the compressor wrote.
            size = file.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * XORs each byte in place with the first character of key, narrowed to a byte, unless the
     * first byte is already '{', in which case the input is returned unchanged. The caller's array
     * is modified, an empty buffer or key throws an index exception, and the result is decoded
     * with the platform charset. Example: key char 0x6B applied to byte 0x10 gives 0x7B, which is
     * '{'.
     */
    public static String xorWithKey(byte[] buffer, String key) {
        char keyChar = key.charAt(0);
        if (buffer[0] != '{') {
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] ^= keyChar;
            }
        }
        return new String(buffer);
    }

    public static void saveUserId(int userId) {
        FileUtils.writeText(UnitySdkConstants.USER_ID_PATH, userId + "", false);
    }

    public static void launchForResult(final Activity activity, final String packageName) {
        // The result arrives in the calling activity's onActivityResult under request code
        // LIKE_ACTIVITY_RESULT.
        activity.startActivityForResult(buildIntent(activity, packageName), UnitySdkConstants.LIKE_ACTIVITY_RESULT);
    }

    public static void shareImage(Activity activity, String filePath, String title) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, title);
        share.setType("image/jpeg");
        try {
            File file = new File(filePath);
            Uri uri = Uri.fromFile(file);
            // From API 24, handing a file: URI to another app throws, so the file goes through a
            // FileProvider whose authority is the package name plus ".provider" and must be
            // declared in the manifest.
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
            }
            // If the URI cannot be built, the exception is swallowed and the chooser opens with
            // the subject and text but no image.
            share.putExtra(Intent.EXTRA_STREAM, uri);
        } catch (Exception e) {
            // ignore
        }
        activity.startActivity(Intent.createChooser(share, "Share with"));
    }

    /**
     * Swallows any failure, such as no app being able to open the URL, so callers need no try
     * block.
     */
    public static void openStore(Context ctx, String packageName) {
        try {
            openStoreListing(ctx, packageName);
        } catch (Exception e) {
            // ignore
        }
    }

    public static boolean isNetworkConnected(Context ctx) {
        NetworkInfo info = getActiveNetworkInfo(ctx);
        // A null active network means there is no default network, which counts as disconnected.
        return info != null && info.isConnected();
    }

    /**
     * Returns the first signing certificate as the hex string from toCharsString, or null if the
     * lookup fails.
     */
    public static String getSignature(Context ctx) {
        String signature = null;
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), PackageManager.GET_SIGNATURES
            );
            Signature[] signatures = packageInfo.signatures;
            signature = signatures[0].toCharsString();
        } catch (Exception e) {
            // ignore
        }
        return signature;
    }

    public static void launchIntent(Activity activity, String packageName) {
        activity.startActivity(buildIntent(activity, packageName));
    }

    public static boolean isPackageInstalled(Context ctx, String packageName) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception | Error e) {
            return false;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static void shareScreenshot(Activity activity, String title) {
        // Captures the whole window through the root view's drawing cache. getDrawingCache can
        // return null, for example before layout, and then nothing is shared.
        View rootView = activity.findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        Bitmap bitmap = rootView.getDrawingCache();
        if (bitmap == null) {
            return;
        }

        // The file path is fixed, so each share overwrites the previous picture; FileOutputStream
        // truncates an existing file.
        boolean result = AppUtils.saveBitmap(UnitySdkConstants.APP_FOLDER + UnitySdkConstants.SHARE_PIC_NAME, bitmap) > 0;
        if (result) {
            AppUtils.shareImage(activity, UnitySdkConstants.APP_FOLDER + UnitySdkConstants.SHARE_PIC_NAME, title);
        }
    }

    /**
     * Reads the asset one byte at a time through a buffered stream into memory. Returns null on
     * IOException, which includes an asset name that does not exist.
     */
    public static byte[] readAssetBytes(Context ctx, String assetName) {
        byte[] buf = null;
        try {
            InputStream is = ctx.getAssets().open(assetName);
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int result = bis.read();
            while(result != -1) {
                byte b = (byte) result;
                baos.write(b);
                result = bis.read();
            }
            bis.close();
            baos.close();
            buf = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf;
    }

    public static void saveImageToGallery(final Activity activity, String filePath) {
        try {
            // This copies the file into the MediaStore images collection. A missing file stops
            // here with no scan and no toast.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), filePath, null, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        // The scanner connects asynchronously and disconnects itself once the single path has been
        // reported.
        new MediaScanner(activity).scanFiles(new String[]{filePath}, null);
        // The toast is posted to the UI thread, so this method can also be called from a worker
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, R.string.save_successful, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void openStoreListing(Context context, String packageName) {
        // The https URL contains '/', so buildIntent takes its last branch and returns a plain
        // ACTION_VIEW. Unlike openStore, this throws if no app can open it.
        context.startActivity(buildIntent(context, "https://play.google.com/store/apps/details?id=" + packageName));
    }

    /**
     * Flags 0 fetch only basic package data. Returns null when the package is not installed.
     */
    public static PackageInfo getPackageInfo(Context ctx, String packageName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static void copyAndSaveImage(Activity act, String sourcePicPath) {
        try {
            // The copy is named by the current time in milliseconds, for example APP_FOLDER +
            // "/<millis>.png", which keeps names from colliding because copyFile refuses to
            // overwrite.
            String destPicPath = UnitySdkConstants.APP_FOLDER + "/" + System.currentTimeMillis() + ".png";
            // copyFile's boolean result is not checked, so saveImageToGallery runs either way and
            // reports a missing file through its own catch.
            FileUtils.copyFile(sourcePicPath, destPicPath);
            AppUtils.saveImageToGallery(act, destPicPath);
        } catch (Exception e) {
        }
    }

    // Opens an installed package's app, or else its store listing; status is the poster's and is not
    // needed here.
    public static void handlePackageAction(Context ctx, String packageName, int status) {
        Intent launch = null;
        if (isPackageInstalled(ctx, packageName)) {
            // getLaunchIntentForPackage returns null for a package with no launcher activity, so
            // such packages also fall through to the store.
            launch = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        if (launch != null) {
            // NEW_TASK is needed because ctx need not be an Activity.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(launch);
        } else {
            openStore(ctx, packageName);
        }
    }

    public static Intent buildIntent(Context ctx, String packageName) {
        Intent intent = new Intent();
        if (packageName.trim().startsWith("market://")) {
            // Pinning the package restricts resolution to the store app; when that app is absent,
            // any handler may take the intent.
            if (getPackageInfo(ctx, "com.android.vending") != null) {
                intent.setPackage("com.android.vending");
            }

            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(packageName));

            if (!(ctx instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else if (packageName.indexOf("/") < 0) { // Local launch activity
            intent.setAction(packageName);
            intent.setPackage(ctx.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(packageName));

            if (!(ctx instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return intent;
    }
}
