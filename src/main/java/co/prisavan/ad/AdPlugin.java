/*
 * Wires an ad layer onto a host Activity. The constructor loads the online configuration and
 * builds the AdMob banner and medium rectangle adapters. When operation data is present it also
 * arms a repeating push alarm, then adds a hidden quit view and an optional hidden more-apps view
 * to the activity. Interstitial requests go from showInterstitial to the UI thread, then through
 * the show-logic gates, then to selectInterstitial, which chooses between operation content and
 * weighted ad networks. Shared state lives in static OnlineConfigUtil fields (appInfo, opInfo,
 * onlineWeight, adsByName, initializedAds), which the lifecycle methods walk to forward calls to
 * the adapters.
 */
package co.prisavan.ad;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;

import co.prisavan.ad.adapter.AdAdapter;
import co.prisavan.ad.adapter.BannerAdapter;
import co.prisavan.ad.adapter.ChartboostAdapter;
import co.prisavan.ad.adapter.VungleAdapter;
import co.prisavan.ad.adapter.admob.AdMobBannerAdapter;
import co.prisavan.ad.adapter.admob.AdMobInterstitialAdapter;
import co.prisavan.ad.adapter.admob.AdMobMRectAdapter;
import co.prisavan.ad.strategy.LocalWeightStrategy;
import co.prisavan.ad.strategy.OpAdapter;
import co.prisavan.ad.json.AdInfo;
import co.prisavan.ad.json.AppInfo;
import co.prisavan.ad.json.Weight;
import co.prisavan.ad.json.op.Interstitial;
import co.prisavan.ad.json.op.OpPush;
import co.prisavan.ad.showlogic.ShowLogicFactory;
import co.prisavan.ad.push.PushItem;
import co.prisavan.ad.push.Pusher;
import co.prisavan.ad.util.DateUtil;
import co.prisavan.ad.util.LogUtil;
import co.prisavan.ad.util.NotificationUtil;
import co.prisavan.ad.util.OnlineConfigUtil;
import co.prisavan.ad.util.PhoneUtil;
import co.prisavan.ad.util.ResourceUtil;
import co.prisavan.ad.view.MoreAppsView;
import co.prisavan.ad.view.QuitDialogs;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdPlugin {

    private static final String TAG = "AdPlugin";

    /**
     * Every UI change in this class is posted through this activity's runOnUiThread, so the public
     * methods can be called from any thread.
     */
    public Activity mActivity;

    /**
     * Both flags are handed to AdMobBannerAdapter when it is created, so changing them after
     * construction has no effect on the banner.
     */
    boolean interstitialEnabled, bannerEnabled;
    /**
     * Default preferences, where the constructor stores "latest.open"; AdPluginReceiver reads that
     * value to decide whether a daily push is due.
     */
    SharedPreferences prefs;
    /**
     * Built hidden by buildLayout; switchQuitViewInUIThread toggles it, and onBackPressed reaches
     * that method.
     */
    View quitView;
    /**
     * Stays null unless the online config has an "admob" entry, so setBannerPos checks it before
     * use.
     */
    BannerAdapter bannerAd;
    AdMobMRectAdapter adMobMRect;
    /**
     * Non-null only when opInfo was present at construction; showMoreApps posts its runnable only
     * in that case.
     */
    View moreAppsView;
    Map<String, String> extras;

    //if you want to control show interstitical yourself, defined this interface
    public interface InterstitialShowLogic {
        /**
         * Returns whether the interstitial for the given id should show now; a set logic fully
         * replaces the operation logic from ShowLogicFactory.
         */
        boolean isShowTime(String id);
    }

    /**
     * Banner and interstitial are both enabled by default.
     */
    public AdPlugin(Activity activity) {
        this(activity, true);
    }

    public AdPlugin(Activity activity, boolean bannerEnable) {
        this(activity, bannerEnable, true);
    }

    /**
     * if you need add interstitial control yourself, pls use
     * {@link AdPlugin#setInterstitialShowLogic} to set you interstitial logic.
     */
    public AdPlugin(Activity activity, boolean bannerEnable, boolean interstitialEnabled) {
        extras = new HashMap<String, String>();
        // Logging is on only when ResourceUtil.isPlayMarkerPresent returns true, and the manifest
        // check runs only in that case.
        LogUtil.enabled = ResourceUtil.isPlayMarkerPresent();
        if (LogUtil.enabled) {
            verifyManifest(activity);
        }
        this.mActivity = activity;
        this.bannerEnabled = bannerEnable;
        this.interstitialEnabled = interstitialEnabled;

        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Open time in milliseconds; commit writes synchronously, so the value is on disk before
        // any alarm can read it.
        prefs.edit().putLong("latest.open", System.currentTimeMillis()).commit();
        ResourceUtil.init(activity);
        PhoneUtil.init(mActivity);
        // The appInfo, opInfo and weight fields checked below are read only after this load.
        OnlineConfigUtil.loadConfig(mActivity);

        // Without appInfo there is no ad view and no more-apps view, so the quit dialog is built
        // with neither.
        if (OnlineConfigUtil.appInfo == null) {
            quitView = buildLayout(null, false);
            activity.addContentView(quitView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        } else {
            AdInfo[] adInfos = OnlineConfigUtil.appInfo.ads;
            // Returns null when no usable "admob" entry exists; buildLayout then gets a null ad
            // view.
            View adView = createAdMobView(adInfos);
            if (OnlineConfigUtil.opInfo != null) {
                ResourceUtil.cleanAndCacheResources(OnlineConfigUtil.opInfo);
                // The operation push alarm is armed only when appInfoNew exists and its push_on
                // flag is non-zero.
                if (OnlineConfigUtil.appInfoNew != null && OnlineConfigUtil.appInfoNew.push_on != 0) {
                    OpPush push = OnlineConfigUtil.opInfo.push;
                    AlarmManager alarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
                    SharedPreferences pushPrefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
                    LogUtil.info("OpPusher", "push starttime:" + push.start);
                    LogUtil.info("OpPusher", "push endtime:" + push.end);
                    LogUtil.info("OpPusher", "push interval:" + push.interval + "(s)");
                    // repeat the op push broadcast every interval seconds, starting now
                    Intent intent = new Intent(mActivity, AdPluginReceiver.class);
                    intent.setAction("com.cosplay.OP_PUSH_ACTION");
                    // Interval is in seconds and converted to milliseconds, e.g. 3600 becomes
                    // 3,600,000; the first broadcast fires right away. The same intent and request
                    // code give an equal PendingIntent, so a later construction replaces this
                    // alarm instead of adding another.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), push.interval * 1000,
                            PendingIntent.getBroadcast(mActivity, 0, intent, 0));
                    // Stored as JSON under the action name so AdPluginReceiver can rebuild the
                    // OpPush when the alarm fires.
                    pushPrefs.edit().putString("com.cosplay.OP_PUSH_ACTION", new Gson().toJson(push)).commit();
                }
                moreAppsView = MoreAppsView.createView(OnlineConfigUtil.opInfo.more, mActivity);
                // Stays hidden until showMoreApps makes it visible.
                moreAppsView.setVisibility(View.GONE);
            }
            quitView = buildLayout(adView, moreAppsView != null);
            activity.addContentView(quitView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
            if (moreAppsView != null) {
                // Added after the quit view, so it sits above it in the content frame.
                activity.addContentView(moreAppsView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
            }
        }
    }

    /**
     * Chooses the vertical layout only in portrait and the horizontal one for every other
     * orientation; the orientation is read once, at construction. The view always starts as GONE.
     */
    private View buildLayout(View adView, boolean isOPEnable) {
        int orientation = mActivity.getResources().getConfiguration().orientation;
        View view;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            view = QuitDialogs.createVerticalLayout(adView, this, isOPEnable);
        } else {
            view = QuitDialogs.createHorizontalLayout(adView, this, isOPEnable);
        }
        view.setVisibility(View.GONE);
        return view;
    }

    /**
     * Uses only the first "admob" entry, because the loop breaks after it. On SDK levels below
     * GINGERBREAD every entry is skipped and null is returned. Both adapters use id1 and are added
     * to initializedAds so the lifecycle methods reach them.
     */
    private View createAdMobView(AdInfo[] adMobAdInfos) {
        AdView adView = null;
        for (AdInfo adInfo : adMobAdInfos) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD || !"admob".equals(adInfo.ad)) {
                continue;
            }
            if (adInfo != null) {
                bannerAd = new AdMobBannerAdapter(mActivity, bannerEnabled, interstitialEnabled, adInfo.id1);
                adMobMRect = new AdMobMRectAdapter(mActivity, adInfo.id1);
                adView = adMobMRect.adView;
                OnlineConfigUtil.initializedAds.add(bannerAd);
                OnlineConfigUtil.initializedAds.add(adMobMRect);
                LogUtil.info(TAG, "Using admob for android version:" + Build.VERSION.SDK_INT);
            }
            break;
        }
        return adView;
    }

    /**
     * select interstitial randomly, when it want be downloaded ,but not be
     * activate ,so call again.
     */
    private AdAdapter selectInterstitial() {
        AdAdapter adapter = null;
        Weight.AdsWeight[] weights = null;

        if (OnlineConfigUtil.onlineWeight == null) {
            LogUtil.info(TAG, "online weight data is wrong, no show");
            return adapter;
        } else if (OnlineConfigUtil.opInfo == null) {
            // OP not enable, show AD inter anytime
            LogUtil.info(TAG, "OP not ready, AD selected");
            weights = OnlineConfigUtil.getInterstitialWeights();
            adapter = selectWeightedAd(weights);
        } else {
            // check op valid time
            try {
                Calendar start = DateUtil.parseDate(OnlineConfigUtil.opInfo.interstitial.start, "MM/dd/yyyy HH:mm");
                Calendar end = DateUtil.parseDate(OnlineConfigUtil.opInfo.interstitial.end, "MM/dd/yyyy HH:mm");
                Calendar now = Calendar.getInstance();
                // Both bounds are strict, so the exact start or end minute counts as outside the
                // window.
                if (now.after(start) && now.before(end)) {
                    // op
                } else {
                    LogUtil.info(TAG, "interstial time is over, ad instead!");
                    weights = OnlineConfigUtil.getInterstitialWeights();
                    return selectWeightedAd(weights);
                }
            } catch (ParseException e) {
                // if op interstial error , only no op!
                LogUtil.error(TAG, e.getMessage());
                weights = OnlineConfigUtil.getInterstitialWeights();
                return selectWeightedAd(weights);
            }
            int total = OnlineConfigUtil.onlineWeight.interstitial.op
                    + OnlineConfigUtil.onlineWeight.interstitial.ad;
            // in case of error online weight data!
            if (total == 0) {
                return null;
            }
            int ran = new Random().nextInt(total);
            if (ran < OnlineConfigUtil.onlineWeight.interstitial.op) {
                // select op interstitial
                LogUtil.info(TAG, "OP selected");
                // selectOpInterstial does not check readiness, so the caller checks isReady again
                // before showing.
                adapter = selectOpInterstial();
                if (adapter == null) {
                    // if op non exist, select ads immediately.
                    weights = OnlineConfigUtil.getInterstitialWeights();
                    adapter = selectWeightedAd(weights);
                }
            } else {
                // select ads
                LogUtil.info(TAG, "AD selected");
                weights = OnlineConfigUtil.getInterstitialWeights();
                adapter = selectWeightedAd(weights);
            }
        }
        return adapter;
    }

    /**
     * Each entry is repeated weight times in the pool, so the chance of a pick is proportional to
     * its weight, e.g. a=2 and b=1 give the pool [a,a,b] and a wins two times in three. If the
     * picked adapter is not ready, a load is queued and that entry is dropped before drawing
     * again. An id missing from adsByName, or a not-ready last entry, ends with null.
     */
    private AdAdapter selectWeightedAd(Weight.AdsWeight[] weights) {
        AdAdapter adapter;
        while (true) {
            List<Weight.AdsWeight> selectPool = new ArrayList<Weight.AdsWeight>();
            int total = 0;
            for (Weight.AdsWeight adsWeight : weights) {
                total += adsWeight.weight;
                for (int i = 0; i < adsWeight.weight; i++) {
                    selectPool.add(adsWeight);
                }
            }
            Weight.AdsWeight weight = null;
            // Empty arrays and all-zero weights land here, which also keeps nextInt from getting
            // 0.
            if (total == 0) {
                return null;
            } else {
                int index = new Random().nextInt(total);
                weight = selectPool.get(index);
            }
            if (weight == null) {
                return null;
            }
            adapter = OnlineConfigUtil.adsByName.get(weight.id);
            if (adapter == null) {
                LogUtil.error(TAG, weight.id + " not found!");
                return null;
            } else if (!adapter.isReady()) {
                LogUtil.info(TAG, weight.id + " not ready, switch to another vender");
                // Loading runs on the UI thread while selection goes on with the remaining
                // networks, so this adapter may be ready on a later call.
                mActivity.runOnUiThread(new LoadAdRunnable(AdPlugin.this, adapter));
            } else {
                break;
            }
            // remove selected weight from origin, for select another
            int len = weights.length - 1;
            if (len > 0) {
                Weight.AdsWeight[] tmp = new Weight.AdsWeight[len];
                int i = 0;
                for (Weight.AdsWeight w : weights) {
                    if (w != weight) {
                        tmp[i++] = w;
                    }
                }
                weights = tmp;
            } else {
                return null;
            }
        }

        return adapter;
    }

    /**
     * Logs app name, package, target SDK and metadata values, then checks that PluginActivity and
     * AdPluginReceiver are declared. If either is missing, it shows a dialog whose only button
     * finishes the activity and exits the process. A NameNotFoundException is only logged.
     */
    private void verifyManifest(Context context) {
        boolean PLUGIN_ACTIVITY = false;
        boolean PLUGIN_RECEIVER = false;
        StringBuffer sb = new StringBuffer();
        sb.append("AdPlugin version:3.2.1");
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            sb.append("\r\n    App Name:").append(app.loadLabel(context.getPackageManager()));
            sb.append("\r\n    Package Name:").append(app.packageName);
            sb.append("\r\n    android:targetSdkVersion:").append(app.targetSdkVersion);

            sb.append("\r\n    Umeng ID:").append(app.metaData.getString("UMENG_APPKEY"));
            sb.append("\r\n    Play Games App ID:").append(app.metaData.getString("com.google.android.gms.games.APP_ID"));

            // getInt result is turned into a string by concatenation, so an absent key logs its
            // default value.
            String airPushAppId = app.metaData.getInt("${env.AIR_PUSH_PACKAGE}.APPID") + "";
            sb.append("\r\n    Airpush APPID:").append(airPushAppId);
            String airPushKey = app.metaData.getString("${env.AIR_PUSH_PACKAGE}.APIKEY");
            sb.append("\r\n    Airpush APIKEY:").append(airPushKey);

            PackageManager pm = context.getPackageManager();
            PackageInfo p = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS);
            for (ActivityInfo ai : p.activities) {
                if ("co.prisavan.ad.view.PluginActivity".equals(ai.name)) {
                    PLUGIN_ACTIVITY = true;
                    break;
                }
            }
            // receivers is null when the package declares none, hence the guard.
            if (p.receivers != null) for (ActivityInfo ai : p.receivers) {
                if ("co.prisavan.ad.AdPluginReceiver".equals(ai.name)) {
                    PLUGIN_RECEIVER = true;
                    break;
                }
            }

            sb.append("\r\n    PLUGIN_ACTIVITY:").append(PLUGIN_ACTIVITY);
            sb.append("\r\n    PLUGIN_RECEIVER:").append(PLUGIN_RECEIVER);
            LogUtil.info(sb.toString());

            // exit the app if the plugin activity or receiver is not declared
            if (!PLUGIN_ACTIVITY || !PLUGIN_RECEIVER) {
                new AlertDialog.Builder(context).setTitle("Error").setMessage(
                        "Wrong APK Parse[" + PLUGIN_ACTIVITY + ":" + PLUGIN_RECEIVER + "], check please!").setNeutralButton(android.R.string.ok, new ExitClickListener(this, context)).create().show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, e.getMessage());
        }
    }

    /**
     * rate, share, hideBanner and showBanner only post their runnable, so the work happens later
     * on the UI thread.
     */
    public void rate() {
        mActivity.runOnUiThread(new RateRunnable(this));
    }

    public void share(String content) {
        mActivity.runOnUiThread(new ShareRunnable(this, content));
    }

    public void hideBanner() {
        mActivity.runOnUiThread(new HideBannerRunnable(this));
    }

    public void showBanner() {
        mActivity.runOnUiThread(new ShowBannerRunnable(this));
    }

    /**
     * Forwards the values unchanged to the banner adapter, and does nothing when no AdMob banner
     * was created.
     */
    public void setBannerPos(int verb, int anchor) {
        if (bannerAd != null) {
            bannerAd.setLayoutRules(verb, anchor);
        }
    }

    public void showMoreApps() {
        if (moreAppsView != null) {
            mActivity.runOnUiThread(new ShowMoreAppsRunnable(this));
        }
        // The analytics event is sent even when there is no more-apps view to show.
        MobclickAgent.onEvent(mActivity, "onMoreShow");
    }

    public int showInterstitial() {
        return showInterstitial(null);
    }

    /**
     * When non-null, consulted instead of the operation show logic in
     * showInterstitialInCurrentThread.
     */
    protected InterstitialShowLogic interstitialShowLogic;

    public void setInterstitialShowLogic(InterstitialShowLogic logic) {
        this.interstitialShowLogic = logic;
    }

    /**
     * @param id, if you want to show custom interstitial,
     *            please make sure you have set InterstialShowLogic.
     */
    public int showInterstitial(String id) {
        // The work runs later in ShowInterstitialRunnable, so this always returns 0 whatever is
        // eventually shown.
        mActivity.runOnUiThread(new ShowInterstitialRunnable(this, id));
        return 0;
    }

    /**
     * Static, so one flag is shared by every AdPlugin instance; cancelInterstitial sets it true.
     */
    static public boolean sCancelInterstitial = false;

    /**
     * @return 0: AdMob interstitial shown.
     * 1: other interstitial shown.
     * -1: nothing shown.
     */
    public int showInterstitialInCurrentThread(String id) {
        int result = -1;
        if (!OnlineConfigUtil.isInterstitialOn()) {
            LogUtil.info(TAG, "interstitail switch is off!");
            return result;
        }
        if (interstitialShowLogic != null) {
            LogUtil.info(TAG, "showLogic defined by client!");
            if (!interstitialShowLogic.isShowTime(id)) {
                return result;
            }
        } else {
            LogUtil.info(TAG, "showLogic defined by operation!");
            if (!ShowLogicFactory.getLogic(OnlineConfigUtil.getInterstitialDs()).shouldShow(id)) {
                LogUtil.info(TAG, "it is not show time, wait next call");
                return result;
            }
        }

        AdAdapter adapter = selectInterstitial();
        if ((adapter != null) && (adapter.isReady())) {
            mActivity.runOnUiThread(new ShowAdRunnable(this, adapter));
            result = adapter instanceof AdMobInterstitialAdapter ? 0 : 1;
        }
        return result;
    }

    /**
     * Shows only operation content, picked with the random-no-down strategy. Returns 0 once a
     * ready adapter is posted to the UI thread, and -1 when splash is off, opInfo is missing, or
     * no ready content exists.
     */
    public int showSplashInterstitial() {
        //is splash on?
        if (!OnlineConfigUtil.isSplashOn()) {
            LogUtil.info(TAG, "splash switch is off!");
            return -1;
        }
        //op status
        if (OnlineConfigUtil.opInfo == null) {
            LogUtil.info(TAG, "OP not ready");
            return -1;
        }
        OpAdapter adapter = (OpAdapter) selectOpInterstial(true);
        if (adapter == null) {
            return -1;
        }
        if (!adapter.isReady()) {
            return -1;
        }
        mActivity.runOnUiThread(new SplashRunnable(this, adapter));
        return 0;
    }

    public AdAdapter selectOpInterstial() {
        return selectOpInterstial(false);
    }

    /**
     * For splash the strategy is fixed; otherwise it comes from the online config. RANDOM and SORT
     * return nothing when weightedAds is empty, while every other strategy value calls
     * selectAdByRandomNoDown. A new OpAdapter is cached in adsByName under the content id, so
     * later picks of the same content reuse it. Readiness is not checked here.
     */
    public AdAdapter selectOpInterstial(boolean forSplash) {
        Interstitial.Content content = null;
        AdAdapter adapter = null;
        LocalWeightStrategy localWeightStrategy = LocalWeightStrategy.getInstance();
        int strategyType = forSplash ? AppInfo.WEIGHT_STRATEGY_RANDOM_NODOWN : OnlineConfigUtil.getInterstitialWs();
        switch (strategyType) {
            case AppInfo.WEIGHT_STRATEGY_RANDOM:
                if (!localWeightStrategy.weightedAds.isEmpty()) {
                    content = localWeightStrategy.selectAdByRandom();
                }
                break;
            case AppInfo.WEIGHT_STRATEGY_SORT:
                if (!localWeightStrategy.weightedAds.isEmpty()) {
                    content = localWeightStrategy.selectAdBySort();
                }
                break;
            default:
                content = localWeightStrategy.selectAdByRandomNoDown();
        }
        if (content != null) {
            adapter = OnlineConfigUtil.adsByName.get(content.id);
            if (adapter == null) {
                adapter = new OpAdapter(AdPlugin.this.mActivity, content);
                OnlineConfigUtil.adsByName.put(content.id, adapter);
            }
        } else {
            LogUtil.info(TAG, "No op available");
        }
        return adapter;
    }

    public void cancelInterstitial() {
        sCancelInterstitial = true;
    }

    /**
     * Always returns true, so the host should treat back as consumed. A registered Chartboost
     * adapter gets the first chance, and only if it does not handle the press is the quit view
     * toggled.
     */
    public boolean onBackPressed() {
        boolean ret = false;
        if (OnlineConfigUtil.adsByName.get("chartboost") != null) {
            ret = ChartboostAdapter.handleBackPressed();
        }
        if (!ret) {
            switchQuitViewInUIThread();
        }
        return true;
    }

    public void switchQuitViewInUIThread() {
        mActivity.runOnUiThread(new ToggleQuitViewRunnable(this));
    }

    public void onPause() {
        // Passes the pause on to the MobclickAgent analytics session.
        MobclickAgent.onPause(mActivity);
        for (AdAdapter adapter : OnlineConfigUtil.initializedAds) {
        }
    }

    public void onResume() {
        MobclickAgent.onResume(mActivity);
        NotificationManager manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the plugin's main notification whenever the host comes back to the foreground.
        manager.cancel(NotificationUtil.MAIN_ID);
        for (AdAdapter adapter : OnlineConfigUtil.initializedAds) {
        }
    }

    /**
     * Only Chartboost adapters receive start and stop.
     */
    public void onStart() {
        for (AdAdapter adapter : OnlineConfigUtil.initializedAds) {
            if (adapter instanceof ChartboostAdapter) {
                ((ChartboostAdapter) adapter).onStart();
            }
        }
    }

    /**
     * Lets Chartboost clean up and destroys the AdMob banner and rectangle views; the rectangle's
     * adView is checked because it may be null.
     */
    public void onDestroy() {
        for (AdAdapter adapter : OnlineConfigUtil.initializedAds) {
            if (adapter instanceof ChartboostAdapter) {
                ((ChartboostAdapter) adapter).onDestroy();
            }
            if (adapter instanceof AdMobBannerAdapter) {
                ((AdMobBannerAdapter) adapter).destroy();
            }
            if (adapter instanceof AdMobMRectAdapter) {
                if (((AdMobMRectAdapter) adapter).adView != null) {
                    ((AdMobMRectAdapter) adapter).adView.destroy();
                }
            }
        }
    }

    public void onStop() {
        for (AdAdapter adapter : OnlineConfigUtil.initializedAds) {
            if (adapter instanceof ChartboostAdapter) {
                ((ChartboostAdapter) adapter).onStop();
            }
        }
    }

    public void doPush(PushItem pItem) {
        // Shows the item at once; the schedulePush variants repeat it daily, the single-argument
        // one every 1 day.
        Pusher.showNow(mActivity, pItem);
    }

    public void schedulePush(PushItem pItem, int fireDays) {
        Pusher.scheduleDaily(mActivity, pItem, fireDays);
    }

    public void schedulePush(PushItem pi) {
        Pusher.scheduleDaily(mActivity, pi, 1);
    }

    public Activity getMainActivity() {
        return mActivity;
    }

    public interface VideoPlayListener {
        void onPlay(double start, double end);
    }

    /**
     * Returns false when no "vungle" adapter is registered; otherwise sets the listener before
     * show so it is in place when playback starts, and returns show's result.
     */
    public boolean showVideoAd(VideoPlayListener listener) {
        AdAdapter adapter = OnlineConfigUtil.adsByName.get("vungle");
        if (adapter == null) {
            return false;
        } else {
            ((VungleAdapter) adapter).setListener(listener);
            return ((VungleAdapter) adapter).show();
        }
    }

    /**
     * Posted to the UI thread like the other store and share actions.
     */
    public void viewAppInMarket(String packageName) {
        mActivity.runOnUiThread(new OpenStoreRunnable(this, packageName));
    }
}
