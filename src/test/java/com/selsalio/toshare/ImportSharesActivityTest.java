package com.selsalio.toshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImportSharesActivityTest {

    @Test
    public void sharedTextShowsWithTheScreensButtonsAndBanner() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "공유한 글");
        Import_Shares_Activity activity = Robolectric.buildActivity(Import_Shares_Activity.class, share).setup().get();

        TextView shText = activity.findViewById(R.id.shText);
        assertEquals("공유한 글", shText.getText().toString());
        assertEquals(View.VISIBLE, shText.getVisibility());
        for (int id : new int[]{R.id.qrcodeactivity, R.id.ShortUrl, R.id.instagrambutton, R.id.autocompletebutton, R.id.settingbutton}) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
        assertTrue(((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void startWithoutTextHidesTheTextView() {
        Import_Shares_Activity activity = Robolectric.buildActivity(Import_Shares_Activity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.shText).getVisibility());
    }
}
