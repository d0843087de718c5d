// Stand-in for Play Games' LeaderboardScore: one player's row on a leaderboard.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

public final class LeaderboardScore {
    private final Player holder;
    private final long score;
    private final int rank;

    LeaderboardScore(Player holder, long score, int rank) {
        this.holder = holder;
        this.score = score;
        this.rank = rank;
    }

    public Player getScoreHolder() {
        return holder;
    }

    public String getScoreHolderDisplayName() {
        return holder.getDisplayName();
    }

    /**
     * Plain digits here; the real service formats the score by the leaderboard's settings.
     */
    public String getDisplayScore() {
        return String.valueOf(score);
    }

    public String getDisplayRank() {
        return String.valueOf(rank);
    }

    public String getScoreHolderIconImageUrl() {
        return holder.getIconImageUrl();
    }

    public String getScoreHolderHiResImageUrl() {
        return holder.getHiResImageUrl();
    }
}
