/*
 * Robolectric tests for the ad plugin's quit dialog and its more-apps screen. They drive the game
 * activity through back presses, ad events and clicks, then check view visibility. Each test
 * launches the game through the Fixture rule and then reads the plugin from the static
 * JavaHelper.sAdPlugin.sAdPlugin. Child views are found by fixed index paths, so the tests depend
 * on the child order of the layouts the plugin builds. After each back press or event the main
 * looper is idled so that work posted to the UI thread runs before the assertions.
 */
package co.prisavan.ad;

import static com.prisavan.fruitblast.Fixture.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.JavaHelper;
import com.prisavan.fruitblast.FruitBlast;
import com.prisavan.fruitblast.Fixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuitDialogTest {
    @Rule
    public final Fixture fixture = new Fixture();

    /**
     * Walks down from view by taking the child at each index in turn. For example, child(quit, 3,
     * 0, 0) takes child 3, then its child 0, then that view's child 0. Each step casts to
     * ViewGroup, so a path that reaches a non-group view too early throws ClassCastException. An
     * empty path returns view itself.
     */
    private static View child(View view, int... path) {
        for (int index : path) {
            view = ((ViewGroup) view).getChildAt(index);
        }
        return view;
    }

    /**
     * Climbs from view through its parents until it meets parent or reaches a parent that is not a
     * View, such as the view root. A view therefore counts as inside itself.
     */
    private static boolean contains(View parent, View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == parent) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the tasks queued on the main looper, so UI work posted by event handlers has finished
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backKeyOrEventFiveTogglesThePortraitDialog() throws Exception {
        FruitBlast game = fixture.launchWithOp().get();
        AdPlugin plugin = JavaHelper.sAdPlugin.sAdPlugin;
        LinearLayout quit = (LinearLayout) plugin.quitView;
        // The portrait dialog is expected to stack vertically and to hold the medium-rectangle ad
        // view somewhere inside it.
        assertEquals(LinearLayout.VERTICAL, quit.getOrientation());
        assertTrue(contains(quit, plugin.adMobMRect.adView));

        // The first back press opens the dialog. The view at path 3,0,0 is expected to dismiss it
        // at once, with no looper idle in between.
        game.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, quit.getVisibility());
        child(quit, 3, 0, 0).performClick();
        assertEquals(View.GONE, quit.getVisibility());

        // Event 5 is expected to reopen the same dialog, and the view at path 1,0 to open the
        // more-apps screen on top of it.
        JavaHelper.onAdEvent(5);
        idle();
        assertEquals(View.VISIBLE, quit.getVisibility());
        child(quit, 1, 0).performClick();
        idle();
        assertEquals(View.VISIBLE, plugin.moreAppsView.getVisibility());
        // Back presses unwind one layer at a time: the first hides more-apps and leaves the dialog
        // visible, and the second hides the dialog.
        game.onBackPressed();
        idle();
        assertEquals(View.GONE, plugin.moreAppsView.getVisibility());
        assertEquals(View.VISIBLE, quit.getVisibility());
        game.onBackPressed();
        idle();
        assertEquals(View.GONE, quit.getVisibility());
    }

    @Test
    public void landscapeDialogIsHorizontalAndCancels() throws Exception {
        // Landscape qualifiers are set before launch, so the plugin builds the horizontal layout,
        // whose buttons sit under path 0,1 instead of the portrait paths.
        RuntimeEnvironment.setQualifiers("+land");
        FruitBlast game = fixture.launchWithOp().get();
        AdPlugin plugin = JavaHelper.sAdPlugin.sAdPlugin;
        LinearLayout quit = (LinearLayout) plugin.quitView;
        assertEquals(LinearLayout.HORIZONTAL, quit.getOrientation());
        assertTrue(contains(quit, plugin.adMobMRect.adView));

        game.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, child(quit, 0, 1, 0).getVisibility());
        child(quit, 0, 1, 1).performClick();
        assertEquals(View.GONE, quit.getVisibility());
    }

    @Test
    public void chartboostTakesTheBackKeyFirst() throws Exception {
        // These weights leave chartboost as the only network with weight, and the show logic is
        // forced to accept any id, so the interstitial below is expected to come from it.
        fixture.interstitialWeight.put("ads_weight", Arrays.asList(Fixture.weight("admob", 0), Fixture.weight("chartboost", 1)));
        FruitBlast game = fixture.launch().get();
        AdPlugin plugin = JavaHelper.sAdPlugin.sAdPlugin;
        plugin.setInterstitialShowLogic(id -> true);
        assertEquals(1, plugin.showInterstitialInCurrentThread("level"));
        idle();

        // While the interstitial is open, the first back press must close it and leave the quit
        // dialog hidden. Only the second back press reaches the dialog.
        game.onBackPressed();
        idle();
        assertTrue(logs("Chartboost").contains("back closes interstitial Default"));
        assertEquals(View.GONE, plugin.quitView.getVisibility());
        game.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, plugin.quitView.getVisibility());
    }

    @Test
    public void moreAppsListsTheOtherAppsAndOpensTheStore() throws Exception {
        // The first launch is followed by a wait until the berry icon is cached, so the second
        // launch builds the list with that icon already present.
        fixture.launchWithOp();
        Fixture.waitFor(() -> fixture.cached("/ic_berry.png"));
        FruitBlast game = fixture.launch().get();
        View more = JavaHelper.sAdPlugin.sAdPlugin.moreAppsView;
        // The row list is the only child of the ScrollView at index 1 of the more-apps view.
        ViewGroup list = (ViewGroup) ((ScrollView) child(more, 1)).getChildAt(0);
        assertEquals(2, list.getChildCount());

        assertEquals(4, ((BitmapDrawable) ((ImageView) child(list, 0, 0)).getDrawable()).getBitmap().getWidth());
        assertTrue(((BitmapDrawable) ((ImageView) child(list, 1, 0)).getDrawable()).getBitmap().getWidth() > 4);
        // Each row holds an icon at index 0 and a text column at index 1, with name, price and
        // store label in that order.
        assertEquals("Berry Blast", ((TextView) child(list, 0, 1, 0)).getText().toString());
        assertEquals("$0.99", ((TextView) child(list, 0, 1, 1)).getText().toString());
        assertEquals("on Google Play", ((TextView) child(list, 0, 1, 2)).getText().toString());
        assertEquals("Melon Match", ((TextView) child(list, 1, 1, 0)).getText().toString());
        assertEquals("FREE", ((TextView) child(list, 1, 1, 1)).getText().toString());

        // Clicking a row is expected to start the store page for that app and to log a click event
        // that carries its package.
        child(list, 0).performClick();
        assertEquals("market://details?id=" + Fixture.BERRY, shadowOf(game).getNextStartedActivity().getDataString());
        assertTrue(logs("MobclickAgent").contains("onEvent onMoreClick " + Fixture.BERRY));

        // The view is made visible by hand so the close control at path 0,1 can be seen to hide
        // it.
        more.setVisibility(View.VISIBLE);
        child(more, 0, 1).performClick();
        assertEquals(View.GONE, more.getVisibility());
    }
}
