/*
 * Wraps one SDK interstitial per adapter. The constructor creates it with the unit id and listener
 * but does not load it, so load must run before isReady can turn true and show has anything to
 * display. The listener reloads after each close using the same request.
 */
package co.prisavan.ad.adapter.admob;

import android.app.Activity;

import co.prisavan.ad.adapter.AdAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

final public class AdMobInterstitialAdapter implements AdAdapter {
	private static final String TAG = "AdMobInterstitialAdapter";

	Activity activity;
	String adUnitId;

	InterstitialAd interstitial = null;

	public AdRequest request = new AdRequest.Builder().build();
	private AdListener listener = new AdMobInterstitialListener(this);

	public AdMobInterstitialAdapter(Activity activity, String adUnitId) {
		this.activity = activity;
		this.adUnitId = adUnitId;
		// Create an interstitial.
		interstitial = new InterstitialAd(this.activity);
		interstitial.setAdUnitId(this.adUnitId);
		// Set an AdListener
		interstitial.setAdListener(listener);
	}

	@Override
	public final boolean isReady() {
		// The null check guards only readiness; load and show assume the interstitial exists,
		// which the constructor ensures.
		return interstitial == null ? false : interstitial.isLoaded();
	}

	@Override
	public final boolean load() {
		// Begin loading your interstitial.
		interstitial.loadAd(request);
		return false;
	}

	@Override
	public final boolean show() {
		interstitial.show();
		return false;
	}
}
