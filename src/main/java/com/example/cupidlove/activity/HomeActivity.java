/*
 * Hosts the app's main screens in one content container. Each menu entry replaces the container's
 * fragment through showFragment, which also hides the menu. The activity also listens for chat
 * messages from the XMPP service, polling until the service exists. It turns an incoming video
 * call message into the WebRTC call screen and removes its listener in onDestroy.
 */
package com.example.cupidlove.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.example.cupidlove.R;
import com.example.cupidlove.fragment.MatchesFragment;
import com.example.cupidlove.fragment.MyProfileFragment;
import com.example.cupidlove.fragment.SettingFragment;
import com.example.cupidlove.fragment.SdEventsFragment;
import com.example.cupidlove.fragment.SwipeViewFragment;
import com.example.cupidlove.fragment.PurchasePackageFragment;
import com.example.cupidlove.fragment.RemoveAdsFragment;
import com.example.cupidlove.model.ChatMessage;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.Constant;
import com.example.cupidlove.utils.LocalChatListener;
import com.example.cupidlove.utils.apicall.AsyncHttpRequest;
import com.example.cupidlove.utils.apicall.ResponseHandler;
import com.example.cupidlove.utils.apicall.ResponseListener;
import com.example.xmpp.MyXmppService;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/** The home screen: the header, the menu of the app's screens, the shown screen and the ad banner. */
public class HomeActivity extends BaseActivity implements LocalChatListener {

    /**
     * Found in onCreate; showFragment hides it, so showFragment cannot run before onCreate has set
     * it.
     */
    private View llMenu;
    /**
     * Kept so that onDestroy removes the listener from the same object it was added to; it is null
     * until the service is found.
     */
    private MyXmppService.MyXMPP calls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        llMenu = findViewById(R.id.llMenu);
        findViewById(R.id.ivMenu).setOnClickListener(v ->
                llMenu.setVisibility(llMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.menuChat).setOnClickListener(v -> showFragment(new MatchesFragment()));
        findViewById(R.id.menuProfiles).setOnClickListener(v -> showFragment(new SwipeViewFragment()));
        findViewById(R.id.menuMyProfile).setOnClickListener(v -> showFragment(new MyProfileFragment()));
        findViewById(R.id.menuSettings).setOnClickListener(v -> showFragment(new SettingFragment()));
        findViewById(R.id.menuSpeedDating).setOnClickListener(v -> showFragment(new SdEventsFragment()));
        // Only on a fresh start: after recreation the fragment manager restores the shown screen,
        // and replacing it here would discard that screen.
        if (savedInstanceState == null) showFragment(new SwipeViewFragment());
        findViewById(R.id.menuPackages).setOnClickListener(v -> showFragment(new PurchasePackageFragment()));
        findViewById(R.id.menuRemoveAds).setOnClickListener(v -> showFragment(new RemoveAdsFragment()));
        showOrHideAdview();
        listenForCalls();
    }

    /** Listens for incoming calls once the XMPP service is bound. */
    private void listenForCalls() {
        // Ends the retry chain once the activity is destroyed, so no listener is attached
        // afterwards.
        if (isDestroyed()) return;
        if (getmService() == null) {
            // The service is not bound yet, so this retries in 100 ms on the main thread's
            // Handler. It repeats with no limit until getmService returns non-null.
            new Handler().postDelayed(this::listenForCalls, 100);
            return;
        }
        calls = MyXmppService.xmpp;
        calls.addChatListener(this);
    }

    /** An incoming call (not a speed date's) opens the call screen as callee; its replies go to the caller. */
    @Override
    public void onLocalChat(ChatMessage message) {
        try {
            JSONObject body = new JSONObject(message.body.replace("$vm$", ""));
            // The body is parsed with every $vm$ marker removed. For example,
            // "$vm${"incomingVideo":true}" passes. The same JSON without the leading marker is
            // ignored, as is a body without incomingVideo, one with forSpeedDating true, or text
            // that is not JSON.
            if (!message.body.startsWith("$vm$") || !body.has("incomingVideo") || body.optBoolean("forSpeedDating")) return;
        } catch (JSONException e) {
            return;
        }
        // Marks this side as the callee before handing the message to the call screen.
        message.isCaller = false;
        // runOnUiThread starts the activity at once when already on the UI thread, and posts it
        // there otherwise.
        runOnUiThread(() -> startActivity(new Intent(this, WebRTCDeprecatedActivity.class).putExtra("data", message)));
    }

    @Override
    protected void onDestroy() {
        // calls stays null if the service never appeared before the activity was destroyed.
        if (calls != null) calls.removeChatListener(this);
        super.onDestroy();
    }

    /** Shows a screen of the menu in the content area. */
    public void showFragment(Fragment fragment) {
        llMenu.setVisibility(View.GONE);
        findViewById(R.id.ivSearch).setVisibility(View.VISIBLE);
        // replace drops whatever fragment the container held, so only one screen shows at a time;
        // commit schedules the change rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /** The ad banner shows unless the user has removed ads or is premium. */
    public void showOrHideAdview() {
        // Either flag hides the banner: remove_ads true, or premium exactly "1". A missing premium
        // counts as "0".
        boolean noAds = getPreferences().getBoolean("remove_ads", false)
                || "1".equals(getPreferences().getString("premium", "0"));
        findViewById(R.id.adView).setVisibility(noAds ? View.GONE : View.VISIBLE);
    }
}
