/*
 * HttpRequester backed by OkHttp. send always builds a POST whose body is the parameters as JSON,
 * attaches the headers, and enqueues the call asynchronously. OkHttp reports results on its own
 * worker thread, so every outcome is reposted through mainHandler before the HttpCallback sees it.
 * A success passes the response body text; an HTTP error or an I/O failure passes a short
 * description.
 */
package com.zenvolio.water.net;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import android.os.Handler;

import com.zenvolio.water.utils.UrlBuilder;
import com.zenvolio.water.net.callback.HttpCallback;
import com.zenvolio.water.net.callback.HttpRequester;
import com.zenvolio.water.net.method.HttpMethod;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpRequester implements HttpRequester {
    private OkHttpClient client;
    private Handler mainHandler;

    /**
     * All three timeouts are in seconds; for example, 10, 10, 10 allows ten seconds each to
     * connect, write and read.
     */
    public OkHttpRequester(int connectTimeout, int writeTimeout, int readTimeout){
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .build();

        // The no-argument Handler binds to the Looper of the thread running this constructor, so
        // callbacks are delivered on that thread; that thread must have a Looper.
        mainHandler = new Handler();
    }


    /**
     * 添加请求头
     * */
    private void addHeaders(Map<String, String> headers, Request.Builder builder){
        if(headers!=null){
            for (String key : headers.keySet()) {
                // Entries with a null value are left out instead of being passed to addHeader.
                if(headers.get(key)!=null)
                    builder.addHeader(key, headers.get(key));
            }
        }
    }

    /**
     * 将参数Map转为JSON并封装为请求体
     * */
    public RequestBody buildJsonBody(Map<String, Object> params){
        // Gson serializes the map into a JSON object. A null map becomes the text null, as happens
        // when BalancePresenter.loadBalanceDesc passes no parameters.
        String json = new com.google.gson.Gson().toJson(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Override
    public void send(String url, Map<String, Object> params, Map<String, String> headerMap, HttpCallback callback){
        // Every request made through the HttpRequester interface is a POST; the GET branch is
        // reached only by calling sendRequest directly.
        sendRequest(HttpMethod.POST, url, params, headerMap, callback);
    }

    /**
     * 执行网络请求动作，进行请求分发，具体分发POST和GET请求
     * 封装请求Method，请求地址，请求参数以及密钥Token进行网络请求
     * */
    public void sendRequest(HttpMethod method, String url, Map<String, Object> params, Map<String, String> headers, HttpCallback callback){
         Request.Builder builder = new Request.Builder();
        switch (method){
            case GET:
                builder.url(UrlBuilder.appendParams(url, params));
                builder.get().build();
                break;
            case POST:
                builder.url(url);
                builder.post(buildJsonBody(params)).build();
                break;
            default:
                break;
        }
        addHeaders(headers, builder);
        enqueue(builder, callback);
    }

    /**
     * 将请求加入线程池执行
     * */
    public void enqueue(Request.Builder builder, final HttpCallback callback){
        client.newCall(builder.build()).enqueue(new Callback(){
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onSuccess runs only when this check passes. Otherwise the body is closed unread
                // and onFailure gets the status code and message.
                if(response.isSuccessful()){
                    // The body is read here on the OkHttp worker thread because string() does
                    // blocking I/O and closes the body; only the finished text is handed to the
                    // main-thread runnable.
                    final String body = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } else {
                    // For example, a 404 reply gives text such as "404 Not Found", depending on
                    // the status message the server sends.
                    final String err = response.code() + " " + response.message();
                    response.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(err);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable(){
                    @Override
                    public void run() {
                        // Connection, timeout and cancellation failures arrive here and reach the
                        // callback as the exception's toString text.
                        callback.onFailure(e.toString());
                    }
                });
            }
        });
    }
}
