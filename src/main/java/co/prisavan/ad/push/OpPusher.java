/*
 * Runs one operations push. Inside the start–end window it picks a weighted random content that
 * passes the package-exclusion and recent-push checks, shows it as a notification and records it
 * through PushRuler. Outside the window it cancels the alarm for the OP_PUSH broadcast to
 * AdPluginReceiver. Both dates are parsed with the MM/dd/yyyy HH:mm pattern, and a parse failure
 * is logged and returns false.
 */
package co.prisavan.ad.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import co.prisavan.ad.AdPluginReceiver;
import co.prisavan.ad.json.op.OpPush;
import co.prisavan.ad.json.op.PushContent;
import co.prisavan.ad.util.DateUtil;
import co.prisavan.ad.util.LogUtil;
import co.prisavan.ad.util.NotificationUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * 
 * 运营推送工具类
 * 
 */
public final class OpPusher {
    private static final String TAG = "OpPusher";

    /**
     * 触发一次推送，完成所有动作，包括: 1. 判断是否还在{@code OpPush}的有效期内，否则取消推送的定时任务
     * 2. 从{@code OpPush}选择出一个推送的内容(PushContent),必须满足:
     * <p/>
     * 1)PushContent中的所有排除项都不存在
     * <p/>
     * 2)PushContent中不存在最近{@code OpPush.interval}秒内同样id的推送
     * <p/>
     * 3. 将这次推送的id、以及发生的时间加入缓存 4. 调用 {@code
     * NotificationUtil#showNotification(android.content.Context, android.content.Intent, int, String, String, boolean, boolean, String)}
     * 显示
     * 
     * @param context 应用上下文
     * @param push 要推送的内容列表
     * @return 返回{@code true}代表本次调用成功推送
     */
    public static boolean schedulePush(Context context, OpPush push) {
        boolean result = false;

        try {
            Calendar start = DateUtil.parseDate(push.start, "MM/dd/yyyy HH:mm");
            Calendar end = DateUtil.parseDate(push.end, "MM/dd/yyyy HH:mm");
            Calendar now = Calendar.getInstance();

            // Both bounds are exclusive, so at exactly start or end the schedule counts as expired
            // and the alarm is cancelled.
            if (now.after(start) && now.before(end)) {
                String pkgName = context.getPackageName();
                // Each eligible content is added once per unit of weight. A content of weight 3
                // fills three slots and is three times as likely to be picked as one of weight 1.
                List<PushContent> weightCnt = new ArrayList<PushContent>();
                int totalWeight = 0;
                for (PushContent content : push.contents) {
                    // A content is skipped when this app's package is in its excludes, or when its
                    // id has a history marker within the last interval seconds.
                    boolean disqualified = PushRuler.containsString(pkgName, content.excludes)
                                           || PushRuler.wasPushedWithin(content.id, push.interval);

                    if (!disqualified) {
                        totalWeight += content.weight;
                        for (int i = 0; i < content.weight; i++) {
                            weightCnt.add(content);
                        }
                    }
                }
                // With weights A=2 and B=1 the list is [A, A, B], and nextInt(3) returns 0 to 2,
                // so A is picked two times in three. A zero total means nothing qualified; it also
                // avoids nextInt(0), which throws.
                PushContent content2Push = totalWeight == 0 ? null : weightCnt.get(new Random().nextInt(totalWeight));

                if (content2Push != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The view intent opens the content's URI. A non-null component restricts the
                    // intent to that package.
                    intent.setData(Uri.parse(content2Push.getIntent().uri));
                    if (content2Push.getIntent().component != null) {
                        intent.setPackage(content2Push.getIntent().component);
                    }

                    LogUtil.info(TAG, "Push now:" + content2Push.name);
                    // The notification uses the host application's own icon.
                    int iconId = context.getApplicationInfo().icon;
                    NotificationUtil.showNotification(context, intent, iconId, content2Push.name, content2Push.desc,
                            content2Push.audio != 0, content2Push.vibrate != 0, content2Push.name);
                    // The history marker is written only after the notification is shown, so the
                    // next run's interval check sees this push.
                    PushRuler.markPushed(content2Push.id);
                    result = true;
                }

            } else {
                LogUtil.info(TAG, "push starttime:" + push.start);
                LogUtil.info(TAG, "push endtime:" + push.end);
                LogUtil.info(TAG, "Push schedule expired now(" + push.start + "~" + push.end + "), cancel it");
                AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                Intent i = new Intent(context, AdPluginReceiver.class);
                i.setAction("com.cosplay.OP_PUSH_ACTION");
                alarm.cancel(PendingIntent.getBroadcast(context, 0, i, 0));
            }
        } catch (ParseException e) {
            LogUtil.error(TAG, e.getMessage());
        }
        return result;
    }

}
