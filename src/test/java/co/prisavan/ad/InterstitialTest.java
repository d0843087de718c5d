/*
 * Robolectric tests of interstitial and splash selection. Config weights choose between AdMob,
 * Chartboost and op content, switches in app_info_new turn each kind off, ShowLogic decides per
 * call, and JNI events reach their listener. A call returns -1 when nothing is shown and 0 or 1
 * when something is, and the network logs and PluginActivity intents confirm what happened.
 */
package co.prisavan.ad;

import static com.prisavan.fruitblast.Fixture.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import co.prisavan.ad.showlogic.ShowLogic;
import co.prisavan.ad.showlogic.ShowLogicFactory;
import co.prisavan.ad.util.OnlineConfigUtil;
import co.prisavan.ad.view.PluginActivity;

import com.JavaHelper;
import com.prisavan.fruitblast.FruitBlast;
import com.prisavan.fruitblast.Fixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    @Rule
    public final Fixture fixture = new Fixture();

    /**
     * Installs show logic that always answers true, so the tests exercise only network and op
     * selection.
     */
    private AdPlugin plugin() {
        AdPlugin plugin = JavaHelper.sAdPlugin.sAdPlugin;
        plugin.setInterstitialShowLogic(id -> true);
        return plugin;
    }

    /**
     * Writes the ads_weight list with one entry per network; the tests expect a weight of 0 to
     * keep that network from being chosen.
     */
    private void adWeights(int admob, int chartboost) {
        fixture.interstitialWeight.put("ads_weight", Arrays.asList(Fixture.weight("admob", admob), Fixture.weight("chartboost", chartboost)));
    }

    /**
     * Sets op to 1 and ad to 0; the tests below expect op content to be chosen over the networks.
     */
    private void opOnly() {
        fixture.interstitialWeight.put("op", 1);
        fixture.interstitialWeight.put("ad", 0);
    }

    @Test
    public void networkNotReadyIsLoadedForTheNextTurn() throws Exception {
        adWeights(1, 0);
        fixture.launch();
        AdPlugin plugin = plugin();

        // AdMob is not loaded yet, so the first call returns -1 and starts a load; after idling,
        // the second call shows the ad and returns 0.
        assertEquals(-1, plugin.showInterstitialInCurrentThread("level"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("AdMob").contains("interstitial loadAd interstitial-unit"));

        assertEquals(0, plugin.showInterstitialInCurrentThread("level"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("AdMob").contains("interstitial show interstitial-unit"));
    }

    @Test
    public void weightsOfZeroOrTheSwitchOffShowNothing() throws Exception {
        adWeights(0, 0);
        ActivityController<FruitBlast> controller = fixture.launch();
        assertEquals(-1, plugin().showInterstitialInCurrentThread("level"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logs("AdMob").contains("interstitial loadAd interstitial-unit"));

        // The first activity is torn down before the second launch, so only one FruitBlast is live
        // when the config changes.
        controller.pause().stop().destroy();
        adWeights(0, 1);
        fixture.appInfoNew.put("interstitial_on", 0);
        fixture.launch();
        // Chartboost has weight 1 here, so this -1 comes only from interstitial_on being 0.
        assertEquals(-1, plugin().showInterstitialInCurrentThread("level"));
    }

    @Test
    public void opInItsWindowOpensPluginActivityInAnAllowedStyle() throws Exception {
        opOnly();
        fixture.appInfoNew.put("interstitial_type", 2);
        FruitBlast game = fixture.launchWithOp().get();
        AdPlugin plugin = plugin();

        // Each of three rounds must start PluginActivity with style 1 and content taken from one
        // of the two op apps.
        for (int i = 0; i < 3; i++) {
            assertEquals(1, plugin.showInterstitialInCurrentThread("level"));
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(game).getNextStartedActivity();
            assertEquals(PluginActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(1, started.getIntExtra("view.style", -1));
            assertTrue(Arrays.asList(Fixture.BERRY, Fixture.MELON).contains(started.getStringExtra("content.id")));
        }
    }

    @Test
    public void opWindowOverFallsBackToAds() throws Exception {
        opOnly();
        adWeights(0, 1);
        // An end time already in the past closes the op window, so the call falls back to
        // Chartboost and starts no activity.
        fixture.opInterstitial.put("end", "01/01/2021 00:00");
        FruitBlast game = fixture.launchWithOp().get();

        assertEquals(1, plugin().showInterstitialInCurrentThread("level"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("Chartboost").contains("showInterstitial Default"));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void opAdShownBeforeTheAppConfigKeepsTheBackKey() throws Exception {
        // An empty app_info_new leaves the app config unset; showing the op interstitial directly
        // is then expected to pass view.back.key as 1.
        fixture.extraParams.put("app_info_new", "");
        FruitBlast game = fixture.launchWithOp().get();
        JavaHelper.sAdPlugin.sAdPlugin.selectOpInterstial().show();
        assertEquals(1, shadowOf(game).getNextStartedActivity().getIntExtra("view.back.key", 0));
    }

    @Test
    public void creativeNotCachedYetShowsNothing() throws Exception {
        opOnly();
        fixture.opApps.remove(1);
        // Only one op app is left, and its creative cannot be downloaded from this address, so it
        // is never cached and the call still returns -1 once opInfo has loaded.
        fixture.opApps.get(0).put("url_prefix", "http://127.0.0.1:1/");
        fixture.launch();
        Fixture.waitFor(() -> OnlineConfigUtil.opInfo != null);

        assertEquals(-1, plugin().showInterstitialInCurrentThread("level"));
    }

    @Test
    public void showLogicTakesTurnsPerLocationOrInAll() {
        // Both default logics show on every third call. LOGIC_DEFAULT counts per location, so "b"
        // starts its own count. The ALL_LOCATION form shares one count across loc0, loc1 and loc2.
        // These counts persist between getLogic calls.
        boolean[] expected = {false, false, true};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], ShowLogicFactory.getLogic(ShowLogic.LOGIC_DEFAULT).shouldShow("a"));
            assertEquals(expected[i], ShowLogicFactory.getLogic(ShowLogic.LOGIC_DEFAULT_ALL_LOCATION).shouldShow("loc" + i));
        }
        assertFalse(ShowLogicFactory.getLogic(ShowLogic.LOGIC_DEFAULT).shouldShow("b"));

        // The FIRST_PRIOR forms show on the first call for a location and then follow the same
        // every-third pattern.
        assertTrue(ShowLogicFactory.getLogic(ShowLogic.LOGIC_FIRST_PRIOR).shouldShow("a"));
        assertTrue(ShowLogicFactory.getLogic(ShowLogic.LOGIC_FIRST_PRIOR).shouldShow("b"));
        assertTrue(ShowLogicFactory.getLogic(ShowLogic.LOGIC_FIRST_PRIOR_ALL_LOCATION).shouldShow("a"));
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], ShowLogicFactory.getLogic(ShowLogic.LOGIC_FIRST_PRIOR).shouldShow("a"));
            assertEquals(expected[i], ShowLogicFactory.getLogic(ShowLogic.LOGIC_FIRST_PRIOR_ALL_LOCATION).shouldShow("b"));
        }
    }

    @Test
    public void splashShowsTheCreativeForItsSecondsThenCloses() throws Exception {
        FruitBlast game = fixture.launchWithOp().get();

        // Event 0 is expected to open the splash as a PluginActivity with a 3 second duration and
        // style 0.
        JavaHelper.onAdEvent(0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(3, started.getIntExtra("view.duration", 0));
        assertEquals(0, started.getIntExtra("view.style", -1));

        PluginActivity splash = Robolectric.buildActivity(PluginActivity.class, started).setup().get();
        // After 2 of the 3 seconds the splash is still open; one more second reaches 3, and it
        // must then be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOffOrWithoutOpShowsNothing() throws Exception {
        // With op_file pointing at a missing file there is no op data, so there is no splash. The
        // URL is restored before the second launch, where splash_on 0 alone must block it.
        fixture.opFile.put("op_file", fixture.url("/missing.json"));
        ActivityController<FruitBlast> controller = fixture.launch();
        assertEquals(-1, JavaHelper.sAdPlugin.sAdPlugin.showSplashInterstitial());
        fixture.opFile.put("op_file", fixture.url("/op.json"));

        controller.pause().stop().destroy();
        fixture.appInfoNew.put("splash_on", 0);
        fixture.launchWithOp();
        assertEquals(-1, JavaHelper.sAdPlugin.sAdPlugin.showSplashInterstitial());
    }

    @Test
    public void clientLogicDecidesAndCancelStopsAnInterstitialInFlight() throws Exception {
        adWeights(0, 1);
        fixture.launch();
        AdPlugin plugin = JavaHelper.sAdPlugin.sAdPlugin;
        plugin.setInterstitialShowLogic(id -> "boss".equals(id));

        assertEquals(-1, plugin.showInterstitialInCurrentThread("level"));
        assertEquals(1, plugin.showInterstitialInCurrentThread("boss"));
        // Cancelling before the looper runs is expected to stop the pending Chartboost show, so it
        // never appears in the log.
        plugin.cancelInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logs("Chartboost").contains("showInterstitial Default"));
    }

    @Test
    public void videoAdGoesToVungleAsWritten() throws Exception {
        fixture.launch();
        assertFalse(JavaHelper.sAdPlugin.sAdPlugin.showVideoAd((start, end) -> { }));
    }

    @Test
    public void jniEventsReachTheListener() {
        String[] got = new String[2];
        AdPluginJni.init((key, value) -> {
            got[0] = key;
            got[1] = value;
        });
        // The assertions follow the call directly, so the event must reach the listener
        // synchronously.
        AdPluginJni.postEvnet("level", "3");
        assertEquals("level", got[0]);
        assertEquals("3", got[1]);
    }
}
