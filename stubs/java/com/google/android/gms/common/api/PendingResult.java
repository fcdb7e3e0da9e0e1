// Stand-in for Google Play services' PendingResult, written for this project:
// the result is ready from the start.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    public R await() {
        return mResult;
    }

    // Runs the callback at once with the result.
    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(mResult);
    }
}
