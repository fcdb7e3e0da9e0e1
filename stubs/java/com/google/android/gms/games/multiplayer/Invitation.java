// Stand-in for Play Games services' Invitation, written for this project.
// Local is a small implementation tests can put in an Intent or hand to a listener.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

public interface Invitation extends Parcelable {
    String getInvitationId();

    class Local implements Invitation {
        public static final Creator<Local> CREATOR = new Creator<Local>() {
            @Override
            public Local createFromParcel(Parcel in) {
                return new Local(in.readString());
            }

            @Override
            public Local[] newArray(int size) {
                return new Local[size];
            }
        };

        private final String mInvitationId;

        public Local(String invitationId) {
            mInvitationId = invitationId;
        }

        @Override
        public String getInvitationId() {
            return mInvitationId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(mInvitationId);
        }
    }
}
