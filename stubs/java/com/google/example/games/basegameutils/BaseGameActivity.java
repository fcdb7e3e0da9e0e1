// Stand-in for BaseGameUtils' BaseGameActivity, written for this project:
// sign-in is local, a stand-in player is signed in at once unless a test has the next sign-in cancelled.
package com.google.example.games.basegameutils;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BaseGameActivity extends Cocos2dxActivity {
    public static final String LOCAL_PLAYER_ID = "local-player";

    private static boolean nextSignInCancelled;
    private GoogleApiClient mApiClient;

    // Only a test's own call cancels the next sign-in.
    public static void setNextSignInCancelled(boolean cancelled) {
        nextSignInCancelled = cancelled;
    }

    protected void setRequestedClients(int requestedClients) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApiClient = new GoogleApiClient();
    }

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    public boolean isSignedIn() {
        return mApiClient != null && mApiClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        if (nextSignInCancelled) {
            nextSignInCancelled = false;
            onSignInFailed();
            return;
        }
        if (mApiClient == null) {
            mApiClient = new GoogleApiClient();
        }
        mApiClient.connect(LOCAL_PLAYER_ID);
        onSignInSucceeded();
    }

    public void signOut() {
        if (mApiClient != null) {
            mApiClient.disconnect();
        }
        onSignOutSucceeded();
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    public abstract void onSignOutSucceeded();
}
