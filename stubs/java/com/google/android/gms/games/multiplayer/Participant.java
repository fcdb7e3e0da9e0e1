// Stand-in for Play Games services' Participant, written for this project.
package com.google.android.gms.games.multiplayer;

/**
 * A plain class built directly here; in Play Games services Participant is an interface.
 */
public class Participant {
    public static final int STATUS_JOINED = 2;

    private final String mParticipantId;
    private final String mPlayerId;
    private final String mDisplayName;
    private final int mStatus;

    public Participant(String participantId, String playerId, String displayName, int status) {
        mParticipantId = participantId;
        mPlayerId = playerId;
        mDisplayName = displayName;
        mStatus = status;
    }

    public String getParticipantId() {
        return mParticipantId;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public int getStatus() {
        return mStatus;
    }
}
