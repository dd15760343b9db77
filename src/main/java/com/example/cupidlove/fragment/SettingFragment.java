/*
 * Edits the user's discovery settings, loaded from getprofile and saved by updateprofile. A
 * UserPreferences object built on the root view owns the age and distance ranges, gender boxes,
 * religion and ethnicity lists, and builds the save request. This fragment adds the question index
 * and answer, and shows the date kinds from the profile. The question index wraps around the
 * string array, and unbinder doubles as the marker that the view still exists.
 */
package com.example.cupidlove.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.edittext.EditTextRegular;
import com.example.cupidlove.customview.seekbar.RangeSeekBar;
import com.example.cupidlove.customview.textview.TextViewRegular;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.UserPreferences;
import com.example.cupidlove.utils.Utils;
import com.example.cupidlove.utils.apicall.ResponseListener;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import de.hdodenhof.circleimageview.CircleImageView;

/** Home's Settings: the user's date kinds, discovery preferences, and question and answer; Save saves them. */
public class SettingFragment extends Fragment implements ResponseListener {

    CircleImageView civOne;
    CircleImageView civTwo;
    CircleImageView civThree;
    CircleImageView civFour;
    ImageView ivRightQuote;
    ImageView ivLeftQuote;
    TextViewRegular tvOne;
    EditTextRegular etQuote;
    TextViewRegular tvTwo;
    TextViewRegular tvThree;
    TextViewRegular tvFour;
    RangeSeekBar rangebarAge;
    RangeSeekBar rangebarDistance;
    ImageView ivMale;
    ImageView ivFemale;
    CheckBox cbMale;
    CheckBox cbFemale;
    RecyclerView rvReligion;
    RadioButton rbReligionNotToSay;
    RadioButton rbEthnicityNotToSay;
    RecyclerView rvEthnicity;
    TextViewRegular tvQuestion;
    private Unbinder unbinder;
    private UserPreferences preferences;
    private String[] questions;
    private int question;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        unbinder = ButterKnife.bind(this, view);
        preferences = new UserPreferences(view);
        questions = getResources().getStringArray(R.array.pref_questions);
        // Shows the first question at once, so the view has text before the profile reply arrives.
        showQuestion(0);
        activity().settvTitle(getString(R.string.menu_settings));
        activity().showProgress("");
        UserPreferences.post(getContext(), "getprofile", UserPreferences.auth(saved()), this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity().dismissProgress();
        unbinder.unbind();
        unbinder = null;
    }

    private BaseActivity activity() {
        return (BaseActivity) getActivity();
    }

    private SharedPreferences saved() {
        return activity().getPreferences();
    }

    private void showQuestion(int index) {
        // The remainder wraps the index into the array; callers pass only non-negative values.
        question = index % questions.length;
        tvQuestion.setText(questions[question]);
    }

    void ivLeftQuoteClick() {
        // Adding length minus one instead of subtracting keeps the value non-negative: with 5
        // questions, index 0 goes to 4 and then 4 % 5 = 4.
        showQuestion(question + questions.length - 1);
    }

    void ivRightQuoteClick() {
        showQuestion(question + 1);
    }

    void ivMaleClick() {
        cbMale.toggle();
    }

    void ivFemaleClick() {
        cbFemale.toggle();
    }

    void cbmaleonCheckedChanged(CompoundButton button, boolean checked) {
        preferences.genderChanged(button, checked);
    }

    void cbFemaleonCheckedChanged(CompoundButton button, boolean checked) {
        preferences.genderChanged(button, checked);
    }

    void rbReligionNotToSayClick() {
        preferences.clearReligion();
    }

    void rbEthnicityNotToSayClick() {
        preferences.clearEthnicity();
    }

    void tvNextClick() {
        // Starts from the saved auth values plus the values read from the preference views.
        RequestParams params = preferences.params(saved());
        // The server's que_id is one-based, so the zero-based index is sent plus one.
        params.put("que_id", question + 1);
        params.put("que_ans", etQuote.getText().toString().trim());
        activity().showProgress("");
        UserPreferences.post(getContext(), "updateprofile", params, this);
    }

    @Override
    public void onResponse(String response, String tag) {
        // unbinder is null after onDestroyView, so late replies are dropped.
        if (unbinder == null) return;
        activity().dismissProgress();
        JSONObject reply = UserPreferences.reply(getContext(), response);
        if (reply == null) return;
        // Only the updateprofile reply takes this path; it shows the server's message and changes
        // no view.
        if (!tag.equals("getprofile")) {
            Utils.showAlert(getContext(), reply.optString("message"));
            return;
        }
        JSONObject user = reply.optJSONObject("body");
        preferences.show(user);
        UserPreferences.showDateKinds(user.optString("date_pref"), new ImageView[]{civOne, civTwo, civThree, civFour},
                new TextView[]{tvOne, tvTwo, tvThree, tvFour});
        // Converts que_id back to a zero-based index; a missing que_id reads as 0 and is clamped
        // to index 0.
        showQuestion(Math.max(0, user.optInt("que_id") - 1));
        etQuote.setText(user.optString("que_ans"));
    }
}
