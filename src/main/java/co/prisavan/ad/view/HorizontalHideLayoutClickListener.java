/*
 * Click handler for the horizontal quit dialog that hides the given layout with GONE, so it stops
 * taking space.
 */
package co.prisavan.ad.view;

import android.view.View;
import android.widget.LinearLayout;

final class HorizontalHideLayoutClickListener implements View.OnClickListener {

	final LinearLayout layout;

	HorizontalHideLayoutClickListener(LinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View arg0) {
		layout.setVisibility(View.GONE);
	}

}
