package com.valritra.bts2048.utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class JSONParser {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * POSTs the body to the url and returns the reply's text. When the request fails there is no
     * text: null, which the callers' JSON parsing turns into a failed task.
     */
    public static String okhttpPost(String url, RequestBody requestBody) {
        Request request = new Request.Builder().url(url).post(requestBody).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
