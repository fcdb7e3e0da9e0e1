/*
 * Reacts to an instance ID token refresh by logging it, initializing Firebase and asking for the
 * current token.
 */
package com.lorletec.brickbreakerplus.noads;

import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {
    private static final String TAG = "FirebaseIDService";
    @Override
    public void onTokenRefresh() {
        Log.v(TAG, "NOW");
        FirebaseApp.initializeApp(this);
       // The token is fetched but its return value is discarded.
       FirebaseInstanceId.getInstance().getToken();


    }
}
