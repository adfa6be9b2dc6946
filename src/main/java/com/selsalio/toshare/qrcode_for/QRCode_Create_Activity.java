/*
 * Builds a QR code or barcode image from typed text, a store link for a chosen app, Wi-Fi settings
 * or contact details, then previews it, saves it to the gallery or shares it. Each kind button
 * sets mode, clears the inputs with resetText and, except for contact, hides every field with
 * resetVisibility before showing the fields that kind needs. Each action button first calls
 * createImage, which reads mode, wifival and the fields and writes the shared bitmap field. The
 * action then uses bitmap only when it is non-null. An interstitial loaded in onCreate is shown
 * before a save or share.
 */
package com.selsalio.toshare.qrcode_for;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.selsalio.toshare.ClearEditText;
import com.selsalio.toshare.R;
import com.selsalio.toshare.util.Dialog_Defualt;
import com.selsalio.toshare.util.activity.Animationung;
import com.selsalio.toshare.util.activity.Autocomplete;
import com.selsalio.toshare.util.activity.DefultUtil;
import com.selsalio.toshare.util.activity.QRCodeUtil;
import com.selsalio.toshare.util.object.AdmobObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Objects;

import timber.log.Timber;

public class QRCode_Create_Activity extends AppCompatActivity {
    /**
     * Registered in onStart and unregistered in onStop, so each visible period gets a fresh
     * receiver; its onReceive does nothing.
     */
    private BroadcastReceiver broadcastReceiver;

    /**
     * Kept as a field, unlike the other six inputs, because resetText, resetVisibility,
     * createImage and onActivityResult all reach it without taking it as a parameter.
     */
    ClearEditText edittext_1;
    /**
     * Shown when the app list opens and dismissed in onActivityResult when that list returns
     * RESULT_OK.
     */
    ProgressDialog oDialog;
    /**
     * Shared result of createImage, read by the save, preview and share handlers. When no branch
     * of createImage builds a code, bitmap keeps whatever it held before, such as the code built
     * in onActivityResult.
     */
    Bitmap bitmap;
    /**
     * Selects the encoding in createImage: 0 text or app link, 1 Wi-Fi, 2 barcode, 3 contact.
     */
    int mode;
    /**
     * Wi-Fi security type placed after "T:" in the Wi-Fi string. It starts as WPA, the tab
     * selected when the screen opens, and onTabSelected changes it.
     */
    String wifival = "WPA";
    /**
     * Non-null only between a successful load and the moment the ad is shown. Load runs only in
     * onCreate, so at most one interstitial appears per creation of this screen.
     */
    InterstitialAd mInterstitialAd;


