/*
 * Robolectric tests that launch with online parameters served by the Fixture. They check what
 * OnlineConfigUtil parses, which ad adapters it builds, how op creatives are fetched and cached,
 * and how LocalWeightStrategy filters op apps and lowers their weights as they are shown.
 */
package co.prisavan.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import co.prisavan.ad.adapter.ChartboostAdapter;
import co.prisavan.ad.adapter.VungleAdapter;
import co.prisavan.ad.adapter.admob.AdMobInterstitialAdapter;
import co.prisavan.ad.json.Weight;
import co.prisavan.ad.strategy.LocalWeightStrategy;
import co.prisavan.ad.util.OnlineConfigUtil;
import co.prisavan.ad.util.ResourceUtil;

import com.JavaHelper;
import com.prisavan.fruitblast.Fixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {
    @Rule
    public final Fixture fixture = new Fixture();

    /**
     * Formats each ad as "id:weight", for example "com.example.berry:2", so a whole list can be
     * compared as one string.
     */
    private static List<String> ids(List<? extends Weight.AdsWeight> ads) {
        List<String> ids = new ArrayList<String>();
        for (Weight.AdsWeight ad : ads) {
            ids.add(ad.id + ":" + ad.weight);
        }
        return ids;
    }

    @Test
    public void parametersStartTheNetworksAndTheOpFileIsLoaded() throws Exception {
        // Installing grape makes it an app already on the device, so it must be filtered out even
        // with its weight of 3.
        PackageInfo grape = new PackageInfo();
        grape.packageName = "com.example.grape";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(grape);
        Map<String, Object> grapeAd = Fixture.weight(grape.packageName, 3);
        grapeAd.put("tags", new ArrayList<String>());
        fixture.opApps.add(grapeAd);
        // The second op app is limited to this app through includes, which keeps it. Kiwi excludes
        // this app and plum includes only berry, so both are expected to be dropped.
        fixture.opApps.get(1).put("includes", Arrays.asList(Fixture.SELF));
        fixture.opApps.get(1).remove("tags");
        Map<String, Object> kiwi = Fixture.weight("com.example.kiwi", 1);
        kiwi.put("excludes", Arrays.asList(Fixture.SELF));
        Map<String, Object> plum = Fixture.weight("com.example.plum", 1);
        plum.put("includes", Arrays.asList(Fixture.BERRY));
        for (Map<String, Object> app : Arrays.asList(kiwi, plum)) {
            app.put("url_prefix", fixture.url("/"));
            fixture.opApps.add(app);
        }

        fixture.launch();
        // Waits until the op info is parsed and both creatives are cached, because they arrive in
        // the background.
        Fixture.waitFor(() -> OnlineConfigUtil.opInfo != null && fixture.cached("/img_berry.png")
                && fixture.cached("/img_melon_l.png"));

        assertEquals("admob", OnlineConfigUtil.appInfo.ads[0].ad);
        assertEquals(3, OnlineConfigUtil.AdPlacement.splash);
        assertEquals(fixture.url("/stat"), OnlineConfigUtil.opFile.op_stat);
        assertEquals(2, OnlineConfigUtil.onlineWeight.interstitial.ads_weight.length);
        // One adapter is expected for each network name, keyed as the name appears in the config.
        assertTrue(OnlineConfigUtil.adsByName.get("admob") instanceof AdMobInterstitialAdapter);
        assertTrue(OnlineConfigUtil.adsByName.get("chartboost") instanceof ChartboostAdapter);
        assertTrue(OnlineConfigUtil.adsByName.get("vungle") instanceof VungleAdapter);
        assertTrue(fixture.received.contains("GET /op.json "));
        assertEquals("%s - Juicy!", OnlineConfigUtil.shareTitle);
        assertEquals("Get it at %u from %n.", OnlineConfigUtil.shareText);

        // self, installed, excluded and not included apps are left out; the matching tag doubles berry's weight
        LocalWeightStrategy strategy = LocalWeightStrategy.getInstance();
        assertEquals(ids(strategy.validAds).toString(), "[com.example.berry:2, com.example.melon:1]");
        assertEquals(ids(strategy.weightedAds).toString(), "[com.example.berry:4, com.example.melon:1]");
    }

    @Test
    public void newerCreativeThatFailsToDownloadKeepsTheCachedOne() throws Exception {
        // The first launch downloads and caches berry's creative; its bytes are read after that
        // activity is destroyed.
        fixture.launchWithOp().pause().stop().destroy();
        File creative = new File(ResourceUtil.getCachePath(fixture.url("/img_berry.png")));
        byte[] png = Files.readAllBytes(creative.toPath());
        // Removing the file from the server and raising the version to 2 makes the next launch
        // request a newer creative that cannot be served.
        fixture.files.remove("/img_berry.png");
        fixture.opApps.get(0).put("version", 2);
        fixture.received.clear();
        fixture.seedOp();
        fixture.launch();
        Fixture.waitFor(() -> fixture.received.contains("GET /img_berry.png "));
        // The failed download must leave the earlier cached bytes untouched.
        assertArrayEquals(png, Files.readAllBytes(creative.toPath()));
    }

    @Test
    public void showsDegradeTheWeight() throws Exception {
        // Stores a show count of 3 for each op app under the encoded preference names that the
        // strategy reads.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt(ResourceUtil.encodeName(Fixture.BERRY + "_s"), 3)
                .putInt(ResourceUtil.encodeName(Fixture.MELON + "_s"), 3).commit();
        fixture.seedOp();
        fixture.launch();
        LocalWeightStrategy strategy = LocalWeightStrategy.getInstance();
        // three shows halve a weight; one of zero is not shown at all
        assertEquals(ids(strategy.weightedAds).toString(), "[com.example.berry:2]");

        for (int i = 0; i < 3; i++) {
            // Three sorted selections pick berry and count as shows, lowering its weight from 2 to
            // 1, as the next assertion checks.
            assertEquals(Fixture.BERRY, strategy.selectAdBySort().id);
        }
        assertEquals(ids(strategy.weightedAds).toString(), "[com.example.berry:1]");
        for (int i = 0; i < 3; i++) {
            // Three more shows lower the weight from 1 to 0, which removes berry from the weighted
            // list, so random selection then returns null.
            assertEquals(Fixture.BERRY, strategy.selectAdByRandom().id);
        }
        assertTrue(strategy.weightedAds.isEmpty());
        assertNull(strategy.selectAdByRandom());
        // the valid ads keep their weights
        assertNotNull(strategy.selectAdByRandomNoDown());
    }

    @Test
    public void parameterThatIsNotJsonIsLeftUnset() throws Exception {
        // A truncated JSON value for online_weight leaves onlineWeight null while the other
        // parameters still parse, so no interstitial can be chosen.
        fixture.extraParams.put("online_weight", "{weights:");
        fixture.launch();

        assertNull(OnlineConfigUtil.onlineWeight);
        assertNotNull(OnlineConfigUtil.appInfoNew);
        JavaHelper.sAdPlugin.sAdPlugin.setInterstitialShowLogic(id -> true);
        assertEquals(-1, JavaHelper.sAdPlugin.sAdPlugin.showInterstitialInCurrentThread("level"));
    }

    @Test
    public void playMarkerChecksTheManifest() throws Exception {
        // The cos.play marker in external storage should make launch log an INFO line under the
        // plugin tag that reports the manifest checks.
        File marker = new File(Environment.getExternalStorageDirectory(), "cos.play");
        marker.getParentFile().mkdirs();
        assertTrue(marker.createNewFile());
        try {
            // Logs are cleared first, so only this launch's entries are searched.
            ShadowLog.clear();
            fixture.launch();
            boolean checked = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("====AdPlugin====")) {
                checked |= item.type == Log.INFO && item.msg.contains("PLUGIN_ACTIVITY:true")
                        && item.msg.contains("PLUGIN_RECEIVER:true") && item.msg.contains("YOUR_UMENG_APPKEY");
            }
            assertTrue(checked);
        } finally {
            // The marker is deleted in finally so that it cannot affect later tests.
            marker.delete();
        }
    }
}
