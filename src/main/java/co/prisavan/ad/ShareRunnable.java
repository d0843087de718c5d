/*
 * Shares this app as plain text: it picks a store link and store name by market, fills the
 * online-config title and text templates, then starts an ACTION_SEND activity, and logs the error
 * if no app can handle it.
 */
package co.prisavan.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import co.prisavan.ad.util.LogUtil;
import co.prisavan.ad.util.OnlineConfigUtil;

final class ShareRunnable implements Runnable {
    final AdPlugin plugin;
    final String subject;

    ShareRunnable(final AdPlugin plugin, final String subject) {
        this.plugin = plugin;
        this.subject = subject;
    }

    @Override
    public final void run() {
        Context context = plugin.mActivity;
        String packageName = context.getPackageName();
        String supportUrl = "market://details?id=" + packageName;
        String channel = "Google Play";
        // Market 1 switches both the link scheme and the channel name; every other value keeps the
        // defaults set above.
        switch (OnlineConfigUtil.getMarket()) {
            case 1:
                supportUrl = "amzn://apps/android?p=" + packageName;
                channel = "Amazon Appstore";
                break;
        }
        String title = OnlineConfigUtil.shareTitle.replace("%s", subject);
        String msg = OnlineConfigUtil.shareText.replace("%n", channel)
                .replace("%u", supportUrl);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.error("====SocialUtil====", e.getMessage());
        }
    }
}
