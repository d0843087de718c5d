/*
 * Carries an interstitial request for one location so it can run later; run hands that location to
 * the plugin's in-current-thread show method.
 */
package co.prisavan.ad;

final class ShowInterstitialRunnable implements Runnable {
    final AdPlugin plugin;
    final String location;

    ShowInterstitialRunnable(final AdPlugin plugin, final String location) {
        this.plugin = plugin;
        this.location = location;
    }

    @Override
    public final void run() {
        plugin.showInterstitialInCurrentThread(location);
    }
}
