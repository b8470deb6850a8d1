/*
 * Builds a query URL from the parameters. On a new thread it issues the request with the method
 * fixed at construction, copies the JSON reply's top-level fields into a map and posts the outcome
 * to the main looper. The context is only passed on to onFailure.
 */
package com.lorneria.dykd.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 网络请求. 在后台线程发送, 服务器返回 {"code":0,...} 时在主线程回调 onSuccess, 其它 code、
 * HTTP 错误、无法解析或无应答时回调 onFailure (无内容时为空的 map); callback 为空时只发送.
 */

public class HttpRequest {
    private final Context context;
    private final ResultCallback callback;
    private final String method;

    public HttpRequest(Context context, ResultCallback callback, String method) {
        this.context = context;
        this.callback = callback;
        this.method = method;
    }

    /** params 不为空时作为请求参数发送 */
    public void send(String url, Map<String, ?> params) {
        StringBuilder target = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Keys and values are URL-encoded as UTF-8, and the first pair gets '?' unless the
                // URL already has one; for example, /load with type=1 then tid=2 gives
                // /load?type=1&tid=2.
                target.append(target.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
            }
        }
        new Thread(() -> {
            ArrayMap<String, Object> responseData = new ArrayMap<>();
            boolean success = false;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(target.toString()).openConnection();
                conn.setRequestMethod(method);
                int status = conn.getResponseCode();
                // Statuses of 400 or more read the error stream, so a JSON error body still
                // reaches onFailure; a null stream leaves the map empty.
                try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                    if (in != null) {
                        JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            responseData.put(key, json.get(key));
                        }
                        // A missing code counts as -1, so a 200 reply without a code fails, as
                        // does {"code":40304}.
                        success = status < 300 && json.optInt("code", -1) == 0;
                    }
                }
            } catch (IOException | JSONException e) {
                // Errors are only logged; success stays false and onFailure still runs.
                Log.w("HttpRequest", target.toString(), e);
            }
            if (callback != null) {
                boolean ok = success;
                // Posting to the main looper lets callbacks touch views and show toasts.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (ok) {
                        callback.onSuccess(responseData);
                    } else {
                        callback.onFailure(responseData, context);
                    }
                });
            }
        }).start();
    }
}
