/*
 * Groups small app-wide helpers: applying the saved night-mode choice, reading the installed
 * version name, copying text to the clipboard with a toast, and styling and showing a spinner
 * progress dialog. The methods share no state and can be called in any order.
 */
package com.selsalio.toshare.util.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.selsalio.toshare.R;

import timber.log.Timber;

public class DefultUtil {
    /**
     프로그램 내 테마 설정하는 기능
     SharedPreferences을 이용해 설정된 값을 불러와 설정
     @param context Context
     */
    public void applyTheme(Context context){
        // Stored value 0 forces light mode and 1 forces dark mode. Anything else, including a
        // missing key that reads as 2, follows the system on Android 10 and later, or battery
        // saver on older versions.
        switch (context.getSharedPreferences("Pref",Context.MODE_PRIVATE).getInt("blacktemanew",2)) {
            case 0:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;

            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                }
                break;
        }

    }


    /**
     version 값을 String으로 반환
     @param context Context
     @return App 버전값 String으로 반환
     */
    public String getVersionInfo(Context context) {
        String packageName = context.getPackageName();
        String version = null;

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package falls back to the fixed string 0.0.0.0.
            version = "0.0.0.0";
        }

        return version;
    }


    /**
     Text 복사
     @param context Context
     @param text Text
     */
    public void setClipBoardCopy(Context context,String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //======= 복사하기 =======
        ClipData clipData = ClipData.newPlainText("copy", text);
        // Replaces whatever the clipboard held before with a plain-text clip labelled copy.
        clipboardManager.setPrimaryClip(clipData);

        //======= Toast 띄우기 =======
        Toast.makeText(context, "복사 완료", Toast.LENGTH_SHORT).show();
    }


    /**
     * Turns the caller's dialog into a spinner with the loading message and shows it. The caller
     * keeps the dialog and must dismiss it, and any error is only logged.
     */
    public void showDialog(ProgressDialog oDialog, Context context) {

        try {
            oDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            oDialog.setMessage(context.getString(R.string.lodding_message));
            oDialog.show();
        } catch (Exception e) {
            Timber.e(e.toString());
        }

    }
}
