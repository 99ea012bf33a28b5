/*
 * Singleton that adds a token header to outgoing requests and hands them to a pluggable
 * HttpRequester. init must run first, because it supplies both the Context used to read the cached
 * token and the requester that request calls. request then builds headers through needsToken and
 * forwards everything to the requester.
 */
package com.zenvolio.water.net;

import android.content.Context;

import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.CacheUtil;
import com.zenvolio.water.net.callback.HttpCallback;
import com.zenvolio.water.net.callback.HttpRequester;

import java.util.HashMap;
import java.util.Map;

public class HttpManager {
    private Context context;
    private static HttpRequester requester;
    private static HttpManager instance;
    /**
     * Full endpoint addresses exempt from the token header, copied from AppConfig when the
     * instance is built.
     */
    public String[] tokenFreeUrls = new String[]{
            AppConfig.WX_LOGIN_URL,
            AppConfig.SEND_CODE_URL,
            AppConfig.SEND_CODE_URL,
            AppConfig.CAROUSEL_URL,
            AppConfig.MOBILE_LOGIN_PHONE_URL
    };

    private HttpManager(){
    }

    public static HttpManager getInstance(){
        synchronized(HttpManager.class){
            if(instance == null){
                instance = new HttpManager();
            }
        }
        return instance;
    }


    /**
     * 判断指定的url是否需要携带用户密钥Token进行请求
     * */
    private boolean needsToken(String url) {
        for (String tokenFreeUrl : tokenFreeUrls) {
            // Matching uses endsWith, so a url equal to an exempt address, or ending with one,
            // skips the token. For example, AppConfig.SEND_CODE_URL gets no token header while
            // AppConfig.CAPTCHA_URL does.
            if (url.endsWith(tokenFreeUrl)) return false;
        }
        return true;
    }

    /**
     * 封装请求头参数Map
     * */
    public Map<String, String> buildHeaders(String url){
        Map<String, String> headers = new HashMap<String, String>();
        if(needsToken(url)){
            headers.put("token", CacheUtil.getString(context, "token"));
        }
        return headers;
    }

    /**
     * 初始化网络请求器
     * 客户端、网络请求器，在进行网络请求时作为参数传入
     * */
    public void init(Context context, HttpRequester requester){
        this.context = context;
        this.requester = requester;
    }

    /**
     * 网络请求方法
     * */
    public void request(String url, Map<String, Object> params, HttpCallback callback){
        requester.send(url, params, buildHeaders(url), callback);
    }
}
