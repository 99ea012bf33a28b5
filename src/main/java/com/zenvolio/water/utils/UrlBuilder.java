/*
 * Appends query parameters to a URL, URL-encoding each value as UTF-8 and logging the finished
 * URL.
 */
package com.zenvolio.water.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlBuilder {

    private static String urlEncode(String content) {
        try {
            return URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }

    public static String appendParams(String url, Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }

        StringBuilder sb = new StringBuilder(url);
        // A URL with no '?', or with '?' at index 0, gets a '?' to start the query; an existing
        // query that does not already end in '?' gets an '&'.
        if(sb.indexOf("?")<=0){
            sb.append("?");
        }else if(!sb.toString().endsWith("?")){
            sb.append("&");
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The separator before the first pair was appended above.
            if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append("&");
            }
            // Keys are appended unencoded, and each value must be non-null because toString is
            // called on it. Example: /list with {q: "a b"} gives /list?q=a+b.
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(urlEncode(entry.getValue().toString()));
        }
        Log.i("quill", sb.toString());
        return sb.toString();
    }

}
