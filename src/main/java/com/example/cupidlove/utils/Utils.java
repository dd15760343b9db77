/*
 * Static helpers for the screens: alerts titled with the app name, a screen log line, the
 * great-circle distance from the saved location, the device's IPv4 address, a background image
 * load, and the user_on_off call. The distance and status helpers read the preferences file by
 * name from a plain Context or Activity, so they do not need BaseActivity.
 */
package com.example.cupidlove.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.example.cupidlove.R;
import com.example.cupidlove.utils.apicall.AsyncHttpRequest;
import com.example.cupidlove.utils.apicall.ResponseHandler;
import com.example.cupidlove.utils.apicall.ResponseListener;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;

public class Utils {

    public static void showAlert(Context context, String message) {
        // Shows a cancelable alert whose only button is OK, which simply closes it.
        showAlert(context, message, context.getString(R.string.hint_ok), null, true, null);
    }

    public static void showAlert(Context context, String message, String positive, String negative,
                                 boolean cancelable, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, listener);
        // The negative button appears only when a label is given, and it only closes the dialog.
        // The listener belongs to the positive button alone.
        if (negative != null) {
            builder.setNegativeButton(negative, (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }

    /** Analytics: the screen that was shown goes to the log. */
    public static void sendScreenEvent(Application application, String screenName) {
        // Only writes the screen name to the log under the tag ScreenEvent.
        Log.i("ScreenEvent", screenName);
    }

    /** Kilometres from the saved location of the user to the given point. */
    public static double distanceFromCurrentLocation(Context context, String lat, String lng) {
        SharedPreferences preferences = context.getSharedPreferences("comstarlappspairee", 0);
        // Missing or unparseable saved coordinates fall back to Constant.LAT and LNG. A bad target
        // point falls back to 0.
        double lat1 = parse(preferences.getString("latitude", ""), Constant.LAT);
        double lng1 = parse(preferences.getString("longitude", ""), Constant.LNG);
        double lat2 = parse(lat, 0), lng2 = parse(lng, 0);
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        // Haversine formula: a is the squared half-chord between the points, and 6371 is the
        // Earth's mean radius in km. Worked example: two points one degree of latitude apart give
        // dLat 0.017453 and a ≈ 7.615e-5. The central angle is then 0.017453 radians, and 6371
        // times that is 111.19 km.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Multiplying by 100, rounding and dividing by 100.0 keeps two decimals, so 111.1949
        // becomes 111.19.
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 100) / 100.0;
    }

    private static double parse(String value, double otherwise) {
        try {
            // parseDouble throws for both "" and null, and both cases take the fallback.
            return Double.parseDouble(value);
        } catch (Exception e) {
            return otherwise;
        }
    }

    /** The first non-loopback IPv4 address of this device, or "" when it has none. */
    public static String getIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Four-byte addresses are IPv4, so IPv6 and loopback addresses are skipped.
                    // The first match follows the order in which interfaces are enumerated.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Shows the image at the URL in the view once it is downloaded. */
    public static void loadImage(ImageView view, String url) {
        // Downloads and decodes off the main thread, and view.post applies the bitmap on the UI
        // thread. A stream that does not decode leaves the view unchanged, and errors are only
        // logged.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) view.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null".
                Log.e("loadImage", String.valueOf(e.getMessage()));
            }
        }).start();
    }

    public static void toggleUserOnOff(int status, Activity activity, ResponseListener listener) {
        SharedPreferences preferences = activity.getSharedPreferences("comstarlappspairee", 0);
        RequestParams params = new RequestParams();
        params.put("AuthToken", preferences.getString("auth_token", ""));
        params.put("id", preferences.getString("user_id", ""));
        // The status number is sent as text.
        params.put("status", status + "");
        // The reply goes to the caller's listener, tagged "user_on_off".
        AsyncHttpRequest.newRequest().post(Constant.API_URL + "user_on_off", params,
                new ResponseHandler(activity, listener, "user_on_off"));
    }
}
