/*
 * Creates a medium-rectangle AdView and starts loading it in the constructor. The view is public
 * and is not added to any layout here, so placing it is left to whoever holds the adapter. show
 * does nothing.
 */
package co.prisavan.ad.adapter.admob;

import android.app.Activity;

import co.prisavan.ad.adapter.AdAdapter;
import co.prisavan.ad.util.LogUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class AdMobMRectAdapter implements AdAdapter {
	private static final String TAG = "AdMobMRectAdapter";

	Activity activity;
	String adUnitId;

	public AdView adView = null;
	
	public AdRequest request = new AdRequest.Builder().build();
	private AdListener listener = new AdMobMRectListener(this);

	public AdMobMRectAdapter(Activity activity, String adUnitId) {
		this.activity = activity;
		this.adUnitId = adUnitId;
		adView = new AdView(this.activity);
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		adView.setAdUnitId(this.adUnitId);
		adView.setAdListener(listener);
		// create ad banner MRect
		LogUtil.info(TAG,
				"mAdBannerMRect created, start load MRect banner");
		adView.loadAd(request);
	}

	@Override
	public final boolean isReady() {
		// Reports ready regardless of load state.
		return true;
	}

	@Override
	public final boolean load() {
		// Sends a fresh request for the same view each time it is called.
		adView.loadAd(request);
		return false;
	}

	@Override
	public final boolean show() {
		return false;
	}
}
