package com.elnedor.abcdKids;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkApiHandler {

    private final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private int connectTimeout = 4;
    private int readTimeout   = 5;

    public static NetworkApiHandler getInstance() {
        return (new NetworkApiHandler());
    }

    public static NetworkApiHandler getInstance(int connectTimeout, int readTimeout) {
        NetworkApiHandler handler = (new NetworkApiHandler());
        handler.connectTimeout = connectTimeout;
        handler.readTimeout = readTimeout;
        return (handler);
    }

    Call newCall;
    public String get(String url) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout   (readTimeout   , TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .build();

        newCall  = client.newCall(request);
        // .execute( ) — This executes the API request synchronously, immediately blocking the thread,
        // and evaluating to a Response of the status of the request once it has been answered by the server.
        Response response = newCall.execute();

        return response.body().string();
    }

    public void cancel() throws Exception {
        if (!newCall.isCanceled())
            newCall.cancel();
    }
}
