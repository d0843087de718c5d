/*
 * Handles the plugin's broadcasts. For the daily push it compares whole days since the last app
 * open with "push.interval", then either reschedules for the remaining days or shows the stored
 * PushItem. For the operation push it rebuilds the OpPush stored by AdPlugin and hands it to
 * OpPusher. For a package install it records the package and reports the install when it follows a
 * click within half an hour. Any other broadcast is treated as a connectivity change.
 */
package co.prisavan.ad;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import co.prisavan.ad.json.op.OpPush;
import co.prisavan.ad.push.OpPusher;
import co.prisavan.ad.push.PushItem;
import co.prisavan.ad.push.Pusher;
import co.prisavan.ad.stat.StatReporter;
import co.prisavan.ad.util.LogUtil;
import co.prisavan.ad.util.OnlineConfigUtil;
import co.prisavan.ad.util.PhoneUtil;
import co.prisavan.ad.util.ResourceUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

public class AdPluginReceiver extends BroadcastReceiver {
    private static final String TAG = "AdPluginReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(TAG, "received action:" + intent.getAction());

        // Initializes ResourceUtil here when cacheDir is still null, so the handlers below can use
        // it.
        if (ResourceUtil.cacheDir == null) {
            ResourceUtil.init(context);
        }
        if ("com.cosplay.PUSH_ACTION".equals(intent.getAction())) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            long lastOpenTime = prefs.getLong("latest.open", 0);
            // Defaults to 1 day when no interval was ever stored.
            int pushInterval = prefs.getInt("push.interval", 1);

            long current = System.currentTimeMillis();
            // Integer division floors to whole days, e.g. opened 10 h ago gives 0, less than 1, so
            // it reschedules with 1 day left. Opened 36 h ago gives 1, so it pushes now. A missing
            // open time (0) always pushes now.
            int daysFromLastOpen = (int) ((current - lastOpenTime) / AlarmManager.INTERVAL_DAY);
            if (daysFromLastOpen < pushInterval) {
                int left = pushInterval - daysFromLastOpen;
                Gson gson = new Gson();
                String pushItemStr = prefs.getString("com.cosplay.PUSH_ACTION", null);
                if (pushItemStr != null) {
                    try {
                        PushItem toPush = gson.fromJson(pushItemStr, PushItem.class);
                        Pusher.scheduleDaily(context, toPush, left);
                        // Writes back the value just read, so the key exists afterward even when
                        // the default was used.
                        prefs.edit().putInt("push.interval", pushInterval).commit();
                    } catch (JsonSyntaxException e) {
                    }
                }
                LogUtil.info(TAG, "schedule again, daysFromLastOpen:" + daysFromLastOpen);
            } else {
                Gson gson = new Gson();
                String pushItemStr = prefs.getString("com.cosplay.PUSH_ACTION", null);
                if (pushItemStr != null) {
                    try {
                        PushItem toPush = gson.fromJson(pushItemStr, PushItem.class);
                        Pusher.showNow(context, toPush);
                    } catch (JsonSyntaxException e) {
                    }
                }
                LogUtil.info(TAG, "start push, daysFromLastOpen:" + daysFromLastOpen);
            }
        } else if ("com.cosplay.OP_PUSH_ACTION".equals(intent.getAction())) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            Gson gson = new Gson();
            String pushItemStr = prefs.getString("com.cosplay.OP_PUSH_ACTION", null);
            if (pushItemStr != null) {
                OpPusher.schedulePush(context, gson.fromJson(pushItemStr, OpPush.class));
            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            // Values are read as Long click times in milliseconds, keyed by package name.
            SharedPreferences prefs = context.getSharedPreferences("interstitial_clik",Context.MODE_PRIVATE);
            Map<String, ?> preMap = prefs.getAll();
            String dataString = intent.getDataString();
            // The data string has the form "package:name", so the part after the colon is the
            // package name.
            String[] datas = dataString.split(":");
            String packageName = datas[1];
            // install event
            PhoneUtil.addInstalledPackage(packageName);
            if(preMap.containsKey(packageName)){
                long latestClickTime = (Long)preMap.get(packageName);
                long now = System.currentTimeMillis();
                long toInstallInterval = now - latestClickTime;
                // Only installs within 30 minutes of the last click are reported, e.g. 20 minutes
                // after is reported and 40 minutes after is not.
                if(toInstallInterval <= AlarmManager.INTERVAL_HALF_HOUR){
                    OnlineConfigUtil.fetchConfig(context);
                    new StatReporter().report(OnlineConfigUtil.getMarket(), "install", packageName, context.getPackageName());
                    LogUtil.info(TAG, "onInstall event is triggered, after click:" + toInstallInterval);
                }
            }
        } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            LogUtil.info(TAG, "netWork has lost");
        } else {
            // getActiveNetworkInfo returns null when no network is active; the resulting exception
            // is caught below and logged.
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                LogUtil.info(TAG, info.toString() + " {isConnected = " + info.isConnected() + "}");
                if (info.isConnected()) {
                    OnlineConfigUtil.setupListener(context);
                }
            } catch (Exception e) {
                LogUtil.info(TAG, e.getMessage());
            }
        }
    }
}
