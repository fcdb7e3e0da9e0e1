// Stand-in for Play Games services' SnapshotContents, written for this project: keeps bytes in memory.
package com.google.android.gms.games.snapshot;

public class SnapshotContents {
    private byte[] mBytes = new byte[0];

    public boolean writeBytes(byte[] content) {
        mBytes = content.clone();
        return true;
    }

    public byte[] readFully() {
        return mBytes.clone();
    }
}
