/*
 * Drives Chartboost interstitials through one static shared SDK instance. The constructor
 * registers the activity, app credentials and listener, starts a session and caches the first
 * interstitial. The listener re-caches after each dismissal, and the activity must forward
 * onStart, onStop, onDestroy and back presses here.
 */
package co.prisavan.ad.adapter;

import android.app.Activity;

import co.prisavan.ad.AdPlugin;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

final public class ChartboostAdapter implements AdAdapter {
	private static final String TAG = "ChartBoostAdapter";

	private Activity activity;
	private ChartboostDelegate delegate = new ChartboostListener(this);

	/**
	 * Static so handleBackPressed and the listener can reach it without an adapter; it stays null
	 * until the first adapter is built.
	 */
	static Chartboost chartboost = null;

	public ChartboostAdapter(Activity activity, String appId, String appSignature) {
		this.activity = activity;
		// Initialize the Chartboost instance
		chartboost = Chartboost.sharedChartboost();

		// Required chartboost setup call
		chartboost.onCreate(this.activity, appId, appSignature, delegate);

		// Start a Chartboost session
		chartboost.startSession();

		// Cache the Interstitial
		chartboost.cacheInterstitial();
	}

	/**
	 * Returns false when no adapter has been created, which leaves back handling to the caller;
	 * otherwise the SDK decides.
	 */
	public static boolean handleBackPressed() {
		if (chartboost == null) {
			return false;
		}
		return chartboost.onBackPressed();
	}

	@Override
	public final boolean isReady() {
		return chartboost.hasCachedInterstitial();
	}

	@Override
	public final boolean load() {
		chartboost.cacheInterstitial();
		return false;
	}

	@Override
	public final boolean show() {
		// Clears the cancel flag so the listener's shouldDisplayInterstitial lets this show
		// through.
		AdPlugin.sCancelInterstitial = false;
		// Show an ad
		chartboost.showInterstitial();
		return false;
	}

	public final void onStart() {
		// Required chartboost startup call
		if (chartboost != null) {
			chartboost.onStart(activity);
		}
	}

	public final void onStop() {
		// Required chartboost teardown call
		if (chartboost != null) {
			chartboost.onStop(activity);
		}
	}

	public final void onDestroy() {
		// Required chartboost teardown call
		if (chartboost != null) {
			chartboost.onDestroy(activity);
		}
	}
}
