package com.example.cupidlove;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.cupidlove.activity.HomeActivity;
import com.example.cupidlove.activity.LoginOrSignUpActivity;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.Constant;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.BlockingQueue;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the app as its user and host would: launches, taps, types, and waits for replies. */
public class App {

    /** Runs the main looper, with its clock in step, until the condition holds (at most 15 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the alert shown last, or "" when none is. */
    public static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The launcher as the manifest starts it. */
    public static LoginOrSignUpActivity launcher() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (LoginOrSignUpActivity) Robolectric.buildActivity(LoginOrSignUpActivity.class, intent).setup().get();
    }

    /** Starts the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Logs a seeded user in on the launcher and opens the home screen. */
    public static HomeActivity logIn(String email, String password) {
        LoginOrSignUpActivity login = launcher();
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        tap(login, R.id.tvLogin);
        waitFor(login::isFinishing);
        return next(login, HomeActivity.class);
    }

    /** Posts a form (a query string) to a path of the API server stand-in, e.g. "test/billing"; returns its JSON reply. */
    public static JSONObject post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://api-server.example/" + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
            return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Posts a call with form fields (name, value, ...) to the API server stand-in; returns its reply. */
    public static JSONObject api(String call, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        return post("api/" + call, body.toString());
    }

    /** Stops the XMPP service that the app bound, so that the next test logs in afresh. */
    public static void stopXmpp() {
        if (BaseActivity.mXmppService != null) BaseActivity.mXmppService.onDestroy();
        BaseActivity.mXmppService = null;
    }

    /** A fresh user (password "pw") signed up through the API: its row. */
    public static JSONObject signUp(String name) throws Exception {
        String email = name.toLowerCase() + System.nanoTime() + "@test.example";
        return api("signup", "fname", name, "lname", "Test", "email", email, "password", "pw", "gender", "female").getJSONObject("body");
    }

    /** Makes two users a match: each likes the other. */
    public static void match(JSONObject a, JSONObject b) throws Exception {
        for (JSONObject[] p : new JSONObject[][] {{a, b}, {b, a}})
            api("sendnotification", "id", p[0].getString("id"), "AuthToken", p[0].getString("AuthToken"), "receive_user_id", p[1].getString("id"), "status", "1");
    }

    /** Logs the user in to the XMPP server as a peer whose message bodies go to inbox. */
    public static XMPPTCPConnection peer(JSONObject user, BlockingQueue<String> inbox) throws Exception {
        XMPPTCPConnection peer = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(user.getString("xmpp_user_name"), user.getString("xmpp_password"))
                .setXmppDomain(Constant.XMPP_DOMAIN).setHostAddress(InetAddress.getByName(Constant.XMPP_HOST))
                .setPort(Constant.XMPP_PORT).setSecurityMode(SecurityMode.disabled).build());
        peer.addSyncStanzaListener(s -> inbox.add(((Message) s).getBody()), MessageWithBodiesFilter.INSTANCE);
        peer.connect().login();
        return peer;
    }
}
