/*
 * Advances the download progress dialog one step per message; when it reaches maxProgress, it
 * closes the dialog and asks the system to view the cached APK as a package archive.
 */
package co.prisavan.ad.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler {

	final InterstitialView.DownloadProgress download;

	DownloadHandler(InterstitialView.DownloadProgress download) {
		this.download = download;
	}

	@Override
	public final void handleMessage(Message msg) {
		// advance the progress bar by one step
		download.progressDialog.incrementProgressBy(1);
		// Exact equality works because ProgressThread sends exactly maxProgress messages of one
		// step each.
		if (download.progressDialog.getProgress() == download.maxProgress) {
			download.progressDialog.dismiss();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(
					Uri.parse("file://" + download.apkPath),
					"application/vnd.android.package-archive");
			// start another activity
			download.outer.context.startActivity(intent);
		}
	}
}
