/*
 * Base for the app's screens. When a user id is saved, it binds the XMPP service and keeps it in a
 * static field shared by every screen. It shows at most one progress dialog, posts the report
 * call, and reads the shared preferences file that holds the user id, auth token and location.
 * getmService returns null until onServiceConnected has run after onCreate's bind. onDestroy
 * unbinds only when that bind succeeded.
 */
package com.example.cupidlove.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cupidlove.R;
import com.example.cupidlove.utils.apicall.AsyncHttpRequest;
import com.example.cupidlove.utils.apicall.ResponseHandler;
import com.example.xmpp.MyXmppService;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so the service bound from one screen is seen by all the others. It stays null until
     * the connection reports in.
     */
    public static MyXmppService mXmppService;
    private CustomProgressDialog progressDialog;
    /**
     * Remembers whether bindService succeeded, so onDestroy unbinds only a connection that exists.
     * unbindService throws IllegalArgumentException for one that was never bound.
     */
    private boolean bound;
    private final ServiceConnection xmppConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Binders of any other type are ignored, which leaves the field as it was.
            if (service instanceof MyXmppService.LocalBinder) mXmppService = ((MyXmppService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs when the service's process goes away. Clearing the field makes getmService
            // return null until the service reconnects.
            mXmppService = null;
        }
    };

    /** Binds the XMPP service once a user is saved. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing user_id reads as "", so a screen opened with no saved user never binds.
        if (!getPreferences().getString("user_id", "").isEmpty())
            bound = bindService(new Intent(this, MyXmppService.class), xmppConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        if (bound) unbindService(xmppConnection);
        super.onDestroy();
    }

    public MyXmppService getmService() {
        return mXmppService;
    }

    /** Reports a user to the server and shows its reply. */
    public void reportUser(String id) {
        RequestParams params = new RequestParams();
        params.put("AuthToken", getPreferences().getString("auth_token", ""));
        params.put("id", getPreferences().getString("user_id", ""));
        params.put("report_user_id", id);
        // The reply handler is tagged "report". If the reply is not JSON or has no message, the
        // toast keeps the try_again text.
        AsyncHttpRequest.newRequest().post(Constant.API_URL + "report", params, new ResponseHandler(this, (response, tag) -> {
            String message = getString(R.string.try_again);
            try {
                message = new JSONObject(response).getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }, "report"));
    }

    public SharedPreferences getPreferences() {
        return getSharedPreferences("comstarlappspairee", 0);
    }

    public void showProgress(String message) {
        // Any earlier dialog is closed first, because the field only holds the latest one and an
        // older dialog could otherwise never be dismissed.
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
        // Layouts without tvTitle give null here, so the call does nothing on those screens.
        TextView tvTitle = findViewById(R.id.tvTitle);
        if (tvTitle != null) tvTitle.setText(title);
    }

    public void hideSearch() {
        View ivSearch = findViewById(R.id.ivSearch);
        if (ivSearch != null) ivSearch.setVisibility(View.GONE);
    }
}
