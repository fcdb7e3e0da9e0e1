// Stand-in for Play Games services' SnapshotMetadata, written for this project.
package com.google.android.gms.games.snapshot;

/**
 * In Play Games services this is an interface.
 */
public class SnapshotMetadata {
    private final String mUniqueName;
    private final long mLastModifiedTimestamp;

    public SnapshotMetadata(String uniqueName, long lastModifiedTimestamp) {
        mUniqueName = uniqueName;
        mLastModifiedTimestamp = lastModifiedTimestamp;
    }

    public String getUniqueName() {
        return mUniqueName;
    }

    public long getLastModifiedTimestamp() {
        return mLastModifiedTimestamp;
    }
}
