// Stand-in for the in-app billing helper's IabResult, written for this project:
// a response code (0 means success).
package com.evvolia.google;

public class IabResult {
    private final int response;

    public IabResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
