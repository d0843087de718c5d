/*
 * Moves the quit and more-apps views through one state change per run, closing an open more-apps
 * view before the quit view.
 */
package co.prisavan.ad;

import android.view.View;

final class ToggleQuitViewRunnable implements Runnable {
    final AdPlugin plugin;

    ToggleQuitViewRunnable(final AdPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        // Order matters: a gone quit view always opens first; otherwise a visible more-apps view
        // closes, and only then the quit view. For example, with both visible it takes two runs to
        // hide both.
        if (View.GONE == plugin.quitView.getVisibility()) {
            plugin.quitView.setVisibility(View.VISIBLE);
        } else if (null != plugin.moreAppsView && View.GONE != plugin.moreAppsView.getVisibility()) {
            plugin.moreAppsView.setVisibility(View.GONE);
        } else {
            plugin.quitView.setVisibility(View.GONE);
        }
    }
}
