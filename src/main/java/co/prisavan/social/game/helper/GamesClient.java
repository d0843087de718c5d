/*
 * Implements GameService on Google Play Games services by wrapping a GameHelper bound to one
 * Activity. The client registers itself as the helper's listener, so connection outcomes come back
 * through onConnectionSucceeded and onConnectionFailed and are passed on to the optional
 * SignInListener. Sign-in, sign-out, leaderboard screens and score submission first check
 * availability or sign-in and silently do nothing otherwise; the load and save methods call the
 * API client without such a check. Leaderboard and saved-state loads come in blocking forms that
 * await the pending result and asynchronous forms handled by LeaderboardCallback or
 * AppStateCallback, and in both a failed load arrives as null.
 */
package co.prisavan.social.game.helper;

import android.app.Activity;
import android.content.Intent;

import co.prisavan.social.game.GamePlayer;
import co.prisavan.social.game.GameService;
import co.prisavan.social.game.ResultCallback;
import co.prisavan.social.game.SignInListener;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.List;

public final class GamesClient implements GameService, GameServiceCallback {
  private Activity activity;
  private SignInListener listener;
  private GameHelper helper;
  
  protected boolean signInRequested = false;

  public GamesClient(Activity activity, SignInListener signInListener,
                     boolean signInRequested) {
    this.activity = activity;
    this.listener = signInListener;
    helper = new GameHelper(this.activity);
    // Routes the helper's connection outcomes back to this client, which hands them to the
    // SignInListener.
    helper.setListener(this);
    this.signInRequested = signInRequested;
    // The two checks are exclusive: without a request, automatic sign-in is disabled; with one,
    // the helper is told that sign-in was requested.
    if (!signInRequested) {
      helper.disableAutoSignIn();
    }
    if (this.signInRequested) {
      helper.setSignInRequested(this.signInRequested);
    }
  }

  /**
   * Blocks the calling thread in await until the all-time, player-centred scores arrive; span
   * selects the collection (social or public) and max caps the entries. Returns null when the
   * status fails, otherwise a possibly empty list with one GamePlayer per score.
   */
  private List<GamePlayer> loadScores(String leaderboardId, int span,
                                      int max) {
    Leaderboards.LoadScoresResult result = Games.Leaderboards.loadPlayerCenteredScores(
        helper.getApiClient(), leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME,
        span, max).await();
    List<GamePlayer> players = null;
    if (result.getStatus().isSuccess()) {
      players = new ArrayList<GamePlayer>();
      for (LeaderboardScore score : result.getScores()) {
        GamePlayer player = new GamePlayer(score.getScoreHolder()
                                               .getPlayerId(),
                                           score.getScoreHolderDisplayName(),
                                           score.getDisplayScore(),
                                           score.getDisplayRank(),
                                           score.getScoreHolderIconImageUrl(),
                                           score.getScoreHolderHiResImageUrl());
        players.add(player);
      }
    }
    return players;
  }

  @Override
  public void onConnectionFailed() {
    // The listener is optional, so a null listener simply drops the event.
    if (this.listener != null) {
      this.listener.onSignInFailed();
    }
  }

  /**
   * Forwards an activity result, such as the leaderboard screens opened with request code 9999, to
   * the helper, but only while Play services are available.
   */
  public void onActivityResult(int requestCode, int responseCode) {
    if (isAvailable()) {
      helper.onActivityResult(requestCode, responseCode);
    }
  }

  /**
   * Asynchronous load: AppStateCallback later hands the callback the stored bytes, or null if the
   * load fails.
   */
  public void loadAppState(int key, final ResultCallback<byte[]> callback) {
    AppStateManager.load(helper.getApiClient(), key).setResultCallback(
        new AppStateCallback(this, callback));
  }

  public void saveAppState(int key, byte[] data) {
    // The returned pending result is not kept, so the caller never learns whether the update
    // succeeded.
    AppStateManager.update(helper.getApiClient(), key, data);
  }

