/*
 * Sells a one-time in-app product that removes the ad banner. The billing client is built with
 * this fragment as its purchase listener, the purchase button launches the store flow for
 * Constant.SKUREMOVEADS, and the store reports the outcome to onPurchasesUpdated. A successful
 * purchase stores the "remove_ads" flag and asks HomeActivity to update its ad view.
 */
package com.example.cupidlove.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.example.cupidlove.R;
import com.example.cupidlove.activity.HomeActivity;
import com.example.cupidlove.customview.textview.TextViewRegular;
import com.example.cupidlove.utils.Constant;
import com.example.cupidlove.utils.Utils;

import java.util.List;

/** Buys the removal of the ad banner through the store's billing. */
public class RemoveAdsFragment extends Fragment implements PurchasesUpdatedListener {

    @BindView(R.id.tvPurchase)
    TextViewRegular tvPurchase;
    private HomeActivity activity;
    private BillingClient billingClient;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast here, so this fragment can only be attached to a HomeActivity.
        activity = (HomeActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_remove_ads, container, false);
        ButterKnife.bind(this, rootView);
        activity.settvTitle(getString(R.string.menu_remove_ads));
        activity.hideSearch();
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        return rootView;
    }

    @OnClick(R.id.tvPurchase)
    void tvPurchaseClick() {
        // INAPP marks the SKU as a one-time product, not a subscription.
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setSku(Constant.SKUREMOVEADS).setType(BillingClient.SkuType.INAPP).build());
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Only the OK code with a non-null purchase list counts as success. Any other code,
        // including the user cancelling the flow, shows the not-removed alert.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            // The stored flag is what showOrHideAdview and later sessions can read to keep the
            // banner hidden.
            activity.getPreferences().edit().putBoolean("remove_ads", true).apply();
            activity.showOrHideAdview();
            Utils.showAlert(activity, activity.getString(R.string.ads_removed));
        } else {
            Utils.showAlert(activity, activity.getString(R.string.ads_not_removed));
        }
    }
}
