package com.selsalio.toshare.qrcode_for.adapterdata;

import android.graphics.drawable.Drawable;

/**
 * One list row: icon, name and number, each set once in the constructor.
 */
public class QRCode_Applist_Data {
    private final String movieName;
    private final String callnumber;
    /**
     * Package-private, so code in this package can read it directly. getImage returns this same
     * reference.
     */
    final Drawable image;

    public QRCode_Applist_Data(Drawable image, String movieName, String callnumber) {
        this.image = image;
        this.movieName = movieName;
        this.callnumber = callnumber;
    }

    public Drawable getImage(){
        return image;
    }
    public String getMovieName() {
        return movieName;
    }
    public String getcallnumber() {
        return callnumber;
    }
}
