/*
 * Immutable holder of the failure text that NetworkCallback passes to onFailed.
 */
package com.bazooka.networklibs.core.network;

public class NetworkError {
    private final String mMessage;

    public NetworkError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
