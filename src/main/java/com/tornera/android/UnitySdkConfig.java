/*
 * Reads two asset files, XORs each with the string returned by the native DecodeServer call, and
 * parses the result as JSON. The first file supplies game-service values and an achievement list,
 * which go to DatabaseHelper. The second fills the ad, analytics and app-info fields for later
 * reads. Callers must run LoadConfig before reading any field. The two files are parsed
 * independently, so a failure in one leaves the other's fields intact.
 */
package com.tornera.android;

import android.content.Context;

import com.tornera.android.db.DatabaseHelper;
import com.tornera.android.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnitySdkConfig extends UnitySdkBase {
    public String mLeadBolt;
    public String mIabKey;
    public String mBannerId;
    public String mFullId;
    public String mNativeSmallId;
    public String mNativeMidId;
    public String mNativeBigId;
    public String mNativeReward;

    public String mUnityId;
    public String mAnalyticsId;


    public String mPackName;
    public String mAppName;
    public String mAppUrl;

    public UnitySdkConfig() {

    }

    public void LoadConfig(Context ctx)
    {
        byte[] game_bytes = AppUtils.readAssetBytes(ctx, "gamecfg-config.raw");
        String game_config = AppUtils.xorWithKey(game_bytes, UnitySdkConstants.DecodeServer(""));

        try {
            JSONObject lJsonServiceConfig = new JSONObject(game_config);
            String lAppId = lJsonServiceConfig.getString("app_id");
            mLeadBolt = lJsonServiceConfig.getString("leadbolt");
            mIabKey = lJsonServiceConfig.getString("");
            // This save runs only after all three getString lookups succeed; if any lookup throws,
            // the catch ends the block and nothing is saved.
            DatabaseHelper.saveGameService(ctx, lAppId, mLeadBolt, mIabKey);
            // A missing "achievements" array throws after the game-service row is already saved,
            // so the row stays but no list is stored.
            JSONArray lAchievementList = lJsonServiceConfig.getJSONArray("achievements");
            DatabaseHelper.saveAchievementList(ctx, lAchievementList);
        } catch (Exception e) {
            // a missing or malformed config leaves the fields unset
        }

        // A fresh try block, so a bad or missing first file does not stop these fields from
        // loading.
        game_bytes = AppUtils.readAssetBytes(ctx, "gamecfg2-config.raw");
        game_config = AppUtils.xorWithKey(game_bytes , UnitySdkConstants.DecodeServer(""));
        try {
            JSONObject lJsonServiceConfig = new JSONObject(game_config);
            // Fields are assigned in order, and a missing key throws JSONException; the field for
            // that key and every later field stay null, while earlier ones keep their values.
            mBannerId = lJsonServiceConfig.getString("banner");
            mFullId = lJsonServiceConfig.getString("full");
            mNativeSmallId = lJsonServiceConfig.getString("native_small");
            mNativeMidId = lJsonServiceConfig.getString("native_mid");
            mNativeBigId = lJsonServiceConfig.getString("native_big");
            mNativeReward = lJsonServiceConfig.getString("native_reward");

            mUnityId = lJsonServiceConfig.getString("unity");
            mAnalyticsId = lJsonServiceConfig.getString("analytics");

            mPackName = lJsonServiceConfig.getString("package");
            mAppName = lJsonServiceConfig.getString("appname");
            mAppUrl = lJsonServiceConfig.getString("appurl");
        } catch (Exception e) {
            // a missing or malformed config leaves the fields unset
        }
    }
}
