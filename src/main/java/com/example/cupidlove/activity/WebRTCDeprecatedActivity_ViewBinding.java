/*
 * Binds the activity's two render views and five clickable icons from a layout. The constructor
 * looks up each required view, keeps the clickable ones, and gives each a listener that forwards
 * the tapped view to target.onClick, which switches on its id. unbind reverses this by nulling the
 * target's fields and removing every listener.
 */
package com.example.cupidlove.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cupidlove.R;

import org.webrtc.SurfaceViewRenderer;

public class WebRTCDeprecatedActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its being null marks bindings as already cleared.
   */
  private WebRTCDeprecatedActivity target;

  private View view2131296647;

  private View view2131296628;

  private View view2131296646;

  private View view2131296645;

  private View view2131296606;

  @UiThread
  public WebRTCDeprecatedActivity_ViewBinding(WebRTCDeprecatedActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebRTCDeprecatedActivity_ViewBinding(final WebRTCDeprecatedActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from source or the view is not a SurfaceViewRenderer.
    target.remoteRenderView = Utils.findRequiredViewAsType(source, R.id.remote_render_view, "field 'remoteRenderView'", SurfaceViewRenderer.class);
    target.localRenderView = Utils.findRequiredViewAsType(source, R.id.local_render_view, "field 'localRenderView'", SurfaceViewRenderer.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296647 = view;
    // The debouncing listener collapses rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMic, "method 'onClick'");
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVideo, "method 'onClick'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSwitch, "method 'onClick'");
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEnd, "method 'onClick'");
    view2131296606 = view;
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
    WebRTCDeprecatedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a second unbind call hits the exception above.
    this.target = null;

    target.remoteRenderView = null;
    target.localRenderView = null;

    // Removing each listener stops further taps from reaching the activity.
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
  }
}
