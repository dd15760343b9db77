/*
 * Binds the speed-dating screen's views to SpeedDatingFragment fields and routes clicks on the
 * like, super-like and dislike images to the fragment's handler methods. The constructor looks up
 * and casts each view from the source layout, and unbind later clears both the fields and the
 * listeners; unbind works once per binding.
 */
package com.example.cupidlove.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.swipedeck.SwipeDeck;
import com.example.cupidlove.customview.textview.TextViewRegular;

public class SpeedDatingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind nulls it to mark the bindings cleared.
   */
  private SpeedDatingFragment target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View view2131296718;

  private View view2131296736;

  private View view2131296697;

  @UiThread
  public SpeedDatingFragment_ViewBinding(final SpeedDatingFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is another type; the quoted text names the field in
    // that error.
    target.swipe_deck = Utils.findRequiredViewAsType(source, R.id.swipe_deck, "field 'swipe_deck'", SwipeDeck.class);
    target.tvNoMatchFound = Utils.findRequiredViewAsType(source, R.id.tvNoMatchFound, "field 'tvNoMatchFound'", TextViewRegular.class);
    // Fetched once as a plain View so the same instance can be cast for the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.llLike, "field 'llLike' and method 'llLikeClick'");
    target.llLike = Utils.castView(view, R.id.llLike, "field 'llLike'", ImageView.class);
    view2131296718 = view;
    // Debouncing ignores a quick repeat click before the handler runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llLikeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSuperLike, "field 'llSuperLike' and method 'llSupeLikeClick'");
    target.llSuperLike = Utils.castView(view, R.id.llSuperLike, "field 'llSuperLike'", ImageView.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llSupeLikeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDislike, "field 'llDislike' and method 'llDislikeClick'");
    target.llDislike = Utils.castView(view, R.id.llDislike, "field 'llDislike'", ImageView.class);
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llDislikeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedDatingFragment target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_deck = null;
    target.tvNoMatchFound = null;
    target.llLike = null;
    target.llSuperLike = null;
    target.llDislike = null;

    // Dropping the listener releases its captured reference to the fragment, so a view that
    // outlives the fragment does not keep it alive.
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
  }
}
