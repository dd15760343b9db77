/*
 * Binds FacebookImagesActivity's gallery RecyclerView and bold title into its fields and sends
 * taps on tvDone, through a debounced listener, to tvDoneClick. unbind may run once: it clears
 * both fields and detaches the listener through the view kept here.
 */
package com.example.cupidlove.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.textview.TextViewBold;

public class FacebookImagesActivity_ViewBinding implements Unbinder {
  private FacebookImagesActivity target;

  /**
   * The tvDone view, kept only so unbind can remove its click listener, because the target has no
   * field for it.
   */
  private View view2131297035;

  @UiThread
  public FacebookImagesActivity_ViewBinding(FacebookImagesActivity target) {
    // Searches from the decor view, so rvGallery, tvTitle and tvDone must all be in the window's
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FacebookImagesActivity_ViewBinding(final FacebookImagesActivity target, View source) {
    this.target = target;

    View view;
    target.rvGallery = Utils.findRequiredViewAsType(source, R.id.rvGallery, "field 'rvGallery'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextViewBold.class);
    view = Utils.findRequiredView(source, R.id.tvDone, "method 'tvDoneClick'");
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvDoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FacebookImagesActivity target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGallery = null;
    target.tvTitle = null;

    view2131297035.setOnClickListener(null);
    view2131297035 = null;
  }
}
