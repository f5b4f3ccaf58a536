package com.aldetor.argodflite.util;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.aldetor.argodflite.strings.CommonPostParams;

import java.util.Map;

public class HttpSender {
    private static SyncHttpClient client = new SyncHttpClient();
    public static void post(String url, RequestParams requestParams, AsyncHttpResponseHandler handler) {
        // Every CommonPostParams entry goes into the caller's params as a string part on each post.
        for (Map.Entry<String, String> entry : CommonPostParams.entries.entrySet()) {
            requestParams.put(entry.getKey(), entry.getValue());
        }
        client.setMaxRetriesAndTimeout(0, 30);
        client.post(url, requestParams, handler);
    }
}
