/*
 * Dialog button handler that finishes the given context as an Activity, then ends the whole
 * process with exit status 0; the context must be an Activity or the cast throws.
 */
package co.prisavan.ad;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	final AdPlugin plugin;
	final Context context;

	ExitClickListener(final AdPlugin plugin, final Context context) {
		super();
		this.plugin = plugin;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((Activity) context).finish();
		System.exit(0);
	}
}
