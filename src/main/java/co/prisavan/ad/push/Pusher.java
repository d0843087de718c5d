/*
 * Schedules and shows plain pushes. scheduleDaily stores the day count and the item as JSON in the
 * default shared preferences, then sets a daily repeating RTC_WAKEUP alarm that broadcasts
 * PUSH_ACTION to AdPluginReceiver. showNow posts the notification immediately.
 */
package co.prisavan.ad.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import co.prisavan.ad.AdPluginReceiver;
import co.prisavan.ad.util.LogUtil;
import co.prisavan.ad.util.NotificationUtil;

import com.google.gson.Gson;

/**
 * 
 * 负责Push的调度，以及启动系统通知所需的动作
 * 
 */
public final class Pusher {
    private static final String TAG = "Pusher";

    /**
     * 安排push动作在指定天数后开始每天运行一次
     * 
     * @param context 应用上下文
     * @param item 要推送的信息
     * @param pushDays 首次推送前等待的天数
     */
    public static void scheduleDaily(Context context, PushItem item, int pushDays) {
        AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Both preference values are committed synchronously before the alarm is set.
        prefs.edit().putInt("push.interval", pushDays).commit();

        String pushInfo = new Gson().toJson(item);
        LogUtil.info(TAG, pushInfo);
        prefs.edit().putString("com.cosplay.PUSH_ACTION", pushInfo).commit();

        LogUtil.info(TAG, "schedule push:" + pushDays + " days");

        Intent i = new Intent(context, AdPluginReceiver.class);
        i.setAction("com.cosplay.PUSH_ACTION");
        // The first alarm fires pushDays days from now (0 means now), then every INTERVAL_DAY.
        // INTERVAL_DAY is a long, so the product is computed as a long and large day counts do not
        // overflow an int.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + pushDays * AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(context, 0, i, 0));
    }

    /**
     * 手动触发一个推送动作
     * 
     * @param context 应用上下文
     * @param item 要推送的信息
     */
    public static boolean showNow(Context context, PushItem item) {
        Intent intent = new Intent();
        // Tapping the notification launches the class named by item.cls in this package. Sound and
        // vibration are off, and the method always returns true.
        intent.setClassName(context, item.cls);
        NotificationUtil.showNotification(context, intent, item.iconId, item.title, item.text, false, false, item.title);
        return true;
    }
}
