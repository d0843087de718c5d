// Stand-in for Play Games' Leaderboards API: the best score of each player is kept in memory,
// and a load returns the rows ranked around the signed-in player.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Leaderboards {
    private static final String TAG = "Leaderboards";
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

    public interface LoadScoresResult extends Result {
        List<LeaderboardScore> getScores();
    }

    private static final class Scores implements LoadScoresResult {
        final Status status;
        final List<LeaderboardScore> scores;

        Scores(Status status, List<LeaderboardScore> scores) {
            this.status = status;
            this.scores = scores;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public List<LeaderboardScore> getScores() {
            return scores;
        }
    }

    /**
     * Kept only in memory, so scores vanish when the process ends, unlike the real service's
     * servers.
     */
    private final Map<String, Map<String, Long>> boards = new HashMap<String, Map<String, Long>>();

    public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        String playerId = client.getPlayer().getPlayerId();
        Log.i(TAG, "submitScore " + leaderboardId + " " + playerId + " " + score);
        Map<String, Long> board = boards.get(leaderboardId);
        if (board == null) {
            board = new HashMap<String, Long>();
            boards.put(leaderboardId, board);
        }
        Long best = board.get(playerId);
        // Higher always wins here, whereas real leaderboards can be set so that a lower score is
        // better.
        if (best == null || best < score) {
            board.put(playerId, score);
        }
    }

    public synchronized PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection, int maxResults) {
        // Span and collection are ignored here, so public and social, and every time span, give
        // the same rows.
        if (!client.isConnected()) {
            return new PendingResult<LoadScoresResult>(new Scores(new Status(ConnectionResult.SIGN_IN_REQUIRED), null));
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<Map.Entry<String, Long>>();
        if (boards.containsKey(leaderboardId)) {
            ranked.addAll(boards.get(leaderboardId).entrySet());
        }
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        int self = 0;
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).getKey().equals(client.getPlayer().getPlayerId())) {
                self = i;
            }
        }
        int from = Math.max(0, Math.min(self - maxResults / 2, ranked.size() - maxResults));
        List<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
        for (int i = from; i < ranked.size() && scores.size() < maxResults; i++) {
            scores.add(new LeaderboardScore(new Player(ranked.get(i).getKey()), ranked.get(i).getValue(), i + 1));
        }
        return new PendingResult<LoadScoresResult>(new Scores(new Status(0), scores));
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent(ACTION_SHOW_LEADERBOARDS).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }
}
