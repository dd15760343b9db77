/*
 * Binds views of the login-or-sign-up screen to fields of a LoginOrSignUpActivity, routes clicks
 * on six views to its handler methods, and undoes all of this in unbind. The constructor finds
 * each required view under a source view and casts it to the field's type. It then gives each
 * clickable view a debouncing listener that calls the matching target method. Each clickable view
 * is kept in its own field so unbind can detach its listener. Calling unbind a second time throws.
 */
package com.example.cupidlove.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.textview.TextViewRegular;
import com.facebook.login.widget.LoginButton;

public class LoginOrSignUpActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which marks the bindings as cleared.
   */
  private LoginOrSignUpActivity target;

  private View view2131297018;

  private View view2131296701;

  private View view2131296699;

  private View view2131297035;

  private View view2131297022;

  private View view2131297048;

  @UiThread
  public LoginOrSignUpActivity_ViewBinding(LoginOrSignUpActivity target) {
    // Uses the window's decor view as the root so that any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginOrSignUpActivity_ViewBinding(final LoginOrSignUpActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has the wrong type; the description string names the
    // field in that error.
    target.fb_login_button = Utils.findRequiredViewAsType(source, R.id.fb_login_button, "field 'fb_login_button'", LoginButton.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.layoutDots = Utils.findRequiredViewAsType(source, R.id.layoutDots, "field 'layoutDots'", LinearLayout.class);
    // tvChooseLanguage is both a field and a click source, so it is found once, cast for the
    // field, and stored for unbinding.
    view = Utils.findRequiredView(source, R.id.tvChooseLanguage, "field 'tvChooseLanguage' and method 'tvChooseLanguageClick'");
    target.tvChooseLanguage = Utils.castView(view, R.id.tvChooseLanguage, "field 'tvChooseLanguage'", TextViewRegular.class);
    view2131297022 = view;
    // Repeated clicks that arrive in quick succession are ignored, so the handler does not run
    // twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvChooseLanguageClick();
      }
    });
    target.npLanguage = Utils.findRequiredViewAsType(source, R.id.npLanguage, "field 'npLanguage'", NumberPicker.class);
    target.llLanguages = Utils.findRequiredViewAsType(source, R.id.llLanguages, "field 'llLanguages'", LinearLayout.class);
    // tvLogin gets only a click handler and no field on the activity; the binding keeps it only so
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'tvLoginClick'");
    view2131297048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFacebookLogin, "method 'llFacebookLoginClick'");
    view2131296701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llFacebookLoginClick();
      }
    });
    // The llEmailLogin view routes its clicks to tvEmailClick.
    view = Utils.findRequiredView(source, R.id.llEmailLogin, "method 'tvEmailClick'");
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvEmailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'tvCancelClick'");
    view2131297018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDone, "method 'tvDoneClick'");
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginOrSignUpActivity target = this.target;
    // Read the field, check it, then clear it, so a second unbind fails clearly instead of running
    // on nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fb_login_button = null;
    target.view_pager = null;
    target.layoutDots = null;
    target.tvChooseLanguage = null;
    target.npLanguage = null;
    target.llLanguages = null;

    // Clearing each listener drops the anonymous listener's reference to the activity, so views
    // that outlive it do not keep it reachable.
    view2131297022.setOnClickListener(null);
    view2131297022 = null;
    view2131297048.setOnClickListener(null);
    view2131297048 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131297018.setOnClickListener(null);
    view2131297018 = null;
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
  }
}
