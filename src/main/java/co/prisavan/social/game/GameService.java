/*
 * Game-service operations: sign-in state, the current player, leaderboard screens, score
 * submission, and player-centred score loading, either blocking with a returned list or
 * asynchronous through a ResultCallback.
 */
package co.prisavan.social.game;

import java.util.List;

public interface GameService {

	GamePlayer getCurrentPlayer();

	boolean isAvailable();

	boolean isSinedIn();

	List<GamePlayer> loadPlayerCenteredScores(String leaderboardId, int width);

	void loadPlayerCenteredScores(String leaderboardId, int width, ResultCallback<List<GamePlayer>> callback);

	void showAllLeaderboards();

	void showLeaderboard(String leaderboardId);

	void signIn();

	void signOut();

	void submitScore(String leaderboardId, long score);
}
