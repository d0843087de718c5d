// Stand-in for Play services' cloud save: each player's state slots are kept in memory.
package com.google.android.gms.appstate;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class AppStateManager {
    private static final String TAG = "AppStateManager";
    public static final Api API = new Api("AppState");

    /**
     * Slots live only in process memory, so saves vanish when the app exits, unlike the real
     * service's cloud storage.
     */
    private static final Map<String, byte[]> states = new HashMap<String, byte[]>();

    public static final class StateResult implements Result {
        private final Status status;
        private final byte[] localData;

        StateResult(Status status, byte[] localData) {
            this.status = status;
            this.localData = localData;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public StateResult getLoadedResult() {
            return this;
        }

        public byte[] getLocalData() {
            return localData;
        }
    }

    /**
     * Answers at once, where the real load finishes asynchronously.
     */
    public static synchronized PendingResult<StateResult> load(GoogleApiClient client, int stateKey) {
        if (!client.isConnected()) {
            return new PendingResult<StateResult>(new StateResult(new Status(ConnectionResult.SIGN_IN_REQUIRED), null));
        }
        byte[] data = states.get(client.getPlayer().getPlayerId() + "/" + stateKey);
        Log.i(TAG, "load " + stateKey + ": " + (data == null ? "nothing saved" : data.length + " bytes"));
        return new PendingResult<StateResult>(new StateResult(new Status(0), data));
    }

    public static synchronized void update(GoogleApiClient client, int stateKey, byte[] data) {
        Log.i(TAG, "update " + stateKey + ": " + data.length + " bytes");
        states.put(client.getPlayer().getPlayerId() + "/" + stateKey, data.clone());
    }
}
