/*
 * Ignores clicks; InterstitialView sets it on the ADMOB and Chartboost backdrops.
 */
package co.prisavan.ad.view;

import android.view.View;

final class NoOpClickListener implements android.view.View.OnClickListener {

	final InterstitialView outer;

	NoOpClickListener(InterstitialView view) {
		outer = view;
	}

	@Override
	public final void onClick(View v) {
		// do nothing
	}
}
