/*
 * Background task that fetches player-centred scores from the plugin's delegate and stores the
 * list in the plugin's shared cache under the given key, replacing any earlier entry.
 */
package co.prisavan.social;

import co.prisavan.social.game.GamePlayer;

import java.util.List;

final class LoadScoresRunnable implements Runnable {

	final SocialPlugin plugin;
	final String leaderboardId;
	final int rangeSize;
	final String cacheKey;

	LoadScoresRunnable(SocialPlugin plugin, String leaderboardId,
			int rangeSize, String key) {
		this.plugin = plugin;
		this.leaderboardId = leaderboardId;
		this.rangeSize = rangeSize;
		this.cacheKey = key;
	}

	@Override
	public final void run() {
		List<GamePlayer> scores = plugin.delegate
				.loadPlayerCenteredScores(leaderboardId, rangeSize);
		plugin.cachedScores.put(cacheKey, scores);
	}

}
