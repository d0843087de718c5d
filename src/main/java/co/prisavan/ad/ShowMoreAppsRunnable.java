/*
 * Makes the plugin's more-apps view visible when run; hiding it again is left to the quit-view
 * toggle.
 */
package co.prisavan.ad;

import android.view.View;

final class ShowMoreAppsRunnable implements Runnable {
    final AdPlugin plugin;

    ShowMoreAppsRunnable(final AdPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        plugin.moreAppsView.setVisibility(View.VISIBLE);
    }
}
