/*
 * Connects SettingFragment to its layout. The constructor looks up each view by id, stores it in
 * the fragment's field, and routes clicks and checkbox changes to the fragment's handler methods.
 * unbind reverses every step. It nulls the fragment's fields, removes each listener, and drops its
 * own references, so a bound instance can be unbound only once. Each view that gets a listener is
 * also kept in a private field here, because the listener must be removed from that same view
 * later.
 */
package com.example.cupidlove.fragment;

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
import com.example.cupidlove.customview.edittext.EditTextRegular;
import com.example.cupidlove.customview.seekbar.RangeSeekBar;
import com.example.cupidlove.customview.textview.TextViewRegular;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * These fields exist only so unbind can reach each view that received a listener. Views bound
   * without a listener are not kept here.
   */
  private View view2131296637;

  private View view2131296625;

  private View view2131296626;

  private View view2131296607;

  private View view2131296383;

  private View view2131296382;

  private View view2131296846;

  private View view2131296845;

  private View view2131297057;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener.
    View view;
    target.civOne = Utils.findRequiredViewAsType(source, R.id.civOne, "field 'civOne'", CircleImageView.class);
    target.civTwo = Utils.findRequiredViewAsType(source, R.id.civTwo, "field 'civTwo'", CircleImageView.class);
    target.civThree = Utils.findRequiredViewAsType(source, R.id.civThree, "field 'civThree'", CircleImageView.class);
    target.civFour = Utils.findRequiredViewAsType(source, R.id.civFour, "field 'civFour'", CircleImageView.class);
    // findRequiredView throws with this description if the id is not found. castView then checks
    // the view's type before it is assigned.
    view = Utils.findRequiredView(source, R.id.ivRightQuote, "field 'ivRightQuote' and method 'ivRightQuoteClick'");
    target.ivRightQuote = Utils.castView(view, R.id.ivRightQuote, "field 'ivRightQuote'", ImageView.class);
    view2131296637 = view;
    // The debouncing listener lets repeated quick clicks through only once, so each handler does
    // not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivRightQuoteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLeftQuote, "field 'ivLeftQuote' and method 'ivLeftQuoteClick'");
    target.ivLeftQuote = Utils.castView(view, R.id.ivLeftQuote, "field 'ivLeftQuote'", ImageView.class);
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivLeftQuoteClick();
      }
    });
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tvOne, "field 'tvOne'", TextViewRegular.class);
    target.etQuote = Utils.findRequiredViewAsType(source, R.id.etQuote, "field 'etQuote'", EditTextRegular.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tvTwo, "field 'tvTwo'", TextViewRegular.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tvThree, "field 'tvThree'", TextViewRegular.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tvFour, "field 'tvFour'", TextViewRegular.class);
    // The two range bars are only assigned. Listening to their values is left to the fragment.
    target.rangebarAge = Utils.findRequiredViewAsType(source, R.id.rangebarAge, "field 'rangebarAge'", RangeSeekBar.class);
    target.rangebarDistance = Utils.findRequiredViewAsType(source, R.id.rangebarDistance, "field 'rangebarDistance'", RangeSeekBar.class);
    view = Utils.findRequiredView(source, R.id.ivMale, "field 'ivMale' and method 'ivMaleClick'");
    target.ivMale = Utils.castView(view, R.id.ivMale, "field 'ivMale'", ImageView.class);
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivMaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFemale, "field 'ivFemale' and method 'ivFemaleClick'");
    target.ivFemale = Utils.castView(view, R.id.ivFemale, "field 'ivFemale'", ImageView.class);
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivFemaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbMale, "field 'cbMale' and method 'cbmaleonCheckedChanged'");
    target.cbMale = Utils.castView(view, R.id.cbMale, "field 'cbMale'", CheckBox.class);
    view2131296383 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.cbmaleonCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbFemale, "field 'cbFemale' and method 'cbFemaleonCheckedChanged'");
    target.cbFemale = Utils.castView(view, R.id.cbFemale, "field 'cbFemale'", CheckBox.class);
    view2131296382 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.cbFemaleonCheckedChanged(p0, p1);
      }
    });
    // Recycler views get no listener, so only the field is set.
    target.rvReligion = Utils.findRequiredViewAsType(source, R.id.rvReligion, "field 'rvReligion'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rbReligionNotToSay, "field 'rbReligionNotToSay' and method 'rbReligionNotToSayClick'");
    target.rbReligionNotToSay = Utils.castView(view, R.id.rbReligionNotToSay, "field 'rbReligionNotToSay'", RadioButton.class);
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rbReligionNotToSayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rbEthnicityNotToSay, "field 'rbEthnicityNotToSay' and method 'rbEthnicityNotToSayClick'");
    target.rbEthnicityNotToSay = Utils.castView(view, R.id.rbEthnicityNotToSay, "field 'rbEthnicityNotToSay'", RadioButton.class);
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rbEthnicityNotToSayClick();
      }
    });
    target.rvEthnicity = Utils.findRequiredViewAsType(source, R.id.rvEthnicity, "field 'rvEthnicity'", RecyclerView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextViewRegular.class);
    // tvNext has no field in the fragment. It is bound only to route its clicks to tvNextClick.
    view = Utils.findRequiredView(source, R.id.tvNext, "method 'tvNextClick'");
    view2131297057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.civOne = null;
    target.civTwo = null;
    target.civThree = null;
    target.civFour = null;
    target.ivRightQuote = null;
    target.ivLeftQuote = null;
    target.tvOne = null;
    target.etQuote = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.rangebarAge = null;
    target.rangebarDistance = null;
    target.ivMale = null;
    target.ivFemale = null;
    target.cbMale = null;
    target.cbFemale = null;
    target.rvReligion = null;
    target.rbReligionNotToSay = null;
    target.rbEthnicityNotToSay = null;
    target.rvEthnicity = null;
    target.tvQuestion = null;

    // Each listener is removed from the stored view before that reference is dropped. Reversing
    // the order would leave no handle to remove it through.
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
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
    // tvNext's listener is cleared here even though no fragment field was nulled for it above.
    view2131297057.setOnClickListener(null);
    view2131297057 = null;
  }
}
