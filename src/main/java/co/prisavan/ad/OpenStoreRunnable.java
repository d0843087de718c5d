/*
 * Opens the store listing for the given package name when run. It uses the plugin's activity as
 * context and reads the market number from online config at run time, not at construction.
 */
package co.prisavan.ad;

import co.prisavan.ad.util.OnlineConfigUtil;
import co.prisavan.ad.util.SocialUtil;

final class OpenStoreRunnable implements Runnable {
    final AdPlugin plugin;
    final String packageName;

    OpenStoreRunnable(final AdPlugin plugin, final String packageName) {
        this.plugin = plugin;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        SocialUtil.openStore(plugin.mActivity, packageName,
                OnlineConfigUtil.getMarket(), null);
    }
}
