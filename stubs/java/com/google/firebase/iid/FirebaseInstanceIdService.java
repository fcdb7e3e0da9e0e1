// Stand-in for the Firebase FirebaseInstanceIdService class, written for this project:
// a service whose token-refresh callback does nothing unless overridden.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
