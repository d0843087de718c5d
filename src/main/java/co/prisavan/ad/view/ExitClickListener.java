/*
 * Click handler that finishes the given activity and then ends the whole process with exit status
 * zero.
 */
package co.prisavan.ad.view;

import android.app.Activity;
import android.view.View;

final class ExitClickListener implements View.OnClickListener {

	final Activity activity;

	ExitClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.finish();
		System.exit(0);
	}

}
