/*
 * Builds and launches a plain-text send intent whose subject names the title and whose body points
 * to this app's store page; the plugin posts it to the UI thread.
 */
package co.prisavan.social;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import co.prisavan.social.log.Logger;

final class ShareRunnable implements Runnable {

	final SocialPlugin plugin;
	final String title;

	ShareRunnable(SocialPlugin plugin, String title) {
		super();
		this.plugin = plugin;
		this.title = title;
	}

	@Override
	public final void run() {
		final Context context = plugin.activity;
		final String app_url = "market://details?id=" + context.getPackageName();
		// String.replace swaps the literal marker, so title "Foo" gives the subject "Foo - Play
		// Free!".
		final String subject = "%s - Play Free!".replace("%s", title);
		final String texttosend = "Tap %u to start.".replace("%u", app_url);

		final Intent myIntent = new Intent(Intent.ACTION_SEND);
		myIntent.setType("text/plain");
		myIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		myIntent.putExtra(Intent.EXTRA_TEXT, texttosend);

		try {
			context.startActivity(myIntent);
		} catch (ActivityNotFoundException ex) {
			Logger.logError("====SocialUtil====", ex.getMessage());
		}
	}

}
