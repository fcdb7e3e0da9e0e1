// Stand-in for Play Games services' Leaderboards API, written for this project:
// submitted scores are kept here per leaderboard id.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Leaderboards {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    // leaderboard id -> scores submitted to it, in call order
    public static final Map<String, List<Long>> submittedScores = new LinkedHashMap<>();

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        submittedScores.computeIfAbsent(leaderboardId, k -> new ArrayList<>()).add(score);
    }
}
