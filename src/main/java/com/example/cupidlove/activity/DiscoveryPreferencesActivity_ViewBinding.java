/*
 * Binds the views of DiscoveryPreferencesActivity's layout into the activity's fields and routes
 * user events to its handler methods, under ButterKnife's Unbinder contract. The constructor looks
 * up each required view by id and assigns it to the typed field on the target. Views that take
 * input also get a debounced click listener or a checked-change listener that calls the target,
 * and each such view is also kept in a private field here. unbind may run once after binding: it
 * nulls the target's view fields and detaches every listener through those kept views.
 */
package com.example.cupidlove.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.seekbar.RangeSeekBar;

public class DiscoveryPreferencesActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound and nulled by unbind, so a null here marks bindings that were already cleared.
   */
  private DiscoveryPreferencesActivity target;

  /**
   * Each of these view fields holds a view that got a listener, so unbind can detach it even for
   * views the target has no field for.
   */
  private View view2131296626;

  private View view2131296607;

  private View view2131296383;

  private View view2131296382;

  private View view2131296846;

  private View view2131296845;

  private View view2131297035;

  @UiThread
  public DiscoveryPreferencesActivity_ViewBinding(DiscoveryPreferencesActivity target) {
    // Searches from the window's decor view, so every bound id must sit somewhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoveryPreferencesActivity_ViewBinding(final DiscoveryPreferencesActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a RangeSeekBar; the quoted text only names
    // the field in that error.
    target.rangebarAge = Utils.findRequiredViewAsType(source, R.id.rangebarAge, "field 'rangebarAge'", RangeSeekBar.class);
    target.rangebarDistance = Utils.findRequiredViewAsType(source, R.id.rangebarDistance, "field 'rangebarDistance'", RangeSeekBar.class);
    // Looked up once and then cast, because the same view both fills the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.ivMale, "field 'ivMale' and method 'ivMaleClick'");
    target.ivMale = Utils.castView(view, R.id.ivMale, "field 'ivMale'", ImageView.class);
    view2131296626 = view;
    // Debounced, so rapid repeated taps do not run the click handler several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivMaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFemale, "field 'ivFemale' and method 'ivFemaleClick'");
    target.ivFemale = Utils.castView(view, R.id.ivFemale, "field 'ivFemale'", ImageView.class);
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivFemaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbMale, "field 'cbMale' and method 'cbmaleonCheckedChanged'");
    target.cbMale = Utils.castView(view, R.id.cbMale, "field 'cbMale'", CheckBox.class);
    // The checkbox gets a checked-change listener, so the handler receives the new state,
    // including changes made from code with setChecked.
    view2131296383 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.cbmaleonCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbFemale, "field 'cbFemale' and method 'cbFemaleonCheckedChanged'");
    target.cbFemale = Utils.castView(view, R.id.cbFemale, "field 'cbFemale'", CheckBox.class);
    view2131296382 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.cbFemaleonCheckedChanged(buttonView, isChecked);
      }
    });
    // The two RecyclerViews get no listener, so they are not kept for unbind.
    target.rvReligion = Utils.findRequiredViewAsType(source, R.id.rvReligion, "field 'rvReligion'", RecyclerView.class);
    target.rvEthnicity = Utils.findRequiredViewAsType(source, R.id.rvEthnicity, "field 'rvEthnicity'", RecyclerView.class);
    // These radio buttons use a click listener, not a checked-change one, so their handlers run on
    // user taps but not when they are checked from code.
    view = Utils.findRequiredView(source, R.id.rbReligionNotToSay, "field 'rbReligionNotToSay' and method 'rbReligionNotToSayClick'");
    target.rbReligionNotToSay = Utils.castView(view, R.id.rbReligionNotToSay, "field 'rbReligionNotToSay'", RadioButton.class);
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rbReligionNotToSayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rbEthnicityNotToSay, "field 'rbEthnicityNotToSay' and method 'rbEthnicityNotToSayClick'");
    target.rbEthnicityNotToSay = Utils.castView(view, R.id.rbEthnicityNotToSay, "field 'rbEthnicityNotToSay'", RadioButton.class);
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rbEthnicityNotToSayClick();
      }
    });
    // tvDone has no field on the target; only its listener is bound, and the view is kept here
    // just for unbind.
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
    DiscoveryPreferencesActivity target = this.target;
    // A second unbind call fails here instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so any later unbind call takes the exception path above.
    this.target = null;

    target.rangebarAge = null;
    target.rangebarDistance = null;
    target.ivMale = null;
    target.ivFemale = null;
    target.cbMale = null;
    target.cbFemale = null;
    target.rvReligion = null;
    target.rvEthnicity = null;
    target.rbReligionNotToSay = null;
    target.rbEthnicityNotToSay = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    ((CompoundButton) view2131296383).setOnCheckedChangeListener(null);
    view2131296383 = null;
    ((CompoundButton) view2131296382).setOnCheckedChangeListener(null);
    view2131296382 = null;
    view2131296846.setOnClickListener(null);
    view2131296846 = null;
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
  }
}
