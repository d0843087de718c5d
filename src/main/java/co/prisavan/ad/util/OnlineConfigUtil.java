/*
 * Pulls four JSON parameters from Umeng online config, parses them with Gson into static fields
 * that the rest of the plugin shares, and starts follow-up work. The encrypted app info is
 * decoded, and its ad list goes to InitAdsTask on the UI thread. The plain app info sets the
 * feature switches, splash seconds and share texts. The weight parameter fills onlineWeight, and
 * the op-file parameter decides whether OpFileDownloadTask must fetch the operations file.
 * loadConfig reads the current values, then registers a listener so each later update reruns
 * fetchConfig.
 */
package co.prisavan.ad.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import co.prisavan.ad.adapter.AdAdapter;
import co.prisavan.ad.strategy.LocalWeightStrategy;
import co.prisavan.ad.json.AdInfo;
import co.prisavan.ad.json.AppInfo;
import co.prisavan.ad.json.OnlineWeight;
import co.prisavan.ad.json.OpFile;
import co.prisavan.ad.json.OpInfo;
import co.prisavan.ad.json.Weight;

import com.common.GamerUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从友盟获取配置参数
 */
public abstract class OnlineConfigUtil {

    private static final String TAG = "UmengParamUtils";
    public static final String UMENG_APP_INFO = "app_info";
    public static final String UMENG_APP_INFO_NEW = "app_info_new";
    public static final String UMENG_APP_INFO_ENCRYPT = "app_info_en";
    public static final String UMENG_ONLINE_WEIGHT = "online_weight";
    public static final String UMENG_OP_FILE = "op_file";
    public static final String UMENG_OP_FILE_ENCRYPT = "op_file_en";
    /**
     * The parsed objects below keep their previous value when a parameter is empty or not valid
     * JSON. The raw *Json strings are overwritten on every fetch.
     */
    public static OnlineWeight onlineWeight;
    public static OpFile opFile;
    public static String weightInfoJson;
    public static String opFileJson;
    public static OpInfo opInfo;
    public static AppInfo appInfo;
    public static AppInfo appInfoNew;
    public static String appInfoJson;
    public static String appInfoJsonNew;
    /**
     * Default share texts, replaced only by non-empty values from app_info_new.
     */
    public static String shareTitle = "%s - Best game to Play!";
    public static String shareText = "Tap %u download from %n.";
    /**
     * Filled by InitAdsTask. adsByName is keyed by ad network name and prevents a second adapter
     * for the same name.
     */
    public static List<AdAdapter> initializedAds = new ArrayList<AdAdapter>();
    public static Map<String, AdAdapter> adsByName = new HashMap<String, AdAdapter>();

    /**
     * 广告位设置
     */
    public static final class AdPlacement {
        /** 开屏显示秒数 */
        public static int splash = 5;
    }

    /**
     * fetchConfig runs once with whatever getConfigParams returns now. setupListener then requests
     * an update, and each delivered update reruns fetchConfig.
     */
    public static void loadConfig(Context context) {
        OnlineConfigUtil.fetchConfig(context);
        OnlineConfigUtil.setupListener(context);
    }

    /**
     * Banner是否开启,默认返回false
     */
    public static boolean isBannerOn() {
        // Reads appInfoNew, parsed from the plain app_info_new parameter, not appInfo. Any
        // non-zero value counts as on.
        return appInfoNew != null && appInfoNew.banner_on != 0;
    }

    /**
     * Splash是否开启,默认返回false
     */
    public static boolean isSplashOn() {
        return appInfoNew != null && appInfoNew.splash_on != 0;
    }

    /**
     * 设置友盟参数配置回调,在每次拉到新的参数的时候会回调本监听器
     */
    public static void setupListener(Context context) {
        // The listener is set before updateOnlineConfig so that the update this call requests
        // reaches it.
        MobclickAgent.setOnlineConfigureListener(new OnlineConfigListener(context));
        MobclickAgent.updateOnlineConfig(context);
    }

    /**
     * Interstitial是否开启,默认返回false
     */
    public static boolean isInterstitialOn() {
        return appInfoNew != null && appInfoNew.interstitial_on != 0;
    }

    /**
     * 投放平台,默认返回0
     */
    public static int getMarket() {
        return opFile == null ? 0 : opFile.market;
    }

    /**
     * 获取插屏ws配置,默认返回0
     */
    public static int getInterstitialWs() {
        return appInfoNew == null ? 0 : appInfoNew.interstitial_ws;
    }

    /**
     * 获取插屏ds配置,默认返回0
     */
    public static int getInterstitialDs() {
        return appInfoNew == null ? 0 : appInfoNew.interstitial_ds;
    }

    /**
     * 获取内部插屏类型,默认返回3
     */
    public static int getInterstitialType() {
        return appInfoNew == null ? 3 : appInfoNew.interstitial_type;
    }

    /**
     * 插屏联动权重配置抓取
     */
    public static Weight.AdsWeight[] getInterstitialWeights() {
        // Has no null checks, so it throws NullPointerException until a weight config with an
        // interstitial section has been parsed.
        return onlineWeight.interstitial.ads_weight;
    }

