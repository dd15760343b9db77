/*
 * Robolectric tests of the sign-in screen and of home. They cover email sign-up and a later
 * launch, the rules for empty fields, a refused password, Facebook log-in, the language picker,
 * and reporting a user. Each test starts the login activity or logs in through the App helpers and
 * drives views by id. It then checks the activity started next, the alert or toast text, or the
 * user saved in preferences. Sign-up emails carry System.nanoTime(), so each run registers an
 * address it has not used before.
 */
package com.example.cupidlove;

import static com.example.cupidlove.App.alert;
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

import android.content.SharedPreferences;
import android.view.View;

import com.example.cupidlove.activity.HomeActivity;
import com.example.cupidlove.activity.LoginOrSignUpActivity;
import com.example.cupidlove.activity.UploadPhotosActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Start and sign in, home. */
@RunWith(RobolectricTestRunner.class)
public class SignInAndHomeTest {

    @Test
    public void emailSignUpThenLogInReachHomeWithTheUserSaved() {
        String email = "new" + System.nanoTime() + "@test.example";
        LoginOrSignUpActivity signUp = launcher();
        type(signUp, R.id.etFirstName, "Nina");
        type(signUp, R.id.etLastName, "Berg");
        type(signUp, R.id.etEmail, email);
        type(signUp, R.id.etPassword, "pw1");
        // With all four sign-up fields filled, this button submits a new account. With them empty
        // it only raises the fill_all_fields alert, as the next test shows.
        tap(signUp, R.id.llEmailLogin);
        // Finishing marks that the reply was handled, so the next screen and the saved preferences
        // are only read after it.
        waitFor(signUp::isFinishing);
        // A freshly created account goes on to photo upload, not straight to home.
        next(signUp, UploadPhotosActivity.class);
        SharedPreferences saved = signUp.getPreferences();
        String id = saved.getString("user_id", "");
        assertFalse(id.isEmpty());
        assertEquals("Nina", saved.getString("first_name", ""));
        // The XMPP name saved for the user must end with the app's "_cupid" postfix.
        assertTrue(saved.getString("xmpp_user_name", "").endsWith("_cupid"));
        // The id must also reach the separate Prefs library store, not only the activity's own
        // preferences.
        assertEquals(id, Prefs.getString("user_id", ""));

        LoginOrSignUpActivity again = launcher();
        // A second launch with a user already saved must finish at once and hand over to home
        // without showing the form.
        assertTrue("a saved user goes straight on", again.isFinishing());
        next(again, HomeActivity.class);

        // Clearing the saved user keeps the next launch off that shortcut, so logIn really goes
        // through email and password. apply() writes to disk later, but the in-memory preferences
        // change at once.
        saved.edit().clear().apply();
        // Getting back the same id shows that the email log-in found the account created above.
        assertEquals(id, App.logIn(email, "pw1").getPreferences().getString("user_id", ""));
    }

    @Test
    public void emptyFieldsAreRefusedAndWrongPasswordShowsTheServersMessage() {
        LoginOrSignUpActivity login = launcher();
        type(login, R.id.etEmail, "anna@test.example");
        // Only the email is filled, so log-in refuses with the email-and-password message.
        tap(login, R.id.tvLogin);
        assertEquals(login.getString(R.string.fill_email_password), alert());
        // The same half-filled form is refused by sign-up with its own, stricter message.
        tap(login, R.id.llEmailLogin);
        assertEquals(login.getString(R.string.fill_all_fields), alert());
        // Neither refusal may start another activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.etPassword, "wrong");
        tap(login, R.id.tvLogin);
        // This message is the server's reply text, not a string resource. It arrives after the
        // request, hence waitFor rather than a direct assert.
        waitFor(() -> alert().equals("Invalid email or password"));
        // A failed log-in keeps the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void facebookLogInReachesHome() {
        LoginOrSignUpActivity login = launcher();
        tap(login, R.id.llFacebookLogin);
        waitFor(login::isFinishing);
        next(login, HomeActivity.class);
        // The saved first name comes from the account the Facebook log-in resolves to.
        assertEquals("Lena", login.getPreferences().getString("first_name", ""));
    }

    @Test
    public void languageDoneChangesTheLocaleAndCancelDoesNot() {
        LoginOrSignUpActivity login = launcher();
        tap(login, R.id.tvChooseLanguage);
        // Choosing a language opens the picker panel.
        assertEquals(View.VISIBLE, login.findViewById(R.id.llLanguages).getVisibility());
        ((android.widget.NumberPicker) login.findViewById(R.id.npLanguage)).setValue(2);
        // Picker value 2 followed by Cancel must leave the locale at English.
        tap(login, R.id.tvCancel);
        assertEquals("en", login.getResources().getConfiguration().getLocales().get(0).getLanguage());

        tap(login, R.id.tvChooseLanguage);
        ((android.widget.NumberPicker) login.findViewById(R.id.npLanguage)).setValue(1);
        // Picker value 1 followed by Done switches to German and relabels the screen at once.
        tap(login, R.id.tvDone);
        assertEquals("de", login.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Anmelden", ((android.widget.TextView) login.findViewById(R.id.tvLogin)).getText().toString());
        // Puts the application locale back to English, so later code is not left running in
        // German.
        LoginOrSignUpActivity.applyLanguage(login.getApplicationContext(), "en");
    }

    @Test
    public void reportPostsAndShowsTheReply() {
        HomeActivity home = App.logIn("ben@test.example", "secret2");
        // This account is expected to see the ad view on home.
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
        home.reportUser("108");
        // The report reply is shown as a toast once the request returns.
        waitFor(() -> "User reported".equals(ShadowToast.getTextOfLatestToast()));
    }
}
