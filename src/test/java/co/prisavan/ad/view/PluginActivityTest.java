/*
 * Robolectric tests for PluginActivity, opened directly with an intent that carries a style, a
 * content id and a back-key setting. Each test first launches the game through the fixture, then
 * opens the activity and inspects it through its view field. The tests check the shown image, the
 * close button, back-key handling, the store link, the show and click counters and the stat posts
 * to the fixture server.
 */
package co.prisavan.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;

import co.prisavan.ad.util.ResourceUtil;

import com.prisavan.fruitblast.Fixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest {
    @Rule
    public final Fixture fixture = new Fixture();

    /**
     * Builds a PluginActivity from the extras view.style, content.id and view.back.key. setup runs
     * create, start and resume, so the view exists when this returns.
     */
    private static PluginActivity open(String id, int style, int backKey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginActivity.class)
                .putExtra("view.style", style).putExtra("content.id", id).putExtra("view.back.key", backKey);
        return Robolectric.buildActivity(PluginActivity.class, intent).setup().get();
    }

    /**
     * Returns the first direct child of root that is an ImageButton. Finding it by type rather
     * than by index lets one lookup serve every style tested. If there is none, the test fails
     * with an AssertionError.
     */
    private static ImageButton closeButton(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) root.getChildAt(i);
            }
        }
        throw new AssertionError("no close button");
    }

    @Test
    public void everyStyleShowsTheCachedCreativeAndCloses() throws Exception {
        fixture.launchWithOp();
        // Styles 0 through 3 are each expected to show a bitmap, attach the root view and finish
        // when closed.
        for (int style = 0; style <= 3; style++) {
            PluginActivity screen = open(Fixture.BERRY, style, 1);
            assertNotNull(((BitmapDrawable) screen.view.imageView.getDrawable()).getBitmap());
            assertNotNull(screen.view.rootView.getParent());
            closeButton((ViewGroup) screen.view.rootView).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void backKeyFollowsTheConfig() throws Exception {
        fixture.launchWithOp();
        // A back-key value of 0 is expected to keep the activity open and a value of 1 to finish
        // it. Both down and up events are sent, as a real key press would send them.
        PluginActivity kept = open(Fixture.BERRY, 0, 0);
        kept.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        kept.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(kept.isFinishing());

        PluginActivity closed = open(Fixture.BERRY, 0, 1);
        closed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        closed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(closed.isFinishing());
    }

    @Test
    public void clickOpensTheStoreCountsAndReportsStats() throws Exception {
        fixture.launchWithOp();
        long before = System.currentTimeMillis();
        PluginActivity screen = open(Fixture.BERRY, 2, 1);
        // The show count is read under the encoded name of the id plus _s, while the click count
        // is read under the plain id plus _c.
        SharedPreferences counts = PreferenceManager.getDefaultSharedPreferences(screen);
        assertEquals(1, counts.getInt(ResourceUtil.encodeName(Fixture.BERRY + "_s"), 0));
        Fixture.waitFor(() -> fixture.received.stream().anyMatch(r -> r.startsWith("POST /stat") && r.contains("action=show")));

        // A click is expected to open the store and bump the click count. It should also store the
        // click time in interstitial_clik, the same preferences ReceiverTest uses to attribute
        // installs.
        screen.view.imageView.performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=" + Fixture.BERRY, store.getDataString());
        assertEquals(1, counts.getInt(Fixture.BERRY + "_c", 0));
        long clicked = screen.getSharedPreferences("interstitial_clik", Context.MODE_PRIVATE).getLong(Fixture.BERRY, 0);
        // The stored time is compared with a time taken before the activity opened, so any moment
        // during the test passes.
        assertTrue(clicked >= before);
        Fixture.waitFor(() -> fixture.received.stream().anyMatch(r -> r.startsWith("POST /stat")
                && r.contains("action=click") && r.contains("id=" + Fixture.BERRY)));
    }

    @Test
    public void downContentInstallsTheDownloadedApk() throws Exception {
        // The first op app's intent is replaced with a down component that points at a served
        // two-byte file. A click should then install that file instead of opening the store.
        Map<String, Object> down = new HashMap<String, Object>();
        down.put("uri", fixture.url("/download/berry"));
        down.put("component", "down");
        fixture.opApps.get(0).put("intent", down);
        fixture.files.put("/download/berry", new byte[] {'P', 'K'});
        fixture.launchWithOp();
        Fixture.waitFor(() -> fixture.cached("/download/berry"));
        // The expected file path comes from the same ResourceUtil cache path mapping applied to
        // the download URL.
        File apk = new File(ResourceUtil.getCachePath(fixture.url("/download/berry")));

        PluginActivity screen = open(Fixture.BERRY, 0, 1);
        screen.view.imageView.performClick();
        // A one-element array lets the lambda keep the started intent, because locals captured by
        // a lambda must be effectively final. The test polls because the install intent does not
        // come back straight from the click.
        Intent[] install = new Intent[1];
        Fixture.waitFor(() -> (install[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("file://" + apk.getPath(), install[0].getDataString());
    }
}
