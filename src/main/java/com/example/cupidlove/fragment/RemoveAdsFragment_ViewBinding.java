/*
 * ButterKnife binding for RemoveAdsFragment that stores one view as the fragment's tvPurchase
 * field and sends its taps to tvPurchaseClick. unbind clears both and may run only once.
 */
package com.example.cupidlove.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.textview.TextViewRegular;

public class RemoveAdsFragment_ViewBinding implements Unbinder {
  private RemoveAdsFragment target;

  private View view2131297067;

  @UiThread
  public RemoveAdsFragment_ViewBinding(final RemoveAdsFragment target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler; castView throws when the view
    // is not a TextViewRegular.
    view = Utils.findRequiredView(source, R.id.tvPurchase, "field 'tvPurchase' and method 'tvPurchaseClick'");
    target.tvPurchase = Utils.castView(view, R.id.tvPurchase, "field 'tvPurchase'", TextViewRegular.class);
    view2131297067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPurchaseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveAdsFragment target = this.target;
    // A null target means unbind has already run, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPurchase = null;

    view2131297067.setOnClickListener(null);
    view2131297067 = null;
  }
}
