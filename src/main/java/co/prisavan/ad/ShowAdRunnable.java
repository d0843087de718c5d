/*
 * Wraps one adapter's show call in a Runnable so it can run later; running it calls show once and
 * discards the returned flag.
 */
package co.prisavan.ad;

import co.prisavan.ad.adapter.AdAdapter;

final class ShowAdRunnable implements Runnable {
    final AdPlugin plugin;
    final AdAdapter adapter;

    ShowAdRunnable(final AdPlugin plugin, final AdAdapter adapter) {
        this.plugin = plugin;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.show();
    }
}
