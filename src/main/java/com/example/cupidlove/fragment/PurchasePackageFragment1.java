/*
 * Fragment that, once its view exists, fetches the user's package details from the backend and
 * keeps the returned coin count; it can also post coin add or deduct transfers for the same user.
 * Each request sends the stored auth token and user id, shows a progress indicator and passes a
 * tag to ResponseHandler, and onResponse uses that tag to pick the matching parser before
 * dismissing the progress. Results delivered to onActivityResult under three request codes are
 * parsed from their "data" extra. The host must be a BaseActivity, and onCreateView also requires
 * it to be a HomeActivity.
 */
package com.example.cupidlove.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.cupidlove.R;
import com.example.cupidlove.activity.HomeActivity;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.Constant;
import com.example.cupidlove.utils.Utils;
import com.example.cupidlove.utils.apicall.AsyncHttpRequest;
import com.example.cupidlove.utils.apicall.Debug;
import com.example.cupidlove.utils.apicall.ResponseHandler;
import com.example.cupidlove.utils.apicall.ResponseListener;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchasePackageFragment1 extends Fragment implements ResponseListener {
    /**
     * Set in onAttach from the host context and used by every request and parser for progress,
     * stored preferences and toasts.
     */
    private BaseActivity activity;
    /**
     * Coin balance kept as the server's string; it is overwritten by the package info and deduct
     * coins replies and stays null until one of them succeeds.
     */
    String totalCoins;
    String firstname;

    public PurchasePackageFragment1() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host is not a BaseActivity, so this fragment
        // can only attach to one.
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_package_info1, container, false);
        ButterKnife.bind(this, view);
        activity.settvTitle(getString(R.string.purchase_packages));
        activity.hideSearch();
        // The screen event is logged every time the view is created; the cast on the next
        // statement also requires the host to be a HomeActivity.
        Utils.sendScreenEvent(getActivity().getApplication(), "Packages List Screen");

        ((HomeActivity) activity).showOrHideAdview();


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fetch starts after the layout has been inflated and bound, and it runs again
        // whenever the view is recreated.
        callGetPackages();
    }

    /**
     * Preferences that are missing are sent as empty strings; the tag "packageInfo" makes
     * onResponse route the reply to parsePackageInfo.
     */
    public void callGetPackages(){
        try {
            activity.showProgress("");
            RequestParams params = new RequestParams();
            params.put("AuthToken", activity.getPreferences().getString("auth_token", ""));
            params.put("id", activity.getPreferences().getString("user_id", ""));
            AsyncHttpRequest.newRequest().post("https://backend.example/api/packageInfo", params, new ResponseHandler(activity, this, "packageInfo"));
        } catch (Exception e) {
            // Any exception while building or posting the request is only logged.
            Debug.e("editGalleryImages Exception", e.getMessage() + " exception");
        }
    }

    /**
     * Transfers a fixed 5 coins with type "add", naming the current user as both sender and
     * receiver; the reply is tagged "addCoins".
     */
    public void callAddCoins(){
        try {
            activity.showProgress("");
            RequestParams params = new RequestParams();
            params.put("AuthToken", activity.getPreferences().getString("auth_token", ""));
            params.put("id", activity.getPreferences().getString("user_id", ""));
            params.put("senderId", activity.getPreferences().getString("user_id", ""));
            params.put("receiverId", activity.getPreferences().getString("user_id", ""));
            params.put("coins", "5");
            params.put("type", "add");
            AsyncHttpRequest.newRequest().post("https://backend.example/api/coinsTransfer", params, new ResponseHandler(activity, this, "addCoins"));
        } catch (Exception e) {
            Debug.e("editGalleryImages Exception", e.getMessage() + " exception");
        }
    }

    /**
     * Builds the same transfer as callAddCoins but with type "deduct", the amount taken from
     * Constant.VIDEO_CALL_CHARGE_COINS and a duration of "1"; the reply is tagged "deductCoins",
     * and its coins value replaces totalCoins.
     */
    public void callDeductCoins(){
        try {
            activity.showProgress("");
            RequestParams params = new RequestParams();
            params.put("AuthToken", activity.getPreferences().getString("auth_token", ""));
            params.put("id", activity.getPreferences().getString("user_id", ""));
            params.put("senderId", activity.getPreferences().getString("user_id", ""));
            params.put("receiverId", activity.getPreferences().getString("user_id", ""));
            params.put("coins", Constant.VIDEO_CALL_CHARGE_COINS);
            params.put("type", "deduct");
            params.put("duration", "1");
            AsyncHttpRequest.newRequest().post("https://backend.example/api/coinsTransfer", params, new ResponseHandler(activity, this, "deductCoins"));
        } catch (Exception e) {
            Debug.e("editGalleryImages Exception", e.getMessage() + " exception");
        }
    }

    /**
     * Tags are compared case-insensitively. An unknown tag skips parsing but still dismisses the
     * progress, while a null or empty response skips both steps.
     */
    @Override
    public void onResponse(String response, String callFrom) {
        Debug.e("Response", "Response - " + response);
        if (response != null && !response.equals("")) {
            if ("packageInfo".equalsIgnoreCase(callFrom)) {
                parsePackageInfo(response);
            }else if ("addCoins".equalsIgnoreCase(callFrom)) {
                parseAddCoins(response);
            }else if ("deductCoins".equalsIgnoreCase(callFrom)) {
                parseDeductCoins(response);
            }
            activity.dismissProgress();
        }
    }

    /**
     * When the error flag is true, the server message is shown as a toast; otherwise the coins are
     * read from the nested loginUserDetails object. Every exception is printed and swallowed.
     */
    private void parsePackageInfo(String response){
        try {
            JSONObject object = new JSONObject(response);
            boolean error = object.optBoolean("error", false);
            if (error) {
                Toast.makeText(activity, object.optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                // optJSONObject returns null when the key is absent or is not an object; the next
                // line then throws NullPointerException, which the catch below absorbs before
                // totalCoins changes.
                JSONObject jsonObj = object.optJSONObject("loginUserDetails");
                String subscribedDate = jsonObj.optString("subscribed_date", "0");
                String duration = jsonObj.optString("duration", "0");
                String coins = jsonObj.optString("coins", "0");
                // The count is stored before the numeric parsing below, so a malformed date or
                // duration still leaves the new count in totalCoins.
                totalCoins = coins;
                // A JSON null comes back from optString as the text "null". For example,
                // {"subscribed_date": null} yields "null", which is mapped to "0" so that
                // parseLong succeeds.
                if (subscribedDate == null || subscribedDate.equals("null"))
                    subscribedDate = "0";
                // The numeric fields are parsed but the results are not used
                Long.parseLong(subscribedDate);
                Calendar.getInstance(TimeZone.getTimeZone("IST")).getTimeInMillis();
                // Example: a duration of "7" gives 604800000 ms. A non-numeric duration or date
                // throws NumberFormatException into the catch.
                TimeUnit.DAYS.toMillis(Integer.parseInt(duration));
                Debug.d("Response", jsonObj + " - "+subscribedDate+" - "+duration+" - " + coins);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a server error has a visible effect, shown as a toast; on success the coins value is
     * read but no field is updated, so totalCoins keeps its previous value.
     */
    private void parseAddCoins(String response){
        try {
            JSONObject object = new JSONObject(response);
            boolean error = object.optBoolean("error", false);
            if (error) {
                Toast.makeText(activity, object.optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                object.optString("coins", "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTimer(){
    }

    /**
     * Reads its fields from the top level of the response, unlike parsePackageInfo, which reads
     * them from a nested object.
     */
    private void parseDeductCoins(String response){
        try {
            JSONObject object = new JSONObject(response);
            boolean error = object.optBoolean("error", false);
            if (error) {
                Toast.makeText(activity, object.optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                String subscribedDate = object.optString("subscribed_date", "0");
                String duration = object.optString("duration", "0");
                String coins = object.optString("coins", "0");
                // The numeric fields are parsed but the results are not used
                Long.parseLong(subscribedDate);
                Calendar.getInstance(TimeZone.getTimeZone("IST")).getTimeInMillis();
                TimeUnit.DAYS.toMillis(Integer.parseInt(duration));
                // Assigned only after both numeric parses succeed, so a malformed date or duration
                // leaves the old count in place.
                totalCoins = coins;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Codes 10001, 10002 and 10003 share one path, and any
        // other request code falls through the switch with no action.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 10001:
                case 10002:
                case 10003:
                    try {
                        // The payload is read from the "data" extra, and only a JSONException from
                        // parsing is caught here.
                        parseStripeResponse(data.getStringExtra("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Missing fields default to "0", so an empty object {} parses without error; non-numeric
     * values throw NumberFormatException out of this method.
     */
    private void parseStripeResponse(String response) throws JSONException {
        JSONObject jsonObj = new JSONObject(response);
        String duration = jsonObj.optString("duration", "0");
        String subscribedDate = jsonObj.optString("subscribed_date", "0");
        // The numeric fields are parsed but the results are not used
        Long.parseLong(subscribedDate);
        Calendar.getInstance(TimeZone.getTimeZone("IST")).getTimeInMillis();
        TimeUnit.DAYS.toMillis(Integer.parseInt(duration));
    }
}
