// Stand-in for Google Play services' GoogleApiClient: connecting signs in the device's first Google
// account as the player; with no such account the connection fails with SIGN_IN_REQUIRED, resolved
// by the screen that adds an account.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Player;

public final class GoogleApiClient {
    private static final String TAG = "GoogleApiClient";
    public static final String ACCOUNT_TYPE = "com.google";

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final ConnectionCallbacks callbacks;
        private final OnConnectionFailedListener failedListener;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            this.context = context;
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        /**
         * Only logs the API here; the real builder records it so the client connects to that
         * service.
         */
        public Builder addApi(Api api) {
            Log.i(TAG, "api " + api.name);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Builder builder;
    private Player player;

    private GoogleApiClient(Builder builder) {
        this.builder = builder;
    }

    /**
     * Connects synchronously, calling onConnected or onConnectionFailed before returning; the real
     * client connects in the background and calls back later.
     */
    public void connect() {
        Account[] accounts = AccountManager.get(builder.context).getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length == 0) {
            Log.i(TAG, "no account to sign in");
            PendingIntent addAccount = PendingIntent.getActivity(builder.context, 0, new Intent(Settings.ACTION_ADD_ACCOUNT), 0);
            builder.failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, addAccount));
            return;
        }
        player = new Player(accounts[0].name);
        Log.i(TAG, "connected as " + player.getPlayerId());
        builder.callbacks.onConnected(null);
    }

    public void disconnect() {
        Log.i(TAG, "disconnected");
        player = null;
    }

    public boolean isConnected() {
        return player != null;
    }

    /** The signed-in player, for the stand-in's services. */
    public Player getPlayer() {
        return player;
    }
}
