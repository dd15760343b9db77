/*
 * Attaches the views of the upload-photos screen to fields of UploadPhotosActivity and routes
 * their clicks to its handler methods. The two-argument constructor finds each required view by id
 * under the given root, casts it where the activity holds a typed field, and adds a debouncing
 * click listener where a handler exists. Clickable views are also kept in this object's own
 * fields, so unbind can still reach them after the activity's fields are cleared. unbind nulls the
 * activity's fields, then removes every listener, and may run only once per instance.
 */
package com.example.cupidlove.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.textview.TextViewRegular;

import de.hdodenhof.circleimageview.CircleImageView;

public class UploadPhotosActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, which is how a second unbind call is
   * detected and rejected.
   */
  private UploadPhotosActivity target;

  /**
   * Each of these fields holds a view that has a click listener. This lets unbind detach the
   * listeners without going through the activity, whose fields it has already nulled.
   */
  private View llImageOneView;

  private View llImageTwoView;

  private View llImageThreeView;

  private View llImageFourView;

  private View llImageFiveView;

  private View llImageSixView;

  private View llGallaryImportView;

  /**
   * This view and the two import views below exist only here: the activity has click methods for
   * them but no field for them.
   */
  private View tvNextView;

  private View llFbImportView;

  private View llInstaImportView;

  /**
   * Searches from the window's decor view, so the whole window is covered. The layout must already
   * be set, or the required lookups throw.
   */
  @UiThread
  public UploadPhotosActivity_ViewBinding(UploadPhotosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPhotosActivity_ViewBinding(final UploadPhotosActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not a
    // LinearLayout. The quoted text names the field in that error.
    target.llPhotoSelection = Utils.findRequiredViewAsType(source, R.id.llPhotoSelection, "field 'llPhotoSelection'", LinearLayout.class);
    // A view that gets both a field and a handler is looked up once as a plain View, cast for the
    // field, then reused for the listener. The description names both, so a failure points to this
    // binding.
    view = Utils.findRequiredView(source, R.id.llImageOne, "field 'llImageOne' and method 'llImageOneClick'");
    target.llImageOne = Utils.castView(view, R.id.llImageOne, "field 'llImageOne'", LinearLayout.class);
    llImageOneView = view;
    // The listener captures the final target parameter, so it calls the activity directly.
    // Debouncing suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llImageOneClick();
      }
    });
    // Slots two to six repeat slot one's pattern, each layout wired to its own numbered click
    // method.
    view = Utils.findRequiredView(source, R.id.llImageTwo, "field 'llImageTwo' and method 'llImageTwoClick'");
    target.llImageTwo = Utils.castView(view, R.id.llImageTwo, "field 'llImageTwo'", LinearLayout.class);
    llImageTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llImageTwoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llImageThree, "field 'llImageThree' and method 'llImageThreeClick'");
    target.llImageThree = Utils.castView(view, R.id.llImageThree, "field 'llImageThree'", LinearLayout.class);
    llImageThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llImageThreeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llImageFour, "field 'llImageFour' and method 'llImageFourClick'");
    target.llImageFour = Utils.castView(view, R.id.llImageFour, "field 'llImageFour'", LinearLayout.class);
    llImageFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llImageFourClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llImageFive, "field 'llImageFive' and method 'llImageFiveClick'");
    target.llImageFive = Utils.castView(view, R.id.llImageFive, "field 'llImageFive'", LinearLayout.class);
    llImageFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llImageFiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llImageSix, "field 'llImageSix' and method 'llImageSixClick'");
    target.llImageSix = Utils.castView(view, R.id.llImageSix, "field 'llImageSix'", LinearLayout.class);
    llImageSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llImageSixClick();
      }
    });
    // The image and edit views only fill fields and get no listener, so unbind only needs to null
    // them.
    target.ivImageOne = Utils.findRequiredViewAsType(source, R.id.ivImageOne, "field 'ivImageOne'", ImageView.class);
    target.ivImageTwo = Utils.findRequiredViewAsType(source, R.id.ivImageTwo, "field 'ivImageTwo'", ImageView.class);
    target.ivImageThree = Utils.findRequiredViewAsType(source, R.id.ivImageThree, "field 'ivImageThree'", ImageView.class);
    target.ivImageFour = Utils.findRequiredViewAsType(source, R.id.ivImageFour, "field 'ivImageFour'", ImageView.class);
    target.ivImageFive = Utils.findRequiredViewAsType(source, R.id.ivImageFive, "field 'ivImageFive'", ImageView.class);
    target.ivImageSix = Utils.findRequiredViewAsType(source, R.id.ivImageSix, "field 'ivImageSix'", ImageView.class);
    target.civEditOne = Utils.findRequiredViewAsType(source, R.id.civEditOne, "field 'civEditOne'", CircleImageView.class);
    target.civEditTwo = Utils.findRequiredViewAsType(source, R.id.civEditTwo, "field 'civEditTwo'", CircleImageView.class);
    target.civEditThree = Utils.findRequiredViewAsType(source, R.id.civEditThree, "field 'civEditThree'", CircleImageView.class);
    target.civEditFour = Utils.findRequiredViewAsType(source, R.id.civEditFour, "field 'civEditFour'", CircleImageView.class);
    target.civEditFive = Utils.findRequiredViewAsType(source, R.id.civEditFive, "field 'civEditFive'", CircleImageView.class);
    target.civEditSix = Utils.findRequiredViewAsType(source, R.id.civEditSix, "field 'civEditSix'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.llGallaryImport, "field 'llGallaryImport' and method 'llGallaryImportClick'");
    target.llGallaryImport = Utils.castView(view, R.id.llGallaryImport, "field 'llGallaryImport'", LinearLayout.class);
    llGallaryImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llGallaryImportClick();
      }
    });
    target.llNext = Utils.findRequiredViewAsType(source, R.id.llNext, "field 'llNext'", LinearLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextViewRegular.class);
    target.llImportData = Utils.findRequiredViewAsType(source, R.id.llImportData, "field 'llImportData'", LinearLayout.class);
    // Bound for its click alone. The description omits "field" because the activity keeps no
    // reference to this view.
    view = Utils.findRequiredView(source, R.id.tvNext, "method 'tvNextClick'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFbImport, "method 'llFbImportClick'");
    llFbImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llFbImportClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llInstaImport, "method 'llInstaImportClick'");
    llInstaImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llInstaImportClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPhotosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view field the constructor set, so the activity stops referencing views from
    // the layout after unbinding.
    target.llPhotoSelection = null;
    target.llImageOne = null;
    target.llImageTwo = null;
    target.llImageThree = null;
    target.llImageFour = null;
    target.llImageFive = null;
    target.llImageSix = null;
    target.ivImageOne = null;
    target.ivImageTwo = null;
    target.ivImageThree = null;
    target.ivImageFour = null;
    target.ivImageFive = null;
    target.ivImageSix = null;
    target.civEditOne = null;
    target.civEditTwo = null;
    target.civEditThree = null;
    target.civEditFour = null;
    target.civEditFive = null;
    target.civEditSix = null;
    target.llGallaryImport = null;
    target.llNext = null;
    target.tvInfo = null;
    target.llImportData = null;

    // Listeners must be removed before the references are dropped. Otherwise each view would keep
    // an anonymous listener that still holds the activity.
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
    llGallaryImportView.setOnClickListener(null);
    llGallaryImportView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    llFbImportView.setOnClickListener(null);
    llFbImportView = null;
    llInstaImportView.setOnClickListener(null);
    llInstaImportView = null;
  }
}
