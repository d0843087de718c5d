/*
 * Click handler for the fullscreen backdrop; its empty body makes taps there do nothing.
 */
package co.prisavan.ad.view;

import android.view.View;

final class LayoutClickListener implements android.view.View.OnClickListener {

	final InterstitialView outer;

	LayoutClickListener(InterstitialView view) {
		outer = view;
	}

	@Override
	public final void onClick(View v) {
	}

}
