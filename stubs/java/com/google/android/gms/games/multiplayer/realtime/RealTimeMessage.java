// Stand-in for Play Games services' RealTimeMessage, written for this project.
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {
    private final String mSenderParticipantId;
    private final byte[] mData;

    public RealTimeMessage(String senderParticipantId, byte[] data) {
        mSenderParticipantId = senderParticipantId;
        mData = data.clone();
    }

    public String getSenderParticipantId() {
        return mSenderParticipantId;
    }

    public byte[] getMessageData() {
        return mData;
    }
}
