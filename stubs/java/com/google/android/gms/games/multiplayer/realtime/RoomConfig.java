// Stand-in for Play Games services' RoomConfig, written for this project.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;
import java.util.List;

public final class RoomConfig {
    private final RoomUpdateListener mRoomUpdateListener;
    private final RealTimeMessageReceivedListener mMessageReceivedListener;
    private final RoomStatusUpdateListener mRoomStatusUpdateListener;
    private final Bundle mAutoMatchCriteria;
    private final String mInvitationId;
    private final List<String> mInvitedPlayerIds;

    private RoomConfig(Builder b) {
        mRoomUpdateListener = b.mRoomUpdateListener;
        mMessageReceivedListener = b.mMessageReceivedListener;
        mRoomStatusUpdateListener = b.mRoomStatusUpdateListener;
        mAutoMatchCriteria = b.mAutoMatchCriteria;
        mInvitationId = b.mInvitationId;
        mInvitedPlayerIds = new ArrayList<>(b.mInvitedPlayerIds);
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

    public RealTimeMessageReceivedListener getMessageReceivedListener() {
        return mMessageReceivedListener;
    }

    public RoomStatusUpdateListener getRoomStatusUpdateListener() {
        return mRoomStatusUpdateListener;
    }

    public Bundle getAutoMatchCriteria() {
        return mAutoMatchCriteria;
    }

    public String getInvitationId() {
        return mInvitationId;
    }

    public List<String> getInvitedPlayerIds() {
        return mInvitedPlayerIds;
    }

    public static final class Builder {
        private final RoomUpdateListener mRoomUpdateListener;
        private RealTimeMessageReceivedListener mMessageReceivedListener;
        private RoomStatusUpdateListener mRoomStatusUpdateListener;
        private Bundle mAutoMatchCriteria;
        private String mInvitationId;
        private final List<String> mInvitedPlayerIds = new ArrayList<>();

        private Builder(RoomUpdateListener listener) {
            mRoomUpdateListener = listener;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            mMessageReceivedListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            mRoomStatusUpdateListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            mAutoMatchCriteria = criteria;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            mInvitationId = invitationId;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            if (playerIds != null) {
                mInvitedPlayerIds.addAll(playerIds);
            }
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
