/*
 * Manages a GoogleApiClient for the Games and AppState APIs and reports sign-in results to one
 * GameServiceCallback. start() and connect() begin a connection, and the client answers through
 * onConnected or onConnectionFailed on this object. If a failure has a resolution and sign-in was
 * requested, it launches the resolution activity under RC_RESOLVE. The host must pass that
 * activity's result to onActivityResult, which either reconnects or reports failure.
 * signInRequested and expectingResolution carry this state between calls.
 */
package co.prisavan.social.game.helper;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * 登录Google Play游戏服务的帮助类.
 *
 */
public final class GameHelper implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	private static final String TAG = "GameHelper";
	static final int RC_RESOLVE = 9001;

	/**
	 * Replaced on every start() and used to launch a resolution, so start() must run before a
	 * failure can be resolved.
	 */
	private Activity activity;
	private final GoogleApiClient apiClient;
	private final Handler handler = new Handler();
	private GameServiceCallback listener;

	private boolean connectOnStart = true;
	private boolean signInRequested = false;
	/**
	 * True only between launching a resolution and receiving its result. It stops a second failure
	 * from opening another resolution screen, and it makes onActivityResult ignore results that no
	 * one is waiting for.
	 */
	private boolean expectingResolution = false;
	private ConnectionResult connectionResult;
	private SignInFailureReason signInFailureReason;

	public GameHelper(Activity activity) {
		this.activity = activity;
		apiClient = new GoogleApiClient.Builder(activity, this, this)
				.addApi(Games.API).addApi(AppStateManager.API).build();
	}

	public void setListener(GameServiceCallback listener) {
		this.listener = listener;
	}

	public void disableAutoSignIn() {
		connectOnStart = false;
	}

	public void setSignInRequested(boolean signInRequested) {
		this.signInRequested = signInRequested;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public void start(Activity activity) {
		this.activity = activity;
		if (connectOnStart || signInRequested) {
			connect(false);
		}
	}

	public void stop() {
		if (apiClient.isConnected()) {
			apiClient.disconnect();
		}
	}

	/**
	 * @param userRequested the player asked to sign in
	 */
	public void connect(boolean userRequested) {
		if (userRequested) {
			signInRequested = true;
		}
		if (apiClient.isConnected()) {
			// A client that is already connected goes straight to the listener without
			// reconnecting.
			onConnected(null);
		} else {
			apiClient.connect();
		}
	}

	public void signIn() {
		connect(true);
	}

	public void signOut() {
		signInRequested = false;
		if (apiClient.isConnected()) {
			Games.signOut(apiClient);
			apiClient.disconnect();
		}
	}

	public boolean isSignedIn() {
		return apiClient.isConnected();
	}

	public void onActivityResult(int requestCode, int responseCode) {
		if (requestCode != RC_RESOLVE || !expectingResolution) {
			return;
		}
		expectingResolution = false;
		if (responseCode == Activity.RESULT_OK) {
			handler.post(new ConnectRunnable(this));
		} else {
			// connectionResult is always set before expectingResolution becomes true, so it is not
			// null here.
			fail(new SignInFailureReason(connectionResult.getErrorCode(), responseCode));
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		signInFailureReason = null;
		if (listener != null) {
			listener.onConnectionSucceeded();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		connectionResult = result;
		if (result.hasResolution() && signInRequested) {
			if (!expectingResolution) {
				try {
					expectingResolution = true;
					result.startResolutionForResult(activity, RC_RESOLVE);
				} catch (IntentSender.SendIntentException e) {
					expectingResolution = false;
					// The resolution could not start, so the flag is cleared and a plain connect
					// is retried.
					apiClient.connect();
				}
			}
			return;
		}
		fail(new SignInFailureReason(result.getErrorCode()));
	}

	private void fail(SignInFailureReason reason) {
		// With the request cleared, a later start() reconnects only if auto sign-in is still on.
		signInRequested = false;
		signInFailureReason = reason;
		Log.w(TAG, "sign-in failed: " + reason);
		if (listener != null) {
			listener.onConnectionFailed();
		}
	}

}
