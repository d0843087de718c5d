/*
 * Turns an asynchronous player-centred leaderboard load into GamePlayer values for the program's
 * own ResultCallback. On success each score becomes one GamePlayer, in the order returned, built
 * from the holder's player id, display name, display score, display rank, and icon and hi-res
 * image URLs. On failure the callback gets null, so a successful load with no scores, which yields
 * an empty list, can be told apart from a failed one.
 */
package co.prisavan.social.game.helper;

import co.prisavan.social.game.GamePlayer;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.List;

final class LeaderboardCallback implements ResultCallback<Leaderboards.LoadScoresResult> {

	final GamesClient client;
	final co.prisavan.social.game.ResultCallback callback;

	LeaderboardCallback(GamesClient client, co.prisavan.social.game.ResultCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public final void onResult(Leaderboards.LoadScoresResult result) {
		if (result.getStatus().isSuccess()) {
			List<GamePlayer> players = new ArrayList<GamePlayer>();
			for (LeaderboardScore score : result.getScores()) {
				GamePlayer player = new GamePlayer(score.getScoreHolder().getPlayerId(),
						score.getScoreHolderDisplayName(), score.getDisplayScore(), score.getDisplayRank(),
						score.getScoreHolderIconImageUrl(), score.getScoreHolderHiResImageUrl());
				players.add(player);
			}
			callback.onResult(players);
		} else {
			callback.onResult(null);
		}
	}

}
