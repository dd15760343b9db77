/*
 * Connects SpeedDatingWebRTCActivity's view fields to the layout's views by id and wires the back
 * icon's click to the activity's back method. The two-argument constructor does the work; the
 * one-argument form searches the activity's whole window. unbind clears every reference again and
 * can run only once.
 */
package com.example.cupidlove.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.swipedeck.SwipeDeck;
import com.example.cupidlove.customview.textview.TextViewRegular;

public class SpeedDatingWebRTCActivity_ViewBinding implements Unbinder {
  private SpeedDatingWebRTCActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back view.
   */
  private View view2131296647;

  @UiThread
  public SpeedDatingWebRTCActivity_ViewBinding(SpeedDatingWebRTCActivity target) {
    // Searches the whole window, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedDatingWebRTCActivity_ViewBinding(final SpeedDatingWebRTCActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.llLike, "field 'llLike'", ImageView.class);
    target.llDislike = Utils.findRequiredViewAsType(source, R.id.llDislike, "field 'llDislike'", ImageView.class);
    target.llSuperLike = Utils.findRequiredViewAsType(source, R.id.llSuperLike, "field 'llSuperLike'", ImageView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.tvNoMatchFound = Utils.findRequiredViewAsType(source, R.id.tvNoMatchFound, "field 'tvNoMatchFound'", TextViewRegular.class);
    target.swipe_deck = Utils.findRequiredViewAsType(source, R.id.swipe_deck, "field 'swipe_deck'", SwipeDeck.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296647 = view;
    // The debouncing wrapper keeps taps that arrive together from running back() more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedDatingWebRTCActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.toolbar = null;
    target.llLike = null;
    target.llDislike = null;
    target.llSuperLike = null;
    target.rlVideo = null;
    target.tvNoMatchFound = null;
    target.swipe_deck = null;
    target.ivBack = null;

    // Removes the listener, so the view no longer holds on to this binding or the activity.
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
  }
}
