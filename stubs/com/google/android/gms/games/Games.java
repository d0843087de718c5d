// Stand-in for Play Games' entry point.
package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    public static final Api API = new Api("Games");
    public static final Players Players = new Players();
    public static final Leaderboards Leaderboards = new Leaderboards();

    /**
     * Only logs; the client stays connected, unlike the real sign-out.
     */
    public static void signOut(GoogleApiClient client) {
        Log.i("Games", "signOut " + client.getPlayer().getPlayerId());
    }
}
