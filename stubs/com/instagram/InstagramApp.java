/* Stand-in for Instagram sign-in (not rebuilt): connects one test account at once and keeps it. */
package com.instagram;

import android.content.Context;
import android.content.SharedPreferences;

public class InstagramApp {

    private final SharedPreferences session;

    public InstagramApp(Context context) {
        session = context.getSharedPreferences("instagram", 0);
    }

    public void authorize(Runnable connected) {
        session.edit().putString("id", "ig2000001").apply();
        connected.run();
    }

    public boolean hasAccessToken() {
        return !getId().isEmpty();
    }

    public String getId() {
        return session.getString("id", "");
    }

    public void resetAccessToken() {
        session.edit().clear().apply();
    }
}