  public byte[] loadAppStateData(int key) {
    // Blocking counterpart of loadAppState: await holds the calling thread until the result
    // arrives, and a failed status gives null.
    AppStateManager.StateResult result = AppStateManager.load(helper.getApiClient(), key).await();
    return result.getStatus().isSuccess() ? result.getLoadedResult()
        .getLocalData() : null;
  }

  @Override
  public void onConnectionSucceeded() {
    if (this.listener != null) {
      this.listener.onSignInSucceeded();
    }
  }

  public void connect() {
    if (isAvailable()) {
      helper.start(activity);
    }
  }

  public void disconnect() {
    if (isAvailable()) {
      helper.stop();
    }
  }

  @Override
  public GamePlayer getCurrentPlayer() {
    // Also returns null when Play services are unavailable, because isSinedIn is then false.
    if (!isSinedIn()) {
      return null;
    }
    Player googlePlayer = Games.Players.getCurrentPlayer(helper.getApiClient());
    // Score and rank are set to "-1" because a profile carries no leaderboard entry.
    GamePlayer player = new GamePlayer(googlePlayer.getPlayerId(),
                                       googlePlayer.getDisplayName(), "-1",
                                       "-1", googlePlayer.getIconImageUrl(),
                                       googlePlayer.getHiResImageUrl());
    return player;
  }

  @Override
  public boolean isAvailable() {
    // Checked on every call rather than cached.
    return GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
  }

  @Override
  public boolean isSinedIn() {
    // Short-circuits to false when services are unavailable, so the helper is only consulted when
    // they are present.
    return isAvailable() ? helper.isSignedIn() : false;
  }

  @Override
  public List<GamePlayer> loadPlayerCenteredScores(String leaderboardId,
                                                   int max) {
    // Tries the social collection first and falls back to the public one only when the social load
    // fails; a successful but empty social list is returned as is. For example, a failed social
    // load followed by a public load of 5 scores returns those 5 players.
    List<GamePlayer> players = loadScores(leaderboardId,
                                          LeaderboardVariant.COLLECTION_SOCIAL,
                                          max);
    if (players == null) {
      players = loadScores(leaderboardId,
                           LeaderboardVariant.COLLECTION_PUBLIC, max);
    }

    return players;
  }

  @Override
  public void loadPlayerCenteredScores(String leaderboardId, int span,
                                       final ResultCallback<List<GamePlayer>> callback) {
    // Without a callback no request is made at all. Unlike the blocking overload, only the social
    // collection is queried, with no public fallback, and span is passed as the maximum result
    // count.
    if (callback != null) {
      PendingResult<Leaderboards.LoadScoresResult> result = Games.Leaderboards.loadPlayerCenteredScores(helper.getApiClient(),
                                                                                           leaderboardId,
                                                                                           LeaderboardVariant.TIME_SPAN_ALL_TIME,
                                                                                           LeaderboardVariant.COLLECTION_SOCIAL,
                                                                                           span);
      result.setResultCallback(new LeaderboardCallback(this, callback));
    }
  }

  @Override
  public void showAllLeaderboards() {
    if (isSinedIn()) {
      Intent i = Games.Leaderboards.getAllLeaderboardsIntent(helper.getApiClient());
      // The activity receives request code 9999 in its onActivityResult when this screen closes.
      activity.startActivityForResult(i, 9999);
    }
  }

  @Override
  public void showLeaderboard(String leaderBoardId) {
    if (isSinedIn()) {
      Intent i = Games.Leaderboards.getLeaderboardIntent(helper.getApiClient(), leaderBoardId);
      activity.startActivityForResult(i, 9999);
    }
  }

  @Override
  public void signIn() {
    // Nothing happens when services are unavailable or a session already exists.
    if (isAvailable() && !isSinedIn()) {
      helper.signIn();
    }
  }

  @Override
  public void signOut() {
    if (isSinedIn()) {
      helper.signOut();
    }
  }

  @Override
  public void submitScore(String leaderboardId, long score) {
    // A score submitted while signed out is dropped, not queued, and the result of the submission
    // is not observed.
    if (isSinedIn()) {
      Games.Leaderboards.submitScore(helper.getApiClient(), leaderboardId, score);
    }
  }

}
