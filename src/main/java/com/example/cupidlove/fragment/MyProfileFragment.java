/*
 * Shows the signed-in user's profile in editable fields and sends every part back in one
 * updateprofile request when Save is tapped. onCreateView builds helper objects for the six photo
 * slots, the religion, ethnicity and kids choices and the Instagram grid, then posts getprofile.
 * The reply fills the views through show. The click handlers change the views and the question,
 * kidsWish and video fields. tvNextClick reads those back into the request. Every reply goes
 * through onResponse and is routed by tag, and unbinder doubles as the marker that the view still
 * exists.
 */
package com.example.cupidlove.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.cupidlove.R;
import com.example.cupidlove.activity.LoginOrSignUpActivity;
import com.example.cupidlove.activity.VideoPlayerActivity;
import com.example.cupidlove.customview.edittext.EditTextMedium;
import com.example.cupidlove.customview.edittext.EditTextRegular;
import com.example.cupidlove.customview.textview.TextViewBold;
import com.example.cupidlove.customview.textview.TextViewRegular;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.PhotoSlots;
import com.example.cupidlove.utils.UserPreferences;
import com.example.cupidlove.utils.Utils;
import com.example.cupidlove.utils.apicall.ResponseListener;
import com.instagram.InstagramApp;
import com.loopj.android.http.RequestParams;
import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONObject;

import java.util.Locale;

import de.hdodenhof.circleimageview.CircleImageView;

/** Home's My profile: the user's row, every part editable and saved by Save; photos, Instagram, video, delete account. */
public class MyProfileFragment extends Fragment implements ResponseListener {

