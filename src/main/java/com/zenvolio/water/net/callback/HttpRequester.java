/*
 * Sends one request with its parameters, prepared headers and a result callback.
 */
package com.zenvolio.water.net.callback;

import java.util.Map;

public interface HttpRequester {
    void send(String url, Map<String, Object> params, Map<String, String> headerMap, HttpCallback callback);
}
