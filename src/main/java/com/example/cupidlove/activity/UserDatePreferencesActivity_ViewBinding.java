/*
 * Attaches the views of the date-preferences screen to fields of UserDatePreferencesActivity and
 * wires the done view's clicks to tvDoneClick. The constructor finds every view by id under the
 * given root and fails at once if any view is missing or has the wrong type. unbind undoes this by
 * nulling those fields and removing the single listener; it may be called only once.
 */
package com.example.cupidlove.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.edittext.EditTextRegular;
import com.example.cupidlove.customview.textview.TextViewRegular;

public class UserDatePreferencesActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A null value here makes a later unbind call throw.
   */
  private UserDatePreferencesActivity target;

  /**
   * The only clickable view, kept here so unbind can remove its listener. The activity has no
   * field for it.
   */
  private View tvDoneView;

  /**
   * Uses the window's decor view as the search root. The content view must already be set, or the
   * required lookups throw.
   */
  @UiThread
  public UserDatePreferencesActivity_ViewBinding(UserDatePreferencesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDatePreferencesActivity_ViewBinding(final UserDatePreferencesActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view cannot be cast to the stated class. Its
    // quoted text names the failing field.
    target.civCoffee = Utils.findRequiredViewAsType(source, R.id.civCoffee, "field 'civCoffee'", ImageView.class);
    target.civDrink = Utils.findRequiredViewAsType(source, R.id.civDrink, "field 'civDrink'", ImageView.class);
    target.civFood = Utils.findRequiredViewAsType(source, R.id.civFood, "field 'civFood'", ImageView.class);
    target.civFun = Utils.findRequiredViewAsType(source, R.id.civFun, "field 'civFun'", ImageView.class);
    target.civOne = Utils.findRequiredViewAsType(source, R.id.civOne, "field 'civOne'", ImageView.class);
    target.civTwo = Utils.findRequiredViewAsType(source, R.id.civTwo, "field 'civTwo'", ImageView.class);
    target.civThree = Utils.findRequiredViewAsType(source, R.id.civThree, "field 'civThree'", ImageView.class);
    target.civFour = Utils.findRequiredViewAsType(source, R.id.civFour, "field 'civFour'", ImageView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tvOne, "field 'tvOne'", TextViewRegular.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tvTwo, "field 'tvTwo'", TextViewRegular.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tvThree, "field 'tvThree'", TextViewRegular.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tvFour, "field 'tvFour'", TextViewRegular.class);
    target.tvCoffee = Utils.findRequiredViewAsType(source, R.id.tvCoffee, "field 'tvCoffee'", TextViewRegular.class);
    target.tvDrink = Utils.findRequiredViewAsType(source, R.id.tvDrink, "field 'tvDrink'", TextViewRegular.class);
    target.tvFood = Utils.findRequiredViewAsType(source, R.id.tvFood, "field 'tvFood'", TextViewRegular.class);
    target.tvFun = Utils.findRequiredViewAsType(source, R.id.tvFun, "field 'tvFun'", TextViewRegular.class);
    target.ivtmpOne = Utils.findRequiredViewAsType(source, R.id.ivtmpOne, "field 'ivtmpOne'", ImageView.class);
    target.ivtmpTwo = Utils.findRequiredViewAsType(source, R.id.ivtmpTwo, "field 'ivtmpTwo'", ImageView.class);
    target.ivtmpThree = Utils.findRequiredViewAsType(source, R.id.ivtmpThree, "field 'ivtmpThree'", ImageView.class);
    target.ivtmpFour = Utils.findRequiredViewAsType(source, R.id.ivtmpFour, "field 'ivtmpFour'", ImageView.class);
    target.etAboutMe = Utils.findRequiredViewAsType(source, R.id.etAboutMe, "field 'etAboutMe'", EditTextRegular.class);
    target.flOne = Utils.findRequiredViewAsType(source, R.id.flOne, "field 'flOne'", FrameLayout.class);
    target.img1Border = Utils.findRequiredViewAsType(source, R.id.img1Border, "field 'img1Border'", ImageView.class);
    target.img2Border = Utils.findRequiredViewAsType(source, R.id.img2Border, "field 'img2Border'", ImageView.class);
    target.img3Border = Utils.findRequiredViewAsType(source, R.id.img3Border, "field 'img3Border'", ImageView.class);
    target.img4Border = Utils.findRequiredViewAsType(source, R.id.img4Border, "field 'img4Border'", ImageView.class);
    // Found for its click only. The listener captures the final target parameter, and debouncing
    // stops rapid repeat taps from calling tvDoneClick again.
    view = Utils.findRequiredView(source, R.id.tvDone, "method 'tvDoneClick'");
    tvDoneView = view;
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
    UserDatePreferencesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field in the same set the constructor filled, so the activity holds no views
    // after unbinding.
    target.civCoffee = null;
    target.civDrink = null;
    target.civFood = null;
    target.civFun = null;
    target.civOne = null;
    target.civTwo = null;
    target.civThree = null;
    target.civFour = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvCoffee = null;
    target.tvDrink = null;
    target.tvFood = null;
    target.tvFun = null;
    target.ivtmpOne = null;
    target.ivtmpTwo = null;
    target.ivtmpThree = null;
    target.ivtmpFour = null;
    target.etAboutMe = null;
    target.flOne = null;
    target.img1Border = null;
    target.img2Border = null;
    target.img3Border = null;
    target.img4Border = null;

    // Removes the listener before dropping the reference, so the view no longer keeps a listener
    // that holds the activity.
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
  }
}
