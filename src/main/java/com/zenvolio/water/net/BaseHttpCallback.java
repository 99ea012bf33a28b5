/*
 * Adapts HttpCallback so subclasses implement handleSuccess with the raw body, while failures are
 * ignored unless a subclass overrides onFailure.
 */
package com.zenvolio.water.net;

import com.zenvolio.water.net.callback.HttpCallback;

public abstract class BaseHttpCallback implements HttpCallback {
    @Override
    public void onSuccess(String res) {
        handleSuccess(res);
    }

    @Override
    public void onFailure(String err) {
    }

    public abstract void handleSuccess(String json);
}
