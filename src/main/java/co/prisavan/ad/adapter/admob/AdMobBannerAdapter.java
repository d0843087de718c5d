/*
 * Builds an SDK banner inside a full-screen RelativeLayout laid over the activity's content, and
 * loads it with one shared empty request. The constructor stores the size choice before calling
 * init, because createView reads smartBanner. Load results go only to the listener, which logs
 * them.
 */
package co.prisavan.ad.adapter.admob;

import android.app.Activity;
import android.widget.RelativeLayout;

import co.prisavan.ad.adapter.BannerAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

final public class AdMobBannerAdapter extends BannerAdapter {
	private static final String TAG = "AdMobBannerAdapter";

	/**
	 * Static, so every banner instance reuses one request built with no targeting.
	 */
	private static AdRequest request = new AdRequest.Builder().build();
	
	private AdView adMobView = null;
	private AdListener listener = new AdMobBannerListener(this);
	
	boolean smartBanner;

	public AdMobBannerAdapter(Activity activity, boolean visible, boolean smartBanner, String adUnitId) {
		super(activity, visible, adUnitId);
		this.smartBanner = smartBanner;
		init();
	}

	@Override
	public final void setLayoutRules(int verb, int anchor) {
		if (adView != null) {
			layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(verb);
			layoutParams.addRule(anchor);
			adView.setLayoutParams(layoutParams);
		}
	}

	@Override
	public final boolean isReady() {
		// Reports ready without checking load state.
		return true;
	}

	@Override
	public final boolean load() {
		// Needs createView to have run, since adMobView is set only there.
		adMobView.loadAd(request);
		return false;
	}

	@Override
	public final boolean show() {
		return false;
	}

	@Override
	public final void createView() {
		// Both fields point at the same view: adView serves the base class's show and hide,
		// adMobView the SDK calls.
		adView = adMobView = new AdView(activity);
		adMobView.setAdSize(smartBanner ? AdSize.SMART_BANNER : AdSize.BANNER);
		adMobView.setAdUnitId(adUnitId);
		adView.setFocusable(false);
		
		RelativeLayout bannerLayout = new RelativeLayout(activity);
		bannerLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		
		RelativeLayout.LayoutParams adViewLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		adViewLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adViewLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Uses layoutParams when they are already set; otherwise the banner sits at the bottom,
		// centered horizontally.
		adView.setLayoutParams(layoutParams != null ? layoutParams
				: adViewLayout);
		
		bannerLayout.addView(adView);
		
		// Each call adds a new layer over the activity's content; the wrapper fills the window, so
		// the banner's rules position it against the whole screen.
		activity.addContentView(bannerLayout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		adMobView.setAdListener(listener);
	}

	@Override
	public final void destroy() {
		// Destroy the AdView.
		if (adMobView != null) {
			adMobView.destroy();
		}
	}	
}
