/*
 * Empty click handler; registering it still makes the view consume clicks.
 */
package co.prisavan.ad.view;

import android.view.View;

final class VerticalBackgroundClickListener implements View.OnClickListener {
	
	@Override
	public final void onClick(View v) {}
	
}
