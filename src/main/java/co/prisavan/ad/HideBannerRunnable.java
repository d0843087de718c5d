/*
 * Hides the plugin's banner when run, and does nothing if no banner adapter has been created yet.
 */
package co.prisavan.ad;

final class HideBannerRunnable implements Runnable {
    final AdPlugin plugin;

    HideBannerRunnable(final AdPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        if (null != plugin.bannerAd) {
            plugin.bannerAd.hide();
        }
    }
}
