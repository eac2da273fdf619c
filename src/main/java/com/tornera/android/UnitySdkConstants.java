/*
 * Static natives backed by the "whats" library sit beside shared constants: banner position codes
 * 0 to 8, payment status codes, the Unity receiver object name, a store URL prefix, storage paths
 * and like-timing values. The paths are computed once, when the class initializes.
 */
package com.tornera.android;

import android.os.Environment;

public class UnitySdkConstants extends UnitySdkBase {
    static {
        // The library loads on first use of the class, before any native method can run; if
        // loading fails, class initialization fails.
        System.loadLibrary("whats");
    }

    public static native String a();
    public static native String ServUrl();

    public static native String ServUrlDebug();
    public static native String AppId();
    public static native String Key();


    public static native String Facebook();
    public static native String Youtube();
    public static native String Twitter();

    public static native String DecodeServer(String lKey);
    public static native void StartUnistall(String dir, String url);
    public static native String getExpectedSignature();

    private static final String SDK_DIR = "sampleplay";
    private static final String USER_ID = "userid";

    /**
     * Banner location codes that UnitySdkFacade.showBanner passes unchanged to
     * AdManager.showBanner.
     */
    public static int LEFT_TOP = 0;
    public static int MID_TOP = 1;
    public static int RIGHT_TOP = 2;
    public static int LEFT_MID = 3;
    public static int MID_MID = 4;
    public static int RIGHT_MID = 5;

    public static int BOTTOM_LEFT = 6;
    public static int BOTTOM_MID = 7;
    public static int BOTTOM_RIGHT = 8;

    /**
     * UnitySdkFacade.OnPayment sends these as "status,reason"; for example, status -1 with reason
     * "x" becomes "-1,x".
     */
    public static int PAYMENT_SUCCESS = 1;
    public static int PAYMENT_CANCELED = 0;
    public static int PAYMENT_FAILED = -1;

    /**
     * Every UnitySendMessage call in UnitySdkFacade targets this scene object by name.
     */
    public static String UNITY_MESSEAGER_RECEIVE_OBJ = "Main Camera";

    public static String GP_URL = "https://play.google.com/store/apps/details?id=";
    public static String AMAZON_URL = "";

    /**
     * Read once at class init. If it is /storage/emulated/0, APP_FOLDER is
     * /storage/emulated/0/sampleplay and USER_ID_PATH is /storage/emulated/0/sampleplay/userid.
     */
    private static final String DEFAULT_PATH = Environment.getExternalStorageDirectory().toString();
    public static String APP_FOLDER = UnitySdkConstants.DEFAULT_PATH + "/" + SDK_DIR;
    public static String USER_ID_PATH = UnitySdkConstants.APP_FOLDER + "/" + USER_ID;
    public static String SHARE_PIC_NAME = "capture.jpg";

    /**
     * OnActivityResult compares request codes with LIKE_ACTIVITY_RESULT; OnResume compares time
     * away with LIKE_MIN_INTERVAL (10,000 ms).
     */
    public static int LIKE_ACTIVITY_RESULT = 8;
    public static int LIKE_MIN_INTERVAL = 10*1000;



}
