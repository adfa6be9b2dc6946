/*
 * Robolectric tests for the caption editor and the settings screen, both reached by tapping their
 * buttons on the main screen through TestSupport.open. The caption tests check the character
 * counter, the copy to the clipboard and the clear icon of ClearEditText. The settings tests check
 * that the night-mode choice is saved to "Pref" only on OK, and they check the intent started by
 * each link. The default night mode belongs to the whole process, so the test that changes it puts
 * it back to follow-system.
 */
package com.selsalio.toshare;

import static com.selsalio.toshare.TestSupport.open;
import static com.selsalio.toshare.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CaptionAndSettingsTest {

    @Test
    public void captionCountsCharactersAndCopiesBlankLines() {
        // The shared text fills the editor. "첫 줄\n\n둘째 줄" has 9 characters (both line breaks
        // count), so the counter starts at 2200 - 9 = 2191자.
        InssaMake_Activity activity = open(startMain("첫 줄\n\n둘째 줄"), R.id.instagrambutton, InssaMake_Activity.class);
        ClearEditText editText = activity.findViewById(R.id.edt);
        TextView count = activity.findViewById(R.id.textView3);

        assertEquals("첫 줄\n\n둘째 줄", editText.getText().toString());
        assertEquals((2200 - 9) + "자", count.getText().toString());
        // The counter follows each edit: one more character gives 2190자.
        editText.append("!");
        assertEquals((2200 - 10) + "자", count.getText().toString());

        activity.findViewById(R.id.clipboardcopybutton).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The empty middle line is copied as a zero-width space between the two line breaks. The
        // "!" added above is included, so the copy takes the editor's current text.
        assertEquals("첫 줄\n\u200B\n둘째 줄!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static MotionEvent touchUp(float x) {
        // An ACTION_UP at y = 5 and the given x. Tests use x = 0 for a touch away from the icon
        // and the view's width minus one for a touch on the right-hand clear icon.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0);
    }

    @Test
    public void clearIconShowsWhileFocusedWithTextAndClears() {
        InssaMake_Activity activity = open(startMain("글"), R.id.instagrambutton, InssaMake_Activity.class);
        ClearEditText editText = activity.findViewById(R.id.edt);
        AtomicBoolean outsideTouched = new AtomicBoolean();
        // The flag records that a touch reached the listener set through setOnTouchListener. The
        // check after the touch at x = 0 expects ClearEditText to pass touches away from the icon
        // on to it.
        editText.setOnTouchListener((v, event) -> outsideTouched.getAndSet(true));

        // The icon is the right compound drawable, at index 2. It stays hidden while another view
        // has focus and appears once the editor has focus and holds text.
        activity.findViewById(R.id.clipboardcopybutton).requestFocus();
        assertNull(editText.getCompoundDrawables()[2]);
        editText.requestFocus();
        assertNotNull(editText.getCompoundDrawables()[2]);
        editText.dispatchTouchEvent(touchUp(0));
        assertTrue(outsideTouched.get());

        editText.setError("틀림");
        // A touch on the icon empties the text, removes the error and hides the icon. Setting new
        // text and then moving focus away still leaves it hidden.
        editText.dispatchTouchEvent(touchUp(editText.getWidth() - 1));
        assertEquals("", editText.getText().toString());
        assertNull(editText.getError());
        assertNull(editText.getCompoundDrawables()[2]);
        editText.setText("다시");
        activity.findViewById(R.id.clipboardcopybutton).requestFocus();
        assertNull(editText.getCompoundDrawables()[2]);
    }

    /** Picks a choice in the night-mode dialog, which opens with the stored choice checked. */
    private static void chooseNightMode(SettingsActivity activity, int choice, int button) {
        // The key is 2 when nothing is stored, and the dialog must open with that item checked.
        int stored = activity.getSharedPreferences("Pref", Context.MODE_PRIVATE).getInt("blacktemanew", 2);
        activity.findViewById(R.id.nightmodebutton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(stored, dialog.getListView().getCheckedItemPosition());
        dialog.getListView().performItemClick(null, choice, choice);
        // Lets the posted work from the item click run before the button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getButton(button).performClick();
        // Runs the button's handler only: the screens it recreates for a new mode are not needed here.
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void nightModeIsStoredAndAppliedOnlyOnOk() {
        SettingsActivity activity = open(startMain(null), R.id.settingbutton, SettingsActivity.class);
        SharedPreferences pref = activity.getSharedPreferences("Pref", Context.MODE_PRIVATE);

        // Cancel after choosing item 1 stores nothing and leaves the mode at follow-system.
        chooseNightMode(activity, 1, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(pref.contains("blacktemanew"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());

        // OK stores item 1 and applies MODE_NIGHT_YES.
        chooseNightMode(activity, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, pref.getInt("blacktemanew", 2));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The default night mode is static and outlives this test, so it is restored for the tests
        // that run later.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Returns the intent that the tap started, or null if none was started.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsLinksVersionAndBack() {
        SettingsActivity activity = open(startMain(null), R.id.settingbutton, SettingsActivity.class);
        TextView version = activity.findViewById(R.id.textView4);
        // The version line is the appver string followed by "1.0.5_PS".
        assertEquals(activity.getString(R.string.appver) + "1.0.5_PS", version.getText().toString());

        // The share button opens a chooser whose inner intent's text ends with the store URL in
        // square brackets.
        Intent share = tap(activity, R.id.sns);
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("[" + activity.getString(R.string.StoreURL) + "]"));
        // help and privacypolicybutton send their address as the "url" extra, while basicsgide and
        // helplist put theirs in the intent's data.
        assertEquals(activity.getString(R.string.Inquiry), tap(activity, R.id.help).getStringExtra("url"));
        assertEquals(activity.getString(R.string.PrivacyPolicyURL), tap(activity, R.id.privacypolicybutton).getStringExtra("url"));
        assertEquals(activity.getString(R.string.UserGuide), tap(activity, R.id.basicsgide).getDataString());
        assertEquals(activity.getString(R.string.QA), tap(activity, R.id.helplist).getDataString());
        // The app-list button and the version text both open the app's own market page.
        assertEquals("market://details?id=com.selsalio.toshare", tap(activity, R.id.applist).getDataString());
        assertEquals("market://details?id=com.selsalio.toshare", tap(activity, R.id.textView4).getDataString());

        // With no store app the store page opens in WebActivity.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities(true), starting an intent that no installed app resolves fails,
        // which is what sends the market link to its fallback.
        Intent store = tap(activity, R.id.applist);
        assertEquals(WebActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(activity.getString(R.string.StoreURL), store.getStringExtra("url"));

        // Leaving by back sets RESULT_OK as the screen's result.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
