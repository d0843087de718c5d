/*
 * Loads the ad settings from the asset properties file brisato/pc into static fields read by the
 * wrappers and ActivityProcessor, then initializes the chosen vendor's SDK. init must run once
 * before anything else reads these fields, and an unknown vendor id ends the process. isAdActivity
 * checks an activity's class name against the configured list.
 */
package com.brisato;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PmdasConfig {
    private static final String TAG = "PmdasConfig";

    // Ad vendor
    public static final int VENDOR_XIAOMI = 1;
    public static final int VENDOR_TENCENT = 2;
    public static final int VENDOR_YOUMI = 3;

    // Properties config file in assets.
    private static final String PC_FILE = "brisato/pc";
    public static final String SP_NAME = "pmds_config";
    // Ads config.
    public static boolean mDebug = true;
    public static int mCurrentADVendor;  // Current ad vendor id.
    public static String APP_ID;
    public static String APP_SECRET;
    public static String SPLASH_AD_POSITION_ID;
    public static String INTERSTITIAL_AD_POSITION_ID;
    public static String BANNER_AD_POSITION_ID;
    public static String ORGINAL_MAIN_ACITIVTY;
    public static int SPLASH_AD_TPD;
    public static int BANNER_AD_DURATION;
    public static boolean ORIENTATION_LANDSCAP;
    public static String[] AD_ACTIVITY;

    private static Context mContext;

    public static void init(Context context){
        mContext = context;
        Properties props = new Properties();
        try (InputStream is = context.getAssets().open(PC_FILE)) {
            props.load(is);
            // A missing VENDOR_ID gives 0, which matches no vendor and so reaches the exit below.
            mCurrentADVendor = Integer.parseInt(props.getProperty("VENDOR_ID", "0"));

            if (mCurrentADVendor!=PmdasConfig.VENDOR_XIAOMI && mCurrentADVendor!=PmdasConfig.VENDOR_TENCENT && mCurrentADVendor!=PmdasConfig.VENDOR_YOUMI){
                Log.e(TAG, "Invalid vendor id: "+mCurrentADVendor);
                System.exit(0);
            }
            APP_ID = props.getProperty("APP_ID", "");
            APP_SECRET = props.getProperty("APP_SECRET", "");
            SPLASH_AD_POSITION_ID = props.getProperty("SPLASH_AD_POSITION_ID", "0");
            INTERSTITIAL_AD_POSITION_ID = props.getProperty("INTERSTITIAL_AD_POSITION_ID", "0");
            BANNER_AD_POSITION_ID = props.getProperty("BANNER_AD_POSITION_ID", "0");
            ORGINAL_MAIN_ACITIVTY = props.getProperty("ORGINAL_MAIN_ACITIVTY", "");
            // BANNER_AD_DURATION counts minutes between banner ticks in ActivityProcessor, 15 by
            // default; SPLASH_AD_TPD defaults to -1.
            SPLASH_AD_TPD = Integer.valueOf(props.getProperty("SPLASH_AD_TPD", "-1"));
            BANNER_AD_DURATION = Integer.valueOf(props.getProperty("BANNER_AD_DURATION", "15"));
            // Only the exact value landscape gives true; portrait or any other string gives false.
            ORIENTATION_LANDSCAP = props.getProperty("ORIENTATION", "landscape").equals("landscape");
            // Entries are split on commas without trimming, so "A, B" yields "A" and " B"; an
            // empty value yields a single empty entry.
            AD_ACTIVITY = props.getProperty("AD_ACTIVITY", "").split(",");

            // This wrapper is used only for the SDK init; ActivityProcessor later builds its own
            // instance.
            ADManager.createADWrapper().init(mContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Names must match exactly; AD_ACTIVITY is set only by init, so init has to run first.
     */
    public static boolean isAdActivity(Activity activity){
        boolean result = false;
        String clsName = activity.getClass().getName();
        for (String one : AD_ACTIVITY){
            if (clsName.equals(one)){
                result = true;
                break;
            }
        }
        return result;
    }
}
