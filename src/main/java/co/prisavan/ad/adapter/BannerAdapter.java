/*
 * Base for banner ads. A subclass builds its view in createView, then init loads it and sets its
 * first visibility when online config has banners on. showBanner and hide toggle that same view,
 * and showBanner rebuilds it if none exists.
 */
package co.prisavan.ad.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import co.prisavan.ad.util.LogUtil;
import co.prisavan.ad.util.OnlineConfigUtil;

public abstract class BannerAdapter implements AdAdapter {
	private static final String TAG = "BannerAdapter";
	protected Activity activity;

	protected String adUnitId;

	protected boolean visible;

	protected View adView = null;

	protected RelativeLayout.LayoutParams layoutParams;

	public BannerAdapter(Activity activity, boolean visible, String adUnitId) {
		this.activity = activity;
		this.adUnitId = adUnitId;
		this.visible = visible;
	}

	public abstract void createView();

	/**
	 * Replaces any earlier rules with just these two, and does nothing until a view exists, so it
	 * must run after createView.
	 */
	public void setLayoutRules(int verb, int anchor) {
		if (adView != null) {
			layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(verb);
			layoutParams.addRule(anchor);
			adView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Subclasses must call this from their constructor after their own fields are set, because
	 * createView may read them.
	 */
	protected final void init() {
		createView();
		// create ad banner
		if (OnlineConfigUtil.isBannerOn()
				&& (adView != null)) {
			LogUtil.info(TAG, "mAdBanner created, start load banner");
			load();
			// The constructor's visible flag picks the first state; with banners off in config,
			// the view stays unloaded at its default visibility.
			adView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void destroy() {

	}

	public final void showBanner() {
		// show ad banner
		if (OnlineConfigUtil.isBannerOn()) {
			if (adView == null) {
				// retry init banner
				createView();
			} else if (adView.getVisibility() != View.VISIBLE) {
				adView.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void hide() {
		// hide ad banner
		if (null != adView
				&& View.GONE != adView.getVisibility()) {
			adView.setVisibility(View.GONE);
		}
	}
}
