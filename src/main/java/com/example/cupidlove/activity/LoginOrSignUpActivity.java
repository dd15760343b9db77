/*
 * Entry screen for users with no saved user_id; a saved one sends them straight to HomeActivity.
 * setUpViews builds the intro pages with matching dots, the language picker and the Facebook
 * button. It runs again after a language change so the texts reload in the new locale. E-mail
 * sign-up, e-mail log-in and Facebook log-in all go through call, and the reply returns to
 * onResponse tagged with the endpoint name. A good reply is stored by saveUser and leads to photo
 * upload after sign-up, or to the home screen otherwise.
 */
package com.example.cupidlove.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.textview.TextViewRegular;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.Constant;
import com.example.cupidlove.utils.Utils;
import com.example.cupidlove.utils.apicall.AsyncHttpRequest;
import com.example.cupidlove.utils.apicall.ResponseHandler;
import com.example.cupidlove.utils.apicall.ResponseListener;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.loopj.android.http.RequestParams;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;

/** The launcher: intro pages, language picker, and sign-up or log-in by e-mail or Facebook. */
public class LoginOrSignUpActivity extends BaseActivity implements ResponseListener {

    /**
     * Codes the picker offers, in picker order. npLanguage's value is an index into this array,
     * and its labels come from R.array.language_names at the same indices.
     */
    public static final String[] LANGUAGES = {"en", "de", "fr"};

