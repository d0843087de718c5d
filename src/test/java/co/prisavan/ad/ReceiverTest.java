/*
 * Robolectric tests that pass broadcast intents directly to AdPluginReceiver.onReceive and check
 * install attribution, online config refresh and lifecycle forwarding. Click times are stored in
 * the interstitial_clik preferences, keyed by package. The install test expects a click made 10
 * minutes before to be attributed and one made 31 minutes before not to be. Results are observed
 * through the fixture's captured logs, the requests its server received and the shadow
 * notification manager.
 */
package co.prisavan.ad;

import static com.prisavan.fruitblast.Fixture.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import co.prisavan.ad.push.PushItem;
import co.prisavan.ad.util.OnlineConfigUtil;
import co.prisavan.ad.util.PhoneUtil;

import com.JavaHelper;
import com.prisavan.fruitblast.FruitBlast;
import com.prisavan.fruitblast.Fixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
    @Rule
    public final Fixture fixture = new Fixture();

    /**
     * Counts the log lines under tag that equal message exactly, so tests can compare counts taken
     * before and after an action rather than just check presence.
     */
    private static long count(String tag, String message) {
        return logs(tag).stream().filter(message::equals).count();
    }

    @Test
    public void installSoonAfterAClickIsAttributed() throws Exception {
        FruitBlast game = fixture.launchWithOp().get();
        long now = System.currentTimeMillis();
        // The berry click is 10 minutes old and the melon click 31 minutes old. Only the berry
        // install is expected to be attributed.
        game.getSharedPreferences("interstitial_clik", Context.MODE_PRIVATE).edit()
                .putLong(Fixture.BERRY, now - 10 * 60000).putLong(Fixture.MELON, now - 31 * 60000).commit();

        // appInfoNew is cleared first, so if it stays null after the melon broadcast, no
        // attribution took place.
        OnlineConfigUtil.appInfoNew = null;
        new AdPluginReceiver().onReceive(game, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + Fixture.MELON)));
        assertTrue(PhoneUtil.isInstalled(Fixture.MELON));
        assertNull(OnlineConfigUtil.appInfoNew);

        new AdPluginReceiver().onReceive(game, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + Fixture.BERRY)));
        assertTrue(PhoneUtil.isInstalled(Fixture.BERRY));
        assertNotNull(OnlineConfigUtil.appInfoNew);
        // The test polls the server's received requests until the berry install report arrives,
        // then checks that no install report named melon was sent.
        Fixture.waitFor(() -> fixture.received.stream().anyMatch(r -> r.startsWith("POST /stat")
                && r.contains("action=install") && r.contains("id=" + Fixture.BERRY)));
        assertFalse(fixture.received.stream().anyMatch(r -> r.contains("action=install") && r.contains(Fixture.MELON)));
    }

    @Test
    public void networkBackReArmsTheOnlineConfig() throws Exception {
        FruitBlast game = fixture.launch().get();
        // The baseline count is taken after launch, so only updates caused by the broadcasts below
        // are compared.
        long updates = count("MobclickAgent", "online config updated: 4 parameters");

        // A connectivity broadcast flagged as having no connectivity must not refresh the config.
        // A broadcast without that flag is expected to trigger exactly one more refresh.
        new AdPluginReceiver().onReceive(game, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        assertEquals(updates, count("MobclickAgent", "online config updated: 4 parameters"));

        new AdPluginReceiver().onReceive(game, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(updates + 1, count("MobclickAgent", "online config updated: 4 parameters"));
    }

    @Test
    public void lifecycleReachesChartboostAdMobAndAnalytics() throws Exception {
        ActivityController<FruitBlast> controller = fixture.launch();
        FruitBlast game = controller.get();
        NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification is pushed first so the later resume can be seen to clear it.
        JavaHelper.sAdPlugin.sAdPlugin.doPush(new PushItem(android.R.drawable.star_on, "Come back", "", null,
                FruitBlast.class.getName()));
        Notification pushed = shadowOf(notifications).getNotification(0);
        assertNotNull(pushed);

        controller.pause().stop();
        assertTrue(logs("Chartboost").contains("onStop"));
        assertEquals(1, count("MobclickAgent", "onPause FruitBlast"));
        // Counts of 2 cover the calls from the first launch plus the ones from this restart.
        controller.restart().resume();
        assertEquals(2, count("Chartboost", "onStart"));
        assertEquals(2, count("MobclickAgent", "onResume FruitBlast"));
        assertEquals(0, shadowOf(notifications).size());

        // Destroy is expected to tear down both banner sizes, SMART_BANNER and MEDIUM_RECTANGLE.
        controller.pause().stop().destroy();
        assertTrue(logs("Chartboost").contains("onDestroy"));
        assertTrue(logs("AdMob").contains("destroy SMART_BANNER banner-unit"));
        assertTrue(logs("AdMob").contains("destroy MEDIUM_RECTANGLE banner-unit"));
    }
}
