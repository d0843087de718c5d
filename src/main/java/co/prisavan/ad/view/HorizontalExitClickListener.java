/*
 * Click handler for the horizontal quit dialog that finishes the activity, then terminates the
 * process.
 */
package co.prisavan.ad.view;

import android.app.Activity;
import android.view.View;

final class HorizontalExitClickListener implements View.OnClickListener {

	final Activity activity;

	HorizontalExitClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		System.exit(0);
	}

}
