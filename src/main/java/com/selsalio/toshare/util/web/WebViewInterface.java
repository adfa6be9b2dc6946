/*
 * Lets script running in a WebView page act on the hosting Android activity: the page can show
 * short or long toasts through the activity and can make the same WebView reload itself.
 */
package com.selsalio.toshare.util.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

public class WebViewInterface {

    private final Activity mContext;
    private final WebView mAppView;

    public WebViewInterface(Activity c, WebView view) {
        mAppView = view;
        mContext = c;
    }

    /**
     * The annotation is what exposes each method to page script; methods without it are not
     * callable from JavaScript.
     */
    @JavascriptInterface
    public void toastLong(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void toastShort(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads the WebView passed to the constructor, not whichever view made the call.
     */
    @JavascriptInterface
    public void justDoIt() {
        // JavaScript calls arrive on a background thread; WebView must be used on the UI thread
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAppView.reload();
            }
        });
    }
}
