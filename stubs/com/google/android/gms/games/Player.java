// Stand-in for Play Games' Player: the player of a Google account, named after it.
package com.google.android.gms.games;

public final class Player {
    private final String accountName;

    public Player(String accountName) {
        this.accountName = accountName;
    }

    public String getPlayerId() {
        return accountName;
    }

    public String getDisplayName() {
        int at = accountName.indexOf('@');
        return at < 0 ? accountName : accountName.substring(0, at);
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getHiResImageUrl() {
        return null;
    }
}
