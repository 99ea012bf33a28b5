package com.zenvolio.water.net;

import a.aa;
import a.e;
import a.p;
import a.u;
import a.v;
import a.y;
import a.z;

import android.os.Handler;

import com.zenvolio.water.utils.UrlBuilder;
import com.zenvolio.water.net.callback.HttpCallback;
import com.zenvolio.water.net.callback.HttpRequester;
import com.zenvolio.water.net.method.HttpMethod;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpRequester implements HttpRequester {
    private v client;
    private Handler mainHandler;

    /**
     * All three timeouts are in seconds.
     */
    public OkHttpRequester(int connectTimeout, int writeTimeout, int readTimeout){
        a.b.a_2 logging = new a.b.a_2();
        logging.a(a.b.a_2.a_3.BODY);

        client = new v()
                .x()
                .a(connectTimeout, TimeUnit.SECONDS)
                .a(logging)
                .c(writeTimeout, TimeUnit.SECONDS)
                .b(readTimeout, TimeUnit.SECONDS)
                .a();

        // Handler() binds to the looper of the thread that builds this object. Construct it on the
        // main thread so callbacks run there.
        mainHandler = new Handler();
    }


    /**
     * 添加请求头
     * */
    private void addHeaders(Map<String, String> headers, y.a_2 builder){
        if(headers!=null){
            for (String key : headers.keySet()) {
                // Null values are skipped, so a missing cached token means no token header is sent
                // at all.
                if(headers.get(key)!=null)
                    builder.b(key, headers.get(key));
            }
        }
    }

    /**
     * 将参数Map转为JSON并封装为请求体
     * */
    public z buildJsonBody(Map<String, Object> params){
        String json = new com.c.a.f().a(params);
        z body = p.a(u.a("application/json; charset=utf-8"), json);
        return body;
    }

    @Override
    public void send(String url, Map<String, Object> params, Map<String, String> headerMap, HttpCallback callback){
        // send always uses POST with a JSON body. GET is reachable only by calling sendRequest
        // directly.
        sendRequest(HttpMethod.POST, url, params, headerMap, callback);
    }

    /**
     * 执行网络请求动作，进行请求分发，具体分发POST和GET请求
     * 封装请求Method，请求地址，请求参数以及密钥Token进行网络请求
     * */
    public void sendRequest(HttpMethod method, String url, Map<String, Object> params, Map<String, String> headers, HttpCallback callback){
         y.a_2 builder = new y.a_2();
        switch (method){
            case GET:
                // For GET the params go into the query string instead of a body.
                builder.a(UrlBuilder.appendParams(url, params));
                builder.a().b();
                break;
            case POST:
                builder.a(url);
                builder.a(buildJsonBody(params)).b();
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
    public void enqueue(y.a_2 builder, final HttpCallback callback){
        client.a(builder.b()).a(new a.f(){
            @Override
            public void a(e call, aa response) throws IOException {
                // onSuccess runs only when this check passes. Otherwise neither callback is
                // called.
                if(response.c()){
                    // The body is read before posting, so the Runnable captures only the finished
                    // string.
                    final String body = response.g().f();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                }
            }

            @Override
            public void a(e call, final IOException e) {
                mainHandler.post(new Runnable(){
                    @Override
                    public void run() {
                        // err is the exception's toString(): the class name, then ": " and the
                        // message if one is present.
                        callback.onFailure(e.toString());
                    }
                });
            }
        });
    }
}
