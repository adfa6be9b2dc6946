/*
 * Robolectric tests for QRCode_Create_Activity, opened from the main screen's QR button. preview
 * taps the create button and decodes the bitmap in the preview dialog with ZXing through
 * TestSupport.decode, so each test checks the exact text encoded. A null from preview means no
 * dialog opened, which is how the tests detect input that makes no code. The tests cover shared
 * text, save and share, an empty field, the app link chosen from QRCode_App_List_Activity, and the
 * Wi-Fi, barcode and contact forms.
 */
package com.selsalio.toshare.qrcode_for;

import static com.selsalio.toshare.TestSupport.decode;
import static com.selsalio.toshare.TestSupport.open;
import static com.selsalio.toshare.TestSupport.snackbarText;
import static com.selsalio.toshare.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.WifiParsedResult;
import com.selsalio.toshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QRCodeCreateActivityTest {

    private QRCode_Create_Activity openFromMain(String sharedText) {
        return open(startMain(sharedText), R.id.qrcodeactivity, QRCode_Create_Activity.class);
    }

    /** Taps creaditbutton and decodes the code in the preview dialog; null when no dialog opens. */
    private static String preview(Activity activity) throws Exception {
        // The dialogs are counted first because getLatestDialog would otherwise return an older
        // dialog when the tap opens none.
        int shown = ShadowDialog.getShownDialogs().size();
        activity.findViewById(R.id.creaditbutton).performClick();
        if (ShadowDialog.getShownDialogs().size() == shown) {
            return null;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(R.id.imageView2);
        // The image is already in hand, so the dialog is closed before decoding.
        dialog.findViewById(R.id.okButton).performClick();
        return decode(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    private static void type(Activity activity, int fieldId, String text) {
        ((EditText) activity.findViewById(fieldId)).setText(text);
    }

    @Test
    public void sharedTextPreviewsSavesAndShares() throws Exception {
        // The surrounding spaces of the shared text are trimmed before encoding.
        QRCode_Create_Activity activity = openFromMain("  https://example.org/공유  ");

        assertEquals("https://example.org/공유", preview(activity));

        // Saving shows a snackbar, and sharing sends the image as a content URI inside a chooser.
        activity.findViewById(R.id.save).performClick();
        assertEquals(activity.getString(R.string.Successfullysaved), snackbarText(activity));

        activity.findViewById(R.id.sns).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void emptyFieldMakesNoImage() throws Exception {
        QRCode_Create_Activity activity = openFromMain(null);

        // With an empty field nothing happens: there is no dialog, no snackbar and no started
        // activity.
        assertNull(preview(activity));
        activity.findViewById(R.id.save).performClick();
        activity.findViewById(R.id.sns).performClick();
        assertNull(snackbarText(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static ResolveInfo launcherApp(String packageName, String label) {
        // Builds the smallest ResolveInfo that the launcher query of the shadow package manager
        // returns, with the label set on both the info and its activity.
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.nonLocalizedLabel = label;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        return info;
    }

    @Test
    public void appLinkComesFromTheSortedAndFilteredAppList() throws Exception {
        QRCode_Create_Activity activity = openFromMain(null);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Zeta is added before Alpha, yet the list starts with Alpha and ends with Zeta, so the
        // list is sorted by name.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, launcherApp("org.example.zeta", "Zeta"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, launcherApp("org.example.alpha", "Alpha"));

        activity.findViewById(R.id.appurl).performClick();
        Intent listIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        QRCode_App_List_Activity list = Robolectric.buildActivity(QRCode_App_List_Activity.class, listIntent).setup().get();
        ListView listView = list.findViewById(R.id.List);
        assertEquals("Alpha", list.dataList.get(0).getAppName());
        assertEquals("Zeta", list.dataList.get(list.dataList.size() - 1).getAppName());

        Toolbar toolbar = list.findViewById(R.id.maintoolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.search_button).getActionView()).setQuery("eta", false);
        assertEquals(1, listView.getAdapter().getCount());
        // Tapping a row finishes the list with a result, and receiveResult delivers that result to
        // the creator.
        listView.performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());
        shadowOf(activity).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        // The chosen package becomes a market details link in the first field.
        assertEquals("market://details?id=org.example.zeta", ((EditText) activity.findViewById(R.id.edittext_1)).getText().toString());
        assertEquals("market://details?id=org.example.zeta", preview(activity));

        // Back from the list returns no package, and the field stays empty.
        activity.findViewById(R.id.appurl).performClick();
        listIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        list = Robolectric.buildActivity(QRCode_App_List_Activity.class, listIntent).setup().get();
        // Back from the list ends it without a package.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(activity).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("", ((EditText) activity.findViewById(R.id.edittext_1)).getText().toString());
        assertNull(preview(activity));
    }

    @Test
    public void wifiCodeFollowsTabsPasswordAndHiddenSwitch() throws Exception {
        QRCode_Create_Activity activity = openFromMain("ignored");
        activity.findViewById(R.id.wifiqrcode).performClick();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // On the Wi-Fi form the password field has the plain-text input class.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) activity.findViewById(R.id.edittext_3)).getInputType() & InputType.TYPE_MASK_CLASS);
        type(activity, R.id.edittext_1, "Home Net");
        type(activity, R.id.edittext_3, "pa ss");
        // Tab 0 is WPA. Spaces in the SSID and password are kept, and the hidden flag is absent.
        assertEquals("WIFI:S:Home Net;T:WPA;P:pa ss;;", preview(activity));

        // Tab 1 is WEP, and turning the switch on adds "H:true;".
        tabs.getTabAt(1).select();
        type(activity, R.id.edittext_3, "s3cret");
        activity.findViewById(R.id.switche).performClick();
        assertEquals("WIFI:S:Home Net;T:WEP;P:s3cret;H:true;", preview(activity));

        // Tab 2 is nopass, so "P:" stays empty. Tapping the switch again turns the hidden flag
        // off.
        tabs.getTabAt(2).select();
        activity.findViewById(R.id.switche).performClick();
        assertEquals("WIFI:S:Home Net;T:nopass;P:;;", preview(activity));

        tabs.getTabAt(0).select();
        // WPA with an empty password makes no code, while any password makes one again.
        type(activity, R.id.edittext_3, "");
        assertNull(preview(activity));
        type(activity, R.id.edittext_3, "pw");
        assertEquals("WIFI:S:Home Net;T:WPA;P:pw;;", preview(activity));

        // A scanner reads back SSID and password that hold the string's own separators.
        type(activity, R.id.edittext_1, "Cafe;Bar");
        type(activity, R.id.edittext_3, "a:b,c\\d");
        // ZXing's ResultParser reads the previewed text back as a Wi-Fi result.
        WifiParsedResult wifi = (WifiParsedResult) ResultParser.parseResult(new Result(preview(activity), null, null, BarcodeFormat.QR_CODE));
        assertEquals("Cafe;Bar", wifi.getSsid());
        assertEquals("a:b,c\\d", wifi.getPassword());
    }

    @Test
    public void barcodeHoldsCode128TextOnly() throws Exception {
        QRCode_Create_Activity activity = openFromMain(null);
        activity.findViewById(R.id.barcode).performClick();

        // The barcode text is trimmed before it is encoded as Code 128.
        type(activity, R.id.edittext_1, " ABC-123 ");
        assertEquals("ABC-123", preview(activity));

        // Hangul cannot be encoded as Code 128, so no image is made.
        type(activity, R.id.edittext_1, "바코드");
        assertNull(preview(activity));
    }

    @Test
    public void contactNeedsNameAndPhone() throws Exception {
        QRCode_Create_Activity activity = openFromMain(null);
        activity.findViewById(R.id.contact).performClick();
        // On the contact form the third field takes email input.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, ((EditText) activity.findViewById(R.id.edittext_3)).getInputType());
        // The fields in order are name, phone, email, organization, title, address and note. The
        // vCard 3.0 text puts them in the order N, ORG, TITLE, TEL, EMAIL, ADR, NOTE.
        String[] values = {"홍길동", "010-1234-5678", "hong@example.org", "Example", "Chief", "Seoul", "Hi"};
        int[] fields = {R.id.edittext_1, R.id.edittext_2, R.id.edittext_3, R.id.edittext_4, R.id.edittext_5, R.id.edittext_6, R.id.edittext_7};
        for (int i = 0; i < fields.length; i++) {
            type(activity, fields[i], values[i]);
        }

        assertEquals("BEGIN:VCARD\nVERSION:3.0\nN:홍길동\nORG:Example\nTITLE:Chief\nTEL:010-1234-5678\n"
                + "EMAIL:hong@example.org\nADR:Seoul\nNOTE:Hi\nEND:VCARD", preview(activity));

        // A blank phone number makes no code, even when every other field is filled.
        type(activity, R.id.edittext_2, " ");
        assertNull(preview(activity));
    }
}
