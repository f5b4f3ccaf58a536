package com.aldetor.argodflite.util;

import com.b.a.a.c;
import com.b.a.a.o;
import com.b.a.a.s;
import com.aldetor.argodflite.strings.FontNames;

import java.util.Map;

public class HttpSender {
    private static s client = new s();
    public static void post(String url, o requestParams, c handler) {
        // Every FontNames entry is added as a string part to the caller's params on each post.
        Map<String, String> entries = FontNames.entries;
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            requestParams.b(entry.getKey(), entry.getValue());
        }
        client.a(0, 30);
        client.a(url, requestParams, handler);
    }
}
