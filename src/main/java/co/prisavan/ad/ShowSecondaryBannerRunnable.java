package co.prisavan.ad;

import android.view.View;

final class ShowSecondaryBannerRunnable implements Runnable {
    final AdPlugin plugin;

    ShowSecondaryBannerRunnable(final AdPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        plugin.moreAppsView.setVisibility(View.VISIBLE);
    }
}