    @BindView(R.id.fb_login_button)
    LoginButton fb_login_button;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.layoutDots)
    LinearLayout layoutDots;
    @BindView(R.id.tvChooseLanguage)
    TextViewRegular tvChooseLanguage;
    @BindView(R.id.npLanguage)
    NumberPicker npLanguage;
    @BindView(R.id.llLanguages)
    LinearLayout llLanguages;

    /**
     * Receives the Facebook login result that onActivityResult forwards.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored user_id means a session exists. The login layout is then never set, and return
        // keeps setUpViews from running.
        if (!getPreferences().getString("user_id", "").isEmpty()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        setUpViews();
    }

    private void setUpViews() {
        setContentView(R.layout.activity_login_or_sign_up);
        ButterKnife.bind(this);
        // Read on each build, so after a language change the pages come from the new locale's
        // resources.
        final String[] pages = getResources().getStringArray(R.array.intro_pages);
        view_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is itself the key that instantiateItem returns, so view and key
                // are compared by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(LoginOrSignUpActivity.this);
                page.setText(pages[position]);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                // The page has to be added to the container here; the pager shows only the views
                // its adapter adds.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots(position);
            }
        });
        // Draws the dots for the first page, since the listener fires only when the page changes.
        showDots(0);
        // first_visit is written on every build of the views, including the rebuild after a
        // language change.
        getPreferences().edit().putString("first_visit", "1").apply();

        npLanguage.setMinValue(0);
        // With three codes the picker range is 0 to 2.
        npLanguage.setMaxValue(LANGUAGES.length - 1);
        npLanguage.setDisplayedValues(getResources().getStringArray(R.array.language_names));
        // The Graph request below reads id, names and email, and these permissions make email
        // available.
        fb_login_button.setReadPermissions("email", "public_profile");
        fb_login_button.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // After login, the Graph "me" request fetches the profile in the background, and
                // its fields become the fblogin parameters. optString gives an empty string for a
                // missing field, such as an e-mail that was not granted.
                GraphRequest.newMeRequest(loginResult.getAccessToken(), (user, response) -> {
                    RequestParams params = new RequestParams();
                    params.put("fb_id", user.optString("id"));
                    params.put("fname", user.optString("first_name"));
                    params.put("lname", user.optString("last_name"));
                    params.put("email", user.optString("email"));
                    call("fblogin", params);
                }).executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                // Shows the Facebook SDK's own error message.
                Utils.showAlert(LoginOrSignUpActivity.this, error.getMessage());
            }
        });
    }

    private void showDots(int current) {
        // Clears the old dots first, so each call draws exactly one dot per page. The current page
        // gets colorPrimary and the others gray; with three pages and current 1, the middle dot is
        // highlighted.
        layoutDots.removeAllViews();
        for (int i = 0; i < view_pager.getAdapter().getCount(); i++) {
            TextView dot = new TextView(this);
            dot.setText("●");
            dot.setTextSize(20);
            dot.setPadding(6, 0, 6, 0);
            dot.setTextColor(ContextCompat.getColor(this, i == current ? R.color.colorPrimary : R.color.gray));
            layoutDots.addView(dot);
        }
    }

    /** Puts the saved language, or the given one, into the app's resources. */
    public static void applyLanguage(Context context, String language) {
        // Sets both the default locale and the resources' configuration. updateConfiguration
        // affects only the given context's resources, so callers apply it to each context they
        // need, as tvDoneClick does.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public void tvChooseLanguageClick() {
        // Opens the picker at the saved language. indexOf gives -1 for a code not in LANGUAGES,
        // which Math.max turns into 0 (en); a saved "fr" gives 2.
        npLanguage.setValue(Math.max(0, Arrays.asList(LANGUAGES).indexOf(getPreferences().getString("language", "en"))));
        llLanguages.setVisibility(View.VISIBLE);
    }

    public void tvCancelClick() {
        llLanguages.setVisibility(View.GONE);
    }

    public void tvDoneClick() {
        String language = LANGUAGES[npLanguage.getValue()];
        getPreferences().edit().putString("language", language).apply();
        // Applied to the application and to this activity, then the views are rebuilt, so this
        // screen redraws in the new language without a restart.
        applyLanguage(getApplicationContext(), language);
        applyLanguage(this, language);
        setUpViews();
    }

    private String field(int id) {
        // Trimmed text of an EditText in the current layout, so a field holding only spaces counts
        // as empty.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    public void tvEmailClick() {
        RequestParams params = new RequestParams();
        // All four fields must be non-empty. The first empty one stops the sign-up with a single
        // alert, and nothing is sent.
        for (int id : new int[]{R.id.etFirstName, R.id.etLastName, R.id.etEmail, R.id.etPassword}) {
            if (TextUtils.isEmpty(field(id))) {
                Utils.showAlert(this, getString(R.string.fill_all_fields));
                return;
            }
        }
        params.put("fname", field(R.id.etFirstName));
        params.put("lname", field(R.id.etLastName));
        params.put("email", field(R.id.etEmail));
        params.put("password", field(R.id.etPassword));
        call("signup", params);
    }

    public void tvLoginClick() {
        // Log-in needs only e-mail and password; either one empty stops it before any request.
        if (TextUtils.isEmpty(field(R.id.etEmail)) || TextUtils.isEmpty(field(R.id.etPassword))) {
            Utils.showAlert(this, getString(R.string.fill_email_password));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("email", field(R.id.etEmail));
        params.put("password", field(R.id.etPassword));
        call("login", params);
    }

    public void llFacebookLoginClick() {
        // The visible custom button just clicks the bound Facebook LoginButton.
        fb_login_button.performClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the Facebook SDK never delivers the login result to
        // callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void call(String name, RequestParams params) {
        showProgress("");
        // The endpoint name is both appended to API_URL and used as the response tag, so
        // onResponse can tell signup apart from login and fblogin.
        AsyncHttpRequest.newRequest().post(Constant.API_URL + name, params, new ResponseHandler(this, this, name));
    }

    @Override
    public void onResponse(String response, String tag) {
        dismissProgress();
        try {
            JSONObject reply = new JSONObject(response);
            // A missing error field counts as an error (default true); only an explicit false goes
            // on. The server's message is shown, or try_again when it sends none.
            if (reply.optBoolean("error", true)) {
                Utils.showAlert(this, reply.optString("message", getString(R.string.try_again)));
                return;
            }
            saveUser(reply.getJSONObject("body"));
            // Only signup leads to photo upload; login and fblogin go to the home screen.
            startActivity(new Intent(this, tag.equals("signup") ? UploadPhotosActivity.class : HomeActivity.class));
            finish();
        } catch (Exception e) {
            Utils.showAlert(this, getString(R.string.try_again));
        }
    }

    private void saveUser(JSONObject user) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Each pair is the local key followed by the server field; for example, the server's
        // AuthToken is stored as auth_token. A missing field is saved as empty, and an empty
        // user_id keeps onCreate from treating the user as logged in.
        String[][] keys = {{"user_id", "id"}, {"auth_token", "AuthToken"}, {"first_name", "fname"},
                {"last_name", "lname"}, {"email", "email"}, {"xmpp_user_name", "xmpp_user_name"},
                {"xmpp_password", "xmpp_password"}, {"latitude", "location_lat"},
                {"longitude", "location_long"}, {"premium", "premium"}};
        for (String[] key : keys) {
            String value = user.optString(key[1], "");
            editor.putString(key[0], value);
            // Written both to this activity's preferences and to Prefs, so code reading either
            // store finds the same values.
            Prefs.putString(key[0], value);
        }
        // apply writes to disk in the background, but readers of the same preferences see the new
        // values at once.
        editor.apply();
    }
}
