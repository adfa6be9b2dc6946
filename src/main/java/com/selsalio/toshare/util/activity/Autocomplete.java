package com.selsalio.toshare.util.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.selsalio.toshare.R;
import com.selsalio.toshare.WebActivity;

public class Autocomplete {

    /**
     스토어 페이지 열기 (스토어 앱이 없으면 WebActivity로 열기)
     @param context Context
     */
    public void startStore(Context context){
        try{
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selsalio.toshare")));
        }catch (ActivityNotFoundException e){
            context.startActivity(new Intent(context, WebActivity.class).putExtra("url", context.getString(R.string.StoreURL)));
        }
    }

    /**
     * 검색 설정값 설정
     * @param searchView Searchview 값
     * @param context Context
     **/
    public void setSearchViewView(SearchView searchView , Context context){
        // Integer.MAX_VALUE removes the width cap, so the field can fill the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        SearchView.SearchAutoComplete textView = searchView.findViewById(R.id.search_src_text);
        textView.setHintTextColor( ContextCompat.getColor(context,R.color.texthint));
        textView.setTextColor(ContextCompat.getColor(context,R.color.textcolor));
        ImageView imageViewmag = searchView.findViewById(R.id.search_mag_icon);
        ImageView imageViewclose = searchView.findViewById(R.id.search_close_btn);
        ((ViewGroup) imageViewmag.getParent()).removeView(imageViewmag);
        imageViewclose.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.mainColor)));
        // Keeps the field always expanded. requestFocus then places the cursor in it right away.
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(context.getString(R.string.Search_for_reserved_terms));
        searchView.requestFocus();
    }

    /**
     * Toolbar를 만들도록 도움 필요시 변경
     * @param act AppCompatActivity
     * @param toolbar Toolbar
     * @param title title 보여질지 아닐지
     * @param home Home값 보여질지 아닐지
     * @param customView 추가적인 view 보여질지 아닐지
     * @param icon 값 아이콘 기본값이 아닌 변경이 필요시 추가 ( changable )
     **/
    public void setActionBar(AppCompatActivity act, Toolbar toolbar,boolean title, boolean home, boolean customView,int icon){
        // A null activity makes the whole call do nothing. When icon is nonzero, toolbar must not
        // be null.
        if (act != null){
            act.setSupportActionBar(toolbar);
            if(act.getSupportActionBar() != null){
                act.getSupportActionBar().setDisplayShowTitleEnabled(title);
                act.getSupportActionBar().setDisplayHomeAsUpEnabled(home);
                act.getSupportActionBar().setDisplayShowCustomEnabled(customView);
            }
            // 0 keeps the default navigation icon. Any other value is used as a drawable resource
            // id.
            if(icon != 0){
                toolbar.setNavigationIcon(icon);
            }
        }
    }

    /**
     * 팁 설명 페이지 보기
     * @param context Context
     */
    public static void startTips(Context context) {
        // Opens the tips page in whatever app handles the link. Throws ActivityNotFoundException
        // if none does.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/tips/129")));
    }

}
