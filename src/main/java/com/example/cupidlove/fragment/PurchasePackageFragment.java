/*
 * Shows the user's package and coin state and lets them activate a timed package, either by
 * spending coins or by paying through one of several payment screens. On view creation it posts a
 * packageInfo request and asks the Google Pay client whether the device can pay; server replies
 * come back through onResponse, which routes each one by its tag to a parser. Each parser turns
 * subscribed_date (seconds) plus duration (days) into remainingDuration, and a positive value
 * marks the package active and starts a one-second countdown that rewrites the expiry text until
 * it ends. Click handlers check isActivePackage and userCoins, both set by those parsers, before
 * deducting coins or opening a payment activity, whose OK result is parsed the same way in
 * onActivityResult.
 */
package com.example.cupidlove.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.cupidlove.R;
import com.example.cupidlove.activity.HomeActivity;
import com.example.cupidlove.activity.payment.CardPaymentActivity;
import com.example.cupidlove.activity.payment.GiroPaymentActivity;
import com.example.cupidlove.activity.payment.GooglePayPaymentActivity;
import com.example.cupidlove.activity.payment.SofortPaymentActivity;
import com.example.cupidlove.customview.textview.TextViewRegular;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.Constant;
import com.example.cupidlove.utils.Utils;
import com.example.cupidlove.utils.apicall.AsyncHttpRequest;
import com.example.cupidlove.utils.apicall.Debug;
import com.example.cupidlove.utils.apicall.ResponseHandler;
import com.example.cupidlove.utils.apicall.ResponseListener;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the server replies for its own requests through ResponseListener, with the tag given to
 * each ResponseHandler deciding which parser runs.
 */
public class PurchasePackageFragment extends Fragment implements ResponseListener {

    /**
     * Shows either the live countdown text or the no-package string; it is written only by the
     * timer callbacks.
     */
    @BindView(R.id.tv_package_info)
    public TextView tvPackageInfo;
    /**
     * Host activity, cast in onAttach; every request, dialog and progress call goes through it.
     */
    private BaseActivity activity;
    /**
     * True while a package has time left; each purchase row checks it first and shows message
     * instead of buying a second package.
     */
    private boolean isActivePackage;
    private CountDownTimer timer;
    /**
     * Last coin balance reported by the server, compared against Constant.VIDEO_CALL_CHARGE_COINS
     * before a coin purchase is offered.
     */
    public int userCoins;
    /**
     * Alert text shown when a purchase row is tapped while a package is still running.
     */
    String message = "Already Your Package is Running!";
    /**
     * Milliseconds from now until the package ends; a positive value starts the timer, zero or
     * less means no time remains.
     */
    public long remainingDuration;
    @BindView(R.id.tv_total_coins)
    public TextView tvTotalCoins;
    @BindView(R.id.tvSubscribed)
    TextView tvSubscribed;
    /**
     * Compared against Constant.AD_COUNT_FOR_5_COINS by the rewards row and reset to zero after
     * each coin request.
     */
    private int rewardCount = 0;

