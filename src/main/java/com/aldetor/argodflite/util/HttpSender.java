package com.aldetor.argodflite.util;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.aldetor.argodflite.strings.FontNames;

import java.util.Map;

public class HttpSender {
    private static SyncHttpClient client = new SyncHttpClient();
    public static void post(String url, RequestParams requestParams, AsyncHttpResponseHandler handler) {
        // Every FontNames entry is added as a string part to the caller's params on each post.
        Map<String, String> entries = FontNames.entries;
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            requestParams.put(entry.getKey(), entry.getValue());
        }
        client.setMaxRetriesAndTimeout(0, 30);
        client.post(url, requestParams, handler);
    }
}
