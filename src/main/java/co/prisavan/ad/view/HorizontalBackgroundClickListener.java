/*
 * Empty click handler; attaching it makes the view clickable, so clicks stop there.
 */
package co.prisavan.ad.view;

import android.view.View;

final class HorizontalBackgroundClickListener implements View.OnClickListener {
	
	@Override
	public final void onClick(View v) {}
	
}
