// Stand-in for Play Games services' GamesMetadata, written for this project.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class GamesMetadata {
    public Game getCurrentGame(GoogleApiClient client) {
        return new Game();
    }
}
