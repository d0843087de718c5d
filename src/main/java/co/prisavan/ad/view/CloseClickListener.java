/*
 * Finishes the interstitial's host activity; the cast holds because InterstitialView stores an
 * Activity as its context.
 */
package co.prisavan.ad.view;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {

	final InterstitialView outer;

	CloseClickListener(InterstitialView view) {
		outer = view;
	}

	@Override
	public final void onClick(View v) {
		((Activity) outer.context).finish();
	}

}
