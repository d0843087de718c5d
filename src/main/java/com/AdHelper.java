/*
 * Turns integer ad event codes from the game into AdPlugin calls, and passes activity lifecycle
 * callbacks and back presses to that same plugin. The constructor creates a single AdPlugin with
 * two true flags, and every method uses it. The pause and level counters are declared but never
 * read here.
 */
package com;

import android.app.Activity;
import android.util.Log;

import co.prisavan.ad.AdPlugin;

import com.prisavan.fruitblast.R;

public class AdHelper {
	public AdPlugin sAdPlugin;
	public int pauseCount = 0;
	public int levelPassCount = 0;
	public int levelFailCount = 0;

	public Activity mainAct;

	public AdHelper(Activity act) {
		sAdPlugin = new AdPlugin(act, true, true);
		mainAct = act;
	}

	/**
	 * Codes 2, 3 and 4 all show the same interstitial. Any code without a case, such as 1 or 7,
	 * does nothing except write the two log lines.
	 */
	public void onAdEvent(int eventId) {
		Log.e("AdHelper", " onAdEvent:" + eventId);
		switch (eventId) {
		case 0: {
			sAdPlugin.showSplashInterstitial();
			break;
		}
		case 2:
		case 3:
		case 4:
		{
			sAdPlugin.showInterstitial();
			break;
		}
		case 5:
			sAdPlugin.switchQuitViewInUIThread();
			break;
		case 10:
			sAdPlugin.share(mainAct.getString(R.string.app_name));
			break;
		case 11:
			sAdPlugin.rate();
			break;
		case 12:
			sAdPlugin.showBanner();
			break;
		case 13:
			sAdPlugin.hideBanner();
			break;
		}
		Log.e("GameAdHelper", eventId + " over");
	}

	/**
	 * Only codes 2 and 3 act here. They reach the same banner calls that codes 12 and 13 reach in
	 * onAdEvent.
	 */
	public void onAdControlEvent(int eventId) {
		Log.e("AdHelper", " onAdControlEvent:" + eventId);

		switch (eventId) {
		case 2:{
			sAdPlugin.showBanner();
			break;
		}
		case 3:{
			sAdPlugin.hideBanner();
			break;
		}
		}
	}

	public void onStart() {
		sAdPlugin.onStart();
	}

	public void onResume() {
		sAdPlugin.onResume();
	}

	public void onPause() {
		sAdPlugin.onPause();
	}

	public void onStop() {
		sAdPlugin.onStop();
	}

	public void onDestroy() {
		sAdPlugin.onDestroy();
	}

	public boolean onBackPressed() {
		return sAdPlugin.onBackPressed();
	}
}
