/*
 * Robolectric tests for SocialPlugin with Google services set up through Fixture.playServices.
 * They cover sign-in and sign-out, failure handling, leaderboards, cloud saves, and the share and
 * rate intents. The test class is itself the SignInListener and records each callback in signIns,
 * so the order of results can be compared as a string. A fresh game activity is launched before
 * each test, and playServices must be called before a plugin is built for its account state to
 * apply.
 */
package co.prisavan.social;

import static com.prisavan.fruitblast.Fixture.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import co.prisavan.social.game.GamePlayer;
import co.prisavan.social.game.SignInListener;

import com.prisavan.fruitblast.FruitBlast;
import com.prisavan.fruitblast.Fixture;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialPluginTest implements SignInListener {
    @Rule
    public final Fixture fixture = new Fixture();
    /**
     * Launched again in setUp for each test, and every plugin in the test is built on it.
     */
    private FruitBlast game;
    /**
     * Record of sign-in callbacks, compared through its toString, such as [failed, succeeded].
     */
    private final List<String> signIns = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        game = fixture.launch().get();
    }

    @Override
    public void onSignInFailed() {
        signIns.add("failed");
    }

    @Override
    public void onSignInSucceeded() {
        signIns.add("succeeded");
    }

    /**
     * Gives playServices one account, then builds a plugin and signs it in. It fails the test
     * unless the plugin is signed in as soon as signIn returns, so with an account present the
     * sign-in completes synchronously here.
     */
    private SocialPlugin signedIn() {
        Fixture.playServices("alice@example.com");
        SocialPlugin plugin = new SocialPlugin(game, SocialPlugin.GOOGLE, this);
        plugin.signIn();
        assertTrue(plugin.isSinedIn());
        return plugin;
    }

    @Test
    public void signInOutAndTheCurrentPlayer() {
        SocialPlugin plugin = new SocialPlugin(game, SocialPlugin.GOOGLE, this);
        // Before any sign-in the plugin reports itself unavailable and has no current player.
        assertFalse(plugin.isAvailable());
        assertNull(plugin.getCurrentPlayer());
        plugin = signedIn();
        assertTrue(plugin.isAvailable());
        assertEquals("[succeeded]", signIns.toString());
        GamePlayer player = plugin.getCurrentPlayer();
        assertEquals("alice@example.com", player.id);
        // For this account, the player name is expected to be the id without its domain.
        assertEquals("alice", player.getName());

        // onStop drops the connection and onStart restores it, but after signOut, onStart must not
        // sign back in.
        plugin.onStop();
        assertFalse(plugin.isSinedIn());
        plugin.onStart();
        assertTrue(plugin.isSinedIn());
        plugin.signOut();
        plugin.onStart();
        assertFalse(plugin.isSinedIn());
    }

    @Test
    public void failedSignInKeepsItsReasonAndAResolvedOneConnects() {
        // With no account set up, signIn is expected to request an intent sender for resolution
        // instead of connecting.
        Fixture.playServices();
        SocialPlugin plugin = new SocialPlugin(game, SocialPlugin.GOOGLE, this);
        plugin.signIn();
        assertNotNull(shadowOf(game).getLastIntentSenderRequest());
        // A cancelled result is expected to report failure once and to log a reason that carries
        // both the service error and the activity result.
        plugin.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals("[failed]", signIns.toString());
        assertTrue(logs("GameHelper").contains(
                "sign-in failed: SignInFailureReason(serviceErrorCode:SIGN_IN_REQUIRED,activityResultCode:RESULT_CANCELED)"));

        // The second attempt adds an account before any result arrives. A result with request code
        // 1234 comes first, and success is checked after the 9001 result and a looper idle.
        plugin.signIn();
        shadowOf(AccountManager.get(game)).addAccount(new Account("alice@example.com", "com.google"));
        plugin.onActivityResult(1234, Activity.RESULT_OK, null);
        plugin.onActivityResult(9001, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed, succeeded]", signIns.toString());
        assertTrue(plugin.isSinedIn());
    }

    @Test
    public void leaderboardsShowSubmitAndLoadAroundThePlayer() {
        // A plugin that is not signed in is expected to start no leaderboard activity.
        new SocialPlugin(game, SocialPlugin.GOOGLE, this).showLeaderboard("board");
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        SocialPlugin plugin = signedIn();
        plugin.showAllLeaderboards();
        ShadowActivity.IntentForResult all = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(9999, all.requestCode);
        plugin.showLeaderboard("board");
        assertEquals("board", shadowOf(game).getNextStartedActivityForResult().intent.getStringExtra("leaderboard_id"));

        plugin.submitScore("board", 42);
        // The first player-centred load returns null. Repeated calls are then polled until a list
        // arrives, whose first entry should hold the submitted score 42 at rank 1.
        assertNull(plugin.loadPlayerCenteredScores("board", 5));
        List<GamePlayer> cached = new ArrayList<GamePlayer>();
        Fixture.waitFor(() -> {
            List<GamePlayer> scores = plugin.loadPlayerCenteredScores("board", 5);
            return scores != null && cached.addAll(scores);
        });
        assertEquals("42", cached.get(0).score);
        assertEquals("1", cached.get(0).rank);

        List<GamePlayer> called = new ArrayList<GamePlayer>();
        // The callback form is expected to deliver its list before it returns, since the assertion
        // reads it immediately.
        plugin.loadPlayerCenteredScores("board", 5, called::addAll);
        assertEquals("alice@example.com", called.get(0).id);
    }

    @Test
    public void cloudSaveLoadsBackDirectAndByCallback() {
        SocialPlugin plugin = signedIn();
        byte[] saved = "level 7".getBytes(StandardCharsets.UTF_8);
        // A save to slot 1 is expected to read back the same bytes both directly and through the
        // callback, while slot 2, which was never written, reads null.
        plugin.save2Cloud(1, saved);
        assertArrayEquals(saved, plugin.loadFromCloud(1));
        List<byte[]> loaded = new ArrayList<byte[]>();
        plugin.loadFromCloud(1, loaded::add);
        assertArrayEquals(saved, loaded.get(0));
        assertNull(plugin.loadFromCloud(2));
    }

    @Test
    public void shareAndRateOpenTheirIntents() {
        // Built without a listener. share is expected to build its subject and text from the given
        // title and the game's own market link.
        SocialPlugin plugin = new SocialPlugin(game, SocialPlugin.GOOGLE);
        plugin.share("Fruit Blast");
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals("Fruit Blast - Play Free!", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Tap market://details?id=" + Fixture.SELF + " to start.", share.getStringExtra(Intent.EXTRA_TEXT));
        plugin.rate();
        Intent rate = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + Fixture.SELF, rate.getDataString());
    }
}
