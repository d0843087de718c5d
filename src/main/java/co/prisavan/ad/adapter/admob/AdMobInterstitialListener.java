/*
 * Logs interstitial load results, and on close starts loading the next ad with the adapter's
 * shared request so another is ready for the next show. Every callback also calls the base
 * AdListener.
 */
package co.prisavan.ad.adapter.admob;

import co.prisavan.ad.util.LogUtil;

import com.google.android.gms.ads.AdListener;

final class AdMobInterstitialListener extends AdListener {
	private static final String TAG = "AdMobInterstitialAdapter";
	final AdMobInterstitialAdapter adapter;

	AdMobInterstitialListener(AdMobInterstitialAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onAdClosed() {
		LogUtil.info(TAG, "advertise closed!");
		// Reloading here keeps the adapter stocked, so callers need not call load after each show.
		adapter.interstitial.loadAd(adapter.request);
		super.onAdClosed();
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		LogUtil.error(TAG,
				"Failed to receive [interstitial] advertise , the error code is:"
						+ errorCode);
		super.onAdFailedToLoad(errorCode);
	}

	@Override
	public final void onAdLeftApplication() {
		super.onAdLeftApplication();
	}

	@Override
	public final void onAdLoaded() {
		LogUtil.info(TAG, "Received [interstitial] ad successfully!");
		super.onAdLoaded();
	}

	@Override
	public final void onAdOpened() {
		super.onAdOpened();
	}

}