    /**
     * 从友盟抓取最新参数
     */
    public static void fetchConfig(Context context) {
        //从AppInfo抓取数据
        appInfoJson = MobclickAgent.getConfigParams(context, UMENG_APP_INFO_ENCRYPT);
        LogUtil.info(TAG, "sAppInfoJson:" + appInfoJson);
        if (!TextUtils.isEmpty(appInfoJson)) {
            // Only app_info_en is decoded with GamerUtils.stringDecode before parsing.
            // app_info_new and online_weight are parsed as fetched.
            appInfoJson = GamerUtils.stringDecode(appInfoJson);
            Gson gson = new Gson();
            try {
                appInfo = gson.fromJson(appInfoJson, AppInfo.class);
                //初始化ad
                if (appInfo != null && appInfo.ads == null) appInfo.ads = new AdInfo[0];
                // Adapters need an Activity and are built on its UI thread. With a plain Context,
                // no ads are initialized on this pass.
                if (context instanceof Activity && appInfo != null)
                    ((Activity) context).runOnUiThread(new InitAdsTask((Activity) context, appInfo.ads));
                LogUtil.info(TAG, String.valueOf(appInfo));
            } catch (JsonSyntaxException jse) {
                LogUtil.error(TAG, "invalid json: " + jse.getMessage());
            }
        }
        //从AppInfoNew抓取数据
        appInfoJsonNew = MobclickAgent.getConfigParams(context, UMENG_APP_INFO_NEW);
        LogUtil.info(TAG, "sAppInfoJsonNew:" + appInfoJsonNew);
        if (!TextUtils.isEmpty(appInfoJsonNew)) {
            Gson gson = new Gson();
            try {
                appInfoNew = gson.fromJson(appInfoJsonNew, AppInfo.class);
                LogUtil.info(TAG, String.valueOf(appInfoNew));
                if (appInfoNew != null) {
                    // Copied every time, unlike the share texts below, which keep their current
                    // value when the new one is empty.
                    AdPlacement.splash = appInfoNew.splash;
                    if (!TextUtils.isEmpty(appInfoNew.share_title)) {
                        shareTitle = appInfoNew.share_title;
                    }
                    LogUtil.info(TAG, "share title:" + shareTitle);
                    if (!TextUtils.isEmpty(appInfoNew.share_text)) {
                        shareText = appInfoNew.share_text;
                    }
                    LogUtil.info(TAG, "share text:" + shareText);
                }
            } catch (JsonSyntaxException jse) {
                LogUtil.error(TAG, "invalid json: " + jse.getMessage());
            }
        }
        //从OnlineWeight抓取数据
        weightInfoJson = MobclickAgent.getConfigParams(context, UMENG_ONLINE_WEIGHT);
        LogUtil.info(TAG, "sWeightInfoJson:" + weightInfoJson);
        if (!TextUtils.isEmpty(weightInfoJson)) {
            Gson gson = new Gson();
            try {
                onlineWeight = gson.fromJson(weightInfoJson, OnlineWeight.class);
                LogUtil.info(TAG, String.valueOf(onlineWeight));
            } catch (JsonSyntaxException jse) {
                LogUtil.error(TAG, "invalid json: " + jse.getMessage());
            }
        }
        //从OpFile抓取数据
        opFileJson = MobclickAgent.getConfigParams(context, UMENG_OP_FILE_ENCRYPT);
        LogUtil.info(TAG, "sOpFileJson:" + opFileJson);
        if (!TextUtils.isEmpty(opFileJson)) {
            Gson gson = new Gson();
            try {
                opFile = gson.fromJson(opFileJson, OpFile.class);
                if (opFile == null) return;
                LogUtil.info(TAG, opFile.toString());
                //检查op配置文件，如果一致则不再下载
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                // -1 means no op file has been saved yet. OpFileDownloadTask stores the version
                // and JSON after a successful download.
                int version = pref.getInt("op_version", -1);
                String savedOpInfoJson = pref.getString("op_file_json", null);
                // With no saved op JSON, a download starts whatever the version. With saved JSON,
                // it is loaded into LocalWeightStrategy now, and a download starts only if the
                // stored version is older. Example: stored 3 and config 4 starts a download;
                // stored 4 and config 4 keeps the cached file.
                if (TextUtils.isEmpty(savedOpInfoJson)) {
                    // Skipped while an OpFileDownloadTask is running; that task sets and clears
                    // the flag.
                    if (!ResourceUtil.downloading) ResourceUtil.downloadOpFile(context, opFile);
                } else {
                    LocalWeightStrategy.getInstance().load(context);
                    if (-1 == version || version < opFile.op_version)
                        if (!ResourceUtil.downloading) ResourceUtil.downloadOpFile(context, opFile);
                }
            } catch (JsonSyntaxException jse) {
                LogUtil.error(TAG, "invalid json: " + jse.getMessage());
            }
        }
    }

}
