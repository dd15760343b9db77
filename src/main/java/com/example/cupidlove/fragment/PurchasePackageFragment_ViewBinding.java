/*
 * ButterKnife binding for PurchasePackageFragment. The constructor looks up three TextViews into
 * the fragment's fields and wires eight clickable views to its single onClick method, and unbind
 * undoes both. Each clickable view is kept in a field of its own so that unbind can detach its
 * listener. The constructor runs once per view hierarchy, and unbind may run only once after it.
 */
package com.example.cupidlove.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cupidlove.R;

public class PurchasePackageFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this field and treats a null value as a sign that it has already run.
   */
  private PurchasePackageFragment target;

  /**
   * Kept only so that unbind can remove its listener; each of the other view fields below serves
   * the same purpose for one clickable view.
   */
  private View view2131296746;

  private View view2131296872;

  private View view2131296740;

  private View view2131296741;

  private View view2131296743;

  private View view2131296745;

  private View view2131296742;

  private View view2131296744;

  @UiThread
  public PurchasePackageFragment_ViewBinding(final PurchasePackageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the field description, when the
    // id is missing from the source, and it casts the view to TextView.
    target.tvTotalCoins = Utils.findRequiredViewAsType(source, R.id.tv_total_coins, "field 'tvTotalCoins'", TextView.class);
    target.tvPackageInfo = Utils.findRequiredViewAsType(source, R.id.tv_package_info, "field 'tvPackageInfo'", TextView.class);
    target.tvSubscribed = Utils.findRequiredViewAsType(source, R.id.tvSubscribed, "field 'tvSubscribed'", TextView.class);
    // All eight listeners forward the tapped view to the same onClick, so the fragment has to tell
    // them apart by view id. ButterKnife's debouncing listener ignores rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.ll_packages, "method 'onClick'");
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rewards, "method 'onClick'");
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_package_1day, "method 'onClick'");
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_package_2day, "method 'onClick'");
    view2131296741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_package_3day, "method 'onClick'");
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_package_7day, "method 'onClick'");
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_package_30day, "method 'onClick'");
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_package_50day, "method 'onClick'");
    view2131296744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasePackageFragment target = this.target;
    // Clearing target first makes a second unbind call throw here instead of reaching views that
    // have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields and removing the listeners means the fragment no longer holds
    // the views, and the views' listeners no longer hold the fragment.
    target.tvTotalCoins = null;
    target.tvPackageInfo = null;
    target.tvSubscribed = null;

    view2131296746.setOnClickListener(null);
    view2131296746 = null;
    view2131296872.setOnClickListener(null);
    view2131296872 = null;
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
  }
}
