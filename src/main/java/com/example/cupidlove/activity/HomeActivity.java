package com.example.cupidlove.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.example.cupidlove.R;
import com.example.cupidlove.fragment.MatchesFragment;
import com.example.cupidlove.fragment.SdEventsFragment;
import com.example.cupidlove.fragment.SwipeViewFragment;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.Constant;
import com.example.cupidlove.utils.apicall.AsyncHttpRequest;
import com.example.cupidlove.utils.apicall.ResponseHandler;
import com.example.cupidlove.utils.apicall.ResponseListener;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/** The home screen: the header, the menu of the app's screens, the shown screen and the ad banner. */
public class HomeActivity extends BaseActivity implements ResponseListener {

    private View llMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        llMenu = findViewById(R.id.llMenu);
        findViewById(R.id.ivMenu).setOnClickListener(v ->
                llMenu.setVisibility(llMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.menuChat).setOnClickListener(v -> showFragment(new MatchesFragment()));
        findViewById(R.id.menuProfiles).setOnClickListener(v -> showFragment(new SwipeViewFragment()));
        findViewById(R.id.menuSpeedDating).setOnClickListener(v -> showFragment(new SdEventsFragment()));
        if (savedInstanceState == null) showFragment(new SwipeViewFragment());
        showOrHideAdview();
    }

    /** Shows a screen of the menu in the content area. */
    public void showFragment(Fragment fragment) {
        llMenu.setVisibility(View.GONE);
        findViewById(R.id.ivSearch).setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /** The ad banner shows unless the user has removed ads or is premium. */
    public void showOrHideAdview() {
        boolean noAds = getPreferences().getBoolean("remove_ads", false)
                || "1".equals(getPreferences().getString("premium", "0"));
        findViewById(R.id.adView).setVisibility(noAds ? View.GONE : View.VISIBLE);
    }

    public void reportUser(String id) {
        RequestParams params = new RequestParams();
        params.put("AuthToken", getPreferences().getString("auth_token", ""));
        params.put("id", getPreferences().getString("user_id", ""));
        params.put("report_user_id", id);
        AsyncHttpRequest.newRequest().post(Constant.API_URL + "report", params, new ResponseHandler(this, this, "report"));
    }

    @Override
    public void onResponse(String response, String tag) {
        if ("report".equals(tag)) {
            String message = getString(R.string.try_again);
            try {
                message = new JSONObject(response).getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }
}
