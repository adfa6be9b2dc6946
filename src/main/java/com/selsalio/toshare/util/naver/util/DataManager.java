/*
 * Shortens a URL on a background thread and hands the result back on the main thread. loadShortUrl
 * sends a GET request to the endpoint with the long URL as the url query parameter and the two
 * client headers. Gson maps the JSON reply to ShortUrlResult, and its getResult() becomes the
 * callback's value. Any exception along the way, whether from the network, an HTTP error status or
 * parsing, is logged and leaves the value null. The callback is posted either way.
 */
package com.selsalio.toshare.util.naver.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.selsalio.toshare.util.naver.data.ShortUrlData;
import com.selsalio.toshare.util.naver.data.ShortUrlResult;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import timber.log.Timber;

/**
 * Calls Naver's short-URL API. Its address, client id and client secret are the system properties
 * toshare.shorturl.api, toshare.naver.client.id and toshare.naver.client.secret.
 */
public class DataManager {

    /**
     URL을 줄여 ShortUrlData로 돌려줌 (실패하면 null), 메인 스레드에서 호출
     @param url 줄일 URL
     @param callback DataCallback
     */
    public void loadShortUrl(String url, DataCallback callback) {
        // The Handler is bound to the main looper, not to the caller's looper, so onDataLoaded
        // runs on the main thread whichever thread calls this.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ShortUrlData data = null;
            try {
                URLConnection connection = new URL(System.getProperty("toshare.shorturl.api", "https://openapi.naver.com/v1/util/shorturl")
                        + "?url=" + URLEncoder.encode(url, "UTF-8")).openConnection();
                connection.setRequestProperty("X-Naver-Client-Id", System.getProperty("toshare.naver.client.id", "YOUR_CLIENT_ID"));
                connection.setRequestProperty("X-Naver-Client-Secret", System.getProperty("toshare.naver.client.secret", "YOUR_CLIENT_SECRET"));
                // For an HTTP connection, an error status such as 401 makes getInputStream throw,
                // which ends in the catch block with data still null.
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    data = new Gson().fromJson(reader, ShortUrlResult.class).getResult();
                }
            } catch (Exception e) {
                Timber.e(e.toString());
            }
            // data is reassigned above, so the lambda needs this copy that is effectively final.
            ShortUrlData result = data;
            mainHandler.post(() -> callback.onDataLoaded(result));
        }).start();
    }
}
