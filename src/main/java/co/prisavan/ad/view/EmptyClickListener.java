/*
 * Ignores clicks; attaching it to a view makes that view swallow taps.
 */
package co.prisavan.ad.view;

import android.view.View;

final class EmptyClickListener implements android.view.View.OnClickListener {

	@Override
	public final void onClick(View v) {
		// do nothing
	}
}