    ImageView ivDotProfile, ivLeftQuote, ivRightQuote, ivInstaConnect, ivMale, ivFemale, ivLeftKids, ivRightKids;
    ImageView ivImageOne, ivImageTwo, ivImageThree, ivImageFour, ivImageFive, ivImageSix;
    CircleImageView civEditOne, civEditTwo, civEditThree, civEditFour, civEditFive, civEditSix;
    LinearLayout llImageOne, llImageTwo, llImageThree, llImageFour, llImageFive, llImageSix;
    LinearLayout llPhotoSelection, llInstaConnected, llInstanotConnected, llInstaView;
    TextViewRegular tvQuestion, tvUpdateInstaImages;
    EditTextRegular etQuote, etAboutMe;
    TextViewBold tvNext;
    CheckBox cbMale, cbFemale;
    NumberPicker npHeight;
    RecyclerView rvReligion, rvInstaUserImages, rvEthnicity, rvKids;
    EditTextMedium etEmail, etFname, etLname, etCollage, etProfession, etBirthdate;
    RadioGroup radioKids;
    RadioButton radioNone, radioOneDay, radioDontWantKids;
    Button btnDeleteAccount;
    View ivVideo;
    /**
     * Server keys in the same order as the EditTexts returned by fields(); index i of one pairs
     * with index i of the other, for example "dob" with etBirthdate.
     */
    private static final String[] KEYS = {"fname", "lname", "email", "education", "profession", "about", "que_ans", "dob"};
    private BaseActivity activity;
    private Unbinder unbinder;
    private PhotoSlots slots;
    private PhotoSlots.Grid instaImages;
    private UserPreferences.Choice religion, ethnicity, kids;
    private InstagramApp instagram;
    private DatePickerDialog picker;
    /**
     * question is a zero-based index into the questions, and the server's que_id is that index
     * plus one. kidsWish is 0, 1 or 2, one value for each kids radio button.
     */
    private int question, kidsWish;
    private String video = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        activity = (BaseActivity) getActivity();
        unbinder = ButterKnife.bind(this, view);
        // PhotoSlots owns the six photo slots; the llImage handlers pick by slot index 0 to 5, and
        // results come back through onActivityResult below.
        slots = new PhotoSlots(activity, this, llPhotoSelection);
        religion = new UserPreferences.Choice(view, R.id.rvReligion, R.id.rbReligionNotToSay, R.array.pref_religions);
        ethnicity = new UserPreferences.Choice(view, R.id.rvEthnicity, R.id.rbEthnicityNotToSay, R.array.pref_ethnicities);
        kids = new UserPreferences.Choice(view, R.id.rvKids, R.id.rbKidsNone, R.array.profile_kids);
        instaImages = new PhotoSlots.Grid(rvInstaUserImages, null);
        instagram = new InstagramApp(activity);
        // Height is chosen in whole units from 120 to 220 and sent with a " cm" suffix.
        npHeight.setMinValue(120);
        npHeight.setMaxValue(220);
        activity.settvTitle(getString(R.string.menu_my_profile));
        // Runs before the profile arrives, because it depends only on the stored Instagram token.
        showInstagram();
        post("getprofile", auth());
        return view;
    }

    @Override
    public void onDestroyView() {
        // A null unbinder tells onResponse the view is gone. The progress is dismissed here so a
        // request still pending does not leave it showing.
        super.onDestroyView();
        activity.dismissProgress();
        unbinder.unbind();
        unbinder = null;
    }

    private RequestParams auth() {
        return UserPreferences.auth(activity.getPreferences());
    }

    private void post(String call, RequestParams params) {
        activity.showProgress("");
        UserPreferences.post(activity, call, params, this);
    }

    private EditText[] fields() {
        return new EditText[]{etFname, etLname, etEmail, etCollage, etProfession, etAboutMe, etQuote, etBirthdate};
    }

    private void show(JSONObject user) {
        // Fills all eight fields from the user object; a key missing from the object sets an empty
        // text.
        for (int i = 0; i < KEYS.length; i++) fields()[i].setText(user.optString(KEYS[i]));
        cbMale.setChecked(user.optString("gender").equals("male"));
        cbFemale.setChecked(user.optString("gender").equals("female"));
        // Keeps the leading digits of the height string: "170 cm" becomes "0170 cm" and then
        // "0170", which parses to 170. The "0" prefix makes an empty height parse to 0 instead of
        // throwing.
        npHeight.setValue(Integer.parseInt(("0" + user.optString("height")).replaceAll("\\D.*", "")));
        religion.select(user.optInt("religion"));
        ethnicity.select(user.optInt("ethnicity"));
        kids.select(user.optInt("kids"));
        kidsWish = user.optInt("kids_wish");
        // The remainder picks the radio button by index, for example 2 checks radioDontWantKids.
        radioKids.check(new int[]{R.id.radioNone, R.id.radioOneDay, R.id.radioDontWantKids}[kidsWish % 3]);
        // que_id is one-based; a missing que_id reads as 0 and is clamped to index 0.
        question = UserPreferences.showQuestion(tvQuestion, Math.max(0, user.optInt("que_id") - 1));
        slots.show(user, ivDotProfile);
        video = user.optString("video");
    }

    private void showInstagram() {
        boolean connected = instagram.hasAccessToken();
        llInstaConnected.setVisibility(connected ? View.VISIBLE : View.GONE);
        llInstanotConnected.setVisibility(connected ? View.GONE : View.VISIBLE);
        // A connected account refreshes the Instagram photo grid straight away.
        if (connected) tvUpdateInstaImagesClick();
    }

    void llImageOneClick() { slots.pick(0); }
    void llImageTwoClick() { slots.pick(1); }
    void llImageThreeClick() { slots.pick(2); }
    void llImageFourClick() { slots.pick(3); }
    void llImageFiveClick() { slots.pick(4); }
    void llImageSixClick() { slots.pick(5); }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the photo slots receive the result of the picker they launched.
        slots.onActivityResult(requestCode, resultCode, data);
    }

    void ivLeftQuoteClick() { question = UserPreferences.showQuestion(tvQuestion, question - 1); }
    void ivRightQuoteClick() { question = UserPreferences.showQuestion(tvQuestion, question + 1); }
    /**
     * showInstagram runs again after authorization, so the connected views and photos update.
     */
    void ivInstaConnectClick() { instagram.authorize(this::showInstagram); }

    void tvUpdateInstaImagesClick() {
        instaImages.load(activity, "instaphotos", "insta_id", instagram.getId());
    }

    /**
     * Only checks the box; the check listener then unchecks the other gender.
     */
    void ivMaleClick() { cbMale.setChecked(true); }
    void ivFemaleClick() { cbFemale.setChecked(true); }

    /** A man or a woman: checking one box unchecks the other. */
    void cbmaleonCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) cbFemale.setChecked(false);
        ivMale.setSelected(checked);
    }

    void cbFemaleonCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) cbMale.setChecked(false);
        ivFemale.setSelected(checked);
    }

    /**
     * The lower bound stops at 0; the upper bound is the choice's item count.
     */
    void ivLeftKidsClick() { kids.select(Math.max(0, kids.value - 1)); }
    void ivRightKidsClick() { kids.select(Math.min(kids.getItemCount(), kids.value + 1)); }
    void radioNoneClick() { kidsWish = 0; }
    void radioOneDayClick() { kidsWish = 1; }
    void radioDontWantKidsClick() { kidsWish = 2; }

    /**
     * Makes the field editable, focuses it and puts the cursor after the last character.
     */
    private static void edit(EditText field) {
        field.setFocusableInTouchMode(true);
        field.requestFocus();
        field.setSelection(field.length());
    }

    void FnameClick() { edit(etFname); }
    void LnameClick() { edit(etLname); }
    void EmailClick() { edit(etEmail); }
    void CollageClick() { edit(etCollage); }
    void ProffessionClick() { edit(etProfession); }
    void AboutClick() { edit(etAboutMe); }
    void BirthdtaeClick() { etBirthdateClick(); }

    /** Both handlers of the field run on a tap: one picker opens, on the shown date or 1995-01-01. */
    void etBirthdateClick() {
        // picker is kept as a field so the second handler of the same tap sees the dialog already
        // showing and returns.
        if (picker != null && picker.isShowing()) return;
        // The date is read as year-month-day. DatePickerDialog months start at 0, so 1 is
        // subtracted here and added back in the listener, which writes the date in the form
        // 1995-01-01.
        String[] date = (etBirthdate.length() == 0 ? "1995-1-1" : etBirthdate.getText().toString()).split("-");
        picker = new DatePickerDialog(activity, (v, y, m, d) -> etBirthdate.setText(String.format(Locale.ROOT, "%04d-%02d-%02d", y, m + 1, d)),
                Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        picker.show();
    }

    void onVideoClick() {
        startActivity(new Intent(activity, VideoPlayerActivity.class).putExtra(VideoPlayerActivity.VIDEO_PATH, video));
    }

    void tvNextClick() {
        // A blank first name stops the save before any request is built.
        if (etFname.getText().toString().trim().isEmpty()) {
            Utils.showAlert(activity, getString(R.string.profile_first_name_empty));
            return;
        }
        RequestParams params = auth();
        // The first seven fields are always sent, even when empty; dob, at index 7, is sent only
        // when it has text.
        for (int i = 0; i < KEYS.length; i++) if (fields()[i].length() > 0 || i < 7) params.put(KEYS[i], fields()[i].getText().toString().trim());
        // Neither box checked sends an empty gender.
        params.put("gender", cbMale.isChecked() ? "male" : cbFemale.isChecked() ? "female" : "");
        params.put("height", npHeight.getValue() + " cm");
        params.put("religion", religion.value);
        params.put("ethnicity", ethnicity.value);
        params.put("kids", kids.value);
        params.put("kids_wish", kidsWish);
        // Converts the zero-based question index back to the server's one-based que_id.
        params.put("que_id", question + 1);
        post("updateprofile", params);
    }

    void deleteAccount() {
        // Only the confirm button of the dialog posts deleteaccount.
        Utils.showAlert(activity, getString(R.string.profile_delete_confirm), getString(R.string.profile_delete),
                getString(R.string.cancel), true, (dialog, which) -> post("deleteaccount", auth()));
    }

    @Override
    public void onResponse(String response, String tag) {
        // Drops replies that arrive after onDestroyView.
        if (unbinder == null) return;
        activity.dismissProgress();
        JSONObject reply = UserPreferences.reply(activity, response);
        // Replies that UserPreferences.reply does not return as a JSON object stop here, after the
        // progress is dismissed.
        if (reply == null) return;
        if (tag.equals("getprofile")) {
            show(reply.optJSONObject("body"));
        } else if (tag.equals("updateprofile")) {
            Utils.showAlert(activity, reply.optString("message"));
        } else {
            activity.getPreferences().edit().clear().apply();
            Prefs.clear();
            instagram.resetAccessToken();
            startActivity(new Intent(activity, LoginOrSignUpActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.finish();
        }
    }
}
