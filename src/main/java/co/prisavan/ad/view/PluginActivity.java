/*
 * Shows one interstitial full screen. onCreate reads the style, duration, back-key mode and
 * content id from the launch intent. It looks the content up in LocalWeightStrategy's map, or
 * builds a bare one with that id, and hosts an InterstitialView whose listener reports stats. A
 * positive duration starts the countdown handler, any pause finishes the activity, and orientation
 * changes swap in the cached portrait or landscape image.
 */
package co.prisavan.ad.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import co.prisavan.ad.json.op.Interstitial;
import co.prisavan.ad.stat.StatReporter;
import co.prisavan.ad.stat.StatSink;
import co.prisavan.ad.strategy.LocalWeightStrategy;
import co.prisavan.ad.util.LogUtil;
import co.prisavan.ad.util.ResourceUtil;

import com.umeng.analytics.MobclickAgent;

public class PluginActivity extends Activity {
    private static final String TAG = "PluginActivity";

    private Handler             handler = new CountdownHandler(this);

    Interstitial.Content        content;

    InterstitialView            view;

    int                         style;
    int                         duration;
    int                         backKey;
    int                         counter;
    StatSink                    statSink;

    @Override
    public void finish() {
        super.finish();
        // Only VIEW_STYLE_CHARTBOOST replaces the exit animation with fades; every other style
        // keeps the default transition.
        switch (style) {
            case InterstitialView.VIEW_STYLE_CHARTBOOST:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            default:
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both image paths come from getCreative, so a content built from only an id still
        // resolves default image URLs to cache paths.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            view.updateLayout(ResourceUtil.getCachePath(content.getCreative().portrait));
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.updateLayout(ResourceUtil.getCachePath(content.getCreative().landscape));
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        statSink = new StatReporter();

        Intent intent = getIntent();
        // Missing extras default to VIEW_STYLE_ADMOB, a duration of 0 (stay until the user closes
        // it) and a back-key mode of 0 (back key swallowed).
        style = intent.getIntExtra("view.style", InterstitialView.VIEW_STYLE_ADMOB);
        final String adId = intent.getStringExtra("content.id");
        duration = intent.getIntExtra("view.duration", 0);
        backKey = intent.getIntExtra("view.back.key", 0);
        LogUtil.info(TAG, "insterstial[" + adId + "] will show " + (duration == 0 ? " only closed by user" : duration
                + " seconds"));

        if (duration > 0) {
            handler.sendEmptyMessage(0);
        }

        // An id missing from the strategy's map still yields a content with that id, so the view
        // and its image paths can be built.
        content = LocalWeightStrategy.getInstance().contents.get(adId);
        if (content == null) {
            content = new Interstitial.Content();
            content.id = adId;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The listener receives the default preferences, a separate click preferences file and the
        // package name for its stats.
        SharedPreferences clickPrefs = getSharedPreferences("interstitial_clik", MODE_PRIVATE);
        final String pkgName = getPackageName();
        view = new InterstitialView(this, content, style);
        view.listener = new StatsListener(this, adId, prefs, pkgName, clickPrefs);
        addContentView(view.rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With backKey 0 the back key is consumed and does nothing. Any other value lets back
        // behave as normal.
        if (backKey == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {

        // Finishing on every pause means that leaving the activity, even for another app,
        // dismisses the interstitial.
        finish();

        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // The show event is reported on every resume, as long as a listener is set.
        if (view.listener != null) {
            view.listener.onShow();
        }

        super.onResume();
        MobclickAgent.onResume(this);
    }

}
