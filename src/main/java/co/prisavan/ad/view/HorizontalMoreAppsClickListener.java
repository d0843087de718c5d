/*
 * Click handler for the horizontal quit dialog that forwards each click to the plugin's
 * showMoreApps call.
 */
package co.prisavan.ad.view;

import android.view.View;

import co.prisavan.ad.AdPlugin;

final class HorizontalMoreAppsClickListener implements View.OnClickListener {

	final AdPlugin plugin;
	
	HorizontalMoreAppsClickListener(AdPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public final void onClick(View arg0) {
		plugin.showMoreApps();
	}

}
