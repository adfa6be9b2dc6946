/*
 * Robolectric tests for Short_Url_Activity against a local stub of the short-URL service. Before
 * each test a StubServer starts on a free port and toshare.shorturl.api points at it, and after
 * each test that server stops. Shortening runs on another thread and posts its result, so the
 * tests wait with waitFor, which idles the main looper, until the output button changes.
 */
package com.selsalio.toshare;

import static com.selsalio.toshare.TestSupport.open;
import static com.selsalio.toshare.TestSupport.snackbarText;
import static com.selsalio.toshare.TestSupport.startMain;
import static com.selsalio.toshare.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.selsalio.toshare.stubs.StubServer;
import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShortUrlActivityTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startShortUrl(0);
        // The address is read for each request, so setting it before the activity opens is enough.
        System.setProperty("toshare.shorturl.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/util/shorturl");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Short_Url_Activity openFromMain(String sharedText) {
        return open(startMain(sharedText), R.id.ShortUrl, Short_Url_Activity.class);
    }

    @Test
    public void sharedUrlBecomesAShortUrlThatRedirectsAndCopies() throws Exception {
        // The shared text fills the long-URL field, and a native ad fills the placeholder.
        Short_Url_Activity activity = openFromMain("https://example.org/a/long/page?x=1");
        Button output = activity.findViewById(R.id.ShortUrltextbutton);
        assertEquals("https://example.org/a/long/page?x=1", ((EditText) activity.findViewById(R.id.longurl)).getText().toString());
        assertTrue(((FrameLayout) activity.findViewById(R.id.fl_adplaceholder)).getChildAt(0) instanceof NativeAdView);
        // The output button stays hidden until a short URL arrives.
        assertEquals(View.GONE, output.getVisibility());

        activity.findViewById(R.id.GeneratingUrl).performClick();
        waitFor(() -> output.getVisibility() == View.VISIBLE);
        String shortUrl = output.getText().toString();
        // Redirects are turned off so the stub's 302 and its Location header can be read.
        HttpURLConnection redirect = (HttpURLConnection) new URL(shortUrl).openConnection();
        redirect.setInstanceFollowRedirects(false);
        assertEquals(302, redirect.getResponseCode());
        assertEquals("https://example.org/a/long/page?x=1", redirect.getHeaderField("Location"));

        // A tap copies the short URL and shows a toast, and a long press shares it through a
        // chooser.
        output.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shortUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.Youvebeencopied)));

        output.performLongClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(shortUrl, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void blankInputSendsNothingAndARefusedRequestShowsNothing() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // A second server answers every request with 401 and no body (length -1), counting the
        // requests. The property now points here instead of the @Before server.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        refusing.start();
        System.setProperty("toshare.shorturl.api", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/v1/util/shorturl");
        // A text of spaces only counts as blank.
        Short_Url_Activity activity = openFromMain("   ");
        Button output = activity.findViewById(R.id.ShortUrltextbutton);

        // Blank input shows a snackbar and sends nothing. The final count of 1 shows that only the
        // second click reached the server.
        activity.findViewById(R.id.GeneratingUrl).performClick();
        assertEquals(activity.getString(R.string.Pleaseenteritintheinputwindow), snackbarText(activity));

        ((EditText) activity.findViewById(R.id.longurl)).setText("https://example.org/");
        activity.findViewById(R.id.GeneratingUrl).performClick();
        waitFor(() -> requests.get() > 0);
        // Gives the failed request's posted callback time to arrive and run, so the check below
        // sees its effect.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // @After stops only the first server, so this one is stopped here.
        refusing.stop(0);
        assertEquals(1, requests.get());
        // A refused request yields null, and the output stays hidden.
        assertEquals(View.GONE, output.getVisibility());
    }
}
