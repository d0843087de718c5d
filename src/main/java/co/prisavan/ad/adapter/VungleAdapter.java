/*
 * Keeps an activity and a video-play listener set through setListener. isReady, load and show each
 * return false at once, so callers always find this adapter not ready.
 */
package co.prisavan.ad.adapter;

import android.app.Activity;

import co.prisavan.ad.AdPlugin;

final public class VungleAdapter implements AdAdapter {
	private static final String TAG = "VungleAdapter";

	private Activity activity;

	AdPlugin.VideoPlayListener listener;
	public VungleAdapter(Activity activity) {
		this.activity = activity;
	}
	public final void setListener(AdPlugin.VideoPlayListener listener) {
		this.listener = listener;
	}

	@Override
	public final boolean isReady() {
		return false;
	}

	@Override
	public final boolean load() {
		return false;
	}

	@Override
	public final boolean show() {
		return false;
	}
}
