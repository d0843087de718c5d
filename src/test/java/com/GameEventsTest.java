/*
 * Robolectric tests for the static JavaHelper bridge. They feed numeric ad and play events to it
 * and check what reaches the ad plugin, the social plugin, video ads and analytics. Answers sent
 * back to the game are read from the Game log, as entries such as onGameCall(0,1,0) or
 * onGameCallLeaderBoard(...). Most assertions therefore look at the latest entry or count matching
 * ones. Ad plugin fields are read by name through Fixture.field, and the main looper is idled
 * after events whose handling is posted.
 */
package com;

import static com.prisavan.fruitblast.Fixture.field;
import static com.prisavan.fruitblast.Fixture.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import co.prisavan.ad.AdPlugin;

import com.prisavan.fruitblast.FruitBlast;
import com.prisavan.fruitblast.Fixture;
import com.prisavan.fruitblast.R;
import com.unity3d.ads.android.UnityAds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameEventsTest {
    @Rule
    public final Fixture fixture = new Fixture();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Number of Game log entries equal to call. It is used where the latest entry alone cannot
     * show whether an answer was repeated.
     */
    private static long calls(String call) {
        return logs("Game").stream().filter(call::equals).count();
    }

    /**
     * Latest Game log entry, or null when the game has been sent nothing.
     */
    private static String lastCall() {
        List<String> calls = logs("Game");
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    @Test
    public void adEventsReachTheAdPlugin() throws Exception {
        // Chartboost is the only network given weight, so the interstitial from event 3 can be
        // checked in its log.
        fixture.interstitialWeight.put("ads_weight", Arrays.asList(Fixture.weight("admob", 0), Fixture.weight("chartboost", 1)));
        FruitBlast game = fixture.launchWithOp().get();
        AdPlugin plugin = JavaHelper.sAdPlugin.sAdPlugin;
        // The quit view and the banner ad's view are read by field name, so renaming those fields
        // breaks this test.
        View quit = field(plugin, "quitView");
        View banner = field(field(plugin, "bannerAd"), "adView");

        JavaHelper.onAdEvent(5);
        idle();
        assertEquals(View.VISIBLE, quit.getVisibility());
        // Events 13 and 12 are expected to hide and show the banner, and control events 3 and 2 on
        // the plugin bridge are expected to do the same.
        JavaHelper.onAdEvent(13);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        JavaHelper.onAdEvent(12);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        JavaHelper.sAdPlugin.onAdControlEvent(3);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        JavaHelper.sAdPlugin.onAdControlEvent(2);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Event 10 is expected to start a share with the game's subject, event 11 the store page
        // of the game itself, event 3 an interstitial, and event 0 an activity whose view.duration
        // extra is 3.
        JavaHelper.onAdEvent(10);
        idle();
        assertEquals("Fruit Blast - Juicy!", shadowOf(game).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
        JavaHelper.onAdEvent(11);
        idle();
        assertEquals("market://details?id=" + Fixture.SELF, shadowOf(game).getNextStartedActivity().getDataString());
        JavaHelper.onAdEvent(3);
        idle();
        assertTrue(logs("Chartboost").contains("showInterstitial Default"));
        JavaHelper.onAdEvent(0);
        idle();
        assertEquals(3, shadowOf(game).getNextStartedActivity().getIntExtra("view.duration", 0));
    }

    @Test
    public void signInAndOutAreReportedToTheGame() throws Exception {
        Fixture.playServices("alice@example.com");
        fixture.launch();

        // Event 10 with value 1 answers onGameCall(0,1,0), and with value 0 it answers
        // onGameCall(0,0,0) and leaves the plugin signed in. Sending it with value 1 once signed
        // in is expected to give a second onGameCall(0,0,0).
        JavaHelper.onPlayEvent(10, "", 1);
        assertEquals("onGameCall(0,1,0)", lastCall());
        JavaHelper.onPlayEvent(10, "", 0);
        assertEquals("onGameCall(0,0,0)", lastCall());
        assertTrue(JavaHelper.sPlayHelper.mPlugin.isSinedIn());
        JavaHelper.onPlayEvent(10, "", 1);
        assertEquals(2, calls("onGameCall(0,0,0)"));

        // Event 11 is expected to sign the plugin out.
        JavaHelper.onPlayEvent(11, "", 0);
        assertFalse(JavaHelper.sPlayHelper.mPlugin.isSinedIn());
    }

    @Test
    public void withoutPlayServicesOnlyVideoEventsAnswer() throws Exception {
        fixture.launch();
        // Without play services, events 10 and 12 send the game nothing, while event 24 still
        // answers.
        JavaHelper.onPlayEvent(10, "", 1);
        JavaHelper.onPlayEvent(12, "", 0);
        assertNull(lastCall());
        JavaHelper.onPlayEvent(24, "", 0);
        assertEquals("onGameCall(-1,1,0)", lastCall());
    }

    @Test
    public void leaderboardsSignInFirst() throws Exception {
        Fixture.playServices("alice@example.com");
        FruitBlast game = fixture.launch().get();

        // The first event 12 is expected to answer and start no activity. The second one opens all
        // leaderboards with request code 9999.
        JavaHelper.onPlayEvent(12, "", 0);
        assertEquals("onGameCall(0,0,0)", lastCall());
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        JavaHelper.onPlayEvent(12, "", 0);
        ShadowActivity.IntentForResult shown = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", shown.intent.getAction());
        assertEquals(9999, shown.requestCode);
    }

    /**
     * Polls event 16 for the leaderboard id with value 5 until it sends the game at least one
     * call. rows is cleared on each try, so it holds only the calls added by the last try.
     */
    private static List<String> leaderboard(String id) {
        List<String> rows = new ArrayList<String>();
        Fixture.waitFor(() -> {
            int before = logs("Game").size();
            JavaHelper.onPlayEvent(16, id, 5);
            List<String> calls = logs("Game");
            rows.clear();
            rows.addAll(calls.subList(before, calls.size()));
            return !rows.isEmpty();
        });
        return rows;
    }

    @Test
    public void scoresGoToTheirLeaderboardsAndComeBackWithThePlayerFlagged() throws Exception {
        // Events 20, 21 and 22 submit to the junior, senior and master boards. Switching accounts
        // between sign-out and sign-in leaves the junior board with an entry from each account.
        Fixture.playServices("bob@example.com");
        FruitBlast game = fixture.launch().get();
        JavaHelper.onPlayEvent(10, "", 0);
        JavaHelper.onPlayEvent(20, "", 300);
        JavaHelper.onPlayEvent(11, "", 0);
        AccountManager accounts = AccountManager.get(game);
        shadowOf(accounts).removeAllAccounts();
        shadowOf(accounts).addAccount(new Account("alice@example.com", "com.google"));
        JavaHelper.onPlayEvent(10, "", 0);
        JavaHelper.onPlayEvent(20, "", 500);
        JavaHelper.onPlayEvent(21, "", 700);
        JavaHelper.onPlayEvent(22, "", 900);

        // Each row carries a name, an empty field, the score, the player id and a flag. The flag
        // is expected to be 1 for the signed-in account and 0 for the other, and the junior board
        // lists the higher score first.
        assertEquals(Arrays.asList("onGameCallLeaderBoard(alice,,500,alice@example.com,1)",
                "onGameCallLeaderBoard(bob,,300,bob@example.com,0)"), leaderboard(game.getString(R.string.leaderboard_junior)));
        assertEquals(Arrays.asList("onGameCallLeaderBoard(alice,,700,alice@example.com,1)"),
                leaderboard(game.getString(R.string.leaderboard_senior)));
        assertEquals(Arrays.asList("onGameCallLeaderBoard(alice,,900,alice@example.com,1)"),
                leaderboard(game.getString(R.string.leaderboard_master)));
    }

    @Test
    public void videoShowsAndRewardsOrReportsNone() throws Exception {
        // The config is written directly and the activity is only created, so events 24 and 23 can
        // be checked before queued main-looper work runs and again after it.
        fixture.writeConfig();
        FruitBlast game = Robolectric.buildActivity(FruitBlast.class).create().get();
        JavaHelper.onPlayEvent(24, "", 0);
        // Before idling, event 24 answers with a middle value of 0. After idling, both events
        // report a middle value of 1.
        assertEquals("onGameCall(-1,0,0)", lastCall());
        JavaHelper.onPlayEvent(23, "", 0);
        assertEquals("onGameCall(1,0,1)", lastCall());

        idle();
        JavaHelper.onPlayEvent(24, "", 0);
        assertEquals("onGameCall(-1,1,0)", lastCall());
        JavaHelper.onPlayEvent(23, "", 0);
        assertEquals("onGameCall(1,1,1)", lastCall());
        // A reward callback after event 23 must not send the game a second onGameCall(1,1,1).
        game.onVideoCompleted(UnityAds.REWARD_ITEM_KEY, true);
        assertEquals(1, calls("onGameCall(1,1,1)"));
    }

    @Test
    public void levelAnalyticsGoToUmeng() throws Exception {
        fixture.launch();
        // Events 30, 31 and 32 are expected to log a LevelCount value under junior, senior and
        // master, each holding the value sent with the event.
        JavaHelper.onPlayEvent(30, "", 5);
        JavaHelper.onPlayEvent(31, "", 6);
        JavaHelper.onPlayEvent(32, "", 7);
        List<String> events = logs("MobclickAgent");
        assertTrue(events.contains("onEventValue LevelCount {junior=5} 0"));
        assertTrue(events.contains("onEventValue LevelCount {senior=6} 0"));
        assertTrue(events.contains("onEventValue LevelCount {master=7} 0"));
    }
}
