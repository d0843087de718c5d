/*
 * Posts a status-bar notification that opens the given intent when tapped, with optional default
 * sound and vibration. Every call uses the same notification id, so each new notification replaces
 * the one shown before.
 */
package co.prisavan.ad.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 通知栏消息工具类
 *
 */
public final class NotificationUtil {

    public static final int MAIN_ID = 0;

    /**
     * 显示一条通知到状态栏
     */
    public static void showNotification(Context context, Intent intent,
                                         int icon,
                                         CharSequence title,
                                         CharSequence content,
                                         boolean sound,
                                         boolean vibrate,
                                         CharSequence tickerText) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();

        // setFlags replaces any flags the caller already put on the intent rather than adding to
        // them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // replace its extras with this intent's.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context).setSmallIcon(icon)
                .setTicker(tickerText).setWhen(when).setContentTitle(title)
                .setContentText(content).setContentIntent(contentIntent).build();

        // Sound and vibration are added after build() by OR-ing into the built notification's
        // defaults field.
        if (vibrate) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (sound) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        manager.notify(MAIN_ID, notification);
    }
}
