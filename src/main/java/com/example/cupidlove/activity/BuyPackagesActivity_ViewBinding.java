/*
 * Links BuyPackagesActivity's package-purchase views and header views to its fields. The
 * constructor fills 28 fields by id. It routes clicks from the packages row, the rewards row and
 * six day-package rows to the activity's onClick(View), and clicks from the back icon to back().
 * All other views are bound without listeners. unbind clears the same fields and the nine
 * listeners, and it can run only once.
 */
package com.example.cupidlove.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.edittext.EditTextMedium;
import com.example.cupidlove.customview.textview.TextViewBold;
import com.example.cupidlove.customview.textview.TextViewMedium;
import com.example.cupidlove.customview.textview.TextViewRegular;

import de.hdodenhof.circleimageview.CircleImageView;

public class BuyPackagesActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a second unbind then throws.
   */
  private BuyPackagesActivity target;

  /**
   * The nine clickable views are kept so unbind can detach their listeners. ivBackView is the only
   * one with a different handler.
   */
  private View llPackagesView;
  private View rlRewardsView;
  private View llPackage1dayView;
  private View llPackage2dayView;
  private View llPackage3dayView;
  private View llPackage7dayView;
  private View llPackage30dayView;
  private View llPackage50dayView;
  private View ivBackView;

  @UiThread
  public BuyPackagesActivity_ViewBinding(BuyPackagesActivity target) {
    // The decor view is used as root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyPackagesActivity_ViewBinding(final BuyPackagesActivity target, View source) {
    this.target = target;

    View view;
    // This field is only displayed, so it gets no listener.
    target.tvTotalCoins = Utils.findRequiredViewAsType(source, R.id.tv_total_coins, "field 'tvTotalCoins'", TextViewMedium.class);
    // Each clickable view is looked up once, kept untyped for the listener, and cast for the
    // field. A type mismatch throws and names the field.
    view = Utils.findRequiredView(source, R.id.ll_packages, "field 'llPackages' and method 'onClick'");
    target.llPackages = Utils.castView(view, R.id.ll_packages, "field 'llPackages'", RelativeLayout.class);
    llPackagesView = view;
    // Each of these listeners passes the clicked view to the single onClick. That view is the only
    // thing that tells the eight rows apart here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvSubscribed sits between the clickable rows but is bound as text only.
    target.tvSubscribed = Utils.findRequiredViewAsType(source, R.id.tvSubscribed, "field 'tvSubscribed'", TextViewRegular.class);
    view = Utils.findRequiredView(source, R.id.rl_rewards, "field 'rlRewards' and method 'onClick'");
    target.rlRewards = Utils.castView(view, R.id.rl_rewards, "field 'rlRewards'", RelativeLayout.class);
    rlRewardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The six package rows follow in day order 1, 2, 3, 7, 30 and 50, and each repeats the same
    // find, cast, store and listen pattern.
    view = Utils.findRequiredView(source, R.id.ll_package_1day, "field 'llPackage1day' and method 'onClick'");
    target.llPackage1day = Utils.castView(view, R.id.ll_package_1day, "field 'llPackage1day'", RelativeLayout.class);
    llPackage1dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_package_2day, "field 'llPackage2day' and method 'onClick'");
    target.llPackage2day = Utils.castView(view, R.id.ll_package_2day, "field 'llPackage2day'", RelativeLayout.class);
    llPackage2dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_package_3day, "field 'llPackage3day' and method 'onClick'");
    target.llPackage3day = Utils.castView(view, R.id.ll_package_3day, "field 'llPackage3day'", RelativeLayout.class);
    llPackage3dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_package_7day, "field 'llPackage7day' and method 'onClick'");
    target.llPackage7day = Utils.castView(view, R.id.ll_package_7day, "field 'llPackage7day'", RelativeLayout.class);
    llPackage7dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_package_30day, "field 'llPackage30day' and method 'onClick'");
    target.llPackage30day = Utils.castView(view, R.id.ll_package_30day, "field 'llPackage30day'", RelativeLayout.class);
    llPackage30dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_package_50day, "field 'llPackage50day' and method 'onClick'");
    target.llPackage50day = Utils.castView(view, R.id.ll_package_50day, "field 'llPackage50day'", RelativeLayout.class);
    llPackage50dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, only ivBack gets a listener. Every other view is stored for display or later
    // wiring by the activity.
    target.tvPackageInfo = Utils.findRequiredViewAsType(source, R.id.tv_package_info, "field 'tvPackageInfo'", TextViewBold.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    // Back clicks call back() with no argument, unlike the rows above, which pass the view.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing keeps a rapid double tap on back to a single back() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The remaining views are found the same way. Each one is required, so a layout without any of
    // these ids fails at bind time.
    target.ivChangePassword = Utils.findRequiredViewAsType(source, R.id.ivChangePassword, "field 'ivChangePassword'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextViewBold.class);
    target.flText = Utils.findRequiredViewAsType(source, R.id.flText, "field 'flText'", FrameLayout.class);
    target.civHeaderImage = Utils.findRequiredViewAsType(source, R.id.civHeaderImage, "field 'civHeaderImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextViewBold.class);
    target.tvLastSeen = Utils.findRequiredViewAsType(source, R.id.tvLastSeen, "field 'tvLastSeen'", TextViewBold.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.ivCall, "field 'ivCall'", ImageView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.ivGift, "field 'ivGift'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.llChat, "field 'llChat'", LinearLayout.class);
    // The search field is bound as EditTextMedium; a plain EditText in the layout would throw
    // here.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditTextMedium.class);
    target.tvCancelSearch = Utils.findRequiredViewAsType(source, R.id.tvCancelSearch, "field 'tvCancelSearch'", TextViewRegular.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    // toolbar is the last binding. It is typed to the support Toolbar class, so a platform Toolbar
    // in the layout would fail the cast.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyPackagesActivity target = this.target;
    // This one-shot check guards the field clearing below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 28 target fields are nulled, including those that had no listener.
    target.tvTotalCoins = null;
    target.llPackages = null;
    target.tvSubscribed = null;
    target.rlRewards = null;
    target.llPackage1day = null;
    target.llPackage2day = null;
    target.llPackage3day = null;
    target.llPackage7day = null;
    target.llPackage30day = null;
    target.llPackage50day = null;
    target.tvPackageInfo = null;
    target.ivMenu = null;
    target.ivSearch = null;
    target.ivBack = null;
    target.ivChangePassword = null;
    target.tvTitle = null;
    target.flText = null;
    target.civHeaderImage = null;
    target.tvName = null;
    target.tvLastSeen = null;
    target.ivCall = null;
    target.ivGift = null;
    target.ivMore = null;
    target.llChat = null;
    target.etSearch = null;
    target.tvCancelSearch = null;
    target.llSearch = null;
    target.toolbar = null;

    // Listeners are removed from each of the nine stored views, and the references are dropped, so
    // the views no longer point at the activity.
    llPackagesView.setOnClickListener(null);
    llPackagesView = null;
    rlRewardsView.setOnClickListener(null);
    rlRewardsView = null;
    llPackage1dayView.setOnClickListener(null);
    llPackage1dayView = null;
    llPackage2dayView.setOnClickListener(null);
    llPackage2dayView = null;
    llPackage3dayView.setOnClickListener(null);
    llPackage3dayView = null;
    llPackage7dayView.setOnClickListener(null);
    llPackage7dayView = null;
    llPackage30dayView.setOnClickListener(null);
    llPackage30dayView = null;
    llPackage50dayView.setOnClickListener(null);
    llPackage50dayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
