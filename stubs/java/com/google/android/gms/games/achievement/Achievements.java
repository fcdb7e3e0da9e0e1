// Stand-in for Play Games services' Achievements API, written for this project:
// achievement states are kept here, by id, in insertion order.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Achievements {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    // achievement id -> state (Achievement.STATE_*)
    public static final Map<String, Integer> states = new LinkedHashMap<>();
    // ids passed to unlock / unlockImmediate, in call order
    public static final List<String> unlocked = new ArrayList<>();

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }

    public void unlock(GoogleApiClient client, String id) {
        unlocked.add(id);
        states.put(id, Achievement.STATE_UNLOCKED);
    }

    /**
     * The result is ready at once with STATUS_OK, where the real call completes only after the
     * service answers.
     */
    public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id) {
        unlock(client, id);
        return new PendingResult<>(new UpdateAchievementResult(GamesStatusCodes.STATUS_OK));
    }

    /**
     * forceReload is ignored, and each Achievement carries only its state, in the order ids were
     * first stored, where real ones also hold ids and names.
     */
    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        List<Achievement> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : states.entrySet()) {
            list.add(new Achievement(e.getValue()));
        }
        return new PendingResult<>(new LoadAchievementsResult(GamesStatusCodes.STATUS_OK,
                new AchievementBuffer(list)));
    }

    public static class UpdateAchievementResult implements Result {
        private final Status mStatus;

        public UpdateAchievementResult(int statusCode) {
            mStatus = new Status(statusCode);
        }

        @Override
        public Status getStatus() {
            return mStatus;
        }
    }

    public static class LoadAchievementsResult implements Result {
        private final Status mStatus;
        private final AchievementBuffer mAchievements;

        public LoadAchievementsResult(int statusCode, AchievementBuffer achievements) {
            mStatus = new Status(statusCode);
            mAchievements = achievements;
        }

        @Override
        public Status getStatus() {
            return mStatus;
        }

        public AchievementBuffer getAchievements() {
            return mAchievements;
        }
    }
}
