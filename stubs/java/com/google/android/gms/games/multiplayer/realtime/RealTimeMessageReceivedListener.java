// Stand-in for Play Games services' RealTimeMessageReceivedListener, written for this project.
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
