/*
 * Shows the splash placement through the given strategy adapter, using its duration-based show
 * call. The placement is fixed, so the runnable takes no location.
 */
package co.prisavan.ad;

import co.prisavan.ad.strategy.OpAdapter;
import co.prisavan.ad.util.OnlineConfigUtil;

final class SplashRunnable implements Runnable {
    final AdPlugin plugin;
    final OpAdapter adapter;

    SplashRunnable(final AdPlugin plugin, final OpAdapter adapter) {
        this.plugin = plugin;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.showWithDuration(OnlineConfigUtil.AdPlacement.splash);
    }
}
