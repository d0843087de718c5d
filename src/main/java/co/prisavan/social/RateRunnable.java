/*
 * Opens this app's details page in the store through a market URI built from the plugin activity's
 * package name. When no installed activity can handle that intent, the failure is only logged.
 */
package co.prisavan.social;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import co.prisavan.social.log.Logger;

final class RateRunnable implements Runnable {

	final SocialPlugin plugin;

	RateRunnable(SocialPlugin plugin) {
		super();
		this.plugin = plugin;
	}

	@Override
	public final void run() {
		final Context context = plugin.activity;
		final Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName()));

		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			Logger.logError("====SocialUtil====", ex.getMessage());
		}
	}

}
