// Stand-in for Play Games services' Players, written for this project.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Players {
    public String getCurrentPlayerId(GoogleApiClient client) {
        return client == null ? null : client.getCurrentPlayerId();
    }
}
