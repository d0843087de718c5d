/*
 * Records interstitial impressions and clicks. Each event increments a per-ad counter in
 * countPrefs, then reports it to the activity's statSink with the market, ad id and placement; a
 * click also stores the current time under the ad id in clickPrefs.
 */
package co.prisavan.ad.view;

import android.content.SharedPreferences;

import co.prisavan.ad.util.LogUtil;
import co.prisavan.ad.util.OnlineConfigUtil;
import co.prisavan.ad.util.ResourceUtil;

final class StatsListener implements InterstitialView.ImpressionListener {

	final String adId;
	final String placement;

	final SharedPreferences countPrefs;
	final SharedPreferences clickPrefs;
	final PluginActivity activity;

	StatsListener(PluginActivity activity, String adId,
			SharedPreferences countPrefs, String placement,
			SharedPreferences clickPrefs) {
		this.activity = activity;
		this.adId = adId;
		this.countPrefs = countPrefs;
		this.placement = placement;
		this.clickPrefs = clickPrefs;
	}

	@Override
	public final void onShow() {
		// The show counter key is the ad id plus "_s", passed through ResourceUtil.encodeName; a
		// missing key reads as 0, so the first show stores 1.
		String key = ResourceUtil.encodeName(adId + "_s");
		int shows = countPrefs.getInt(key, 0);
		LogUtil.info("PluginActivity", key + ":" + shows);
		countPrefs.edit().putInt(key, shows + 1).commit();

		activity.statSink.report(OnlineConfigUtil.getMarket(), "show", adId, placement);
	}

	@Override
	public final void onClick() {
		// The click counter key is the raw ad id plus "_c", with no encoding.
		String key = adId + "_c";
		int clicks = countPrefs.getInt(key, 0);
		LogUtil.info("PluginActivity", key + ":" + clicks);
		countPrefs.edit().putInt(key, clicks + 1).commit();

		activity.statSink.report(OnlineConfigUtil.getMarket(), "click", adId, placement);
		// Stores the time of this ad's latest click in epoch milliseconds.
		clickPrefs.edit().putLong(adId, System.currentTimeMillis()).commit();
	}
}
