/*
 * Backs a list view with rows showing an app icon, app name and package name, taken from a
 * caller-supplied list of QRCode_Applist_Data. Each row view is inflated once and its three child
 * views are cached in a QRCode_Applist_ViewHolder stored as the view's tag. Later reuses read that
 * holder back instead of searching the layout again.
 */
package com.selsalio.toshare.qrcode_for.adapterdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsalio.toshare.R;

import java.util.ArrayList;

import timber.log.Timber;

public class QRCode_Applist_Adapter extends BaseAdapter {
    /**
     * The caller's own list is kept by reference, so its size and items are read live on every
     * call.
     */
    private final ArrayList<QRCode_Applist_Data> apps;
    private final LayoutInflater mLayoutInflater;

    public QRCode_Applist_Adapter(Context context, ArrayList<QRCode_Applist_Data> appSet){
        apps = appSet;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public QRCode_Applist_Data getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This fresh holder is thrown away when a recycled view already carries one in its tag.
        QRCode_Applist_ViewHolder holder = new QRCode_Applist_ViewHolder();

        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.listview_item_qrcode, parent, false);
            holder.appName = convertView.findViewById(R.id.Name);
            holder.packageName = convertView.findViewById(R.id.callnumber);
            holder.imageView = convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        }
        else{
            holder = (QRCode_Applist_ViewHolder)  convertView.getTag();
        }

        // A failure while filling the row, such as a missing child view, is only logged, and the
        // row is returned partly filled.
        try{
            holder.appName.setText(apps.get(position).getAppName());
            holder.packageName.setText(apps.get(position).getPackageName());
            holder.imageView.setImageDrawable(apps.get(position).getImage());
        }catch (Exception e){
            Timber.e(e.toString());
        }

        return convertView;
    }
}
