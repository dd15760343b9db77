/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt). It signs in one configured test
 * account, TEST_ACCOUNT, and answers the "me" request with its id, names and e-mail.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    /** The test account: id, first name, last name, e-mail. */
    public static final String[] TEST_ACCOUNT = {"fb1000001", "Lena", "Koch", "lena.fb@test.example"};

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    /** Signs the test account in, as the login dialog would. */
    public static AccessToken logIn() {
        AccessToken token = new AccessToken(TEST_ACCOUNT[0]);
        AccessToken.setCurrentAccessToken(token);
        return token;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = new JSONObject();
            try {
                if (token != null && TEST_ACCOUNT[0].equals(token.getUserId())) {
                    me.put("id", TEST_ACCOUNT[0]).put("first_name", TEST_ACCOUNT[1])
                            .put("last_name", TEST_ACCOUNT[2]).put("email", TEST_ACCOUNT[3]);
                }
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
            callback.onCompleted(me, new GraphResponse());
        });
    }
}
