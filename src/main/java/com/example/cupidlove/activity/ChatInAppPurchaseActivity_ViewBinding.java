/*
 * Binds ChatInAppPurchaseActivity's single purchase button. The constructor stores it in
 * tvChatPurchase and routes its clicks to purchaseClick(); unbind undoes both, and only once.
 */
package com.example.cupidlove.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.textview.TextViewRegular;

public class ChatInAppPurchaseActivity_ViewBinding implements Unbinder {
  private ChatInAppPurchaseActivity target;

  private View tvChatPurchaseView;

  @UiThread
  public ChatInAppPurchaseActivity_ViewBinding(ChatInAppPurchaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatInAppPurchaseActivity_ViewBinding(final ChatInAppPurchaseActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is required, so a layout without tvChatPurchase throws here. The handler takes no
    // view argument.
    view = Utils.findRequiredView(source, R.id.tvChatPurchase, "field 'tvChatPurchase' and method 'purchaseClick'");
    target.tvChatPurchase = Utils.castView(view, R.id.tvChatPurchase, "field 'tvChatPurchase'", TextViewRegular.class);
    tvChatPurchaseView = view;
    // Debouncing keeps a rapid double tap on purchase to one purchaseClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.purchaseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatInAppPurchaseActivity target = this.target;
    // The target is null after the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChatPurchase = null;

    tvChatPurchaseView.setOnClickListener(null);
    tvChatPurchaseView = null;
  }
}
