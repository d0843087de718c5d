/*
 * Hides the layout given at construction by setting it to GONE, so it no longer takes space or
 * draws.
 */
package co.prisavan.ad.view;

import android.view.View;
import android.widget.LinearLayout;

final class HideClickListener implements android.view.View.OnClickListener {

	final LinearLayout layout;

	HideClickListener(LinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		layout.setVisibility(View.GONE);
	}

}
