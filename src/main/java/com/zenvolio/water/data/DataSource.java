/*
 * Abstracts sending one request with a parameter map and a callback.
 */
package com.zenvolio.water.data;

import com.zenvolio.water.net.callback.HttpCallback;

import java.util.Map;

public interface DataSource {
    void request(String url, Map<String, Object> params, HttpCallback callback);
}
