// Stand-in for Play Games services' RoomConfig, written for this project.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

public final class RoomConfig {
    private final RoomUpdateListener mRoomUpdateListener;

    private RoomConfig(Builder b) {
        mRoomUpdateListener = b.mRoomUpdateListener;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers,
            long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
        criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
        criteria.putLong(Multiplayer.EXTRA_EXCLUSIVE_BIT_MASK, exclusiveBitMask);
        return criteria;
    }

    public RoomUpdateListener getRoomUpdateListener() {
        return mRoomUpdateListener;
    }

    public static final class Builder {
        private final RoomUpdateListener mRoomUpdateListener;

        private Builder(RoomUpdateListener listener) {
            mRoomUpdateListener = listener;
        }

        /**
         * These setters ignore their arguments and return the builder, so the built config keeps
         * only the room update listener; the real builder stores them all.
         */
        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
