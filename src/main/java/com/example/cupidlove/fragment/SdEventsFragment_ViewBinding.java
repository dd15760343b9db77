/*
 * Looks up the three views of SdEventsFragment by id, assigns them to the fragment's fields, and
 * clears those fields again on unbind. findRequiredViewAsType fails at bind time if a view is
 * missing or has another type.
 */
package com.example.cupidlove.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cupidlove.R;

public class SdEventsFragment_ViewBinding implements Unbinder {
  private SdEventsFragment target;

  @UiThread
  public SdEventsFragment_ViewBinding(SdEventsFragment target, View source) {
    this.target = target;

    target.llNoEvents = Utils.findRequiredViewAsType(source, R.id.llNoEvents, "field 'llNoEvents'", LinearLayout.class);
    target.txtNoEvents = Utils.findRequiredViewAsType(source, R.id.txtNoEvents, "field 'txtNoEvents'", TextView.class);
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rvNews, "field 'rvNews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SdEventsFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoEvents = null;
    target.txtNoEvents = null;
    target.rvNews = null;
  }
}
