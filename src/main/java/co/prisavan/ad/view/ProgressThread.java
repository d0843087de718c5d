package co.prisavan.ad.view;

/**
 * Sends one step message per delayMs until maxProgress steps are sent, about two seconds for 100
 * steps.
 */
final class ProgressThread extends Thread {

	final InterstitialView.DownloadProgress download;

	ProgressThread(InterstitialView.DownloadProgress download) {
		this.download = download;
	}

	@Override
	public final void run() {

		for (int i = 0; i < download.maxProgress; i++) {
			try {
				// Send the command message to the handler to increment the
				// progress bar
				download.handler.sendEmptyMessage(0);
				Thread.sleep(download.delayMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
