// Stand-in for Play Games services' AchievementBuffer, written for this project.
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.List;

public class AchievementBuffer {
    private final List<Achievement> mAchievements;

    public AchievementBuffer(List<Achievement> achievements) {
        mAchievements = new ArrayList<>(achievements);
    }

    public Achievement get(int index) {
        return mAchievements.get(index);
    }

    public int getCount() {
        return mAchievements.size();
    }

    /**
     * Does nothing here; the real buffer frees its data.
     */
    public void release() {
    }
}
