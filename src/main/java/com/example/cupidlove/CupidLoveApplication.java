package com.example.cupidlove;

import android.app.Application;

import com.pixplicity.easyprefs.library.Prefs;

public class CupidLoveApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.initPrefs(this);
    }
}
