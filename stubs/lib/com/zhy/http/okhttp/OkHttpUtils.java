// Stand-in for okhttputils (com.zhy.http.okhttp, fork with the 4-argument onError; not served by Maven Central): only the members this app calls.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

public class OkHttpUtils {

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
