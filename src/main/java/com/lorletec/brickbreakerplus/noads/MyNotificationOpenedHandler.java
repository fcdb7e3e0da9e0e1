/*
 * Handles a tapped OneSignal notification. It reads keys from the payload's additionalData and
 * chooses which swipebrickking launch to make: a plain launch, a "RateUs" request, or a
 * "ClickBanner" request with a target package. When the user tapped an action button, it also
 * shows a toast for the known button ids.
 */
package com.lorletec.brickbreakerplus.noads;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.evvolia.swipebrick.swipebrickking;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class MyNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    public MyNotificationOpenedHandler() {

    }


    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;
        // additionalData can be null; in that case no activity is started at all.
        JSONObject data = result.notification.payload.additionalData;

        Log.w("div", "data:-" + data);

        //notification clicked or action button tapped.
        if (data != null) {

            // optString with a null fallback makes each missing key come back as null, which the
            // checks below test for.
            String activityToBeOpened = data.optString("activityToBeOpened", null);
            String quoteid = data.optString("quote_id", null);
            String type = data.optString("type", null);
            String itemid = data.optString("ItemID", null);
            String categoryname = data.optString("Name", null);
            // A missing or non-boolean "value" reads as false, which rules out the first branch.
            Boolean platform = data.optBoolean("value", false);
            String redirectPackage = data.optString("redirectPackage", null);



            // This branch needs every field present, platform true and "ActivityQuotes", yet its
            // intent carries no extras, so it launches the same way as the plain fallback.
            if (activityToBeOpened != null && quoteid != null && type != null && categoryname != null && platform==true && itemid!=null && activityToBeOpened.equals("ActivityQuotes")) {

                Log.i("OneSignalExample", "customkey set with value: " + activityToBeOpened);
                Log.i("OneSignalExample", "customkey set with value: " + data.optString("category_id", null));

                Intent myIntent = new Intent(MainApplication.getContext(), swipebrickking.class);
               // NEW_TASK is needed because the start comes from an application context rather
               // than an Activity; REORDER_TO_FRONT brings a running instance forward instead of
               // stacking a new one.
               myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);

                MainApplication.getContext().startActivity(myIntent);

            } else if (activityToBeOpened != null && activityToBeOpened.equals("RateUs")) {

                Log.i("OneSignalExample", "customkey set with value: " + activityToBeOpened);

                Intent myIntent = new Intent(MainApplication.getContext(), swipebrickking.class);
                // The activity reads this extra to tell the rate request apart from a plain open.
                myIntent.putExtra("activityToBeOpened", "RateUs");
               myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                MainApplication.getContext().startActivity(myIntent);

            } else if (activityToBeOpened != null && activityToBeOpened.equals("ClickBanner") && redirectPackage!=null) {

                Log.i("OneSignalExample", "customkey set with value: " + activityToBeOpened);

                Intent myIntent = new Intent(MainApplication.getContext(), swipebrickking.class);
                myIntent.putExtra("activityToBeOpened", "ClickBanner");
                // The target package goes under the key "rediectto", which the receiving activity
                // must read with this exact spelling.
                myIntent.putExtra("rediectto", redirectPackage);
               myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                MainApplication.getContext().startActivity(myIntent);


            } else {//just open the app.
                // Also catches an unknown or missing activityToBeOpened, for example a payload
                // holding only "quote_id".
                Intent myIntent = new Intent(MainApplication.getContext(), swipebrickking.class);
               myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                MainApplication.getContext().startActivity(myIntent);

            }

        }








        // Button handling runs after any launch above and does not depend on the payload data.
        if (actionType == OSNotificationAction.ActionType.ActionTaken) {
            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);

            // Only "ActionOne" and "ActionTwo" produce a toast; other ids are only logged.
            if (result.action.actionID.equals("ActionOne")) {
                Toast.makeText(MainApplication.getContext(), "ActionOne Button was pressed", Toast.LENGTH_LONG).show();

            } else if (result.action.actionID.equals("ActionTwo")) {
                Toast.makeText(MainApplication.getContext(), "ActionTwo Button was pressed", Toast.LENGTH_LONG).show();
            }
        }
    }
}
