/*
 * Lists every launcher activity on the device, sorted by display name, with icon, label and
 * package, and lets the user pick one. The full query result stays in mApps. dataList is the
 * adapter's backing list, rebuilt in place both on creation and on each search-text change,
 * followed by notifyDataSetChanged. Tapping a row returns RESULT_OK with the package name in the
 * "app" extra. Back or home returns RESULT_OK with an empty intent.
 */
package com.selsalio.toshare.qrcode_for;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.selsalio.toshare.R;
import com.selsalio.toshare.qrcode_for.adapterdata.QRCode_Applist_Adapter;
import com.selsalio.toshare.qrcode_for.adapterdata.QRCode_Applist_Data;
import com.selsalio.toshare.util.activity.Animationung;
import com.selsalio.toshare.util.activity.Autocomplete;
import com.selsalio.toshare.util.object.AdmobObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class QRCode_App_List_Activity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * The same list instance is handed to the adapter, so it must be mutated in place rather than
     * replaced for notifyDataSetChanged to show changes.
     */
    final ArrayList<QRCode_Applist_Data> dataList = new ArrayList<>();

    /**
     * mApps holds the unfiltered, sorted query result that each search rebuilds dataList from.
     */
    List<ResolveInfo> mApps;

    QRCode_Applist_Adapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_app_chack_list);
            // The banner view is created in code, passed to AdmobObject.loadBanner, then placed in
            // the container.
            AdView adView = new AdView(this);
            AdmobObject admobObject = new AdmobObject();
            admobObject.loadBanner(adView,this,this);
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            adContainerView.addView(adView);
            Toolbar toolbar = findViewById(R.id.maintoolbar);


            new Autocomplete().setActionBar(this,toolbar,false,false,true,R.drawable.ic_baseline_chevron_left_24);

            ListView appListView = findViewById(R.id.List);
            appListView.setOnItemClickListener(this);

            myAdapter =
                    new QRCode_Applist_Adapter(
                            this,
                            dataList);
            appListView.setAdapter(myAdapter);

            dataList.clear();

            // Every matching ResolveInfo becomes its own row, so an app with two launcher
            // activities appears twice.
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
            mApps = getPackageManager().queryIntentActivities(launcherIntent,0);

            // DisplayNameComparator orders entries by their loaded label. Filtering walks mApps in
            // that order, so filtered rows stay sorted.
            Collections.sort(mApps,new ResolveInfo.DisplayNameComparator(getPackageManager()));

            for(ResolveInfo app : mApps) {
                QRCode_Applist_Data itemData;

                // This initial list takes the application's icon, while the filtered rows below
                // take the activity's icon.
                itemData = new QRCode_Applist_Data(
                        app.activityInfo.applicationInfo.loadIcon(getPackageManager()),
                        app.activityInfo.loadLabel(getPackageManager()).toString(),
                        app.activityInfo.packageName);
                dataList.add(itemData);
            }

            myAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            Timber.e(e.toString());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menuappch,menu);
            MenuItem searchitem = menu.findItem(R.id.search_button);
            SearchView searchView = (SearchView)searchitem.getActionView();
            new Autocomplete().setSearchViewView(searchView,this);
            // Hiding the title leaves the toolbar to the search view. A missing action bar throws
            // here and is logged.
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
            {
                @Override
                public boolean onQueryTextChange(String newText) {
                    try {
                        dataList.clear();
                        for (int i = 0; i < mApps.size(); i++) {
                            // The match is a case-sensitive substring test: "Ma" matches "Maps"
                            // but not "maps". Empty text matches every label, so clearing the
                            // query restores the full list.
                            if (mApps.get(i).loadLabel(getPackageManager()).toString().contains(newText)) {
                                QRCode_Applist_Data itemData = new QRCode_Applist_Data
                                        (
                                                mApps.get(i).activityInfo.loadIcon(getPackageManager()),
                                                mApps.get(i).loadLabel(getPackageManager()).toString()
                                                , mApps.get(i).activityInfo.packageName
                                        );
                                dataList.add(itemData);
                            }
                        }
                        myAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Timber.e(e.toString());
                    }

                    // Returning false leaves the SearchView's default handling in place.
                    return false;
                }
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting adds nothing, because filtering already happens on each text
                    // change.
                    return false;
                }
            });
        } catch (Exception e) {
            Timber.e(e.toString());
        }
        // Returning true makes the inflated menu appear even if setting up the search view failed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()){
                case android.R.id.home:
                    setResult(RESULT_OK,new Intent());
                    finish();
                    new Animationung().slideDown(this);
                    return true;
            }
        }catch (Exception e){
            Timber.e(e.toString());
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports RESULT_OK with no "app" extra, unlike a row tap.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                setResult(RESULT_OK,new Intent());
                finish();
                new Animationung().slideDown(this);
            } catch (Exception e) {
                Timber.e(e.toString());
            }
        }
        // False is returned for every key, including back after the activity has finished.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // Position i indexes dataList, which is the currently shown (possibly filtered) list.
            // That way the extra matches the row that was tapped.
            setResult(RESULT_OK,
                    new Intent().
                    putExtra(
                            "app",
                            dataList.get(i).getPackageName()));
            finish();
            new Animationung().slideDown(this);
        }catch (Exception e){
            Timber.e(e.toString());
        }
    }
}
