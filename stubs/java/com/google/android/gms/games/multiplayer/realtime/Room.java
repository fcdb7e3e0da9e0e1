// Stand-in for Play Games services' Room, written for this project.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.List;

public class Room {
    public static final int ROOM_STATUS_ACTIVE = 3;

    private final String mRoomId;
    private final List<Participant> mParticipants;
    private final int mStatus;

    public Room(String roomId, List<Participant> participants) {
        this(roomId, participants, ROOM_STATUS_ACTIVE);
    }

    public Room(String roomId, List<Participant> participants, int status) {
        mRoomId = roomId;
        mParticipants = new ArrayList<>(participants);
        mStatus = status;
    }

    public String getRoomId() {
        return mRoomId;
    }

    // A fresh copy each time.
    public ArrayList<Participant> getParticipants() {
        return new ArrayList<>(mParticipants);
    }

    // The participant id of the given player in this room, or null.
    public String getParticipantId(String playerId) {
        for (Participant p : mParticipants) {
            if (playerId != null && playerId.equals(p.getPlayerId())) {
                return p.getParticipantId();
            }
        }
        return null;
    }

    public int getStatus() {
        return mStatus;
    }
}
