/*
 * The request methods that OkHttpRequester.sendRequest can build: POST or GET.
 */
package com.zenvolio.water.net.method;

public enum HttpMethod {
    POST, GET
}
