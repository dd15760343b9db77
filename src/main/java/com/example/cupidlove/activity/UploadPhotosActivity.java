/*
 * Collects the user's first profile photos after sign-up and leaves the slot logic to PhotoSlots,
 * built over llPhotoSelection. Each of the six slot taps picks for a fixed index from 0 to 5. The
 * gallery entry calls pickFree, and the Facebook and Instagram entries call importFrom with false
 * and true. Picker results return through onActivityResult to the same PhotoSlots, and Next moves
 * on only when some slot holds a photo.
 */
package com.example.cupidlove.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.textview.TextViewRegular;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.PhotoSlots;
import com.example.cupidlove.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/** Sign-up step after sign-up: up to six photos from the gallery, Facebook or Instagram; Next needs one. */
public class UploadPhotosActivity extends BaseActivity {

    LinearLayout llPhotoSelection, llImageOne, llImageTwo, llImageThree, llImageFour, llImageFive, llImageSix;
    LinearLayout llGallaryImport, llNext, llImportData;
    ImageView ivImageOne, ivImageTwo, ivImageThree, ivImageFour, ivImageFive, ivImageSix;
    CircleImageView civEditOne, civEditTwo, civEditThree, civEditFour, civEditFive, civEditSix;
    TextViewRegular tvInfo;
    /**
     * Holds the photos chosen so far; created in onCreate and asked by Next whether any exist.
     */
    private PhotoSlots slots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photos);
        ButterKnife.bind(this);
        slots = new PhotoSlots(this, null, llPhotoSelection);
    }

    void llImageOneClick() { slots.pick(0); }
    void llImageTwoClick() { slots.pick(1); }
    void llImageThreeClick() { slots.pick(2); }
    void llImageFourClick() { slots.pick(3); }
    void llImageFiveClick() { slots.pick(4); }
    void llImageSixClick() { slots.pick(5); }
    void llGallaryImportClick() { slots.pickFree(); }
    void llFbImportClick() { slots.importFrom(false); }
    void llInstaImportClick() { slots.importFrom(true); }

    void tvNextClick() {
        if (!slots.any()) {
            // The info text on the screen doubles as the alert message when no photo has been
            // chosen.
            Utils.showAlert(this, tvInfo.getText().toString());
            return;
        }
        startActivity(new Intent(this, UserDatePreferencesActivity.class));
        // finish removes this step, so back from the next screen does not return here.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed on to PhotoSlots to handle.
        slots.onActivityResult(requestCode, resultCode, data);
    }
}
