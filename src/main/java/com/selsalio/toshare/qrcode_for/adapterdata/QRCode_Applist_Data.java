package com.selsalio.toshare.qrcode_for.adapterdata;

import android.graphics.drawable.Drawable;

/**
 * One list row: icon, app name and package name, each set once in the constructor.
 */
public class QRCode_Applist_Data {
    private final String appName;
    private final String packageName;
    /**
     * Package-private, so code in this package can read it directly. getImage returns this same
     * reference.
     */
    final Drawable image;

    public QRCode_Applist_Data(Drawable image, String appName, String packageName) {
        this.image = image;
        this.appName = appName;
        this.packageName = packageName;
    }

    public Drawable getImage(){
        return image;
    }
    public String getAppName() {
        return appName;
    }
    public String getPackageName() {
        return packageName;
    }
}
