package co.prisavan.ad;

import co.prisavan.ad.strategy.OpAdapter;
import co.prisavan.ad.util.OnlineConfigUtil;

final class SplashRunnable implements Runnable {
    final AdPlugin plugin;
    final OpAdapter listener;

    SplashRunnable(final AdPlugin plugin, final OpAdapter listener) {
        this.plugin = plugin;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.showWithDuration(OnlineConfigUtil.AdPlacement.splash);
    }
}
