package co.prisavan.ad.view;

import android.os.Handler;
import android.os.Message;

/**
 * Counts seconds and finishes the activity once its duration has elapsed.
 */
final class CountdownHandler extends Handler {

	final PluginActivity activity;

	CountdownHandler(PluginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Each message adds one second. Starting from 0 with duration 3, the fourth message
		// finishes.
		activity.counter++;
		if (activity.counter <= activity.duration) {
			sendEmptyMessageDelayed(0, 1000);
		} else {
			activity.finish();
		}
	}
}
