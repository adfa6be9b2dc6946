package com.selsalio.toshare.util.object;

import android.app.Activity;
import android.content.Context;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import timber.log.Timber;

/**
 * Fetches the notice JSON behind the main screen's link buttons and keeps it under "mJsonString"
 * in "Pref". The notice server's address is the system property toshare.notice.url.
 */
public class NotificationGetData {

    /**
     공지 JSON을 백그라운드에서 받아 저장 (실패하면 저장된 값은 그대로)
     @param activity Activity
     */
    public void startNotification(Activity activity) {
        String address = System.getProperty("toshare.notice.url", "https://notice.example/toshare/notice.json");
        new Thread(() -> {
            try (InputStream in = new URL(address).openStream()) {
                String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                activity.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putString("mJsonString", body).apply();
            } catch (Exception e) {
                Timber.e(e.toString());
            }
        }).start();
    }
}
