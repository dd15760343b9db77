/*
 * Sells the chat product through Google Play Billing. A tap on the purchase text starts the
 * store's buy flow, and the billing client reports the outcome to onPurchasesUpdated. That method
 * closes the screen on success or shows an alert otherwise.
 */
package com.example.cupidlove.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.example.cupidlove.R;
import com.example.cupidlove.customview.textview.TextViewRegular;
import com.example.cupidlove.utils.Constant;
import com.example.cupidlove.utils.Utils;

import java.util.List;

/** Buys the chat SKU from the store; closes when paid. */
public class ChatInAppPurchaseActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    @BindView(R.id.tvChatPurchase)
    TextViewRegular tvChatPurchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_in_app_purchase);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tvChatPurchase)
    public void purchaseClick() {
        // Each tap builds a new BillingClient with this activity as its listener and asks for
        // Constant.SKUCHAT as a one-time (INAPP) product, not as a subscription.
        BillingClient.newBuilder(this).setListener(this).build().launchBillingFlow(this, BillingFlowParams.newBuilder()
                .setSku(Constant.SKUCHAT).setType(BillingClient.SkuType.INAPP).build());
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Only an OK code together with a purchase list counts as paid. Cancelled or failed
        // replies, and replies without a list, all lead to the alert, and the screen stays open
        // for another try.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            Toast.makeText(this, R.string.chat_purchase_paid, Toast.LENGTH_LONG).show();
            finish();
        } else {
            Utils.showAlert(this, getString(R.string.chat_purchase_unpaid));
        }
    }
}
