package com.selsalio.toshare.util.activity;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;

import com.selsalio.toshare.R;

import timber.log.Timber;

/**
 * Builds click bounce animations and applies activity slide transitions.
 */
public class Animationung {
    /**
        클릭 시 살짝 커졌다가 작아지는 Animation 반환
        @param context Context
     */
    public Animation getClickAnimation(Context context){
        // Each call loads a new Animation instance, so views never share animation state.
        Animation animation =  AnimationUtils.loadAnimation(context, R.anim.bounce);
        // Replaces any interpolator declared in the anim resource.
        animation.setInterpolator(new BounceInterpolator());
        return animation;
    }

    /**
     클릭 시 살짝 커졌다가 작아지는 Animation 반환 (약하게)
     @param context Context
     */

    public Animation getClickSlightAnimation(Context context){
        Animation animationslight =  AnimationUtils.loadAnimation(context, R.anim.bounce_slight);
        animationslight.setInterpolator(new BounceInterpolator());
        return animationslight;
    }

    /**
     즐겨찾기 클릭 시 살짝 커졌다가 작아지는 Animation 반환
     @param context Context
     */

    public Animation getFavoriteClickAnimation(Context context){
        Animation animationFavorite = AnimationUtils.loadAnimation(context, R.anim.bounce_favorite);
        animationFavorite.setInterpolator(new BounceInterpolator());
        return animationFavorite;
    }

    /**
     * 해당 Act를 올라오도록 적용 하며 다시 뒤로 가기 할때
     * @param act Act
     **/
    public void slideUp(Activity act) {
        try {
            act.overridePendingTransition(R.anim.slide_up, R.anim.nothing);
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }
    /**
     * 해당 Act 내려가도록 적용 하며 다시 뒤로 가기 할때
     * @param act Act
     **/
    public void slideDown(Activity act) {
        try {
            act.overridePendingTransition(R.anim.nothing, R.anim.slide_down);
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }
}
