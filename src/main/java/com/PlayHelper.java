/*
 * Handles game-service, video ad and analytics requests that arrive as integer event codes, and
 * reports results to native code through onGameCall and onGameCallLeaderBoard. The constructor
 * initialises UnityAds with the activity cast to IUnityAdsListener, so the activity must implement
 * that interface. It then creates a SocialPlugin whose sign-in listener reports through onGameCall
 * as well. JavaHelper forwards events, lifecycle calls and video callbacks into this class.
 */
package com;

import android.content.Intent;
import android.util.Log;

import co.prisavan.social.SocialPlugin;
import co.prisavan.social.game.GamePlayer;
import co.prisavan.social.game.SignInListener;

import com.prisavan.fruitblast.R;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PlayHelper {
	protected Cocos2dxActivity mainAct;
	protected SocialPlugin mPlugin;
	protected GamePlayer mplayer;
	protected List<GamePlayer> mPlayerList;

	private boolean mBuying;
	private int mBuyIndex;
	private boolean mIsInit;
	private boolean mIsRequest;
	private String mBuyingProduct;
	
	public PlayHelper(Cocos2dxActivity act) {
		mainAct = act;
		
		// initialize UnityAds
        UnityAds.init(mainAct, "YOUR_UNITY_ADS_GAME_ID", (IUnityAdsListener)mainAct);
		InitBillData();

		// On success the listener stores the current player, and case 16 later compares
		// leaderboard entries against it. Both outcomes report with type 0: state 0 for success,
		// state 1 for failure.
		mPlugin = new SocialPlugin(act, SocialPlugin.GOOGLE, new SignInListener() {
			@Override
			public void onSignInSucceeded() {
				mplayer = mPlugin.getCurrentPlayer();
				onGameCall(0, 0, 0);
			}

			@Override
			public void onSignInFailed() {
				onGameCall(0, 1, 0);
			}
		}, false);
	}

	protected void showTipDialog() {
	}

	/**
	 * Implemented in native code. The shown callers use type 0 for sign-in, type 1 for video
	 * results and type -1 to answer the video-ready query.
	 */
	public static native void onGameCall(int type, int state, int extra);

	/**
	 * Called once for each leaderboard entry. isSelf is 1 when the entry id equals the stored
	 * player's id, and 0 otherwise.
	 */
	public static native void onGameCallLeaderBoard(String name, String url,
			String score, String id, int isSelf);

	 public void onGameEvent(int eventId, String key, int value) {
		 Log.e("PlayHelper", "onGameEvent eid:" + eventId + " key:" + key
				   + " val:" + value);
		// video ad events (23 and above) do not need the social plugin
		if (eventId >= 23) {
		
		} else if (!mPlugin.isAvailable()) {
			return;
		}
		// Codes 23 and higher skip the availability check above, so video and analytics requests
		// still run when the social plugin is unavailable. Lower codes return early in that case.
		switch (eventId) {
		case 10: {
			if (!mPlugin.isSinedIn()) {
				// A value of 0 starts sign-in. Any other value reports failure (state 1) straight
				// away without prompting.
				if (value == 0) {
					mPlugin.signIn();
				} else {
					onGameCall(0, 1, 0);
				}
			} else {
				onGameCall(0, 0, 0);
			}
			break;
		}
		case 11: {
			if (mPlugin.isSinedIn()) {
				mPlugin.signOut();
			}
			break;
		}
		case 12: {
			if (mPlugin.isSinedIn()) {
				mPlugin.showAllLeaderboards();
			} else
				mPlugin.signIn();
			break;
		}
		case 13: {
			mPlugin.isSinedIn();
			break;
		}
		case 16: {
			if (mPlugin.isSinedIn()) {
				// Passes key and value unchanged to the plugin and keeps the returned list in
				// mPlayerList.
				mPlayerList = mPlugin.loadPlayerCenteredScores(key, value);
				List<GamePlayer> players = mPlayerList;
				if (players != null) {
					for (int i = 0; i < players.size(); i++) {
						Log.e("name = ", players.get(i).getNickName());
						if (players.get(i).iconUri != null)
							Log.e("iconurl = ", players.get(i).iconUri);
						if (players.get(i).score != null)
							Log.e("score = ", players.get(i).score);
						String name = players.get(i).getNickName();
						String iconUrl = players.get(i).iconUri;
						String score = players.get(i).score;

						// A missing icon is sent as an empty string, so the url argument is never
						// null. The score is passed as it is.
						if (iconUrl == null) {
							iconUrl = "";
						}
						Log.e("player id = ", mplayer.id);
						Log.e("glist id = ", players.get(i).id);
						if (players.get(i).id.equals(mplayer.id)) {
							Log.e("this ", "is my self");
							onGameCallLeaderBoard(name, iconUrl, score,
									players.get(i).id, 1);
						} else {
							Log.e("this not", "is my self");
							onGameCallLeaderBoard(name, iconUrl, score,
									players.get(i).id, 0);
						}

					}
				}
			}
			break;
		}
		// Codes 20, 21 and 22 submit value to the junior, senior and master leaderboards. When not
		// signed in, the score is dropped.
		case 20: {
			if (mPlugin.isSinedIn()) {
				mPlugin.submitScore(mainAct.getString(R.string.leaderboard_junior),
						value);
			}
			break;
		}
		case 21: {
			if (mPlugin.isSinedIn()) {
				mPlugin.submitScore(mainAct.getString(R.string.leaderboard_senior),
						value);
			}
			break;
		}
		case 22: {
			if (mPlugin.isSinedIn()) {
				mPlugin.submitScore(mainAct.getString(R.string.leaderboard_master),
						value);
			}
			break;
		}
		case 23:
		{
			// When no ad can be shown, this reports (1, 0, 1) at once. A video that finishes
			// without being skipped later reports (1, 1, 1) from onVideoCompleted.
			if (UnityAds.canShow()) {
		            UnityAds.show();
		        } else {
		            onGameCall(1, 0, 1);
		        }
			break;
		}
		case 24:
		{
			if (UnityAds.canShow()) {
				// A query only: it reports state 1 if an ad is ready and 0 if not, and shows
				// nothing.
				onGameCall(-1, 1, 0);
		    } else {
		    	onGameCall(-1, 0, 0);
		    }
			break;
		}
		// Codes 30 to 32 each log a LevelCount event with one entry keyed by tier and holding
		// value as text. For example, code 31 with value 7 sends senior=7.
		case 30:{
    		Map<String,String> data = new HashMap<String ,String>();
    		data.put("junior",""+value);
    		MobclickAgent.onEventValue( this.mainAct, "LevelCount",data,0);
    		}
    		break;
    	case 31:{
	    		Map<String,String> data = new HashMap<String ,String>();
	    		data.put("senior",""+value);
	    		MobclickAgent.onEventValue( this.mainAct, "LevelCount",data,0);
	    		}
    		break;
    	case 32:{
	    		Map<String,String> data = new HashMap<String ,String>();
	    		data.put("master",""+value);
	    		MobclickAgent.onEventValue( this.mainAct, "LevelCount",data,0);
	    		}
    		break;
		}
	}

	
	protected void onStart() {
		mPlugin.onStart();
	}

	protected void onStop() {
		mPlugin.onStop();
	}

	protected void onDestroy() {
	}

	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		mPlugin.onActivityResult(requestCode, resultCode, data);
	}

	public void onShow() {		
	}

	public void onHide() {	

	}

	public void onVideoStarted() {

	}

	public void onVideoCompleted(String rewardItemKey, boolean skipped) { 
		Log.e("PlayHelper", "onVideoCompleted skipped:" + skipped);
		// A skipped video sends nothing back, so native code gets no reward callback for it.
		if (!skipped) {
			onGameCall(1, 1, 1);
		}
	}

	public void onFetchCompleted() {

	}

	public void onFetchFailed() {

	}


	public void InitBillData() {
		
	}

}
