/*
 * Lists the photos of the user's Facebook or Instagram account in a PhotoSlots.Grid and returns
 * the ones chosen. onCreate picks the source. With the INSTAGRAM extra it authorizes Instagram and
 * loads "instaphotos". Otherwise it loads "fbphotos" at once if a Facebook token exists, or first
 * runs a hidden LoginButton, whose result returns through onActivityResult and the
 * CallbackManager. The grid calls count on each selection change to keep the title current.
 */
package com.example.cupidlove.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.textview.TextViewBold;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.PhotoSlots;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.instagram.InstagramApp;

import java.util.ArrayList;

/**
 * The photos of the Facebook account (signing it in if needed), or with extra INSTAGRAM of the Instagram
 * account: a tap selects or unselects one; Done returns the chosen URLs.
 */
public class FacebookImagesActivity extends BaseActivity implements FacebookCallback<LoginResult> {

    /**
     * Extra keys: INSTAGRAM is a boolean read from the starting intent, and PHOTOS names the
     * string list in the result.
     */
    public static final String INSTAGRAM = "instagram", PHOTOS = "photos";

    RecyclerView rvGallery;
    TextViewBold tvTitle;
    private PhotoSlots.Grid grid;
    /**
     * Created with the activity so that onActivityResult can pass the Facebook login result to the
     * callback registered in onCreate.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_images);
        ButterKnife.bind(this);
        grid = new PhotoSlots.Grid(rvGallery, this::count);
        // Sets the title before any photos load, so the count shows from the start.
        count();
        InstagramApp instagram = new InstagramApp(this);
        if (getIntent().getBooleanExtra(INSTAGRAM, false)) {
            instagram.authorize(() -> grid.load(this, "instaphotos", "insta_id", instagram.getId()));
        } else if (AccessToken.getCurrentAccessToken() != null) {
            // Already signed in, so this reuses onSuccess. That method ignores its argument and
            // reads the current token, so passing null is fine.
            onSuccess(null);
        } else {
            // A LoginButton created in code and never added to the layout is clicked to start the
            // login flow.
            LoginButton login = new LoginButton(this, null);
            login.registerCallback(callbackManager, this);
            login.performClick();
        }
    }

    @Override
    public void onSuccess(LoginResult result) {
        grid.load(this, "fbphotos", "fb_id", AccessToken.getCurrentAccessToken().getUserId());
    }

    @Override
    public void onCancel() {
        // Cancelling or failing the login closes the screen without setting a result, so the
        // caller gets RESULT_CANCELED.
        finish();
    }

    @Override
    public void onError(FacebookException error) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void count() {
        tvTitle.setText(getString(R.string.photos_selected, grid.selected.size()));
    }

    void tvDoneClick() {
        // The selection is copied into a new ArrayList because this extra needs that type; the
        // order follows grid.selected.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PHOTOS, new ArrayList<>(grid.selected)));
        finish();
    }
}
