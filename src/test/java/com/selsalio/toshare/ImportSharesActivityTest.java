/*
 * Robolectric tests for Import_Shares_Activity, the screen that both a text share and the launcher
 * open. They cover the shared text, the main buttons and the banner, the notice link buttons, a
 * notice JSON with no rows, and the exit dialog with its native ad. The notice buttons are built
 * at start from the JSON stored under "mJsonString". The fetch that stores that JSON runs on its
 * own thread, so the notice test starts the screen once to fetch, waits, and then starts it again
 * to read the result.
 */
package com.selsalio.toshare;

import static com.selsalio.toshare.TestSupport.startMain;
import static com.selsalio.toshare.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.chip.ChipGroup;
import com.selsalio.toshare.stubs.StubServer;
import com.selsalio.toshare.util.web.WebViewInterface;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ImportSharesActivityTest {

    @Test
    public void sharedTextShowsWithTheScreensButtonsAndBanner() {
        // A non-null text starts the screen as an ACTION_SEND of text/plain.
        Import_Shares_Activity activity = startMain("공유한 글");

        TextView shText = activity.findViewById(R.id.shText);
        assertEquals("공유한 글", shText.getText().toString());
        assertEquals(View.VISIBLE, shText.getVisibility());
        // Each of the five main buttons must have a click listener.
        for (int id : new int[]{R.id.qrcodeactivity, R.id.ShortUrl, R.id.instagrambutton, R.id.autocompletebutton, R.id.settingbutton}) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
        // The banner goes in as the container's first child.
        assertTrue(((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void startWithoutTextHidesTheTextView() {
        // A launcher start carries no text, so the text view is GONE.
        assertEquals(View.GONE, startMain(null).findViewById(R.id.shText).getVisibility());
    }

    private static SharedPreferences pref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Pref", Context.MODE_PRIVATE);
    }

    @Test
    public void noticeRowsBecomeLinkButtonsOnTheNextStart() throws Exception {
        // Port 0 lets the system choose a free port, and the actual port is read back for the
        // property.
        HttpServer server = StubServer.startNotice(0, Paths.get("stubs/servers/notice.json"));
        System.setProperty("toshare.notice.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/notice.json");
        try {
            startMain(null);
            // Polls the preferences until the fetched JSON is stored, idling the main looper
            // between checks.
            waitFor(() -> pref().getString("mJsonString", "").contains("autocomplete_db"));
        } finally {
            server.stop(0);
        }
        // The buttons come from the JSON stored at start, so only a fresh start shows the fetched
        // rows.
        Import_Shares_Activity activity = startMain(null);
        ChipGroup buttons = activity.findViewById(R.id.notificationlayout);
        assertEquals(2, buttons.getChildCount());
        assertEquals("공지사항", ((Button) buttons.getChildAt(0)).getText().toString());

        // The first row opens its link in WebActivity, whose WebView loads the "url" extra with
        // the "Android" bridge in place.
        buttons.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("https://help.example/toshare/notice", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getJavascriptInterface("Android") instanceof WebViewInterface);
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // The second row opens its link with ACTION_VIEW instead, which leaves the choice of app
        // to the system.
        buttons.getChildAt(1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://blog.example/toshare", view.getDataString());

        // The notice server is gone now: the fetch fails and the stored buttons stay.
        assertEquals(2, ((ChipGroup) startMain(null).findViewById(R.id.notificationlayout)).getChildCount());
        // The start above may check before its failed fetch ends. The pause lets that fetch
        // finish, and the buttons must still be there afterwards.
        Thread.sleep(300);
        assertEquals(2, ((ChipGroup) startMain(null).findViewById(R.id.notificationlayout)).getChildCount());
    }

    @Test
    public void jsonWithoutRowsLeavesTheScreenWorking() {
        // commit() writes synchronously, so the JSON, which lacks the expected rows, is already
        // stored when the screen starts.
        pref().edit().putString("mJsonString", "{\"other\":[]}").commit();
        Import_Shares_Activity activity = startMain("글");

        assertEquals(0, ((ChipGroup) activity.findViewById(R.id.notificationlayout)).getChildCount());
        // Without notice rows the screen still works: the autocomplete button opens its tips page.
        activity.findViewById(R.id.autocompletebutton).performClick();
        Intent tips = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tips.getAction());
        assertEquals("https://help.example/tips/129", tips.getDataString());
    }

    @Test
    public void backShowsTheExitDialogWithTheLastNativeAd() {
        Import_Shares_Activity activity = startMain(null);

        // Back opens the exit dialog instead of finishing, with a native ad in its placeholder.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ad = ((FrameLayout) dialog.findViewById(R.id.fl_adplaceholder)).getChildAt(0);
        assertEquals("Test Ad", ((TextView) ((NativeAdView) ad).getHeadlineView()).getText().toString());

        // "No" closes the dialog and keeps the activity. The next back shows a different ad view,
        // so each dialog gets a newly loaded ad.
        dialog.findViewById(R.id.noButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertNotSame(ad, ((FrameLayout) dialog.findViewById(R.id.fl_adplaceholder)).getChildAt(0));

        // "OK" finishes the activity.
        dialog.findViewById(R.id.okButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
