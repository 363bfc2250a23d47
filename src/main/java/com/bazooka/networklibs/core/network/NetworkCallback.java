package com.bazooka.networklibs.core.network;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * onSuccess gets the body of a successful response; an HTTP error, an empty body or a failed call
 * goes to onFailed.
 */
public abstract class NetworkCallback<T> implements Callback<T> {

    public abstract void onSuccess(T response);

    public abstract void onFailed(NetworkError error);

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        // Any non-2xx code fails, even one that came with a body.
        if (!response.isSuccess()) {
            onFailed(new NetworkError("HTTP " + response.code() + " " + response.message()));
        } else if (response.body() == null) {
            // So onSuccess never gets null.
            onFailed(new NetworkError("Empty body"));
        } else {
            onSuccess(response.body());
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // String.valueOf turns a null throwable into "null" instead of throwing.
        onFailed(new NetworkError(String.valueOf(t)));
    }
}
