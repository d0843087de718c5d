// Stand-in for Google Play services' Api: names a service a client is built for.
package com.google.android.gms.common.api;

public final class Api {
    final String name;

    public Api(String name) {
        this.name = name;
    }
}
