/*
 * Drives FruitBlast through a full launch and teardown with the fixture's default parameters, then
 * checks that each step reached the Java helpers and ad plugins. It does this through the shared
 * static references and the log lines the stub SDKs write. The back key, the sign-in result and a
 * finished video are triggered in turn, and each is awaited through a visible view or a Game log
 * entry.
 */
package com.prisavan.fruitblast;

import static com.prisavan.fruitblast.Fixture.field;
import static com.prisavan.fruitblast.Fixture.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.view.View;

import com.JavaHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public final Fixture fixture = new Fixture();

    @Test
    public void lifecycleResultsBackKeyAndVideoReachTheHelpers() throws Exception {
        // Installs the services package but adds no account, which the sign-in step below depends
        // on.
        Fixture.playServices();
        ActivityController<FruitBlast> controller = fixture.launch();
        FruitBlast game = controller.get();

        assertSame(game, JavaHelper.mainAct);
        assertSame(game, JavaHelper.sAdPlugin.sAdPlugin.getMainActivity());
        assertTrue(logs("MobclickAgent").contains("onResume FruitBlast"));
        assertTrue(logs("Chartboost").contains("onStart"));

        // the back key opens the quit dialog
        View quit = field(JavaHelper.sAdPlugin.sAdPlugin, "quitView");
        game.onBackPressed();
        Fixture.waitFor(() -> quit.getVisibility() == View.VISIBLE);

        // sign-in with no account asks for one; the activity's result reaches the social plugin
        JavaHelper.onPlayEvent(10, "", 0);
        assertNotNull(shadowOf(game).getLastIntentSenderRequest());
        // The account is added before the result is delivered, so the plugin finds it when it
        // handles the result.
        shadowOf(AccountManager.get(game)).addAccount(new Account("alice@example.com", "com.google"));
        game.onActivityResult(9001, Activity.RESULT_OK, null);
        Fixture.waitFor(() -> logs("Game").contains("onGameCall(0,0,0)"));

        // UnityAds' callbacks come back through the activity: a finished video rewards the game
        JavaHelper.onPlayEvent(23, "", 0);
        // Only the last Game entry is compared, so the earlier sign-in call does not get in the
        // way.
        List<String> game_calls = logs("Game");
        assertEquals("onGameCall(1,1,1)", game_calls.get(game_calls.size() - 1));

        controller.pause().stop().destroy();
        assertTrue(logs("MobclickAgent").contains("onPause FruitBlast"));
        assertTrue(logs("Chartboost").contains("onStop"));
        assertTrue(logs("AdMob").contains("destroy MEDIUM_RECTANGLE banner-unit"));
    }
}
