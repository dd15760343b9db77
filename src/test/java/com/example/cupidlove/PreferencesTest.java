/*
 * Checks that date and discovery preferences chosen in the sign-up flow are saved and decide which
 * cards home shows. It also checks that home's Settings reload the saved values and save a change.
 * The sign-up test skips the photo step, builds the date screen directly, and reads the result
 * back through the API. The settings test seeds the profile through the API first, then edits it
 * in the UI. Both compare against getprofile, so the checks cover the server and not only the
 * views.
 */
package com.example.cupidlove;

import static com.example.cupidlove.App.alert;
import static com.example.cupidlove.App.api;
import static com.example.cupidlove.App.launcher;
import static com.example.cupidlove.App.next;
import static com.example.cupidlove.App.tap;
import static com.example.cupidlove.App.type;
import static com.example.cupidlove.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.cupidlove.activity.DiscoveryPreferencesActivity;
import com.example.cupidlove.activity.HomeActivity;
import com.example.cupidlove.activity.LoginOrSignUpActivity;
import com.example.cupidlove.activity.UploadPhotosActivity;
import com.example.cupidlove.activity.UserDatePreferencesActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Date preferences and discovery preferences in the sign-up flow, and home's Settings. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * Joins the texts of the given TextViews with single spaces and trims the end, so the ids
     * tvOne to tvFour read "Food Coffee Fun Drink".
     */
    private static String text(Activity a, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) texts.append(((TextView) a.findViewById(id)).getText()).append(' ');
        return texts.toString().trim();
    }

    /**
     * Finds a laid-out row of a list by its exact text. When no row matches, it returns a new
     * unattached RadioButton instead of throwing, so clicking it does nothing and isChecked stays
     * false while the list is still loading.
     */
    private static RadioButton item(Activity a, int list, String name) {
        RecyclerView rv = a.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (((TextView) rv.getChildAt(i)).getText().toString().equals(name)) return (RadioButton) rv.getChildAt(i);
        return new RadioButton(a);
    }

    @Test
    public void signUpSavesTheDateOrderAndDiscoveryPreferencesThatChooseTheCards() throws Exception {
        LoginOrSignUpActivity signUp = launcher();
        type(signUp, R.id.etFirstName, "Pia");
        type(signUp, R.id.etLastName, "Lang");
        type(signUp, R.id.etEmail, "pia" + System.nanoTime() + "@test.example");
        type(signUp, R.id.etPassword, "pw");
        tap(signUp, R.id.llEmailLogin);
        waitFor(signUp::isFinishing);
        // Email sign-up finishes and hands over to the photos step.
        assertEquals(UploadPhotosActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        UserDatePreferencesActivity dates = Robolectric.buildActivity(UserDatePreferencesActivity.class).setup().get(); // after the photos (PhotosTest)
        tap(dates, R.id.civDrink);
        tap(dates, R.id.civCoffee);
        tap(dates, R.id.civFood);
        tap(dates, R.id.civOne);
        tap(dates, R.id.tvDone);
        // Done with the order still incomplete is refused and starts nothing.
        assertEquals(dates.getString(R.string.prefs_order_unfinished), alert());
        assertNull(shadowOf(dates).getNextStartedActivity());
        tap(dates, R.id.civFun);
        tap(dates, R.id.civDrink);
        type(dates, R.id.etAboutMe, "Likes hiking");
        tap(dates, R.id.tvDone);
        waitFor(dates::isFinishing);
        String[] auth = {"id", dates.getPreferences().getString("user_id", ""), "AuthToken", dates.getPreferences().getString("auth_token", "")};
        JSONObject saved = api("getprofile", auth).getJSONObject("body");
        // The date order is saved as a comma-separated list, with the about text stored beside it.
        assertEquals("4,1,3,2 Likes hiking", saved.getString("date_pref") + " " + saved.getString("about"));

        DiscoveryPreferencesActivity discovery = next(dates, DiscoveryPreferencesActivity.class);
        // These are the defaults before any change: ages 18 to 60 and distance 0 to 100 km.
        waitFor(() -> text(discovery, R.id.tvAgeRange, R.id.tvDistanceRange).equals("Age: 18 – 60 Distance: 0 – 100 km"));
        tap(discovery, R.id.ivMale);
        tap(discovery, R.id.ivFemale);
        tap(discovery, R.id.ivMale);
        // Tapping male, female, male leaves only male chosen: the checkbox is checked and only the
        // male icon is selected.
        assertTrue(((CheckBox) discovery.findViewById(R.id.cbMale)).isChecked());
        assertTrue(discovery.findViewById(R.id.ivMale).isSelected());
        assertFalse(discovery.findViewById(R.id.ivFemale).isSelected());
        item(discovery, R.id.rvReligion, "Muslim").performClick();
        tap(discovery, R.id.tvDone);
        waitFor(discovery::isFinishing);
        ViewGroup deck = next(discovery, HomeActivity.class).findViewById(R.id.swipe_deck);
        waitFor(() -> deck.getChildCount() > 0);
        // With a male, Muslim search, exactly one card is dealt, and it is for Ben.
        assertEquals(1, deck.getChildCount());
        assertTrue(((TextView) deck.getChildAt(0).findViewById(R.id.tvName)).getText().toString().startsWith("Ben,"));
    }

    @Test
    public void settingsShowWhatWasSavedAndSaveAChange() throws Exception {
        String email = "sam" + System.nanoTime() + "@test.example";
        // The account is made straight through the API, skipping the sign-up screens.
        JSONObject me = api("signup", "fname", "Sam", "lname", "Test", "email", email, "password", "pw").getJSONObject("body");
        String id = me.getString("id"), token = me.getString("AuthToken");
        // Seeds the values the Settings screen must show: date order 3,1,4,2, both genders, ages
        // 25 to 40, religion 2 (the Muslim row), and question 2 with the answer Tea.
        api("updateprofile", "id", id, "AuthToken", token, "date_pref", "3,1,4,2", "gender_pref", "both",
                "min_age_pref", "25", "max_age_pref", "40", "religion_pref", "2", "que_id", "2", "que_ans", "Tea");
        HomeActivity home = App.logIn(email, "pw");
        tap(home, R.id.ivMenu);
        tap(home, R.id.menuSettings);
        // The religion list fills after the settings load, so its checked row shows the saved
        // values are in place.
        waitFor(() -> item(home, R.id.rvReligion, "Muslim").isChecked());
        assertEquals("Food Coffee Fun Drink", text(home, R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour));
        assertEquals("Age: 25 – 40", text(home, R.id.tvAgeRange));
        assertTrue(((CheckBox) home.findViewById(R.id.cbMale)).isChecked() && ((CheckBox) home.findViewById(R.id.cbFemale)).isChecked());
        String[] questions = home.getResources().getStringArray(R.array.pref_questions);
        // que_id counts from 1, so question 2 is index 1 of the string array.
        assertEquals(questions[1] + " Tea", text(home, R.id.tvQuestion, R.id.etQuote));

        tap(home, R.id.rbReligionNotToSay);
        tap(home, R.id.ivFemale);
        tap(home, R.id.ivLeftQuote);
        // Two left taps from question 2 go to question 1, then wrap to the last question, as the
        // next assertion shows.
        tap(home, R.id.ivLeftQuote);
        assertEquals(questions[questions.length - 1], text(home, R.id.tvQuestion));
        type(home, R.id.etQuote, "Lisbon");
        tap(home, R.id.tvNext);
        waitFor(() -> alert().equals("Profile updated"));
        JSONObject saved = api("getprofile", "id", id, "AuthToken", token).getJSONObject("body");
        // Expected save: removing female leaves male, the not-to-say religion is saved as 0, and
        // the last question's 1-based id equals the array length.
        assertEquals("male 0 " + questions.length + " Lisbon", saved.getString("gender_pref") + " " + saved.getString("religion_pref")
                + " " + saved.getString("que_id") + " " + saved.getString("que_ans"));
    }
}
