package com.example.cupidlove.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cupidlove.R;

/**
 * ButterKnife binding for UploadProgressDialog, written by hand in the generated style. It fills
 * the progress bar and text fields and clears them in unbind.
 */
public class UploadProgressDialog_ViewBinding implements Unbinder {
  private UploadProgressDialog target;

  @UiThread
  public UploadProgressDialog_ViewBinding(UploadProgressDialog target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tvProgress = null;
  }
}
