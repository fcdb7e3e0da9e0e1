// Stand-in for Play Games services' Invitations API, written for this project:
// keeps the registered listener so a test can deliver invitations.
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Invitations {
    public static final String ACTION_SHOW_INVITATIONS = "com.google.android.gms.games.SHOW_INVITATIONS";

    // the listener last registered, or null
    public static OnInvitationReceivedListener listener;

    public Intent getInvitationInboxIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_INVITATIONS);
    }

    public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener l) {
        listener = l;
    }
}
