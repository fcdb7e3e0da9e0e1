// Stand-in for Play Games services' Achievement, written for this project.
package com.google.android.gms.games.achievement;

public class Achievement {
    public static final int STATE_UNLOCKED = 0;

    private final int mState;

    public Achievement(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }
}
