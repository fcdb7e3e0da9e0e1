// Stand-in for Play Games services' RealTimeMessage, written for this project.
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {
    private final byte[] mData;

    public RealTimeMessage(String senderParticipantId, byte[] data) {
        mData = data.clone();
    }

    public byte[] getMessageData() {
        return mData;
    }
}
