/*
 * Displays a web page inside the app and lets the user leave it from either the toolbar or the
 * back key. onCreate builds the screen in a fixed order: layout, then the toolbar with a left
 * chevron as its home icon, then a WebView set up completely before the first load.
 * onOptionsItemSelected and onBackPressed end the screen the same way, with finish() followed by
 * the slideDown animation. Every step runs inside a try block whose exceptions are logged through
 * Timber and not rethrown.
 */
package com.selsalio.toshare;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.selsalio.toshare.util.activity.Animationung;
import com.selsalio.toshare.util.activity.Autocomplete;
import com.selsalio.toshare.util.web.WebViewInterface;

import timber.log.Timber;

/**
 * Shows the page of the "url" extra. Its scripts reach WebViewInterface as "Android".
 */
public class WebActivity extends AppCompatActivity {

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_web);
            new Autocomplete().setActionBar(this, findViewById(R.id.toolbar), false, false, true, R.drawable.ic_baseline_chevron_left_24);
            WebView webView = findViewById(R.id.webview);
            // A plain WebViewClient keeps link clicks inside this WebView instead of passing them
            // to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            // A JavaScript interface only becomes visible to pages loaded after it is added, so it
            // must be added before loadUrl.
            webView.addJavascriptInterface(new WebViewInterface(this, webView), "Android");
            webView.loadUrl(getIntent().getStringExtra("url"));
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == android.R.id.home) {
                // The exit matches onBackPressed, so the toolbar and the back key leave the screen
                // the same way.
                finish();
                new Animationung().slideDown(this);
                return true;
            }
        } catch (Exception e) {
            Timber.e(e.toString());
        }
        // Items other than home get the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        try {
            // Back always closes the screen without calling super, so it never steps back through
            // the WebView's own page history.
            finish();
            new Animationung().slideDown(this);
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }
}
