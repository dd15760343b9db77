/*
 * Shows the package purchase screen by reusing HomeActivity. onCreate first runs HomeActivity's
 * setup and then replaces the content with this screen's layout. It then puts one
 * PurchasePackageFragment into the container through the inherited showFragment. Clicks on this
 * screen go to that same fragment, and back closes the screen.
 */
package com.example.cupidlove.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.edittext.EditTextMedium;
import com.example.cupidlove.customview.textview.TextViewBold;
import com.example.cupidlove.customview.textview.TextViewMedium;
import com.example.cupidlove.customview.textview.TextViewRegular;
import com.example.cupidlove.fragment.PurchasePackageFragment;

import de.hdodenhof.circleimageview.CircleImageView;

/** The packages screen under its own header: PurchasePackageFragment serves its clicks. */
public class BuyPackagesActivity extends HomeActivity {

    TextViewMedium tvTotalCoins;
    TextViewRegular tvSubscribed, tvCancelSearch;
    TextViewBold tvPackageInfo, tvTitle, tvName, tvLastSeen;
    RelativeLayout llPackages, rlRewards, llPackage1day, llPackage2day, llPackage3day, llPackage7day,
            llPackage30day, llPackage50day;
    ImageView ivMenu, ivSearch, ivBack, ivChangePassword, ivCall, ivGift, ivMore;
    FrameLayout flText;
    CircleImageView civHeaderImage;
    LinearLayout llChat, llSearch;
    EditTextMedium etSearch;
    Toolbar toolbar;
    /**
     * Created with the activity and kept for its lifetime, so onClick reaches the very fragment
     * that onCreate showed.
     */
    private final PurchasePackageFragment fragment = new PurchasePackageFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_packages);
        showFragment(fragment);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Binding runs after onCreate has finished, so the layout set there is already in place.
        ButterKnife.bind(this);
    }

    void onClick(View view) {
        // The fragment decides what the clicked view does; this activity keeps no purchase logic
        // of its own.
        fragment.onClick(view);
    }

    void back() {
        // Closes only this screen, so the screen that started it shows again.
        finish();
    }
}
