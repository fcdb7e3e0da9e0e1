// Stand-in for Play Games services' GamesMetadata, written for this project.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;

public class GamesMetadata {
    // The current game counts the achievements the Achievements stand-in knows.
    public Game getCurrentGame(GoogleApiClient client) {
        return new Game(Achievements.states.size());
    }
}
