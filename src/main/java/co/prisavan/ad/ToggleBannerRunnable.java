package co.prisavan.ad;

import android.view.View;

final class ToggleBannerRunnable implements Runnable {
    final AdPlugin plugin;

    ToggleBannerRunnable(final AdPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        if (View.GONE == plugin.bannerView.getVisibility()) {
            plugin.bannerView.setVisibility(View.VISIBLE);
        } else if (null != plugin.moreAppsView && View.GONE != plugin.moreAppsView.getVisibility()) {
            plugin.moreAppsView.setVisibility(View.GONE);
        } else {
            plugin.bannerView.setVisibility(View.GONE);
        }
    }
}
