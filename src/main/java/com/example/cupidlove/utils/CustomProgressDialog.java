/*
 * Wraps a titleless Dialog whose only content is a spinning ProgressBar. Because it is not
 * cancelable, back presses and outside taps leave it up until dissmissDialog is called.
 */
package com.example.cupidlove.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class CustomProgressDialog {

    private final Dialog dialog;

    public CustomProgressDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
    }

    public void showCustomDialog() {
        // An exception from show, such as a BadTokenException when the window is gone, is printed
        // instead of propagating to the caller.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dissmissDialog() {
        try {
            // Checks isShowing first, so calling this twice or before showing does nothing.
            if (dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
