/*
 * Shows the plugin's banner when run, and skips silently while no banner adapter exists.
 */
package co.prisavan.ad;

final class ShowBannerRunnable implements Runnable {
    final AdPlugin plugin;

    ShowBannerRunnable(final AdPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        if (null != plugin.bannerAd) {
           plugin.bannerAd.showBanner();
        }
    }
}
