package com.example.cupidlove.utils;

import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.cupidlove.R;

public class BaseActivity extends AppCompatActivity {

    private CustomProgressDialog progressDialog;

    public SharedPreferences getPreferences() {
        return getSharedPreferences("comstarlappspairee", 0);
    }

    public void showProgress(String message) {
        dismissProgress();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.showCustomDialog();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dissmissDialog();
            progressDialog = null;
        }
    }

    /** Sets the header's title, on screens that have the header. */
    public void settvTitle(String title) {
        TextView tvTitle = findViewById(R.id.tvTitle);
        if (tvTitle != null) tvTitle.setText(title);
    }

    public void hideSearch() {
        View ivSearch = findViewById(R.id.ivSearch);
        if (ivSearch != null) ivSearch.setVisibility(View.GONE);
    }
}
