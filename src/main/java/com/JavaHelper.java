/*
 * Builds one AdHelper and one PlayHelper from the game activity and stores them in static fields,
 * so the static onPlayEvent and onAdEvent entry points can reach them without an instance. Those
 * static methods work only after the constructor has run, because the fields stay null until then.
 * The instance lifecycle and video methods pass each call on to one or both helpers.
 */
package com;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class JavaHelper {
	public static AdHelper sAdPlugin;
	public static PlayHelper sPlayHelper;

	public static Activity mainAct;

	public JavaHelper(Cocos2dxActivity act) {
		sAdPlugin = new AdHelper(act);
		sPlayHelper = new PlayHelper(act);
		mainAct = act;
	}

	public static void onPlayEvent(final int eventId, final String key,
			final int value) {
		sPlayHelper.onGameEvent(eventId, key, value);
	}

	public static void onAdEvent(int eventId) {
		sAdPlugin.onAdEvent(eventId);
	}

	/**
	 * Resume and pause reach only the ad helper, while start, stop and destroy reach both helpers.
	 */
	public void onStart() {
		sAdPlugin.onStart();
		sPlayHelper.onStart();
	}

	public void onResume() {
		sAdPlugin.onResume();
	}

	public void onPause() {
		sAdPlugin.onPause();
	}

	public void onStop() {
		sAdPlugin.onStop();
		sPlayHelper.onStop();
	}

	public void onDestroy() {
		sAdPlugin.onDestroy();
		sPlayHelper.onDestroy();
	}

	public void onActivityResult(int request, int response, Intent data) {
		sPlayHelper.onActivityResult(request, response, data);
	}

	public boolean onBackPressed() {
		return sAdPlugin.onBackPressed();
	}

	public void onShow() {
		sPlayHelper.onShow();
	}

	public void onHide() {
		sPlayHelper.onHide();
	}

	public void onVideoStarted() {
		sPlayHelper.onVideoStarted();
	}

	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		sPlayHelper.onVideoCompleted(rewardItemKey, skipped);
	}
}
