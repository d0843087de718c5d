/*
 * Receives Chartboost SDK callbacks for the adapter. Most of them only log. The two dismissal
 * callbacks re-cache content, and shouldDisplayInterstitial gates display on the plugin's cancel
 * flag. The other should-methods return true unconditionally, so requests, more-apps pages and
 * loading views are always allowed.
 */
package co.prisavan.ad.adapter;

import co.prisavan.ad.AdPlugin;
import co.prisavan.ad.util.LogUtil;

import com.chartboost.sdk.ChartboostDelegate;

final class ChartboostListener implements ChartboostDelegate {
	private static final String TAG = "ChartBoostAdapter";
	final ChartboostAdapter adapter;

	ChartboostListener(ChartboostAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void didCacheInterstitial(String location) {
		LogUtil.info(TAG, "INTERSTITIAL '" + location
				+ "' CACHED");
	}

	@Override
	public final void didCacheMoreApps() {
		LogUtil.info(TAG, "MORE APPS CACHED");
	}

	@Override
	public final void didClickInterstitial(String location) {
		LogUtil.info(TAG, "DID CLICK INTERSTITIAL '" + location + "'");
	}

	@Override
	public final void didClickMoreApps() {
		LogUtil.info(TAG, "MORE APPS CLICKED");
	}

	@Override
	public final void didCloseInterstitial(String location) {
		LogUtil.info(TAG, "INSTERSTITIAL '" + location
				+ "' CLOSED");
	}

	@Override
	public final void didCloseMoreApps() {
		LogUtil.info(TAG, "MORE APPS CLOSED");
	}

	@Override
	public final void didDismissInterstitial(String location) {
		LogUtil.info(TAG, "didDismissInterstitial: INTERSTITIAL '"
				+ location + "' DISMISSED");
		// Re-caches the same location right after dismissal so the next show has content; this
		// relies on an adapter constructor having set the static instance.
		ChartboostAdapter.chartboost.cacheInterstitial(location);
		LogUtil.info(TAG, "didDismissInterstitial: recache INTERSTITIAL '"
				+ location);

	}

	@Override
	public final void didDismissMoreApps() {
		LogUtil.info(TAG, "MORE APPS DISMISSED");
		// Chartboost More Apps (also known as More Games) must be re-cached
		// after dismissing
		// the previous More Apps page.
		if (!ChartboostAdapter.chartboost.hasCachedMoreApps()) {
			ChartboostAdapter.chartboost.cacheMoreApps();
		}
	}

	@Override
	public final void didFailToLoadInterstitial(String location) {
		// A failed load is only logged; nothing retries here, so the next cache comes from load or
		// from a later dismissal.
		LogUtil.info(TAG, "INTERSTITIAL '" + location
				+ "' REQUEST FAILED");

	}

	@Override
	public final void didFailToLoadMoreApps() {
		LogUtil.info(TAG, "MORE APPS REQUEST FAILED");
	}

	@Override
	public final void didFailToLoadUrl(String url) {
		LogUtil.info(TAG, "didFailToLoadUrl" + url);

	}

	@Override
	public final void didShowInterstitial(String location) {
		LogUtil.info(TAG, "INTERSTITIAL '" + location + "' SHOWN");
	}

	@Override
	public final void didShowMoreApps() {
		LogUtil.info(TAG, "MORE APPS SHOWED");
	}

	@Override
	public final boolean shouldDisplayInterstitial(String location) {
		LogUtil.info(TAG, "SHOULD DISPLAY INTERSTITIAL '"
				+ location + "'");
		LogUtil.debug(TAG, "Interstitial ad is ready, and isCancelInterstitial:" + AdPlugin.sCancelInterstitial);
		// Returns the negation of the shared cancel flag. show clears the flag to false, so
		// display goes ahead unless something sets it true before this callback; after such a
		// cancel, this returns false.
		return !AdPlugin.sCancelInterstitial;
	}

	@Override
	public final boolean shouldDisplayLoadingViewForMoreApps() {
		return true;
	}

	@Override
	public final boolean shouldDisplayMoreApps() {
		LogUtil.info(TAG, "SHOULD DISPLAY MORE APPS?");
		return true;
	}

	@Override
	public final boolean shouldRequestInterstitial(String location) {
		LogUtil.info(TAG, "SHOULD REQUEST INSTERSTITIAL '"
				+ location + "'?");
		return true;
	}

	@Override
	public final boolean shouldRequestInterstitialsInFirstSession() {
		// Allows interstitial requests even during the app's first session.
		return true;
	}

	@Override
	public final boolean shouldRequestMoreApps() {
		return true;
	}
}
