// Stand-in for okhttputils (com.zhy.http.okhttp, fork with the 4-argument onError; not served by Maven Central): only the members this app calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    /** Turns the successful response into the result; runs off the main thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(T response, int id);

    public String validateError(Exception e, Response response) {
        if (e.getMessage() != null) {
            return e.getMessage();
        }
        return response != null ? "HTTP " + response.code() : e.toString();
    }
}
