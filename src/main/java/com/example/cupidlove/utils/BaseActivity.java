package com.example.cupidlove.utils;

import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public SharedPreferences getPreferences() {
        return getSharedPreferences("comstarlappspairee", 0);
    }
}
