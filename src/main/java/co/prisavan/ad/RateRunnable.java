/*
 * Opens the store page of the running app itself when run. Unlike the runnable that takes a
 * package name, it reads the package from the plugin activity's context and the market from online
 * config.
 */
package co.prisavan.ad;

import android.content.Context;

import co.prisavan.ad.util.OnlineConfigUtil;
import co.prisavan.ad.util.SocialUtil;

final class RateRunnable implements Runnable {
    final AdPlugin plugin;

    RateRunnable(final AdPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        Context context = plugin.mActivity;
        int market = OnlineConfigUtil.getMarket();
        String pkgName = context.getPackageName();
        SocialUtil.openStore(context, pkgName, market, null);
    }
}