    /**
     * Sets up the screen in text mode, wires the ads, the Wi-Fi tab listener and every button, and
     * prefills the main field from the launching intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr);
        new Autocomplete().setActionBar(this, findViewById(R.id.toolbar), false, false, true, R.drawable.ic_baseline_chevron_left_24);


        oDialog = new ProgressDialog(this, R.style.MyPopupMenu);
        // Mode 0 matches the start layout, where only the caption and the first field are visible.
        mode = 0;

        final TextView caption_text = findViewById(R.id.textview1);
        final TextView labl2_text = findViewById(R.id.textview2);
        final TextView labl3_text = findViewById(R.id.textview3);
        final TextView labl4_text = findViewById(R.id.textview4);
        final TextView labl5_text = findViewById(R.id.textview5);
        final TextView labl6_text = findViewById(R.id.textview6);
        final TextView labl7_text = findViewById(R.id.textview7);
        final TabLayout tabLayout = findViewById(R.id.tabs);
        final SwitchMaterial hiddenSwitch = findViewById(R.id.switche);

        edittext_1 = findViewById(R.id.edittext_1);
        final ClearEditText edittext_2 = findViewById(R.id.edittext_2);
        final ClearEditText edittext_3 = findViewById(R.id.edittext_3);
        final ClearEditText edittext_4 = findViewById(R.id.edittext_4);
        final ClearEditText edittext_5 = findViewById(R.id.edittext_5);
        final ClearEditText edittext_6 = findViewById(R.id.edittext_6);
        final ClearEditText edittext_7 = findViewById(R.id.edittext_7);

        // Hides everything but the first field, so the screen opens in plain text mode without
        // calling resetVisibility.
        hiddenSwitch.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);

        labl2_text.setVisibility(View.GONE);
        labl3_text.setVisibility(View.GONE);
        labl4_text.setVisibility(View.GONE);
        labl5_text.setVisibility(View.GONE);
        labl6_text.setVisibility(View.GONE);
        labl7_text.setVisibility(View.GONE);

        edittext_2.setVisibility(View.GONE);
        edittext_3.setVisibility(View.GONE);
        edittext_4.setVisibility(View.GONE);
        edittext_5.setVisibility(View.GONE);
        edittext_6.setVisibility(View.GONE);
        edittext_7.setVisibility(View.GONE);
        caption_text.setText(getString(R.string.qrcode_creadit_button));
        // A caller may pass text under "getTextSh" to prefill the main field; a missing extra
        // leaves it empty.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("getTextSh") != null) {
                edittext_1.setText(getIntent().getStringExtra("getTextSh"));
            }
        }


        {
            // The banner view is built here and placed in the container after loadBanner has been
            // given it.
            AdView mAdView = new AdView(this);
            new AdmobObject().loadBanner(mAdView, this, this);
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            adContainerView.addView(mAdView);
        }
        {
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(this, getString(R.string.screen_ad_unit_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            // Registered right after loading, so the callback is attached before
                            // any show call can reach this ad.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Dropping the reference once the ad is on screen makes later
                                    // save or share taps skip the ad, since nothing loads another.
                                    mInterstitialAd = null;

                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            mInterstitialAd = null;
                        }
                    });
        }

        // Maps the tab position to the security type used in the Wi-Fi string. Position 0 gives
        // WPA, 1 gives WEP, and any other gives nopass, which also hides the password label and
        // field. wifival is not reset on mode changes, so returning to Wi-Fi mode keeps the last
        // chosen type.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    if (tab.getPosition() == 0) {
                        wifival = "WPA";
                        labl3_text.setVisibility(View.VISIBLE);
                        edittext_3.setVisibility(View.VISIBLE);
                    } else {
                        if (tab.getPosition() == 1) {
                            wifival = "WEP";
                            labl3_text.setVisibility(View.VISIBLE);
                            edittext_3.setVisibility(View.VISIBLE);
                        } else {
                            wifival = "nopass";
                            labl3_text.setVisibility(View.GONE);
                            edittext_3.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    Timber.e(e.toString());
                }
            }

            // Reselecting the current tab needs no work, because wifival already holds its type.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        // Saves the built code to the shared image store. The ad is shown before the image is
        // stored. The title is "Y_" followed by the local time in
        // year_month_day_hour_minute_second form, so taps in different seconds get distinct
        // titles.
        findViewById(R.id.save).setOnClickListener(view1 -> {

            view1.startAnimation(new Animationung().getClickAnimation(this));
            createImage(hiddenSwitch, edittext_2, edittext_3, edittext_4, edittext_5, edittext_6, edittext_7);
            if (bitmap != null) {

                try {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(this);
                    }
                    // insertImage returns null when the store fails, and then Uri.parse throws.
                    // The catch below shows a failure instead, and bitmap is not cleared in that
                    // case.
                    Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Y_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(Calendar.getInstance().getTime()), ""));
                    Snackbar.make(findViewById(R.id.layout), getString(R.string.Successfullysaved), Snackbar.LENGTH_SHORT).show();

                    // Cleared only after a successful store, so the next tap rebuilds from the
                    // current fields.
                    bitmap = null;
                } catch (Exception e) {
                    Snackbar.make(findViewById(R.id.layout), "Failure", Snackbar.LENGTH_SHORT).show();
                }

            }


        });
        // Previews the code in a dialog without storing it. Clearing bitmap afterwards forces the
        // next action to rebuild from the fields.
        findViewById(R.id.creaditbutton).setOnClickListener(view1 -> {

            view1.startAnimation(new Animationung().getClickAnimation(this));
            createImage(hiddenSwitch, edittext_2, edittext_3, edittext_4, edittext_5, edittext_6, edittext_7);
            if (bitmap != null) {

                Dialog dialog = new Dialog_Defualt().setImageview(this);
                ((ImageView) dialog.findViewById(R.id.imageView2)).setImageBitmap(bitmap);
                dialog.show();
                bitmap = null;

            }


        });
        // Shares the code through the system chooser. insertImage stores the image first, because
        // the send intent carries it as a content Uri in EXTRA_STREAM. When insertImage fails,
        // Uri.parse throws and the catch shows "Failure" instead of opening the chooser.
        findViewById(R.id.sns).setOnClickListener(view1 -> {
            view1.startAnimation(new Animationung().getClickAnimation(this));
            createImage(hiddenSwitch, edittext_2, edittext_3, edittext_4, edittext_5, edittext_6, edittext_7);
            if (bitmap != null) {
                try {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(this);
                    }

                    Intent intent = new Intent(Intent.ACTION_SEND)
                            .setType("image/*")
                            .putExtra(Intent.EXTRA_SUBJECT, "subject")
                            .putExtra(Intent.EXTRA_TEXT, "this is text.")
                            .putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Y_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(Calendar.getInstance().getTime()), "")));
                    startActivity(Intent.createChooser(intent, getString(R.string.app_sns)));
                    // Cleared only when the chooser was started; on failure bitmap stays set.
                    bitmap = null;

                } catch (Exception e) {
                    Snackbar.make(findViewById(R.id.layout), "Failure", Snackbar.LENGTH_SHORT).show();
                }

            }


        });


        // Switches to plain text mode. resetText runs before resetVisibility, and then only the
        // caption and first field are shown again.
        findViewById(R.id.text).setOnClickListener(view1 -> {
            view1.startAnimation(new Animationung().getClickAnimation(this));
            mode = 0;
            resetText(edittext_2, edittext_3, edittext_4, edittext_5, edittext_6, edittext_7);
            resetVisibility(hiddenSwitch, tabLayout, caption_text, labl2_text, labl3_text, labl4_text, labl5_text, labl6_text, labl7_text, edittext_2, edittext_3, edittext_4, edittext_5, edittext_6, edittext_7);
            caption_text.setText(getString(R.string.qrcode_creadit_button));
            caption_text.setVisibility(View.VISIBLE);
            edittext_1.setVisibility(View.VISIBLE);

        });


        // Uses mode 0, because the returned store link is written into the first field and encoded
        // as plain text. Request code 1 and the "chackval" extra of 1 go to the list screen;
        // onActivityResult acts only on request code 1.
        findViewById(R.id.appurl).setOnClickListener(view1 -> {
            view1.startAnimation(new Animationung().getClickAnimation(this));
            mode = 0;
            resetText(edittext_2, edittext_3, edittext_4, edittext_5, edittext_6, edittext_7);
            resetVisibility(hiddenSwitch, tabLayout, caption_text, labl2_text, labl3_text, labl4_text, labl5_text, labl6_text, labl7_text, edittext_2, edittext_3, edittext_4, edittext_5, edittext_6, edittext_7);
            caption_text.setText(getString(R.string.qrcode_creadit_button));
            caption_text.setVisibility(View.VISIBLE);
            edittext_1.setVisibility(View.VISIBLE);
            new DefultUtil().showDialog(oDialog, this);
            startActivityForResult(new Intent(this, QRCode_App_List_Activity.class).putExtra("chackval", 1), 1);
            new Animationung().slideUp(this);

        });
        // Switches to Wi-Fi mode: the first field holds the SSID, the third the password, and the
        // tabs and switch give the security type and hidden flag. The second field stays hidden,
        // and its label heads the tabs.
        findViewById(R.id.wifiqrcode).setOnClickListener(view1 -> {

            view1.startAnimation(new Animationung().getClickAnimation(this));
            mode = 1;
            resetText(edittext_2, edittext_3, edittext_4, edittext_5, edittext_6, edittext_7);
            resetVisibility(hiddenSwitch, tabLayout, caption_text, labl2_text, labl3_text, labl4_text, labl5_text, labl6_text, labl7_text, edittext_2, edittext_3, edittext_4, edittext_5, edittext_6, edittext_7);
            caption_text.setText(getString(R.string.ssid_wifi));
            labl2_text.setText(getString(R.string.Encryption));
            labl3_text.setText(getString(R.string.Password));
            labl4_text.setText(getString(R.string.Hidden));
            tabLayout.setVisibility(View.VISIBLE);
            hiddenSwitch.setVisibility(View.VISIBLE);
            caption_text.setVisibility(View.VISIBLE);
            labl2_text.setVisibility(View.VISIBLE);
            labl3_text.setVisibility(View.VISIBLE);
            labl4_text.setVisibility(View.VISIBLE);
            edittext_1.setVisibility(View.VISIBLE);
            edittext_3.setVisibility(View.VISIBLE);
        });


        // Switches to barcode mode 2, which createImage hands to QRCodeUtil instead of the zxing
        // writer used by the other modes.
        findViewById(R.id.barcode).setOnClickListener(view1 -> {
            view1.startAnimation(new Animationung().getClickAnimation(this));
            mode = 2;
            resetText(edittext_2, edittext_3, edittext_4, edittext_5, edittext_6, edittext_7);
            resetVisibility(hiddenSwitch, tabLayout, caption_text, labl2_text, labl3_text, labl4_text, labl5_text, labl6_text, labl7_text, edittext_2, edittext_3, edittext_4, edittext_5, edittext_6, edittext_7);
            caption_text.setText(getString(R.string.barcode_creadit_button));
            caption_text.setVisibility(View.VISIBLE);
            edittext_1.setVisibility(View.VISIBLE);
        });
        // Switches to contact mode. It sets every visibility itself instead of calling
        // resetVisibility. The phone and e-mail input types set here stay until the next
        // resetText, which restores multi-line text.
        findViewById(R.id.contact).setOnClickListener(view1 -> {
            view1.startAnimation(new Animationung().getClickAnimation(this));
            mode = 3;
            resetText(edittext_2, edittext_3, edittext_4, edittext_5, edittext_6, edittext_7);
            caption_text.setText(getString(R.string.이름));
            labl2_text.setText(getString(R.string.Phonenumber));
            labl3_text.setText(getString(R.string.이메일));
            labl4_text.setText(getString(R.string.company));
            labl5_text.setText(getString(R.string.Position));
            labl6_text.setText(getString(R.string.주소));
            labl7_text.setText(getString(R.string.Memo));
            edittext_2.setInputType(InputType.TYPE_CLASS_PHONE);
            edittext_3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            // INVISIBLE, as in resetVisibility, so the tabs keep their space while hidden.
            tabLayout.setVisibility(View.INVISIBLE);
            hiddenSwitch.setVisibility(View.GONE);
            caption_text.setVisibility(View.VISIBLE);
            labl2_text.setVisibility(View.VISIBLE);
            labl3_text.setVisibility(View.VISIBLE);
            labl4_text.setVisibility(View.VISIBLE);
            labl5_text.setVisibility(View.VISIBLE);
            labl6_text.setVisibility(View.VISIBLE);
            labl7_text.setVisibility(View.VISIBLE);
            edittext_1.setVisibility(View.VISIBLE);
            edittext_2.setVisibility(View.VISIBLE);
            edittext_3.setVisibility(View.VISIBLE);
            edittext_4.setVisibility(View.VISIBLE);
            edittext_5.setVisibility(View.VISIBLE);
            edittext_6.setVisibility(View.VISIBLE);
            edittext_7.setVisibility(View.VISIBLE);

        });
    }


    /**
     * The toolbar home item closes the screen with the slide-down animation. Any other item falls
     * through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {

                case android.R.id.home:
                    finish();
                    new Animationung().slideDown(this);
                    return true;
            }
        } catch (Exception e) {
            Timber.e(e.toString());
        }

        return super.onOptionsItemSelected(item);


    }

    /**
     * Handles the app list result. Only request code 1 with RESULT_OK dismisses the progress
     * dialog and reads the "app" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                oDialog.dismiss();
                if (data != null) {
                    try {
                        if (data.getStringExtra("app") != null) {
                            edittext_1.setText("market://details?id=" + data.getStringExtra("app"));

                            // Pre-built here, but the save, preview and share handlers call
                            // createImage first, which overwrites bitmap whenever the text is
                            // non-empty.
                            bitmap = new BarcodeEncoder().createBitmap(new MultiFormatWriter().encode("market://details?id=" + data.getStringExtra("app"), BarcodeFormat.QR_CODE, 1000, 1000));

                        }

                    } catch (Exception e) {
                    }


                }
            }

        }

    }

    /**
     * Clears hints and text of all seven fields. It also restores fields 2 and 3 to multi-line
     * text, undoing the phone and e-mail input types that contact mode sets.
     */
    private void resetText(EditText edittext_2, EditText edittext_3, EditText edittext_4, EditText edittext_5, EditText edittext_6, EditText edittext_7) {
        edittext_1.setHint("");
        edittext_2.setHint("");
        edittext_3.setHint("");
        edittext_4.setHint("");
        edittext_5.setHint("");
        edittext_6.setHint("");
        edittext_7.setHint("");
        edittext_1.setText("");
        edittext_2.setText("");
        edittext_3.setText("");
        edittext_4.setText("");
        edittext_5.setText("");
        edittext_6.setText("");
        edittext_7.setText("");


        edittext_2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        edittext_3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    /**
     * Hides every input, label, the switch and the tabs, so each mode button then shows only what
     * it needs. The tabs become INVISIBLE and keep their layout space, while the other views
     * become GONE.
     */
    private void resetVisibility(SwitchMaterial hiddenSwitch, TabLayout tabLayout, TextView caption_text, TextView labl2_text, TextView labl3_text, TextView labl4_text, TextView labl5_text, TextView labl6_text, TextView labl7_text, EditText edittext_2, EditText edittext_3, EditText edittext_4, EditText edittext_5, EditText edittext_6, EditText edittext_7) {
        tabLayout.setVisibility(View.INVISIBLE);
        hiddenSwitch.setVisibility(View.GONE);
        caption_text.setVisibility(View.GONE);
        labl2_text.setVisibility(View.GONE);
        labl3_text.setVisibility(View.GONE);
        labl4_text.setVisibility(View.GONE);
        labl5_text.setVisibility(View.GONE);
        labl6_text.setVisibility(View.GONE);
        labl7_text.setVisibility(View.GONE);
        edittext_1.setVisibility(View.GONE);
        edittext_2.setVisibility(View.GONE);
        edittext_3.setVisibility(View.GONE);
        edittext_4.setVisibility(View.GONE);
        edittext_5.setVisibility(View.GONE);
        edittext_6.setVisibility(View.GONE);
        edittext_7.setVisibility(View.GONE);

    }

    /**
     * Builds bitmap from the current mode and fields, with no change when the required fields are
     * empty. Mode 0 needs non-blank text, mode 1 a non-empty SSID, mode 2 non-blank text, and mode
     * 3 a non-blank name and phone. Each zxing code is 1000 by 1000 pixels.
     */
    private void createImage(SwitchMaterial hiddenSwitch, EditText edittext_2, EditText edittext_3, EditText edittext_4, EditText edittext_5, EditText edittext_6, EditText edittext_7) {
        if (edittext_1.getText() != null) {
            if (mode == 0 && !edittext_1.getText().toString().trim().equals("")) {
                try {
                    Hashtable<EncodeHintType, String> hintMap = new Hashtable<>();
                    // The UTF-8 hint lets non-Latin text encode correctly; the Wi-Fi branch passes
                    // no hint.
                    hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                    bitmap = new BarcodeEncoder().createBitmap(new MultiFormatWriter().encode(edittext_1.getText().toString().trim(), BarcodeFormat.QR_CODE, 1000, 1000, hintMap));
                } catch (Exception e) {
                    Snackbar.make(findViewById(R.id.layout), "Failure", Snackbar.LENGTH_SHORT).show();
                }
            } else {
                // This emptiness check uses the untrimmed SSID, while the encoded SSID is trimmed.
                if (mode == 1 && edittext_1.getText() != null && !edittext_1.getText().toString().equals("")) {
                    try {
                        if (wifival.equals("nopass")) {
                            // With no password the P field is empty, for example
                            // "WIFI:S:Home;T:nopass;P:;;" when hidden is off.
                            bitmap = new BarcodeEncoder().createBitmap(new MultiFormatWriter().encode("WIFI:S:" + wifiEscape(edittext_1.getText().toString().trim()) + ";T:" + wifival + ";P:;" + (hiddenSwitch.isChecked() ? "H:true" : "") + ";", BarcodeFormat.QR_CODE, 1000, 1000));
                        } else {
                            // WPA and WEP need a non-empty password, or no code is built.
                            if (edittext_3.getText() != null && !edittext_3.getText().toString().equals("")) {

                                // For SSID "Home", WPA, password "abc" and hidden on, this gives
                                // "WIFI:S:Home;T:WPA;P:abc;H:true;". With hidden off the H part is
                                // empty, so the string ends in ";;". The password is used
                                // untrimmed, while the SSID is trimmed. Both are escaped.
                                bitmap = new BarcodeEncoder().createBitmap(new MultiFormatWriter().encode("WIFI:S:" + wifiEscape(edittext_1.getText().toString().trim()) + ";T:" + wifival + ";P:" + wifiEscape(edittext_3.getText().toString()) + ";" + (hiddenSwitch.isChecked() ? "H:true" : "") + ";", BarcodeFormat.QR_CODE, 1000, 1000));

                            }

                        }
                    } catch (WriterException e) {
                    }
                } else {
                    if (mode == 2 && edittext_1.getText() != null && !edittext_1.getText().toString().trim().equals("")) {
                        // QRCodeUtil builds the bitmap here, and this branch catches no exception.
                        bitmap = new QRCodeUtil().encodeAsBitmap(edittext_1.getText().toString().trim());

                    } else {
                        // Only name and phone must be filled. Each empty optional field still
                        // writes its line with nothing after the colon, for example "ORG:"
                        // followed by a line break.
                        if (mode == 3 && edittext_1.getText() != null && edittext_2.getText() != null && !edittext_1.getText().toString().trim().equals("") && !edittext_2.getText().toString().trim().equals("")) {
                            try {
                                Hashtable<EncodeHintType, String> hintMap = new Hashtable<>();
                                hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                                // Fields: 1 name, 2 phone, 3 e-mail, 4 company, 5 position, 6 address, 7 memo
                                bitmap = new BarcodeEncoder().createBitmap(new MultiFormatWriter().encode("BEGIN:VCARD\n" + "VERSION:3.0\n" +
                                        "N:" + edittext_1.getText().toString() + "\n" + "ORG:" + Objects.requireNonNull(edittext_4.getText()).toString() + "\n" +
                                        "TITLE:" + Objects.requireNonNull(edittext_5.getText()).toString() + "\n" + "TEL:" + edittext_2.getText().toString() + "\n" +
                                        "EMAIL:" + Objects.requireNonNull(edittext_3.getText()).toString() + "\n" + "ADR:" + Objects.requireNonNull(edittext_6.getText()).toString() + "\n" +
                                        "NOTE:" + Objects.requireNonNull(edittext_7.getText()).toString() + "\n" + "END:VCARD", BarcodeFormat.QR_CODE, 1000, 1000, hintMap));


                            } catch (WriterException e) {
                                // Only an encoding failure is reported here; bitmap keeps its
                                // earlier value.
                                Snackbar.make(findViewById(R.id.layout), "Failure", Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

            }


        }

    }


    /** Puts a backslash before each character that the Wi-Fi string uses as a separator. */
    private static String wifiEscape(String value) {
        // Each backslash, semicolon, comma, colon or double quote gets a backslash before it, so
        // "my:net;1" becomes "my\:net\;1".
        return value.replaceAll("([\\\\;,:\"])", "\\\\$1");
    }


    /**
     * Closes the screen with the same slide-down animation as the toolbar home item.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        new Animationung().slideDown(this);

    }

    @Override
    protected void onStart() {
        super.onStart();

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
        // Listens for the "SmsMessage.intent.MAIN" action while the screen is started; onStop
        // removes it.
        registerReceiver(broadcastReceiver, new IntentFilter("SmsMessage.intent.MAIN"));
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers an onStop that has no earlier onStart.
        if (broadcastReceiver != null) unregisterReceiver(broadcastReceiver);
    }

}
