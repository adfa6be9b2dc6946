/*
 * Edits text handed over through the "ghstringval" preference and keeps a counter of 2200 minus
 * the current length up to date. It copies the text to the clipboard with blank lines rewritten.
 * The counter is set once after the prefill, then on every text change through an anonymous
 * TextWatcher. The back press and the toolbar home button both finish with the same slide-down
 * call.
 */
package com.selsalio.toshare;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.selsalio.toshare.util.activity.Animationung;
import com.selsalio.toshare.util.activity.Autocomplete;
import com.selsalio.toshare.util.activity.DefultUtil;
import com.selsalio.toshare.util.object.AdmobObject;

import java.util.Objects;

import timber.log.Timber;

public class InssaMake_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_inssa_make_);
            new Autocomplete().setActionBar(this, findViewById(R.id.inssatoolbar), false, false, true, R.drawable.ic_baseline_chevron_left_24);
            AdView adView = new AdView(this);
            new AdmobObject().loadBanner(adView, this, this);
            ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
            ClearEditText editText = findViewById(R.id.edt);
            TextView countText = findViewById(R.id.textView3);
            Button copybutton = findViewById(R.id.clipboardcopybutton);
            SharedPreferences pref = getSharedPreferences("Pref", MODE_PRIVATE);
            // Empty when nothing was shared or the preference was never written.
            editText.setText(pref.getString("ghstringval", ""));
            // The counter is 2200 minus the length, followed by the unit suffix; for example, 150
            // characters show 2050자 and 2300 show -100자, since nothing clamps it.
            countText.setText((2200 - Objects.requireNonNull(editText.getText()).toString().length()) + "자");
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        countText.setText((2200 - Objects.requireNonNull(editText.getText()).toString().length()) + "자");
                    } catch (Exception e) {
                        Timber.e(e.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            copybutton.setOnClickListener(v -> {
                try {
                    v.startAnimation(new Animationung().getClickAnimation(this));
                    // Each pair of newlines becomes newline, zero-width space, newline, so a blank
                    // line carries an invisible character. Matches do not overlap, so three
                    // newlines become newline, U+200B, newline, newline.
                    new DefultUtil().setClipBoardCopy(this, editText.getText().toString().replaceAll("\n\n", "\n" + "\u200B" + "\n"));
                } catch (Exception e) {
                    Timber.e(e.toString());
                }
            });
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // If finish() or slideDown throws, the catch calls finish() again.
            finish();
            new Animationung().slideDown(this);
        } catch (Exception e) {
            Timber.e(e.toString());
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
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
}
