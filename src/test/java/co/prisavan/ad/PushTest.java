/*
 * Robolectric tests of local and op push. doPush posts a notification at once, and schedulePush
 * sets a repeating daily alarm. AdPluginReceiver is called directly with each alarm action and
 * either notifies, reschedules or cancels. Last-open times written to the default preferences
 * place each case inside or outside the interval.
 */
package co.prisavan.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import co.prisavan.ad.push.PushItem;
import co.prisavan.ad.util.ResourceUtil;

import com.JavaHelper;
import com.prisavan.fruitblast.FruitBlast;
import com.prisavan.fruitblast.Fixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * One day in milliseconds. Alarm times are compared within 60 seconds, because now is read
     * around the call rather than inside it.
     */
    private static final long DAY = AlarmManager.INTERVAL_DAY;

    @Rule
    public final Fixture fixture = new Fixture();
    private FruitBlast game;

    private NotificationManager notifications() {
        return (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Reads the action of the intent saved in the alarm's PendingIntent.
     */
    private static String action(ShadowAlarmManager.ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getAction();
    }

    /**
     * Calls the receiver directly with the game as its context instead of sending a broadcast.
     */
    private void receive(String action) {
        new AdPluginReceiver().onReceive(game, new Intent(action));
    }

    private static PushItem item() {
        return new PushItem(android.R.drawable.star_on, "Come back", "Fresh fruit waits", null, FruitBlast.class.getName());
    }

    @Test
    public void doPushNotifiesNowAndSchedulePushSetsADailyAlarm() throws Exception {
        // With push_on set to 0, the test expects the alarm it reads to be the one schedulePush
        // adds.
        fixture.appInfoNew.put("push_on", 0);
        game = fixture.launch().get();
        AdPlugin plugin = JavaHelper.sAdPlugin.sAdPlugin;
        plugin.doPush(item());
        Notification shown = shadowOf(notifications()).getNotification(0);
        assertEquals("Come back", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Fresh fruit waits", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(FruitBlast.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        long now = System.currentTimeMillis();
        // Three days gives a first trigger at about now + 3 × DAY and a repeat interval of one
        // DAY.
        plugin.schedulePush(item(), 3);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        assertEquals("com.cosplay.PUSH_ACTION", action(alarm));
        assertEquals(DAY, alarm.interval);
        assertTrue(Math.abs(alarm.triggerAtTime - (now + 3 * DAY)) < 60000);
    }

    @Test
    public void receiverReschedulesWhenOpenedWithinTheIntervalElseNotifies() throws Exception {
        fixture.appInfoNew.put("push_on", 0);
        game = fixture.launch().get();
        JavaHelper.sAdPlugin.sAdPlugin.schedulePush(item(), 4);
        long now = System.currentTimeMillis();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game);

        // The expected times match whole elapsed days counted against the 4 given. Here 3 days and
        // 1 hour counts as 3, so the next alarm is 4 − 3 = 1 day away and nothing is shown.
        prefs.edit().putLong("latest.open", now - 3 * DAY - DAY / 24).commit();
        receive("com.cosplay.PUSH_ACTION");
        assertEquals(0, shadowOf(notifications()).size());
        assertEquals(1, alarms().size());
        assertTrue(Math.abs(alarms().get(0).triggerAtTime - (now + DAY)) < 60000);

        // the next alarm still compares with the 4 days given, not the day that was left
        prefs.edit().putLong("latest.open", now - DAY * 3 / 2).commit();
        // One and a half days counts as 1, which gives 4 − 1 = 3 days until the next alarm.
        receive("com.cosplay.PUSH_ACTION");
        assertEquals(0, shadowOf(notifications()).size());
        assertTrue(Math.abs(alarms().get(0).triggerAtTime - (now + 3 * DAY)) < 60000);

        // Five days is past the 4 day interval, so the receiver notifies this time.
        prefs.edit().putLong("latest.open", now - 5 * DAY).commit();
        receive("com.cosplay.PUSH_ACTION");
        assertEquals("Come back", shadowOf(notifications()).getNotification(0).extras
                .getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void opPushPicksContentNeitherExcludedNorPushedWithinTheInterval() throws Exception {
        // The first content excludes this app and the second no longer has excludes, so melon is
        // the content expected to be pushed.
        fixture.pushContents.get(0).put("excludes", Arrays.asList(Fixture.SELF));
        fixture.pushContents.get(1).remove("excludes");
        game = fixture.launchWithOp().get();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        assertEquals("com.cosplay.OP_PUSH_ACTION", action(alarm));
        // Op push repeats every hour: 3600 × 1000 ms.
        assertEquals(3600 * 1000L, alarm.interval);

        receive("com.cosplay.OP_PUSH_ACTION");
        Notification shown = shadowOf(notifications()).getNotification(0);
        assertEquals("Melon Match", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("market://details?id=" + Fixture.MELON, shadowOf(shown.contentIntent).getSavedIntent().getDataString());
        // Pushing melon is expected to leave exactly one cached file whose name starts with pp_
        // and melon's id.
        assertTrue(new File(ResourceUtil.cacheDir).list((dir, name) -> name.startsWith("pp_" + Fixture.MELON)).length == 1);

        notifications().cancelAll();
        // Berry is excluded and melon was already pushed within the interval, so the second alarm
        // shows nothing.
        receive("com.cosplay.OP_PUSH_ACTION");
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void opPushPastItsWindowCancelsTheAlarm() throws Exception {
        // An end time already in the past makes the first op alarm cancel itself instead of
        // notifying.
        fixture.opPush.put("end", "01/01/2021 00:00");
        game = fixture.launchWithOp().get();
        assertEquals(1, alarms().size());

        receive("com.cosplay.OP_PUSH_ACTION");
        assertEquals(0, shadowOf(notifications()).size());
        assertEquals(0, alarms().size());
    }
}
