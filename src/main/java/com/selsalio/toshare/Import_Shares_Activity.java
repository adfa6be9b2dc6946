/*
 * Receives plain text shared from another app, shows it, and offers buttons that pass it on to the
 * QR code, short URL and InssaMake screens. It also builds link buttons from JSON cached in the
 * "Pref" preferences. onCreate wires everything once, and setNVads loads a native ad into the
 * nvadView field. onBackPressed places that view into an exit dialog whose dismissal calls
 * setNVads again, so each back press can show a freshly loaded ad. The text reaches the next
 * screen either as the "getTextSh" intent extra or, for InssaMake_Activity, through the
 * "ghstringval" preference.
 */
package com.selsalio.toshare;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.chip.ChipGroup;
import com.selsalio.toshare.qrcode_for.QRCode_Create_Activity;
import com.selsalio.toshare.util.activity.Animationung;
import com.selsalio.toshare.util.activity.Autocomplete;
import com.selsalio.toshare.util.activity.DefultUtil;
import com.selsalio.toshare.util.object.AdmobObject;
import com.selsalio.toshare.util.object.NotificationGetData;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class Import_Shares_Activity extends AppCompatActivity {
    /**
     * Holds the most recently loaded native ad view; it stays null until the first load completes,
     * and each load replaces it.
     */
    NativeAdView nvadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The theme calls come before super.onCreate and setContentView so the inflated layout
            // uses them.
            new DefultUtil().applyTheme(this);
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_import__sh);
            TextView shText = findViewById(R.id.shText);
            ChipGroup chipGroup = findViewById(R.id.notificationlayout);
            AdView adView = new AdView(this);
            new AdmobObject().loadBanner(adView, this, this);
            ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
            // Loads the ad ahead of time so the back-press dialog has one to show.
            setNVads();

            //공유하기로 받은 텍스트를 처리합니다.
            Intent intent = getIntent();
            String type = intent.getType();
            // A null MIME type is compared as an empty string, so only ACTION_SEND with exactly
            // text/plain fills the view; any other launch leaves it empty.
            if (Intent.ACTION_SEND.equals(intent.getAction()) && "text/plain".equals(type == null ? "" : type)) {
                String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                shText.setText(text);
            }

            // Covers both a normal launch and a share with no EXTRA_TEXT, since setText with a
            // null string leaves the view empty.
            if (shText.getText().toString().equals("")) {
                //만약 공유하기로 받아온 텍스트가 비어있으면 텍스트뷰를 숨깁니다.
                shText.setVisibility(View.GONE);
            } else {
                //비어있지 않으면 텍스트뷰를 보이게 합니다.
                shText.setVisibility(View.VISIBLE);
            }

            SharedPreferences pref = getSharedPreferences("Pref", MODE_PRIVATE);

            //버튼 클릭 리스너
            findViewById(R.id.qrcodeactivity).setOnClickListener(v -> {
                //QR코드 생성 액티비티로 화면전환
                startActivity(new Intent(getApplicationContext(), QRCode_Create_Activity.class)
                        .putExtra("getTextSh", shText.getText().toString()));
                new Animationung().slideUp(this);
            });

            findViewById(R.id.settingbutton).setOnClickListener(v -> {
                //설정 액티비티로 화면전환
                v.startAnimation(new Animationung().getClickSlightAnimation(this));
                startActivity(new Intent(this, SettingsActivity.class));
                new Animationung().slideUp(this);
            });

            findViewById(R.id.instagrambutton).setOnClickListener(v -> {
                //인스타그램 생성 액티비티로 화면전환
                v.startAnimation(new Animationung().getClickSlightAnimation(this));
                startActivity(new Intent(this, InssaMake_Activity.class));
                // apply() updates the in-memory preference at once, so InssaMake_Activity's
                // onCreate, which runs after this handler returns, reads the new text.
                pref.edit().putString("ghstringval", shText.getText().toString()).apply();
                new Animationung().slideUp(this);
            });

            findViewById(R.id.ShortUrl).setOnClickListener(v -> {
                //짧은url 생성 액티비티로 화면전환
                v.startAnimation(new Animationung().getClickSlightAnimation(this));
                startActivity(new Intent(this, Short_Url_Activity.class)
                        .putExtra("getTextSh", shText.getText().toString()));
                new Animationung().slideUp(this);
            });

            findViewById(R.id.autocompletebutton).setOnClickListener(v -> {
                v.startAnimation(new Animationung().getClickSlightAnimation(this));
                Autocomplete.startTips(this);
            });

            //배너리스트 버튼 리스너
            new NotificationGetData().startNotification(this);
            // With no cached JSON, the default empty string makes the JSONObject constructor
            // throw; the outer catch logs it and no link buttons are added. A row that lacks a key
            // stops the loop at that row, and the buttons already added stay in place.
            String mJsonString = pref.getString("mJsonString", "");
            JSONObject jsonObj = new JSONObject(mJsonString);
            JSONArray autoCompleteDBArray = jsonObj.getJSONArray("autocomplete_db");

            for (int i = 0; i < autoCompleteDBArray.length(); i++) {
                JSONObject row = autoCompleteDBArray.getJSONObject(i);
                // Inflated with attachToRoot set to false, then added explicitly at the end of the
                // iteration.
                Button mBtn = (Button) LayoutInflater.from(this).inflate(R.layout.defultbutton, chipGroup, false);
                mBtn.setText(row.getString("buttontitle").trim());
                mBtn.setOnClickListener(v -> {
                    try {
                        mBtn.startAnimation(new Animationung().getClickSlightAnimation(this));
                        // A value of 1 opens the url inside WebActivity; any other number hands it
                        // to whichever app handles ACTION_VIEW. A non-numeric value throws and is
                        // only logged, so the click does nothing.
                        if (Integer.parseInt(row.getString("web_external_internal").trim()) == 1) {
                            startActivity(new Intent(this, WebActivity.class).putExtra("url", row.getString("url").trim()));
                            new Animationung().slideUp(this);
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(row.getString("url").trim())));
                        }
                    } catch (Exception e) {
                        Timber.e(e.toString());
                    }
                });
                chipGroup.addView(mBtn);
            }
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }

    private void setNVads() {
        try {
            // Each successful load inflates a new view and overwrites nvadView, so the dialog
            // always takes the latest ad.
            AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000").forNativeAd(nativeAd -> {
                nvadView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                new AdmobObject().populateNativeAdView(nativeAd, nvadView);
            });
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new AdListener() {
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_nv_ads);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // This throws only when the dialog has no window; the outer catch then logs it and no
            // dialog appears.
            Objects.requireNonNull(dialog.getWindow());
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Button yesButton = dialog.findViewById(R.id.okButton);
            Button noButton = dialog.findViewById(R.id.noButton);
            FrameLayout frameLayout = dialog.findViewById(R.id.fl_adplaceholder);
            // If the layout lacks either button, the dialog still shows, but with no actions and
            // no ad.
            if (yesButton != null && noButton != null) {
                yesButton.setOnClickListener(v -> {
                    dialog.dismiss();
                    // Closes this activity and the ones below it that share its affinity; the back
                    // press itself never finishes the screen without this confirmation.
                    ActivityCompat.finishAffinity(this);
                });
                noButton.setOnClickListener(v -> dialog.dismiss());
                // Every dismissal, whether from a button, an outside touch or a cancel, requests a
                // new ad for the next dialog.
                dialog.setOnDismissListener(v -> setNVads());

                try {
                    // A view can have only one parent, so the ad is detached from the previous
                    // dialog's placeholder before being added. If no ad has loaded yet, nvadView
                    // is null, the exception is logged and the dialog opens without an ad.
                    if (nvadView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) nvadView.getParent();
                        parent.removeView(nvadView);
                    }
                    frameLayout.removeAllViews();
                    frameLayout.addView(nvadView);
                } catch (Exception e) {
                    Timber.e(e.toString());
                }
            }
            dialog.show();
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }
}
