/*
 * Wraps one adapter's load call in a Runnable so it can run later; running it calls load once and
 * ignores the returned flag.
 */
package co.prisavan.ad;

import co.prisavan.ad.adapter.AdAdapter;

final class LoadAdRunnable implements Runnable {
    final AdPlugin plugin;
    final AdAdapter adapter;

    LoadAdRunnable(final AdPlugin plugin, final AdAdapter adapter) {
        this.plugin = plugin;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.load();
    }
}
