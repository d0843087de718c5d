/*
 * Click handler for the vertical quit dialog that forwards each click to the plugin's
 * showMoreApps.
 */
package co.prisavan.ad.view;

import android.view.View;

import co.prisavan.ad.AdPlugin;

final class MoreAppsClickListener implements View.OnClickListener {

	final AdPlugin plugin;
	
	MoreAppsClickListener(AdPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public final void onClick(View arg0) {
		plugin.showMoreApps();
	}

}
