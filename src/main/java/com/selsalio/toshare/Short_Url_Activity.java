/*
 * Takes a long URL, prefilled from the "getTextSh" intent extra, and asks DataManager for a
 * shortened one. The result goes into a button that copies the URL on tap and opens a share
 * chooser on long press. An interstitial ad is loaded during creation and stored in a one-slot
 * array that the result callback reads. After a short URL arrives, that ad is shown if it loaded.
 * A native ad placeholder is refreshed, the back and home actions finish with a slide-down
 * animation, and a broadcast receiver is registered between onStart and onStop.
 */
package com.selsalio.toshare;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.selsalio.toshare.util.activity.Animationung;
import com.selsalio.toshare.util.activity.Autocomplete;
import com.selsalio.toshare.util.activity.DefultUtil;
import com.selsalio.toshare.util.naver.data.ShortUrlData;
import com.selsalio.toshare.util.naver.util.DataManager;
import com.selsalio.toshare.util.object.AdmobObject;

import java.util.Objects;

import timber.log.Timber;

public class Short_Url_Activity extends AppCompatActivity {

    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_short_url);

            Toolbar maintoolbar = findViewById(R.id.toolbar);
            // A one-element array lets the anonymous ad callbacks and the click lambda replace the
            // ad reference, since captured locals must be effectively final.
            final InterstitialAd[] mInterstitialAd = new InterstitialAd[1];
            FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

            new Autocomplete().setActionBar(this,maintoolbar,false,false,true,R.drawable.ic_baseline_chevron_left_24);

            // Loading is asynchronous, so the slot stays null until onAdLoaded runs. A Generate
            // click that finishes earlier simply shows no ad.
            InterstitialAd.load(this, getString(R.string.screen_ad_unit_id),new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd[0] = interstitialAd;
                            mInterstitialAd[0].setFullScreenContentCallback(new FullScreenContentCallback(){
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Clearing the slot once the ad is on screen makes the check
                                    // in the result callback fail afterwards, so the same ad is
                                    // not shown a second time.
                                    mInterstitialAd[0] = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                }
                            });

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load leaves the slot null, and the result callback then
                            // skips the ad entirely.
                            mInterstitialAd[0] = null;
                        }
                    });

            frameLayout.setVisibility(View.VISIBLE);

            AdmobObject admobObject = new AdmobObject();
            admobObject.refreshAd(frameLayout,this,this);

            ClearEditText inputurl =  findViewById(R.id.longurl);
            Button shortUrlButton = findViewById(R.id.ShortUrltextbutton);
            Button generateButton = findViewById(R.id.GeneratingUrl);

            // The result button stays hidden until a short URL arrives, when the result callback
            // makes it visible.
            shortUrlButton.setVisibility(View.GONE);
            if(getIntent() != null){
                // If the caller passed no "getTextSh" extra, getStringExtra yields null.
                inputurl.setText(getIntent().getStringExtra("getTextSh"));
            }

            // The activity is held in an array so the result callback can clear its reference. It
            // is set to null once the ad has been shown with it.
            final Activity[] activity = {Short_Url_Activity.this};
            generateButton.setOnClickListener( view -> {
                try {
                    view.startAnimation(new Animationung().getClickAnimation(this));

                    // Trimming makes whitespace-only input such as "   " count as empty, so it
                    // reaches the snackbar branch instead of a request. A null Editable throws
                    // here and is logged by the handler's catch.
                    String url = Objects.requireNonNull(inputurl.getText()).toString().trim();
                    if (!TextUtils.isEmpty(url) && !url.equals("")) {

                        DataManager manager = new DataManager();
                        // The callback receives an untyped result cast to ShortUrlData. A null
                        // result leaves the button hidden, or holding its previous URL.
                        manager.loadShortUrl(url, data -> {
                            ShortUrlData shortUrlData = (ShortUrlData)data;
                            if (shortUrlData != null){
                                // The button's text is the only place the short URL is kept. The
                                // copy and share handlers below read it back from there.
                                shortUrlButton.setText(shortUrlData.getUrl());
                                shortUrlButton.setVisibility(View.VISIBLE);
                                if(mInterstitialAd[0] != null){
                                    mInterstitialAd[0].show(activity[0]);
                                    activity[0] = null;
                                }
                            }
                        });
                    } else {
                        Snackbar.make(findViewById(R.id.scroll),
                                getString(R.string.Pleaseenteritintheinputwindow),Snackbar.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Timber.e(e.toString());
                }
            });

            shortUrlButton.setOnClickListener(view -> {
                try {
                    view.startAnimation(new Animationung().getClickSlightAnimation(
                            getApplicationContext()));

                    // Empty text means no short URL has been produced yet, so the user gets a
                    // message instead of a copy.
                    if(shortUrlButton.getText().toString().equals("")){
                        Toast.makeText(this,getString(R.string.Short_url_message),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this,getText(R.string.Youvebeencopied),
                                Toast.LENGTH_SHORT).show();
                        new DefultUtil().setClipBoardCopy(this,shortUrlButton.getText().toString());
                    }
                }catch (Exception e){
                    Timber.e(e.toString());
                }
            });

            shortUrlButton.setOnLongClickListener(view -> {
                try {
                    view.startAnimation(new Animationung().getFavoriteClickAnimation(this));
                    if(shortUrlButton.getText().toString().equals("")){
                        Toast.makeText(this,getString(R.string.Short_url_message),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The share intent carries the short URL as EXTRA_TEXT with a text/html
                        // type. The chooser uses the URL itself as its title.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND)
                                .setType("text/html")
                                .putExtra(Intent.EXTRA_TEXT, shortUrlButton.getText().toString());
                        startActivity(Intent.createChooser(shareIntent,
                                shortUrlButton.getText().toString()));
                    }
                }catch (Exception e){
                    Timber.e(e.toString());
                }
                // Returning true consumes the long press, so the tap handler does not also copy
                // the URL.
                return true;
            });

        }catch (Exception e){
            // Any setup failure is only logged, and the screen keeps whatever was configured
            // before the exception.
            Timber.e(e.toString());
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        try {
        finish();
        new Animationung().slideDown(this);
        } catch (Exception e) {
            Timber.e(e.toString());
        }
        // The default back handling still runs after the explicit finish and animation, even if
        // those threw.
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()){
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

    @Override
    protected void onStart() {
        super.onStart();
        // Each onStart registers a new receiver with an empty onReceive for the
        // "SmsMessage.intent.MAIN" action. The registration is paired with the unregister in
        // onStop.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        IntentFilter intentFilter = new IntentFilter("SmsMessage.intent.MAIN");
        registerReceiver(broadcastReceiver,intentFilter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers an onStop with no receiver created yet.
        if(broadcastReceiver != null){
            unregisterReceiver(broadcastReceiver);
        }
    }
}
