/*
 * Robolectric tests that launch FruitBlast through the Fixture rule and drive the AdPlugin banner,
 * share and rate calls. They check the banner view's visibility and layout rules, the AdMob log,
 * and the intents the activity started. Idling the main looper runs any work posted to it before
 * each check.
 */
package co.prisavan.ad;

import static com.prisavan.fruitblast.Fixture.field;
import static com.prisavan.fruitblast.Fixture.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import co.prisavan.ad.util.OnlineConfigUtil;

import com.JavaHelper;
import com.prisavan.fruitblast.FruitBlast;
import com.prisavan.fruitblast.Fixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerShareTest {
    @Rule
    public final Fixture fixture = new Fixture();

    @Test
    public void bannerShowsHidesAndMoves() throws Exception {
        fixture.launch();
        // After launch, the plugin instance is reached through the static JavaHelper fields.
        AdPlugin plugin = JavaHelper.sAdPlugin.sAdPlugin;
        View banner = field(plugin.bannerAd, "adView");
        assertTrue(logs("AdMob").contains("loadAd SMART_BANNER banner-unit"));
        assertEquals(View.VISIBLE, banner.getVisibility());

        plugin.hideBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
        plugin.showBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // No looper idle follows, so the new layout rules are expected to be set directly.
        // RelativeLayout stores TRUE (-1) for an active verb and 0 for one that is not set.
        plugin.setBannerPos(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL);
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void bannerOffIsNeverLoaded() throws Exception {
        // With banner_on set to 0, no SMART_BANNER load is expected, and the view stays GONE even
        // after showBanner.
        fixture.appInfoNew.put("banner_on", 0);
        fixture.launch();
        JavaHelper.sAdPlugin.sAdPlugin.hideBanner();
        JavaHelper.sAdPlugin.sAdPlugin.showBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("AdMob").stream().noneMatch(m -> m.startsWith("loadAd SMART_BANNER")));
        assertEquals(View.GONE, ((View) field(JavaHelper.sAdPlugin.sAdPlugin.bannerAd, "adView")).getVisibility());
    }

    @Test
    public void shareRateAndStorePageFollowTheMarket() throws Exception {
        FruitBlast game = fixture.launch().get();
        AdPlugin plugin = JavaHelper.sAdPlugin.sAdPlugin;
        plugin.share("Fruit Blast");
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes intents off the queue in order, so each check reads the
        // intent started by the call just before it.
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Worked through the share templates from the online config: "%s - Juicy!" with "Fruit
        // Blast" gives this subject, and "Get it at %u from %n." is filled with the store URL and
        // the store name.
        assertEquals("Fruit Blast - Juicy!", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Get it at market://details?id=" + Fixture.SELF + " from Google Play.", share.getStringExtra(Intent.EXTRA_TEXT));
        plugin.rate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + Fixture.SELF, shadowOf(game).getNextStartedActivity().getDataString());
        plugin.viewAppInMarket(Fixture.BERRY);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + Fixture.BERRY, shadowOf(game).getNextStartedActivity().getDataString());

        // Setting opFile.market to 1 is expected to change both the URI scheme and the store name
        // that share and rate use.
        OnlineConfigUtil.opFile.market = 1;
        plugin.share("Fruit Blast");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Get it at amzn://apps/android?p=" + Fixture.SELF + " from Amazon Appstore.",
                shadowOf(game).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        plugin.rate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("amzn://apps/android?p=" + Fixture.SELF, shadowOf(game).getNextStartedActivity().getDataString());
    }
}
