/*
 * Builds a title-less dialog from the dialog_imageview layout that spans the screen width and
 * closes on either of its two buttons.
 */
package com.selsalio.toshare.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.selsalio.toshare.R;

import java.util.Objects;

import timber.log.Timber;

public class Dialog_Defualt {

    public Dialog setImageview(Context context){
        // Created outside the try so a dialog is still returned if setup fails, though possibly
        // without its layout or button handlers.
        Dialog dialog = new Dialog(context);

        try{

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_imageview);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copying the current attributes first keeps the other window settings, and only width
            // and height are then overridden.
            lp.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());

            lp.width    = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height   = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(lp);

            Button buttonok = dialog.findViewById(R.id.okButton);
            Button buttonno = dialog.findViewById(R.id.NoButton);

            buttonno.setOnClickListener(view -> dialog.dismiss());
            buttonok.setOnClickListener(view -> dialog.dismiss());

        }catch (Exception e){
            Timber.e(e.toString());
        }
        return dialog;
    }
}