    /**
     * Written only by the asynchronous isReadyToPay callback, so it reads false until that task
     * completes.
     */
    private boolean isGooglePayAvailable;
    private PaymentsClient mPaymentsClient;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException at attach time.
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_package_info, container, false);
        // Binding must come before the title and view calls below, since they use views from this
        // layout.
        ButterKnife.bind(this, rootView);
        activity.settvTitle(getString(R.string.purchase_packages));
        activity.hideSearch();

        // The host is further cast to HomeActivity, so this screen only works inside that
        // activity.
        Utils.sendScreenEvent(getActivity().getApplication(), "Packages List Screen");
        ((HomeActivity) activity).showOrHideAdview();

        // The 2-day and 3-day rows are hidden at creation, so their click cases can't be reached
        // by a tap while they stay gone.
        rootView.findViewById(R.id.ll_package_2day).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_package_3day).setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looks the coin view up again by the same id ButterKnife already bound to this field.
        tvTotalCoins = view.findViewById(R.id.tv_total_coins);

        // Posts the package request first; its reply later sets the coin count, the timer and the
        // subscription text.
        callGetPackages();

        // Resets the active flag and reward counter each time a view is made; parsePackageInfo
        // sets the flag back to true when the server reports time left.
        isActivePackage = false;
        rewardCount = 0;

        // The payments client uses the Google Pay test environment and must exist before
        // isReadyToPay calls it.
        mPaymentsClient = Wallet.getPaymentsClient(activity,
                new Wallet.WalletOptions.Builder()
                        .setEnvironment(WalletConstants.ENVIRONMENT_TEST)
                        .build());
        isReadyToPay();
    }

    private void isReadyToPay() {
        // Cleared before the check starts so the payment dialog never sees a stale true from an
        // earlier view.
        isGooglePayAvailable = false;
        // The device counts as ready if it accepts either plain card or tokenized card payments.
        IsReadyToPayRequest request = IsReadyToPayRequest.newBuilder()
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                .build();
        Task<Boolean> task = mPaymentsClient.isReadyToPay(request);
        // The listener runs once the task finishes, so the flag is set some time after
        // onViewCreated returns.
        task.addOnCompleteListener(task1 -> {
            try {
                boolean result = task1.getResult(ApiException.class);
                if (result) {
                    isGooglePayAvailable = true;
                } else {
                    isGooglePayAvailable = false;
                }
            } catch (ApiException exception) {
                exception.printStackTrace();

                isGooglePayAvailable = false;
            }
        });
    }

    /**
     * Sends the stored auth token and user id; a missing preference sends an empty string, and the
     * reply arrives tagged packageInfo.
     */
    public void callGetPackages() {
        try {
            // The progress shown here is dismissed in onResponse once a non-empty reply arrives.
            activity.showProgress("");
            RequestParams params = new RequestParams();
            params.put("AuthToken", activity.getPreferences().getString("auth_token", ""));
            params.put("id", activity.getPreferences().getString("user_id", ""));
            AsyncHttpRequest.newRequest().post("https://api.backend.example/api/packageInfo", params, new ResponseHandler(activity, this, "packageInfo"));

        } catch (Exception e) {
            Debug.e("editGalleryImages Exception", e.getMessage() + " exception");
        }
    }

    /**
     * Requests a fixed credit of 5 coins with the current user as both sender and receiver; the
     * reply is tagged addCoins.
     */
    public void callAddCoins() {
        try {
            activity.showProgress("");
            RequestParams params = new RequestParams();
            params.put("AuthToken", activity.getPreferences().getString("auth_token", ""));
            params.put("id", activity.getPreferences().getString("user_id", ""));
            params.put("senderId", activity.getPreferences().getString("user_id", ""));
            params.put("receiverId", activity.getPreferences().getString("user_id", ""));
            params.put("coins", "5");
            params.put("type", "add");

            AsyncHttpRequest.newRequest().post("https://api.backend.example/api/coinsTransfer", params, new ResponseHandler(activity, this, "addCoins"));

        } catch (Exception e) {
            Debug.e("editGalleryImages Exception", e.getMessage() + " exception");
        }
    }

    /**
     * Spends Constant.VIDEO_CALL_CHARGE_COINS from the user's own balance with duration "1"; the
     * reply, tagged deductCoins, carries the new subscription time and balance.
     */
    public void callDeductCoins() {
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

            AsyncHttpRequest.newRequest().post("https://api.backend.example/api/coinsTransfer", params, new ResponseHandler(activity, this, "deductCoins"));

        } catch (Exception e) {
            Debug.e("editGalleryImages Exception", e.getMessage() + " exception");
        }
    }

    @Override
    public void onResponse(String response, String tag) {
        Debug.e("Response", "Response - " + response);
        // A null or empty reply returns here, before the tag routing and before dismissProgress.
        if (response == null || response.equals("")) {
            return;
        }

        // Tags are matched ignoring case, and an unknown tag runs no parser but still dismisses
        // the progress.
        if ("packageInfo".equalsIgnoreCase(tag)) {
            parsePackageInfo(response);
        } else if ("addCoins".equalsIgnoreCase(tag)) {
            parseAddCoins(response);
        } else if ("deductCoins".equalsIgnoreCase(tag)) {
            parseDeductCoins(response);
        }
        activity.dismissProgress();
    }

    /**
     * Reads the login user's details, derives the package time left, and updates the coin count
     * and subscription line; any parse failure is caught below, leaving later fields as they were.
     */
    private void parsePackageInfo(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean isError = jsonObject.optBoolean("error", false);
            if (isError) {
                Toast.makeText(activity, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                // If loginUserDetails is absent this is null, and the next read throws into the
                // outer catch.
                JSONObject jsonObjectUD = jsonObject.optJSONObject("loginUserDetails");

                String subscribedTime = jsonObjectUD.optString("subscribed_date", "0");
                String duration = jsonObjectUD.optString("duration", "0");
                String coins = jsonObjectUD.optString("coins", "0");

                // A JSON null read as text gives "null", which is mapped to zero seconds so
                // parseLong does not throw.
                if(subscribedTime == null || subscribedTime.equals("null"))
                    subscribedTime = "0";
                // subscribed_date is in seconds and is scaled to milliseconds to match
                // getTimeInMillis.
                long subTime = Long.parseLong(subscribedTime);
                subTime *= 1000L;

                // getTimeInMillis returns epoch milliseconds, so the zone given here does not
                // change currentTime.
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("IST"));
                long currentTime = calendar.getTimeInMillis();

                // Example: subscribed_date 100 gives 100,000 ms, and duration "1" adds 86,400,000
                // ms, for an end time of 86,500,000 ms.
                long actualSubscribedTime = subTime + TimeUnit.DAYS.toMillis(Integer.parseInt(duration));

                // Continuing the example, a current time of 86,400,000 ms leaves 100,000 ms, so
                // the timer counts down 100 seconds.
                remainingDuration = actualSubscribedTime - currentTime;
                if(remainingDuration > 0) {
                    isActivePackage = true;
                    startTimer();
                }

                Debug.d("Time", subTime + " - " + currentTime + " - " + actualSubscribedTime + " - " + remainingDuration);

                // A non-numeric coins value throws here, skipping the monthly coins and name
                // updates below.
                userCoins = Integer.parseInt(coins);
                tvTotalCoins.setText(coins);

                // Unlike the opt reads above, getString throws JSONException if monthly_coins or
                // fname is missing.
                String monthly_coins = jsonObjectUD.getString("monthly_coins");
                monthlyCoins = Integer.parseInt(monthly_coins);
                firstname = jsonObjectUD.getString("fname");

                // The subscription line is shown for any nonzero remainingDuration, and hidden
                // only when it is exactly zero.
                if(remainingDuration != 0) {
                    try {
                        tvSubscribed.setText(String.format(getString(R.string.fmt_purchase), firstname, monthly_coins));
                        tvSubscribed.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tvSubscribed.setVisibility(View.GONE);
                }

                Debug.d("Response", jsonObjectUD + " - " + subscribedTime + " - " + duration + " - " + coins);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the balance after a coin credit and grows monthlyCoins by the difference, reusing
     * firstname and monthlyCoins stored by an earlier parsePackageInfo.
     */
    private void parseAddCoins(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean isError = jsonObject.optBoolean("error", false);
            if (isError) {
                Toast.makeText(activity, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                String coins = jsonObject.optString("coins", "0");
                int previous = userCoins;
                userCoins = Integer.parseInt(coins);
                // Example: a previous balance of 20 and a reply of "25" gives added = 5; a missing
                // coins field reads as "0" and makes added negative.
                int added = userCoins - previous;
                monthlyCoins += added;

               tvSubscribed.setText(String.format(getString(R.string.fmt_purchase), firstname, String.valueOf(monthlyCoins)));
                tvTotalCoins.setText(coins);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads subscribed_date, duration and coins from the top level of the reply, not from a nested
     * loginUserDetails object.
     */
    private void parseDeductCoins(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean isError = jsonObject.optBoolean("error", false);
            if (isError) {
                Toast.makeText(activity, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                String subscribedTime = jsonObject.optString("subscribed_date", "0");
                String duration = jsonObject.optString("duration", "0");
                String coins = jsonObject.optString("coins", "0");

                // There is no "null" check here, so a literal "null" throws NumberFormatException,
                // which the catch below swallows with no state change.
                long subTime = Long.parseLong(subscribedTime);
                subTime *= 1000L;

                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("IST"));
                long currentTime = calendar.getTimeInMillis();

                long actualSubscribedTime = subTime + TimeUnit.DAYS.toMillis(Integer.parseInt(duration));

                // Uses the same seconds-plus-days sum as parsePackageInfo; a positive result
                // restarts the countdown from the new end time.
                remainingDuration = actualSubscribedTime - currentTime;
                if(remainingDuration > 0) {
                    isActivePackage = true;
                    startTimer();
                }

                Debug.d("Time", subTime + " - " + currentTime + " - " + actualSubscribedTime + " - " + remainingDuration);

                userCoins = Integer.parseInt(coins);
                tvTotalCoins.setText(coins);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the countdown from remainingDuration, firing once per second until it reaches zero.
     */
    private void startTimer() {
        // Cancelling first keeps exactly one timer writing to tvPackageInfo when several replies
        // each start a countdown.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(remainingDuration, 1000) {
            public void onTick(long millisUntilFinished) {
                String duration = toTime(millisUntilFinished);
                // Re-asserted on every tick so the flag stays true for as long as the countdown
                // runs.
                isActivePackage = true;
                tvPackageInfo.setText(String.format(Locale.ENGLISH, "%s\n%s", "Your Package expires in",
                        duration));
            }
            // When the countdown ends, purchases are allowed again and the no-package text is
            // shown.
            public void onFinish() {
                isActivePackage = false;
                tvPackageInfo.setText(R.string.you_have_no_packages);
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Stops the countdown so its ticks no longer write into the views of a destroyed
            // layout.
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_packages, R.id.ll_package_1day, R.id.ll_package_2day, R.id.ll_package_30day,
            R.id.ll_package_3day, R.id.ll_package_50day, R.id.ll_package_7day,
            R.id.rl_rewards})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_packages:

                // The coin-based package is refused while a package runs; otherwise it needs at
                // least Constant.VIDEO_CALL_CHARGE_COINS coins.
                if (isActivePackage) {
                    Utils.showAlert(activity, message);
                } else {
                    if (userCoins < Constant.VIDEO_CALL_CHARGE_COINS) {
                        Utils.showAlert(activity, getString(R.string.dont_have_enough_coins));
                    } else {
                        // Coins are deducted only after the user confirms with the positive
                        // button; cancel does nothing.
                        Utils.showAlert(activity, getString(R.string.are_you_sure_you_want_to_activate_this_package),
                                getString(R.string.hint_yes), getString(R.string.hint_cancel), true, (dialog, option) -> {
                            if (option == AlertDialog.BUTTON_POSITIVE) {
                                callDeductCoins();
                            }
                        });
                    }
                }

                break;

            // Each paid row passes its amount string, a day count as text and a confirmation
            // string to selectPaymentType, which forwards them to the chosen payment activity.
            case R.id.ll_package_1day:
                if (isActivePackage) {
                    Utils.showAlert(activity, message);
                } else {
                    selectPaymentType(getString(R.string.amount_1day), "1", getString(R.string.activate_for_1_day));
                }
                break;

            case R.id.ll_package_2day:
                if (isActivePackage) {
                    Utils.showAlert(activity, message);
                } else {
                    selectPaymentType(getString(R.string.amount_2day), "2", getString(R.string.activate_for_2_day));
                }

                break;

            case R.id.ll_package_3day:
                if (isActivePackage) {
                    Utils.showAlert(activity, message);
                } else {
                    selectPaymentType(getString(R.string.amount_3day), "3", getString(R.string.activate_for_3_day));
                }
                break;

            case R.id.ll_package_7day:
                if (isActivePackage) {
                    Utils.showAlert(activity, message);
                } else {
                    selectPaymentType(getString(R.string.amount_7day), "7", getString(R.string.activate_for_7_day));
                }

                break;

            case R.id.ll_package_30day:
                if (isActivePackage) {
                    Utils.showAlert(activity, message);
                } else {
                    selectPaymentType(getString(R.string.amount_30day), "30", getString(R.string.activate_for_30_day));
                }
                break;

            // This row passes the amount_60day string and a duration of "60".
            case R.id.ll_package_50day:
                if (isActivePackage) {
                    Utils.showAlert(activity, message);
                } else {
                    selectPaymentType(getString(R.string.amount_60day), "60", getString(R.string.activate_for_60_day));
                }

                break;

            case R.id.rl_rewards:
                // The coin request fires only when the counter equals the constant exactly; any
                // other value makes the tap do nothing.
                if (rewardCount == Constant.AD_COUNT_FOR_5_COINS) {
                    rewardCount = 0;
                    callAddCoins();
                }
                break;
        }
    }

    /**
     * Formats a countdown as a day prefix plus hours, minutes and seconds, with "day" for one day
     * and "days" for more.
     */
    private String toTime(long millis) {
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        StringBuilder sb = new StringBuilder();

        // Example: 183,600,000 ms is 2 days 3 hours, giving "2 days 03h:00m:00s".
        if (days > 1) {
            sb.append(days).append(" days ");
        } else if (days > 0) {
            sb.append(days).append(" day ");
        }

        // Formatting the duration as an epoch instant in UTC prints its time-of-day part, because
        // HH wraps at 24 hours.
        SimpleDateFormat sdf = new SimpleDateFormat("HH'h':mm'm':ss's'", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Example: 90,061,000 ms is 25h1m1s; days is 1 and HH wraps to 01, giving "1 day
        // 01h:01m:01s".
        String time = sdf.format(millis);

        sb.append(time);
        return sb.toString();
    }

    /**
     * Each redirect method sends amount, duration, message and payment_initiated to its payment
     * activity, tagged with the request code that onActivityResult checks.
     */
    private void redirectToCardPayment(String amount, String time, String msg) {
        Intent intent = new Intent(activity, CardPaymentActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("duration", time);
        intent.putExtra("message", msg);
        intent.putExtra("payment_initiated", true);
        // Request code 10001 marks card payment; onActivityResult accepts 10001 to 10003.
        startActivityForResult(intent, 10001);
    }

    private void redirectToSofortPayment(String amount, String time, String msg) {
        Intent intent = new Intent(activity, SofortPaymentActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("duration", time);
        intent.putExtra("message", msg);
        intent.putExtra("payment_initiated", true);
        startActivityForResult(intent, 10002);
    }

    private void redirectToGiroPayment(String amount, String time, String msg) {
        Intent intent = new Intent(activity, GiroPaymentActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("duration", time);
        intent.putExtra("message", msg);
        intent.putExtra("payment_initiated", true);
        startActivityForResult(intent, 10003);
    }

    private void redirectToGooglePayPayment(String amount, String time, String msg) {
        Intent intent = new Intent(activity, GooglePayPaymentActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("duration", time);
        intent.putExtra("message", msg);
        intent.putExtra("payment_initiated", true);
        // Uses request code 10003, which onActivityResult handles the same way as the other
        // payment results.
        startActivityForResult(intent, 10003);
    }

    /**
     * Shows a list dialog of payment methods and forwards the package's amount, duration and
     * message to the activity for the chosen one.
     */
    private void selectPaymentType(String amount, String time, String msg) {
        // A styled TextViewRegular serves as the dialog's custom title bar.
        TextViewRegular textView = new TextViewRegular(activity);
        textView.setText("Payment Method");
        textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        textView.setPadding(10, 25, 10, 25);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(22);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setCustomTitle(textView);

        // labels and list must stay aligned by index: the click handler looks up the tapped
        // position in list, so label i runs the action keyed at list[i].
        List<String> list = new ArrayList<>();
        String[] labels;
        if (isGooglePayAvailable) {
            labels = new String[]{"Credit Card/Debit Card", "Sofort", "Giro", "Cancel"};
            list.add("card");
            list.add("sofort");
            list.add("giro");
            list.add("cancel");
        } else {
            labels = new String[]{"Credit Card/Debit Card", "Sofort", "Giro", "Cancel"};
            list.add("card");
            list.add("sofort");
            list.add("giro");
            list.add("cancel");
        }

        // which is the tapped row's index, and the matching key in list picks the payment method;
        // any unmatched key, such as "cancel", dismisses the dialog.
        dialogBuilder.setItems(labels, (dialog, which) -> {

            if ("card".equalsIgnoreCase(list.get(which))) {
                redirectToCardPayment(amount, time, msg);
            } else if ("google_pay".equalsIgnoreCase(list.get(which))) {
                redirectToGooglePayPayment(amount, time, msg);
            } else if ("sofort".equalsIgnoreCase(list.get(which))) {
                redirectToSofortPayment(amount, time, msg);
            } else if ("giro".equalsIgnoreCase(list.get(which))) {
                redirectToGiroPayment(amount, time, msg);
            } else {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }

    /**
     * Takes the result of a payment activity and, on success, updates the package time from the
     * JSON it returns.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed payments are ignored, leaving the package state as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10001 || requestCode == 10002 || requestCode == 10003) {
                try {
                    // The payment activity must return its JSON under the "data" extra; a
                    // malformed string raises JSONException, which is caught here.
                    String receiverPost = data.getStringExtra("data");
                    parseStripeResponse(receiverPost);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads duration and subscribed_date from the returned payload; missing fields default to "0".
     */
    private void parseStripeResponse(String response) throws JSONException {
        JSONObject jsonObjectUD = new JSONObject(response);
        String duration = jsonObjectUD.optString("duration", "0");
        String subscribedTime = jsonObjectUD.optString("subscribed_date", "0");
        // As in the server parsers, seconds are scaled to milliseconds before the days of duration
        // are added.
        long subTime = Long.parseLong(subscribedTime);
        subTime *= 1000L;
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("IST"));
        long currentTime = calendar.getTimeInMillis();
        long actualSubscribedTime = subTime + TimeUnit.DAYS.toMillis(Integer.parseInt(duration));
        // A positive result marks the package active and restarts the countdown; otherwise the
        // state and timer are left alone.
        remainingDuration = actualSubscribedTime - currentTime;
        if(remainingDuration > 0) {
            isActivePackage = true;
            startTimer();
        }
    }

    /**
     * Set by parsePackageInfo and increased by parseAddCoins, then shown through the fmt_purchase
     * string.
     */
    private int monthlyCoins;
    /**
     * First name from the package info reply, used with monthlyCoins in the fmt_purchase
     * subscription line.
     */
    String firstname;
}
