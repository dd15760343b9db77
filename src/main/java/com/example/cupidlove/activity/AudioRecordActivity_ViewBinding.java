/*
 * Links AudioRecordActivity's layout views to its fields and click handler, then unlinks them. The
 * constructor finds each required view by id, stores it in the activity, and routes clicks from
 * the five control buttons and the close icon to onUIClick. unbind reverses both steps. Bind must
 * come before unbind, and unbind works only once.
 */
package com.example.cupidlove.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cupidlove.R;
import com.shuyu.waveview.AudioWaveView;

public class AudioRecordActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind throws.
   */
  private AudioRecordActivity target;

  /**
   * These references are kept so unbind can remove each listener. The close icon is kept only
   * here, since the activity has no field for it.
   */
  private View ivOkView;
  private View ivMicView;
  private View ivStopView;
  private View ivResetView;
  private View ivPlayView;
  private View icCloseView;

  @UiThread
  public AudioRecordActivity_ViewBinding(AudioRecordActivity target) {
    // The window's decor view is the search root, so the lookup covers the whole layout once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioRecordActivity_ViewBinding(final AudioRecordActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has the wrong type, and the message names
    // the field.
    target.audioWave = Utils.findRequiredViewAsType(source, R.id.audioWave, "field 'audioWave'", AudioWaveView.class);
    target.playText = Utils.findRequiredViewAsType(source, R.id.playText, "field 'playText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_ok, "field 'ivOk' and method 'onUIClick'");
    target.ivOk = Utils.castView(view, R.id.iv_ok, "field 'ivOk'", ImageView.class);
    ivOkView = view;
    // The debouncing listener drops clicks that follow too quickly, so one tap triggers one
    // onUIClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mic, "field 'ivMic' and method 'onUIClick'");
    target.ivMic = view;
    ivMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop, "field 'ivStop' and method 'onUIClick'");
    target.ivStop = view;
    ivStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reset, "field 'ivReset' and method 'onUIClick'");
    target.ivReset = view;
    ivResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onUIClick'");
    target.ivPlay = view;
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUIClick(v);
      }
    });
    // The close icon is bound only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.ic_close, "method 'onUIClick'");
    icCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUIClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later call hits the exception above.
    this.target = null;

    target.audioWave = null;
    target.playText = null;
    target.ivOk = null;
    target.ivMic = null;
    target.ivStop = null;
    target.ivReset = null;
    target.ivPlay = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    ivOkView.setOnClickListener(null);
    ivOkView = null;
    ivMicView.setOnClickListener(null);
    ivMicView = null;
    ivStopView.setOnClickListener(null);
    ivStopView = null;
    ivResetView.setOnClickListener(null);
    ivResetView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    icCloseView.setOnClickListener(null);
    icCloseView = null;
  }
}
