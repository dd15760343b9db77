/*
 * Runs once per app start: it readies the Prefs store, then applies any saved language so the
 * app's resources use it.
 */
package com.example.cupidlove;

import android.app.Application;

import com.example.cupidlove.activity.LoginOrSignUpActivity;
import com.pixplicity.easyprefs.library.Prefs;

public class CupidLoveApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.initPrefs(this);
        // An empty value means no language was chosen, so the device locale stays in use.
        String language = getSharedPreferences("comstarlappspairee", 0).getString("language", "");
        if (!language.isEmpty()) LoginOrSignUpActivity.applyLanguage(this, language);
    }
}
