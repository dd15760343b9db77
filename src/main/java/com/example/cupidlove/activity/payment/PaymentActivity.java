/*
 * Shows the amount and message from the launching intent, and on a tap of the pay view posts one
 * payment request whose method field comes from the subclass. Each reply handled in onResponse
 * ends the screen with a result.
 */
package com.example.cupidlove.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cupidlove.R;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.Constant;
import com.example.cupidlove.utils.apicall.AsyncHttpRequest;
import com.example.cupidlove.utils.apicall.ResponseHandler;
import com.example.cupidlove.utils.apicall.ResponseListener;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Pays a package (extras amount, duration, message) by one method through the server's payment
 * call; returns RESULT_OK with extra data = the server's reply (duration, subscribed_date), else
 * says why and returns RESULT_CANCELED.
 */
public abstract class PaymentActivity extends BaseActivity implements ResponseListener {

    /**
     * Method code sent in the request; each subclass shown returns a fixed string.
     */
    abstract String method();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ((TextView) findViewById(R.id.tvAmount)).setText(getIntent().getStringExtra("amount"));
        ((TextView) findViewById(R.id.tvMessage)).setText(getIntent().getStringExtra("message"));
        findViewById(R.id.tvPay).setOnClickListener(v -> pay());
    }

    private void pay() {
        showProgress("");
        RequestParams params = new RequestParams();
        // Missing preference values go as empty strings instead of failing here.
        params.put("AuthToken", getPreferences().getString("auth_token", ""));
        params.put("id", getPreferences().getString("user_id", ""));
        params.put("method", method());
        // Amount is the same extra shown in tvAmount; duration is sent but not shown.
        params.put("amount", getIntent().getStringExtra("amount"));
        params.put("duration", getIntent().getStringExtra("duration"));
        // Tag payment returns to onResponse, which does not read it.
        AsyncHttpRequest.newRequest().post(Constant.API_URL + "payment", params, new ResponseHandler(this, this, "payment"));
    }

    @Override
    public void onResponse(String response, String tag) {
        dismissProgress();
        // Used when the reply is not JSON or has no message field.
        String message = getString(R.string.try_again);
        try {
            JSONObject json = new JSONObject(response);
            // A missing error field counts as failure, so only an explicit error false succeeds.
            if (!json.optBoolean("error", true)) {
                // The raw reply text is handed back, not a parsed object.
                setResult(RESULT_OK, new Intent().putExtra("data", response));
                finish();
                return;
            }
            message = json.optString("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
