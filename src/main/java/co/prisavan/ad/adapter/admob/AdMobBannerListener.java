/*
 * Logs banner load results under the banner tag, with the SDK error code on failure. Each override
 * also calls the base AdListener, and the other three callbacks do only that.
 */
package co.prisavan.ad.adapter.admob;

import co.prisavan.ad.util.LogUtil;

import com.google.android.gms.ads.AdListener;

final class AdMobBannerListener extends AdListener {
	private static final String TAG = "AdMobBannerAdapter";
	final AdMobBannerAdapter adapter;

	AdMobBannerListener(AdMobBannerAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onAdClosed() {
		super.onAdClosed();
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		// The error code is logged as the raw integer the SDK passes in.
		LogUtil.error(TAG,
				"receive advertise failed, the error code is:"
						+ errorCode);
		super.onAdFailedToLoad(errorCode);
	}

	@Override
	public final void onAdLeftApplication() {
		super.onAdLeftApplication();
	}

	@Override
	public final void onAdLoaded() {
		LogUtil.info(TAG, "Received ad successfully!");
		super.onAdLoaded();
	}

	@Override
	public final void onAdOpened() {
		super.onAdOpened();
	}
}
