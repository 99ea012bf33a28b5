/*
 * Implements DataSource by forwarding every call unchanged to the shared HttpManager singleton,
 * which adds headers and dispatches the request.
 */
package com.zenvolio.water.data;

import com.zenvolio.water.net.HttpManager;
import com.zenvolio.water.net.callback.HttpCallback;

import java.util.Map;

public class HttpDataSource implements DataSource {
    @Override
    public void request(String url, Map<String, Object> params, HttpCallback callback) {
        HttpManager.getInstance().request(url, params, callback);
    }
}
