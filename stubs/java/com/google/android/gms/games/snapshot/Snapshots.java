// Stand-in for Play Games services' Snapshots API, written for this project:
// committed snapshots are kept in memory by unique name.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Snapshots {
    // unique name -> bytes last committed (open may run on a background thread)
    public static final Map<String, byte[]> saved = Collections.synchronizedMap(new LinkedHashMap<>());

    // The snapshot starts with the bytes last committed under that name, if any.
    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String fileName,
            boolean createIfNotFound) {
        // createIfNotFound is ignored, so a missing name opens empty, and the timestamp is the
        // open time; the real service can fail or report a conflict.
        Snapshot snapshot = new Snapshot(new SnapshotMetadata(fileName, System.currentTimeMillis()));
        byte[] old = saved.get(fileName);
        if (old != null) {
            snapshot.getSnapshotContents().writeBytes(old);
        }
        return new PendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_OK, snapshot, null, null));
    }

    public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot,
            SnapshotMetadataChange change) {
        saved.put(snapshot.getMetadata().getUniqueName(), snapshot.getSnapshotContents().readFully());
        return new PendingResult<>(new CommitSnapshotResult(GamesStatusCodes.STATUS_OK));
    }

    /**
     * Hands back the given snapshot without saving it, where the real call writes it to the
     * server.
     */
    public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId,
            Snapshot snapshot) {
        return new PendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_OK, snapshot, null, null));
    }

    public static class OpenSnapshotResult implements Result {
        private final Status mStatus;
        private final Snapshot mSnapshot;
        private final String mConflictId;
        private final Snapshot mConflictingSnapshot;

        public OpenSnapshotResult(int statusCode, Snapshot snapshot, String conflictId,
                Snapshot conflictingSnapshot) {
            mStatus = new Status(statusCode);
            mSnapshot = snapshot;
            mConflictId = conflictId;
            mConflictingSnapshot = conflictingSnapshot;
        }

        @Override
        public Status getStatus() {
            return mStatus;
        }

        public Snapshot getSnapshot() {
            return mSnapshot;
        }

        public String getConflictId() {
            return mConflictId;
        }

        public Snapshot getConflictingSnapshot() {
            return mConflictingSnapshot;
        }
    }

    public static class CommitSnapshotResult implements Result {
        private final Status mStatus;

        public CommitSnapshotResult(int statusCode) {
            mStatus = new Status(statusCode);
        }

        @Override
        public Status getStatus() {
            return mStatus;
        }
    }
}
