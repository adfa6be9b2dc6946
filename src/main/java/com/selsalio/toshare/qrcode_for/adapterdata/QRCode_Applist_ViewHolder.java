/*
 * Caches the three row child views so recycled rows skip findViewById lookups.
 */
package com.selsalio.toshare.qrcode_for.adapterdata;

import android.widget.ImageView;
import android.widget.TextView;

class QRCode_Applist_ViewHolder {
     TextView appName;
     TextView packageName;
     ImageView imageView;

     QRCode_Applist_ViewHolder() {}

}
