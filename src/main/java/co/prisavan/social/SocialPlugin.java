/*
 * Facade over a game-service backend: it forwards sign-in, leaderboard and score calls to a
 * delegate chosen by the type passed at construction, and adds cloud save, rating and sharing.
 * Only GOOGLE creates a delegate, a GamesClient; cloud-save and lifecycle methods act only when
 * the delegate is one. Lifecycle hooks must be called from the host activity: onStart connects,
 * onStop disconnects, and onActivityResult passes results on. Rating and sharing are posted to the
 * UI thread.
 */
package co.prisavan.social;

import android.app.Activity;
import android.content.Intent;

import co.prisavan.social.game.GamePlayer;
import co.prisavan.social.game.GameService;
import co.prisavan.social.game.ResultCallback;
import co.prisavan.social.game.SignInListener;
import co.prisavan.social.game.helper.GamesClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialPlugin implements GameService {

	private static final String TAG = "SocialPlugin";
	public static final int GOOGLE = 0;
	public static final int FACEBOOK = 1;
	public static final int AMAZON = 2;

	GameService delegate;
	Activity activity;
	/**
	 * Synchronized because background score loaders write to it while callers read it; keys are
	 * the leaderboard id plus the range size.
	 */
	Map<String, List<GamePlayer>> cachedScores;

	public SocialPlugin(Activity activity, int type) {
		this(activity, type, null);
	}

	public SocialPlugin(Activity activity, int type, SignInListener listener) {
		this(activity, type, listener, false);
	}

	public SocialPlugin(Activity activity, int type, SignInListener listener,
			boolean signInRequested) {
		super();
		this.activity = activity;
		this.cachedScores = Collections.synchronizedMap(new HashMap<String, List<GamePlayer>>());
		switch (type) {
		case GOOGLE:
			delegate = new GamesClient(activity, listener, signInRequested);
			break;

		default:
			break;
		}
	}

	@Override
	public GamePlayer getCurrentPlayer() {
		return delegate.getCurrentPlayer();
	}

	@Override
	public boolean isAvailable() {
		return delegate.isAvailable();
	}

	@Override
	public boolean isSinedIn() {
		return delegate.isSinedIn();
	}

	public void loadFromCloud(int id, ResultCallback<byte[]> callback) {
		if (delegate instanceof GamesClient) {
			((GamesClient) delegate).loadAppState(id, callback);
		}
	}

	public byte[] loadFromCloud(int id) {
		// Synchronous variant: yields null when the delegate is not a GamesClient.
		return delegate instanceof GamesClient ? ((GamesClient) delegate)
				.loadAppStateData(id) : null;
	}

	@Override
	public List<GamePlayer> loadPlayerCenteredScores(final String leaderboardId,
			final int rangeSize) {
		// Concatenation, e.g. leaderboard "lb" with range 5 gives the key "lb5".
		final String key = leaderboardId + rangeSize;
		// Returns whatever an earlier call cached, null on the first call for a key, while a new
		// thread refreshes the entry for the next call.
		List<GamePlayer> cached = cachedScores.get(key);
		new Thread(new LoadScoresRunnable(this, leaderboardId, rangeSize, key))
				.start();
		return cached;
	}

	@Override
	public void loadPlayerCenteredScores(String leaderboardId, int rangeSize,
			ResultCallback<List<GamePlayer>> callback) {
		delegate.loadPlayerCenteredScores(leaderboardId, rangeSize, callback);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// requestCode and resultCode go to the client; the intent is not passed on.
		if (delegate instanceof GamesClient) {
			((GamesClient) delegate).onActivityResult(requestCode, resultCode);
		}
	}

	public void onPause() {

	}

	public void onResume() {

	}

	public void onStart() {
		if (delegate instanceof GamesClient) {
			((GamesClient) delegate).connect();
		}
	}

	public void onStop() {
		if (delegate instanceof GamesClient) {
			((GamesClient) delegate).disconnect();
		}
	}

	public void rate() {
		activity.runOnUiThread(new RateRunnable(this));
	}

	public void save2Cloud(int id, byte[] data) {
		if (delegate instanceof GamesClient) {
			((GamesClient) delegate).saveAppState(id, data);
		}
	}

	public void share(String text) {
		activity.runOnUiThread(new ShareRunnable(this, text));
	}

	@Override
	public void showAllLeaderboards() {
		delegate.showAllLeaderboards();
	}

	@Override
	public void showLeaderboard(String leaderboardId) {
		delegate.showLeaderboard(leaderboardId);
	}

	@Override
	public void signIn() {
		delegate.signIn();
	}

	@Override
	public void signOut() {
		delegate.signOut();
	}

	@Override
	public void submitScore(String leaderboardId, long score) {
		delegate.submitScore(leaderboardId, score);
	}

}
