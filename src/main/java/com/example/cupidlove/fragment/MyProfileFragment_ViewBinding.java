/*
 * Connects the views of a profile-editing layout to fields of MyProfileFragment and sends their
 * clicks and check changes to the fragment's handler methods, using Butter Knife's lookup helpers.
 * The constructor finds each view by resource id under the given root and casts it to the field's
 * type. It stores the view on the fragment, and for each interactive view it also keeps its own
 * reference and attaches a listener. unbind reverses this: it nulls every fragment field, detaches
 * each listener this class attached and clears its own references. Construction needs the layout
 * already inflated into source, and unbind works once per instance; a second call throws.
 */
package com.example.cupidlove.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.edittext.EditTextMedium;
import com.example.cupidlove.customview.edittext.EditTextRegular;
import com.example.cupidlove.customview.textview.TextViewBold;
import com.example.cupidlove.customview.textview.TextViewRegular;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The private View fields exist only for views that received a listener, because those are the
 * only ones unbind must reach again; display-only views are stored on the fragment alone.
 */
public class MyProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and then treats null as the
   * sign that the bindings were already cleared.
   */
  private MyProfileFragment target;

  /**
   * Kept apart from target.llImageOne because unbind nulls the fragment's field first and still
   * needs this reference afterwards to remove the click listener.
   */
  private View llImageOneView;

  private View llImageTwoView;

  private View llImageThreeView;

  private View llImageFourView;

  private View llImageFiveView;

  private View llImageSixView;

  private View ivLeftQuoteView;

  private View ivRightQuoteView;

  private View tvUpdateInstaImagesView;

  private View ivInstaConnectView;

  private View tvNextView;

  private View ivMaleView;

  private View ivFemaleView;

  /**
   * Declared as View although it holds a CheckBox, so unbind must cast it back to CompoundButton
   * to remove the checked-change listener that was attached to it.
   */
  private View cbMaleView;

  private View cbFemaleView;

  private View etAboutMeView;

  private View etEmailView;

  private View etFnameView;

  private View etLnameView;

  private View etCollageView;

  private View etProfessionView;

  private View etBirthdateView;

  private View ivLeftKidsView;

  private View ivRightKidsView;

  private View radioNoneView;

  private View radioOneDayView;

  private View radioDontWantKidsView;

  private View btnDeleteAccountView;

  /**
   * Holds the view bound to iv_video, the one id in this class whose name differs in style from
   * its field name ivVideo.
   */
  private View ivVideoView;

  /**
   * Lookups run in layout-field order, and a missing id or a view of the wrong class fails with an
   * exception at that point. Fields and listeners set before the failure stay in place on the
   * fragment, while no binding object is returned for later unbinding.
   */
  @UiThread
  public MyProfileFragment_ViewBinding(final MyProfileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does lookup and cast in one step for views that need no listener; the
    // quoted text only feeds the failure message.
    target.ivDotProfile = Utils.findRequiredViewAsType(source, R.id.iv_dot_profile, "field 'ivDotProfile'", ImageView.class);
    target.civEditOne = Utils.findRequiredViewAsType(source, R.id.civEditOne, "field 'civEditOne'", CircleImageView.class);
    // One scratch variable is reused for every view that gets a listener, so each block copies it
    // into its own field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.llImageOne, "field 'llImageOne' and method 'llImageOneClick'");
    target.llImageOne = Utils.castView(view, R.id.llImageOne, "field 'llImageOne'", LinearLayout.class);
    llImageOneView = view;
    // Butter Knife's debouncing listener shares one enabled flag across all such listeners and
    // re-enables it on the next main-thread pass. A second click arriving before then is dropped,
    // even if it lands on a different view in this class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter, not this.target, so nulling this.target
        // in unbind does not stop this call; only detaching the listener there does.
        target.llImageOneClick();
      }
    });
    // Each photo slot pairs a CircleImageView with a clickable LinearLayout; only the layout gets
    // a listener, so taps on the circle reach a handler only if it lies inside that layout.
    target.civEditTwo = Utils.findRequiredViewAsType(source, R.id.civEditTwo, "field 'civEditTwo'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.llImageTwo, "field 'llImageTwo' and method 'llImageTwoClick'");
    target.llImageTwo = Utils.castView(view, R.id.llImageTwo, "field 'llImageTwo'", LinearLayout.class);
    llImageTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llImageTwoClick();
      }
    });
    target.civEditThree = Utils.findRequiredViewAsType(source, R.id.civEditThree, "field 'civEditThree'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.llImageThree, "field 'llImageThree' and method 'llImageThreeClick'");
    target.llImageThree = Utils.castView(view, R.id.llImageThree, "field 'llImageThree'", LinearLayout.class);
    llImageThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llImageThreeClick();
      }
    });
    target.civEditFour = Utils.findRequiredViewAsType(source, R.id.civEditFour, "field 'civEditFour'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.llImageFour, "field 'llImageFour' and method 'llImageFourClick'");
    target.llImageFour = Utils.castView(view, R.id.llImageFour, "field 'llImageFour'", LinearLayout.class);
    llImageFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llImageFourClick();
      }
    });
    target.civEditFive = Utils.findRequiredViewAsType(source, R.id.civEditFive, "field 'civEditFive'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.llImageFive, "field 'llImageFive' and method 'llImageFiveClick'");
    target.llImageFive = Utils.castView(view, R.id.llImageFive, "field 'llImageFive'", LinearLayout.class);
    llImageFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llImageFiveClick();
      }
    });
    target.civEditSix = Utils.findRequiredViewAsType(source, R.id.civEditSix, "field 'civEditSix'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.llImageSix, "field 'llImageSix' and method 'llImageSixClick'");
    target.llImageSix = Utils.castView(view, R.id.llImageSix, "field 'llImageSix'", LinearLayout.class);
    llImageSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llImageSixClick();
      }
    });
    // The two quote arrows call separate handlers; any change to tvQuestion or etQuote on a tap is
    // decided in the fragment, not here.
    view = Utils.findRequiredView(source, R.id.ivLeftQuote, "field 'ivLeftQuote' and method 'ivLeftQuoteClick'");
    target.ivLeftQuote = Utils.castView(view, R.id.ivLeftQuote, "field 'ivLeftQuote'", ImageView.class);
    ivLeftQuoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivLeftQuoteClick();
      }
    });
    // tvQuestion is display-only, looked up between the two arrows that drive it.
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextViewRegular.class);
    view = Utils.findRequiredView(source, R.id.ivRightQuote, "field 'ivRightQuote' and method 'ivRightQuoteClick'");
    target.ivRightQuote = Utils.castView(view, R.id.ivRightQuote, "field 'ivRightQuote'", ImageView.class);
    ivRightQuoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivRightQuoteClick();
      }
    });
    target.etQuote = Utils.findRequiredViewAsType(source, R.id.etQuote, "field 'etQuote'", EditTextRegular.class);
    // The text is cast to TextViewRegular, so replacing it in the layout with another class makes
    // the cast fail at construction.
    view = Utils.findRequiredView(source, R.id.tvUpdateInstaImages, "field 'tvUpdateInstaImages' and method 'tvUpdateInstaImagesClick'");
    target.tvUpdateInstaImages = Utils.castView(view, R.id.tvUpdateInstaImages, "field 'tvUpdateInstaImages'", TextViewRegular.class);
    tvUpdateInstaImagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvUpdateInstaImagesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInstaConnect, "field 'ivInstaConnect' and method 'ivInstaConnectClick'");
    target.ivInstaConnect = Utils.castView(view, R.id.ivInstaConnect, "field 'ivInstaConnect'", ImageView.class);
    ivInstaConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivInstaConnectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'tvNextClick'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextViewBold.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMale, "field 'ivMale' and method 'ivMaleClick'");
    target.ivMale = Utils.castView(view, R.id.ivMale, "field 'ivMale'", ImageView.class);
    ivMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivMaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFemale, "field 'ivFemale' and method 'ivFemaleClick'");
    target.ivFemale = Utils.castView(view, R.id.ivFemale, "field 'ivFemale'", ImageView.class);
    ivFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivFemaleClick();
      }
    });
    // The checkboxes use a checked-change listener instead of a click listener, so the handler
    // runs on taps and also whenever code calls setChecked with a different state, including from
    // inside the other checkbox's handler.
    view = Utils.findRequiredView(source, R.id.cbMale, "field 'cbMale' and method 'cbmaleonCheckedChanged'");
    target.cbMale = Utils.castView(view, R.id.cbMale, "field 'cbMale'", CheckBox.class);
    cbMaleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p0 is the checkbox itself and p1 its new checked state; both pass through unchanged, and
        // this listener is not debounced.
        target.cbmaleonCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbFemale, "field 'cbFemale' and method 'cbFemaleonCheckedChanged'");
    target.cbFemale = Utils.castView(view, R.id.cbFemale, "field 'cbFemale'", CheckBox.class);
    cbFemaleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.cbFemaleonCheckedChanged(p0, p1);
      }
    });
    // From here to the photo images, every lookup is display-only; the RecyclerViews get adapters
    // from the fragment, not from this class.
    target.npHeight = Utils.findRequiredViewAsType(source, R.id.npHeight, "field 'npHeight'", NumberPicker.class);
    target.rvReligion = Utils.findRequiredViewAsType(source, R.id.rvReligion, "field 'rvReligion'", RecyclerView.class);
    target.rvInstaUserImages = Utils.findRequiredViewAsType(source, R.id.rvInstaUserImages, "field 'rvInstaUserImages'", RecyclerView.class);
    target.llPhotoSelection = Utils.findRequiredViewAsType(source, R.id.llPhotoSelection, "field 'llPhotoSelection'", LinearLayout.class);
    target.ivImageOne = Utils.findRequiredViewAsType(source, R.id.ivImageOne, "field 'ivImageOne'", ImageView.class);
    target.ivImageTwo = Utils.findRequiredViewAsType(source, R.id.ivImageTwo, "field 'ivImageTwo'", ImageView.class);
    target.ivImageThree = Utils.findRequiredViewAsType(source, R.id.ivImageThree, "field 'ivImageThree'", ImageView.class);
    target.ivImageFour = Utils.findRequiredViewAsType(source, R.id.ivImageFour, "field 'ivImageFour'", ImageView.class);
    target.ivImageFive = Utils.findRequiredViewAsType(source, R.id.ivImageFive, "field 'ivImageFive'", ImageView.class);
    target.ivImageSix = Utils.findRequiredViewAsType(source, R.id.ivImageSix, "field 'ivImageSix'", ImageView.class);
    // The text fields get click listeners rather than focus or text listeners, so their handlers
    // run on taps only, not while the user types.
    view = Utils.findRequiredView(source, R.id.etAboutMe, "field 'etAboutMe' and method 'AboutClick'");
    target.etAboutMe = Utils.castView(view, R.id.etAboutMe, "field 'etAboutMe'", EditTextRegular.class);
    etAboutMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AboutClick();
      }
    });
    // llInstaConnected and llInstanotConnected are bound as plain layouts; which one shows is left
    // to the fragment.
    target.llInstaConnected = Utils.findRequiredViewAsType(source, R.id.llInstaConnected, "field 'llInstaConnected'", LinearLayout.class);
    target.llInstanotConnected = Utils.findRequiredViewAsType(source, R.id.llInstanotConnected, "field 'llInstanotConnected'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.etEmail, "field 'etEmail' and method 'EmailClick'");
    target.etEmail = Utils.castView(view, R.id.etEmail, "field 'etEmail'", EditTextMedium.class);
    etEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EmailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etFname, "field 'etFname' and method 'FnameClick'");
    target.etFname = Utils.castView(view, R.id.etFname, "field 'etFname'", EditTextMedium.class);
    etFnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FnameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etLname, "field 'etLname' and method 'LnameClick'");
    target.etLname = Utils.castView(view, R.id.etLname, "field 'etLname'", EditTextMedium.class);
    etLnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LnameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etCollage, "field 'etCollage' and method 'CollageClick'");
    target.etCollage = Utils.castView(view, R.id.etCollage, "field 'etCollage'", EditTextMedium.class);
    etCollageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CollageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etProfession, "field 'etProfession' and method 'ProffessionClick'");
    target.etProfession = Utils.castView(view, R.id.etProfession, "field 'etProfession'", EditTextMedium.class);
    etProfessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ProffessionClick();
      }
    });
    // This id is bound to two handler methods, so the description names both, and a single
    // listener below serves them.
    view = Utils.findRequiredView(source, R.id.etBirthdate, "field 'etBirthdate', method 'BirthdtaeClick', and method 'etBirthdateClick'");
    target.etBirthdate = Utils.castView(view, R.id.etBirthdate, "field 'etBirthdate'", EditTextMedium.class);
    etBirthdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // BirthdtaeClick runs first and etBirthdateClick second on every tap; if the first throws,
        // the second does not run.
        target.BirthdtaeClick();
        target.etBirthdateClick();
      }
    });
    target.rvEthnicity = Utils.findRequiredViewAsType(source, R.id.rvEthnicity, "field 'rvEthnicity'", RecyclerView.class);
    target.llInstaView = Utils.findRequiredViewAsType(source, R.id.llInstaView, "field 'llInstaView'", LinearLayout.class);
    // The kids arrows wrap rvKids, which sits between them and is bound without a listener.
    view = Utils.findRequiredView(source, R.id.ivLeftKids, "field 'ivLeftKids' and method 'ivLeftKidsClick'");
    target.ivLeftKids = Utils.castView(view, R.id.ivLeftKids, "field 'ivLeftKids'", ImageView.class);
    ivLeftKidsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivLeftKidsClick();
      }
    });
    target.rvKids = Utils.findRequiredViewAsType(source, R.id.rvKids, "field 'rvKids'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivRightKids, "field 'ivRightKids' and method 'ivRightKidsClick'");
    target.ivRightKids = Utils.castView(view, R.id.ivRightKids, "field 'ivRightKids'", ImageView.class);
    ivRightKidsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivRightKidsClick();
      }
    });
    // The group itself gets no listener; each radio button below has its own click listener. A
    // handler therefore runs on every tap, including a tap on the button already checked, but not
    // when code changes the selection.
    target.radioKids = Utils.findRequiredViewAsType(source, R.id.radioKids, "field 'radioKids'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.radioNone, "field 'radioNone' and method 'radioNoneClick'");
    target.radioNone = Utils.castView(view, R.id.radioNone, "field 'radioNone'", RadioButton.class);
    radioNoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioNoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.radioOneDay, "field 'radioOneDay' and method 'radioOneDayClick'");
    target.radioOneDay = Utils.castView(view, R.id.radioOneDay, "field 'radioOneDay'", RadioButton.class);
    radioOneDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioOneDayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.radioDontWantKids, "field 'radioDontWantKids' and method 'radioDontWantKidsClick'");
    target.radioDontWantKids = Utils.castView(view, R.id.radioDontWantKids, "field 'radioDontWantKids'", RadioButton.class);
    radioDontWantKidsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioDontWantKidsClick();
      }
    });
    // A single debounced tap reaches deleteAccount directly; any confirmation step lives in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.btnDeleteAccount, "field 'btnDeleteAccount' and method 'deleteAccount'");
    target.btnDeleteAccount = Utils.castView(view, R.id.btnDeleteAccount, "field 'btnDeleteAccount'", Button.class);
    btnDeleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onVideoClick'");
    // No cast is made here, so any view class under this id is accepted, and target.ivVideo must
    // be declared as View or a supertype for this assignment to compile.
    target.ivVideo = view;
    ivVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before this.target is cleared, so the rest of the method can
    // still reach the fragment while a repeated call fails at the check below before touching
    // anything.
    MyProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment drop its view references when its view is destroyed;
    // afterwards any fragment code that reads these fields gets null.
    target.ivDotProfile = null;
    target.civEditOne = null;
    target.llImageOne = null;
    target.civEditTwo = null;
    target.llImageTwo = null;
    target.civEditThree = null;
    target.llImageThree = null;
    target.civEditFour = null;
    target.llImageFour = null;
    target.civEditFive = null;
    target.llImageFive = null;
    target.civEditSix = null;
    target.llImageSix = null;
    target.ivLeftQuote = null;
    target.tvQuestion = null;
    target.ivRightQuote = null;
    target.etQuote = null;
    target.tvUpdateInstaImages = null;
    target.ivInstaConnect = null;
    target.tvNext = null;
    target.ivMale = null;
    target.ivFemale = null;
    target.cbMale = null;
    target.cbFemale = null;
    target.npHeight = null;
    target.rvReligion = null;
    target.rvInstaUserImages = null;
    target.llPhotoSelection = null;
    target.ivImageOne = null;
    target.ivImageTwo = null;
    target.ivImageThree = null;
    target.ivImageFour = null;
    target.ivImageFive = null;
    target.ivImageSix = null;
    target.etAboutMe = null;
    target.llInstaConnected = null;
    target.llInstanotConnected = null;
    target.etEmail = null;
    target.etFname = null;
    target.etLname = null;
    target.etCollage = null;
    target.etProfession = null;
    target.etBirthdate = null;
    target.rvEthnicity = null;
    target.llInstaView = null;
    target.ivLeftKids = null;
    target.rvKids = null;
    target.ivRightKids = null;
    target.radioKids = null;
    target.radioNone = null;
    target.radioOneDay = null;
    target.radioDontWantKids = null;
    target.btnDeleteAccount = null;
    target.ivVideo = null;

    // Each listener is an anonymous class holding the fragment and this binding, so removing it
    // breaks the chain from the view back to them. Fields are nulled after use, which is why they
    // must be non-null here: unbind fails on a second call before reaching this point.
    llImageOneView.setOnClickListener(null);
    llImageOneView = null;
    llImageTwoView.setOnClickListener(null);
    llImageTwoView = null;
    llImageThreeView.setOnClickListener(null);
    llImageThreeView = null;
    llImageFourView.setOnClickListener(null);
    llImageFourView = null;
    llImageFiveView.setOnClickListener(null);
    llImageFiveView = null;
    llImageSixView.setOnClickListener(null);
    llImageSixView = null;
    ivLeftQuoteView.setOnClickListener(null);
    ivLeftQuoteView = null;
    ivRightQuoteView.setOnClickListener(null);
    ivRightQuoteView = null;
    tvUpdateInstaImagesView.setOnClickListener(null);
    tvUpdateInstaImagesView = null;
    ivInstaConnectView.setOnClickListener(null);
    ivInstaConnectView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivMaleView.setOnClickListener(null);
    ivMaleView = null;
    ivFemaleView.setOnClickListener(null);
    ivFemaleView = null;
    ((CompoundButton) cbMaleView).setOnCheckedChangeListener(null);
    // The line above removes the checkbox listener with the checked-change setter, matching how it
    // was attached; setOnClickListener(null) would leave that listener in place.
    cbMaleView = null;
    ((CompoundButton) cbFemaleView).setOnCheckedChangeListener(null);
    cbFemaleView = null;
    etAboutMeView.setOnClickListener(null);
    etAboutMeView = null;
    etEmailView.setOnClickListener(null);
    etEmailView = null;
    etFnameView.setOnClickListener(null);
    etFnameView = null;
    etLnameView.setOnClickListener(null);
    etLnameView = null;
    etCollageView.setOnClickListener(null);
    etCollageView = null;
    etProfessionView.setOnClickListener(null);
    etProfessionView = null;
    // One listener carries both birthdate handlers, so this single removal clears both.
    etBirthdateView.setOnClickListener(null);
    etBirthdateView = null;
    ivLeftKidsView.setOnClickListener(null);
    ivLeftKidsView = null;
    ivRightKidsView.setOnClickListener(null);
    ivRightKidsView = null;
    // The radio buttons had click listeners, so click removal is the matching call here; the group
    // never had one to remove.
    radioNoneView.setOnClickListener(null);
    radioNoneView = null;
    radioOneDayView.setOnClickListener(null);
    radioOneDayView = null;
    radioDontWantKidsView.setOnClickListener(null);
    radioDontWantKidsView = null;
    btnDeleteAccountView.setOnClickListener(null);
    btnDeleteAccountView = null;
    // After this line this.target and every stored view field are null, so the instance cannot be
    // bound again and a new binding is needed for a new view.
    ivVideoView.setOnClickListener(null);
    ivVideoView = null;
  }
}
