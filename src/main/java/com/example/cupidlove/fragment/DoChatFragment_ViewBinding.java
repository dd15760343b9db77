/*
 * Connects a chat fragment to the views of its layout and routes their clicks to the fragment's
 * handler methods. The constructor looks up each required view by id and stores it in a field of
 * the fragment. For each clickable view it also attaches a click listener and keeps that view so
 * the listener can be removed later. unbind() reverses this: it clears the fragment's view fields,
 * detaches every listener it attached, and can run only once per binding.
 */
package com.example.cupidlove.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.edittext.EditTextRegular;
import com.example.cupidlove.customview.textview.TextViewRegular;

public class DoChatFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind() sets it to null; that null then marks the binding as
   * already cleared.
   */
  private DoChatFragment target;

  /**
   * Each of these seven fields keeps a clicked view only so that unbind() can remove its listener;
   * none of them is read anywhere else.
   */
  private View ivAttachmentView;

  private View ivSendView;

  private View ivPreferencesView;

  private View llImageOneView;

  private View llImageTwoView;

  private View llImageThreeView;

  private View llImageFourView;

  @UiThread
  public DoChatFragment_ViewBinding(final DoChatFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails the whole construction if the id is absent or the view has
    // another type; the quoted text names the field for that error message.
    target.rvDoChat = Utils.findRequiredViewAsType(source, R.id.rvDoChat, "field 'rvDoChat'", RecyclerView.class);
    target.llPreferences = Utils.findRequiredViewAsType(source, R.id.llPreferences, "field 'llPreferences'", LinearLayout.class);
    target.civOne = Utils.findRequiredViewAsType(source, R.id.civOne, "field 'civOne'", ImageView.class);
    target.civTwo = Utils.findRequiredViewAsType(source, R.id.civTwo, "field 'civTwo'", ImageView.class);
    target.civThree = Utils.findRequiredViewAsType(source, R.id.civThree, "field 'civThree'", ImageView.class);
    target.civFour = Utils.findRequiredViewAsType(source, R.id.civFour, "field 'civFour'", ImageView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tvOne, "field 'tvOne'", TextViewRegular.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tvTwo, "field 'tvTwo'", TextViewRegular.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tvThree, "field 'tvThree'", TextViewRegular.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tvFour, "field 'tvFour'", TextViewRegular.class);
    target.etChat = Utils.findRequiredViewAsType(source, R.id.etChat, "field 'etChat'", EditTextRegular.class);
    // ivAttachment is both a fragment field and a click target, so the view is found once, cast
    // into the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.ivAttachment, "field 'ivAttachment' and method 'onAttachmentClick'");
    target.ivAttachment = Utils.castView(view, R.id.ivAttachment, "field 'ivAttachment'", ImageView.class);
    ivAttachmentView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap calls onAttachmentClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachmentClick();
      }
    });
    // ivSend has no field in the fragment, so the view is only looked up, kept here and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.ivSend, "method 'ivSendClick'");
    ivSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPreferences, "method 'ivPreferencesClick'");
    ivPreferencesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivPreferencesClick();
      }
    });
    // The four image layouts are bound the same way, and each one calls its own numbered handler
    // rather than sharing one.
    view = Utils.findRequiredView(source, R.id.llImageOne, "method 'llImageOneClick'");
    llImageOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llImageOneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llImageTwo, "method 'llImageTwoClick'");
    llImageTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llImageTwoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llImageThree, "method 'llImageThreeClick'");
    llImageThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llImageThreeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llImageFour, "method 'llImageFourClick'");
    llImageFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llImageFourClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The binding is copied to a local before it is nulled, so a second unbind() call hits the
    // null check and throws instead of clearing twice.
    DoChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding its old views after they are released.
    target.rvDoChat = null;
    target.llPreferences = null;
    target.civOne = null;
    target.civTwo = null;
    target.civThree = null;
    target.civFour = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.etChat = null;
    target.ivAttachment = null;

    // Each listener object refers to the fragment, so it is detached before the view reference is
    // dropped.
    ivAttachmentView.setOnClickListener(null);
    ivAttachmentView = null;
    ivSendView.setOnClickListener(null);
    ivSendView = null;
    ivPreferencesView.setOnClickListener(null);
    ivPreferencesView = null;
    llImageOneView.setOnClickListener(null);
    llImageOneView = null;
    llImageTwoView.setOnClickListener(null);
    llImageTwoView = null;
    llImageThreeView.setOnClickListener(null);
    llImageThreeView = null;
    llImageFourView.setOnClickListener(null);
    llImageFourView = null;
  }
}
