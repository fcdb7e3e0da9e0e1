// Stand-in for Google Play services' GoogleApiClient, written for this project:
// a local client that is connected while a player id is set.
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private boolean mConnected;
    private String mCurrentPlayerId;

    public void connect(String playerId) {
        mCurrentPlayerId = playerId;
        mConnected = true;
    }

    public void disconnect() {
        mCurrentPlayerId = null;
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public String getCurrentPlayerId() {
        return mCurrentPlayerId;
    }
}
