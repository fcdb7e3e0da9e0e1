// Stand-in for Play Games services' Snapshot, written for this project.
package com.google.android.gms.games.snapshot;

public class Snapshot {
    private final SnapshotMetadata mMetadata;
    private final SnapshotContents mContents = new SnapshotContents();

    public Snapshot(SnapshotMetadata metadata) {
        mMetadata = metadata;
    }

    public SnapshotMetadata getMetadata() {
        return mMetadata;
    }

    public SnapshotContents getSnapshotContents() {
        return mContents;
    }
}
