/*
 * Handles a tap on an interstitial creative: it first notifies the view's ImpressionListener if
 * one is set, then acts on the Content stored in the tapped view's tag, either simulating a
 * download of a cached APK or opening the item's store page.
 */
package co.prisavan.ad.view;

import android.view.View;

import co.prisavan.ad.json.op.Interstitial.Content;
import co.prisavan.ad.util.OnlineConfigUtil;
import co.prisavan.ad.util.ResourceUtil;
import co.prisavan.ad.util.SocialUtil;

import java.io.File;

final class ActionClickListener implements
		android.view.View.OnClickListener {

	final InterstitialView outer;

	ActionClickListener(InterstitialView view) {
		outer = view;
	}

	@Override
	public final void onClick(View v) {

		if (outer.listener != null) {
			outer.listener.onClick();
		}
		Content content = (Content) v.getTag();

		if ("down".equals(content.getIntent().component)) {
			String apk = ResourceUtil.getCachePath(content.getIntent().uri);

			// When the cached APK is missing the tap does nothing beyond the listener call; when
			// it exists, a progress dialog runs for about two seconds and then the file is opened.
			if (new File(apk).exists()) {
				InterstitialView.DownloadProgress download = outer.new DownloadProgress(apk);
				ProgressThread thread = new ProgressThread(download);
				thread.start();
			}
		} else {
			SocialUtil.openStore(outer.context, content.id,
					OnlineConfigUtil.getMarket(),
					content.getIntent().component);
		}
	}
}
