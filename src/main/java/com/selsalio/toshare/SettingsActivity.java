/*
 * Settings screen whose buttons open a night-mode picker, a share chooser, help and policy pages
 * in WebActivity, external guide and Q&A links, and a store page. The theme choice is kept as an
 * index under "blacktemanew" in the "Pref" preferences file that Import_Shares_Activity and
 * InssaMake_Activity also open. DefultUtil.applyTheme is called right after the choice is saved.
 * Leaving by back press reports RESULT_OK, while the toolbar home button finishes without setting
 * a result.
 */
package com.selsalio.toshare;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.selsalio.toshare.util.activity.Animationung;
import com.selsalio.toshare.util.activity.Autocomplete;
import com.selsalio.toshare.util.activity.DefultUtil;
import com.selsalio.toshare.util.object.AdmobObject;

import timber.log.Timber;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_settings);
            new Autocomplete().setActionBar(this, findViewById(R.id.toolbar), false, false, true, R.drawable.ic_baseline_chevron_left_24);
            SharedPreferences pref = getSharedPreferences("Pref", MODE_PRIVATE);
            AdView adView = new AdView(this);
            new AdmobObject().loadBanner(adView, this, this);
            ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
            // Declared as a Button because it both shows the version and opens the store.
            Button versionButton = findViewById(R.id.textView4);

            //설정 창에 있는 버튼들의 클릭 리스너
            findViewById(R.id.nightmodebutton).setOnClickListener(v -> {
                v.startAnimation(new Animationung().getClickSlightAnimation(this));
                // A one-element array lets the choice lambda change the value. It starts at the
                // stored value, with a default of 2, so pressing OK without picking keeps the
                // current setting.
                final int[] selectItemNightMode = {pref.getInt("blacktemanew", 2)};
                // The option index follows this array's order, 0 to 2, and that index is what gets
                // stored; the entry at index 2 is preselected when nothing is stored.
                new AlertDialog.Builder(this, R.style.MyPopupMenu).setTitle(getString(R.string.moon)).setSingleChoiceItems(new String[]{getString(R.string.밝은모드), getString(R.string.moon), getString(R.string.시스템기본값)}, pref.getInt("blacktemanew", 2),
                                (dialog, which) -> selectItemNightMode[0] = which)
                        .setPositiveButton(getString(android.R.string.ok), (dialog, which) -> {    // POSITIVE BUTTON -> 상태에 따라 set
                            // Only OK saves; cancel or dismissing leaves the preference untouched.
                            pref.edit().putInt("blacktemanew", selectItemNightMode[0]).apply();
                            new DefultUtil().applyTheme(this);
                        })
                        .setNegativeButton(getString(android.R.string.cancel), null)
                        .show();
            });

            findViewById(R.id.sns).setOnClickListener(v -> {
                v.startAnimation(new Animationung().getClickAnimation(this));
                // Shares the message, a blank line and the store link in brackets through a
                // chooser whose title reuses the same message.
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/html").putExtra(Intent.EXTRA_TEXT, getString(R.string.sns_message) + "\n\n[" + getString(R.string.StoreURL) + "]"), getString(R.string.sns_message)));
            });

            findViewById(R.id.help).setOnClickListener(v -> {
                v.startAnimation(new Animationung().getClickAnimation(this));
                startActivity(new Intent(this, WebActivity.class).putExtra("url", getString(R.string.Inquiry)));
                new Animationung().slideUp(this);
            });

            // This button and versionButton both call startStore.
            findViewById(R.id.applist).setOnClickListener(v -> {
                v.startAnimation(new Animationung().getClickAnimation(this));
                new Autocomplete().startStore(this);
                new Animationung().slideUp(this);
            });

            findViewById(R.id.basicsgide).setOnClickListener(v -> {
                v.startAnimation(new Animationung().getClickAnimation(this));
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.UserGuide))));
                new Animationung().slideUp(this);
            });

            findViewById(R.id.helplist).setOnClickListener(v -> {
                v.startAnimation(new Animationung().getClickAnimation(this));
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.QA))));
                new Animationung().slideUp(this);
            });

            versionButton.setOnClickListener(v -> {
                v.startAnimation(new Animationung().getClickAnimation(this));
                new Autocomplete().startStore(this);
                new Animationung().slideUp(this);
            });

            findViewById(R.id.privacypolicybutton).setOnClickListener(v -> {
                v.startAnimation(new Animationung().getClickAnimation(this));
                startActivity(new Intent(this, WebActivity.class).putExtra("url", getString(R.string.PrivacyPolicyURL)));
                new Animationung().slideUp(this);
            });

            // The label is the appver string followed directly by getVersionInfo's result, with no
            // separator added here.
            versionButton.setText(getString(R.string.appver) + new DefultUtil().getVersionInfo(this));

        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Home finishes with no setResult, unlike the back press.
            if (item.getItemId() == android.R.id.home) {
                //툴바의 네비게이션버튼 누를시 발생할 동작
                finish();
                new Animationung().slideDown(this);
                return true;
            }
        } catch (Exception e) {
            Timber.e(e.toString());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent();
            // The empty result intent reaches only callers that used startActivityForResult;
            // Import_Shares_Activity opens this screen with plain startActivity, so it receives
            // nothing.
            setResult(RESULT_OK, intent);
            finish();
            new Animationung().slideDown(this);
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }
}
