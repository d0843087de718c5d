/*
 * Robolectric tests for the com.brisato ad layer. They cover the static PmdasConfig read at app
 * start, the vendor wrappers made by ADManager, BaseActivity's inner mode, ActivityProcessor's
 * timed banner window and the MiAdProxy banner. The tests share static state, such as PmdasConfig
 * fields and App.mCurActivity, and some of them change it. Timed behaviour is driven by advancing
 * the main looper clock with idleFor rather than by real waiting.
 */
package com.brisato;

import static com.prisavan.fruitblast.Fixture.field;
import static com.prisavan.fruitblast.Fixture.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class BrisatoTest {
    /**
     * Callback names collected for one vendor, then joined with spaces and compared.
     */
    private final List<String> events = new ArrayList<String>();

    /**
     * Creates, starts and resumes a plain Activity, which serves as the foreground activity.
     */
    private static Activity front() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Advances the main looper clock by the given seconds and runs every task that falls due.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * BaseActivity.show is expected to start BaseActivity from the front activity. The started
     * intent is then built into a real activity so its inner-mode handling runs.
     */
    private BaseActivity showInnerMode() {
        Activity front = front();
        BaseActivity.show();
        Intent started = shadowOf(front).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BaseActivity.class, started).setup().get();
    }

    @Test
    public void appStartReadsTheConfigAndKeepsTheActivityInFront() {
        // The config values are expected to be loaded by app start, and XiaoMiAd to be initialized
        // with the configured app id.
        assertEquals(PmdasConfig.VENDOR_XIAOMI, PmdasConfig.mCurrentADVendor);
        assertEquals("YOUR_APP_ID", PmdasConfig.APP_ID);
        assertEquals(15, PmdasConfig.BANNER_AD_DURATION);
        assertFalse(PmdasConfig.ORIENTATION_LANDSCAP);
        assertArrayEquals(new String[] {"com.brisato.BaseActivity"}, PmdasConfig.AD_ACTIVITY);
        assertTrue(logs("XiaoMiAd").contains("initialize YOUR_APP_ID"));

        // Resuming an activity is expected to make it App.mCurActivity.
        Activity front = front();
        assertSame(front, App.mCurActivity);
    }

    @Test
    public void eachVendorsWrapperRequestsItsAds() {
        Class<?>[] wrappers = {XiaoMiADWrapper.class, TencentAdWrapper.class, YouMiAdWrapper.class};
        // Expected callback order for vendors 1 to 3. The wrappers differ in whether they report
        // banner and closed.
        String[] expected = {"present loaded banner closed", "present loaded banner", "present loaded closed"};
        Activity activity = front();
        for (int vendor = 1; vendor <= 3; vendor++) {
            events.clear();
            // The vendor number selects the class createADWrapper returns, matched against
            // wrappers at index vendor - 1.
            PmdasConfig.mCurrentADVendor = vendor;
            BaseAdWrapper wrapper = ADManager.createADWrapper();
            assertEquals(wrappers[vendor - 1], wrapper.getClass());
            FrameLayout container = new FrameLayout(activity);
            wrapper.requestSplashAd(activity, container, new ADCallback.SplashAdCallback() {
                public void onAdClick() {
                    events.add("click");
                }

                public void onAdDismissed() {
                    events.add("dismissed");
                }

                public void onAdFailed(String error) {
                    events.add("failed");
                }

                public void onAdPresent() {
                    events.add("present");
                }
            });
            wrapper.requestInterstitialAd(activity, new ADCallback.InterstitialAdCallback() {
                public void onAdClosed() {
                    events.add("closed");
                }

                public void onAdError(String error) {
                    events.add("error");
                }

                public void onAdLoaded() {
                    events.add("loaded");
                }
            });
            wrapper.requestBannerAd(activity, container, () -> events.add("banner"));
            // Three seconds of looper time let delayed callbacks fire before the events are
            // compared.
            idleFor(3);
            assertEquals(expected[vendor - 1], String.join(" ", events));
            wrapper.onPause(activity);
            wrapper.onStop(activity);
            wrapper.onDestroy(activity);
        }
        // The YouMiAd log is checked for onAppExit once every wrapper has gone through pause, stop
        // and destroy.
        assertTrue(logs("YouMiAd").contains("onAppExit"));

        // Vendor 0 is expected to give no wrapper.
        PmdasConfig.mCurrentADVendor = 0;
        assertNull(ADManager.createADWrapper());
    }

    @Test
    public void innerModeShowsAnInterstitialAndFinishesWhenItCloses() {
        BaseActivity shown = showInnerMode();
        // Inner mode is expected to show the interstitial and finish the activity once it closes.
        assertTrue(logs("XiaoMiAd").contains("interstitial show"));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void innerModeFinishesOnAnError() {
        // With the position id cleared, the activity is expected to finish without showing an
        // interstitial.
        PmdasConfig.INTERSTITIAL_AD_POSITION_ID = "";
        assertTrue(showInnerMode().isFinishing());
        assertFalse(logs("XiaoMiAd").contains("interstitial show"));
    }

    @Test
    public void outsideInnerModeABannerWindowComesOnItsTimerAndTheInterstitialAfterTenSeconds() throws Exception {
        Activity activity = front();
        ActivityProcessor processor = new ActivityProcessor(activity);
        processor.onCreate(null);
        processor.onStart();
        try {
            // The private BannerAdTimerTask is built by reflection and run directly instead of
            // waiting on its timer. The looper then runs what it posted.
            Class<?> task = Class.forName("com.brisato.ActivityProcessor$BannerAdTimerTask");
            Constructor<?> make = task.getDeclaredConstructor(ActivityProcessor.class);
            make.setAccessible(true);
            ((TimerTask) make.newInstance(processor)).run();
            idleFor(0);
            // The window and close button are read by field name. Clicking close is expected to
            // detach the window and hide the button.
            FrameLayout window = field(processor, "mBannerRootView");
            View close = field(processor, "mCloseButton");
            assertTrue(window.isAttachedToWindow());
            assertEquals(View.VISIBLE, close.getVisibility());
            close.performClick();
            idleFor(0);
            assertFalse(window.isAttachedToWindow());
            assertEquals(View.GONE, close.getVisibility());

            // The interstitial is expected after ten seconds of looper time counted across this
            // test's idleFor calls: not at nine, but at ten, without finishing the activity.
            idleFor(9);
            assertFalse(logs("XiaoMiAd").contains("interstitial show"));
            idleFor(1);
            assertTrue(logs("XiaoMiAd").contains("interstitial show"));
            assertFalse(activity.isFinishing());
        } finally {
            // onDestory runs in finally, so the processor is torn down even when an assertion
            // fails.
            processor.onDestory();
        }
    }

    @Test
    public void miAdProxyShowsAndHidesItsBanner() throws Exception {
        Activity activity = front();
        // init and showBanner are expected to initialize XiaoMiAd and attach the static
        // mAdContainer with a visible first child. hideBanner should detach it and set the field
        // to null.
        MiAdProxy.init(activity);
        MiAdProxy.showBanner();
        idleFor(0);
        assertTrue(logs("XiaoMiAd").contains("initialize YOUR_XIAOMI_APP_ID"));
        // mAdContainer is a private static field, so it is read by reflection with a null
        // receiver.
        Field containerField = MiAdProxy.class.getDeclaredField("mAdContainer");
        containerField.setAccessible(true);
        FrameLayout container = (FrameLayout) containerField.get(null);
        assertTrue(container.isAttachedToWindow());
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());

        MiAdProxy.hideBanner();
        idleFor(0);
        assertFalse(container.isAttachedToWindow());
        assertNull(containerField.get(null));
    }

    @Test
    public void adActivitiesAreTheConfiguredOnes() {
        // isAdActivity is expected to accept BaseActivity, the one class listed in AD_ACTIVITY,
        // and to reject a plain Activity.
        assertTrue(PmdasConfig.isAdActivity(showInnerMode()));
        assertFalse(PmdasConfig.isAdActivity(front()));
    }
}
