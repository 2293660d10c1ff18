package com.mirolor.petstracebackto.helper;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Plain OkHttp calls for the screens that do not go through RxHttpUtils.
 */
public class HttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts json to url asynchronously, with the user's token in header "token"; the result goes to
     * callback on an OkHttp thread.
     */
    public static void doPost(String url, String token, String json, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .header("token", token == null ? "" : token)
                .post(RequestBody.create(JSON, json))
                .build();
        client.newCall(request).enqueue(callback);
    }
}
