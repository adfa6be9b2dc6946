package com.selsalio.toshare.util.object;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selsalio.toshare.R;

import timber.log.Timber;

/**
 * Loads the banner shown at the bottom of the screens and the native ad shown in a frame.
 */
public class AdmobObject {
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     배너 광고의 크기와 광고 단위를 정하고 불러오기
     @param adView AdView
     @param context Context
     @param activity Activity
     */
    public void loadBanner(AdView adView, Context context, Activity activity) {
        try {
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(AD_UNIT_ID);
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }

    /**
     네이티브 광고를 불러와 ad_unified 뷰로 frameLayout에 넣기
     @param frameLayout 광고가 들어갈 FrameLayout
     @param activity Activity
     @param context Context
     */
    public void refreshAd(FrameLayout frameLayout, Activity activity, Context context) {
        try {
            new AdLoader.Builder(context, AD_UNIT_ID).forNativeAd(nativeAd -> {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateNativeAdView(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }).build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }

    /**
     광고의 내용을 NativeAdView에 연결
     @param nativeAd NativeAd
     @param adView NativeAdView
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }
}
