/*
 * Loads the user's profile on opening, lets UserPreferences fill and edit the discovery controls,
 * and then sends the edited values back. Both requests go through UserPreferences.post with this
 * activity as listener. The tag decides in onResponse whether to show the profile or to move on to
 * HomeActivity. The click handlers only toggle checkboxes or forward to UserPreferences, which
 * holds the form state.
 */
package com.example.cupidlove.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.seekbar.RangeSeekBar;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.UserPreferences;
import com.example.cupidlove.utils.apicall.ResponseListener;

import org.json.JSONObject;

/** Sign-up's last step: whom the user wants to see as cards; Done saves it and opens home. */
public class DiscoveryPreferencesActivity extends BaseActivity implements ResponseListener {

    RangeSeekBar rangebarAge;
    RangeSeekBar rangebarDistance;
    ImageView ivMale;
    ImageView ivFemale;
    CheckBox cbMale;
    CheckBox cbFemale;
    RecyclerView rvReligion;
    RecyclerView rvEthnicity;
    RadioButton rbReligionNotToSay;
    RadioButton rbEthnicityNotToSay;
    /**
     * Built over the whole window's views in onCreate; every handler below relies on it.
     */
    private UserPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_preferences);
        ButterKnife.bind(this);
        preferences = new UserPreferences(getWindow().getDecorView());
        // This progress, like the one Done shows, is dismissed in onResponse whichever tag comes
        // back.
        showProgress("");
        UserPreferences.post(this, "getprofile", UserPreferences.auth(getPreferences()), this);
    }

    void ivMaleClick() {
        // Toggles the checkbox instead of changing state directly, so the picture and the box act
        // as one switch.
        cbMale.toggle();
    }

    void ivFemaleClick() {
        cbFemale.toggle();
    }

    void cbmaleonCheckedChanged(CompoundButton button, boolean checked) {
        // Both gender boxes forward to the same genderChanged, which tells them apart by the
        // button passed in.
        preferences.genderChanged(button, checked);
    }

    void cbFemaleonCheckedChanged(CompoundButton button, boolean checked) {
        preferences.genderChanged(button, checked);
    }

    void rbReligionNotToSayClick() {
        // The "not to say" choice is handled by clearing the religion selection in
        // UserPreferences.
        preferences.clearReligion();
    }

    void rbEthnicityNotToSayClick() {
        preferences.clearEthnicity();
    }

    void tvDoneClick() {
        showProgress("");
        UserPreferences.post(this, "updateprofile", preferences.params(getPreferences()), this);
    }

    @Override
    public void onResponse(String response, String tag) {
        dismissProgress();
        JSONObject reply = UserPreferences.reply(this, response);
        // A null reply stops here: the progress is already gone, and the user stays on this
        // screen.
        if (reply == null) return;
        if (tag.equals("getprofile")) {
            preferences.show(reply.optJSONObject("body"));
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }
}
