/*
 * Tests the call screen with its signalling over a live XMPP server, using users created through
 * the API. The first test runs two users' connections in one JVM by swapping the static
 * MyXmppService.xmpp, so that each screen listens on its own user's connection. It checks that
 * both screens reach "OK!" and that ending the call on one side finishes the other. A second test
 * swaps the screen's WebRTC by reflection for a recorder and checks which SDP type each role
 * takes. A third refuses the permissions and checks that the screen closes and that only the
 * callee's screen sends a call-end message.
 */
package com.example.cupidlove;

import static com.example.cupidlove.App.alert;
import static com.example.cupidlove.App.signUp;
import static com.example.cupidlove.App.tap;
import static com.example.cupidlove.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cupidlove.activity.HomeActivity;
import com.example.cupidlove.activity.WebRTCDeprecatedActivity;
import com.example.cupidlove.model.ChatMessage;
import com.example.cupidlove.webrtc.WebRTC;
import com.example.xmpp.MyXmppService;
import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** The video call, its signalling over the real XMPP server. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /**
     * Each test logs in afresh, so the service from the previous test must not linger.
     */
    @After
    public void stopXmpp() {
        App.stopXmpp();
    }

    /** Opens the call screen, listening on the current connection; the host answers its permission request. */
    private static ActivityController<WebRTCDeprecatedActivity> open(Intent intent, boolean grant) {
        // The 200 ms of looper time let the screen issue its permission request before it is read
        // back.
        ActivityController<WebRTCDeprecatedActivity> call = Robolectric.buildActivity(WebRTCDeprecatedActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowActivity.PermissionsRequest asked = shadowOf(call.get()).getLastRequestedPermission();
        int[] answers = new int[asked.requestedPermissions.length];
        Arrays.fill(answers, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granted permissions are also recorded on the shadow application, so later permission
        // checks by the screen see them.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Delivers the answers directly, the way the system would after its dialog.
        call.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        return call;
    }

    private static String status(ActivityController<WebRTCDeprecatedActivity> call) {
        return ((TextView) call.get().findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void callFromChatConnectsBothSidesAndEndingEndsTheOther() throws Exception {
        // Each signUp makes a fresh email, with the password "pw".
        JSONObject a = signUp("Alma"), b = signUp("Bert");
        App.match(a, b);
        HomeActivity almaHome = App.logIn(a.getString("email"), "pw");
        waitFor(MyXmppService::isConnected);
        // Kept so that the static field can be switched back to Alma after Bert's service replaces
        // it.
        MyXmppService.MyXMPP alma = MyXmppService.xmpp;
        // Bert's phone in this JVM: a second connection, his home screen listening on it.
        Prefs.putString("xmpp_user_name", b.getString("xmpp_user_name"));
        Prefs.putString("xmpp_password", b.getString("xmpp_password"));
        // Creating the service reads the credentials just saved, so the static field now holds
        // Bert's connection.
        ServiceController<MyXmppService> bertService = Robolectric.buildService(MyXmppService.class).create();
        waitFor(MyXmppService::isConnected);
        MyXmppService.MyXMPP bert = MyXmppService.xmpp;
        HomeActivity bertHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Restored so that Alma's chat and call screens act on her own connection.
        MyXmppService.xmpp = alma;
        tap(almaHome, R.id.ivMenu);
        tap(almaHome, R.id.menuChat);
        ListView matches = almaHome.findViewById(R.id.lvMatches);
        waitFor(() -> matches.getAdapter() != null);
        // Alma was matched only with Bert, so item 0 is his chat.
        matches.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        tap(almaHome, R.id.ivCall);
        // Alma's call screen as caller and, on the incoming call, Bert's as callee (one shared queue).
        Map<Boolean, Intent> started = new HashMap<>();
        // getNextStartedActivity removes each intent it returns, so each one is filed once under
        // its isCaller flag; the wait ends when both roles are present.
        waitFor(() -> {
            Intent i = shadowOf(almaHome).getNextStartedActivity();
            if (i != null) started.put(((ChatMessage) i.getParcelableExtra("data")).isCaller, i);
            return started.size() == 2;
        });
        ActivityController<WebRTCDeprecatedActivity> caller = open(started.get(true), true);
        // Switched so that the callee screen listens on Bert's connection, then switched back.
        MyXmppService.xmpp = bert;
        ActivityController<WebRTCDeprecatedActivity> callee = open(started.get(false), true);
        MyXmppService.xmpp = alma;
        // Gives delayed work on the main looper five seconds of clock before the status checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> status(caller).equals("OK!") && status(callee).equals("OK!"));
        tap(caller.get(), R.id.ivEnd);
        assertTrue(caller.get().isFinishing());
        // Runs the rest of the caller's lifecycle, as the system would after finish.
        caller.pause().stop().destroy();
        waitFor(callee.get()::isFinishing);
        MyXmppService.xmpp = bert;
        // Bert's connection is put in the field so that this onDestroy stops it; Alma's goes back
        // for the @After step.
        bertService.destroy();
        MyXmppService.xmpp = alma;
    }

    @Test
    public void eachSideTakesOnlyThePeersSdp() throws Exception {
        for (boolean isCaller : new boolean[] {true, false}) {
            ChatMessage data = new ChatMessage();
            data.isCaller = isCaller;
            // The screen opens with the permissions granted and no peer set.
            WebRTCDeprecatedActivity call = open(new Intent().putExtra("data", data), true).get();
            List<String> taken = new ArrayList<>();
            Field webRTC = WebRTCDeprecatedActivity.class.getDeclaredField("webRTC");
            webRTC.setAccessible(true);
            // Null renderers are enough because the overridden receive methods only record which
            // one was called.
            webRTC.set(call, new WebRTC(call, null, null) {
                @Override
                public void receiveOffer(String sdp) { taken.add("offer"); }

                @Override
                public void receiveAnswer(String sdp) { taken.add("answer"); }
            });
            for (String type : new String[] {"offer", "answer"}) {
                ChatMessage m = new ChatMessage();
                m.body = "$vm${\"type\":\"" + type + "\",\"sdp\":\"v=0\"}$vm$";
                call.onLocalChat(m);
            }
            // The caller must take only the answer and the callee only the offer.
            assertEquals(isCaller ? "[answer]" : "[offer]", taken.toString());
        }
    }

    @Test
    public void refusedPermissionClosesTheScreenAndOnlyTheCalleeTellsThePeer() throws Exception {
        App.logIn(signUp("Cleo").getString("email"), "pw");
        waitFor(MyXmppService::isConnected);
        BlockingQueue<String> toPeer = new LinkedBlockingQueue<>();
        // With sender set to Cleo's own JID, whatever the screen sends to its peer comes back on
        // her connection and lands in toPeer.
        MyXmppService.xmpp.addChatListener(m -> toPeer.add(m.body));
        for (boolean isCaller : new boolean[] {true, false}) {
            ChatMessage data = new ChatMessage();
            data.isCaller = isCaller;
            data.sender = MyXmppService.xmpp.getUser();
            ActivityController<WebRTCDeprecatedActivity> call = open(new Intent().putExtra("data", data), false);
            // Both roles show the same refusal alert.
            assertEquals("Please allow permission to make call", alert());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(call.get().isFinishing());
            // Runs the rest of the closed screen's lifecycle, as the system would after finish.
            call.pause().stop().destroy();
        }
        ChatMessage mark = new ChatMessage();
        mark.body = "mark";
        mark.receiver = MyXmppService.xmpp.getUser();
        // Sent last on the same connection, so once "mark" arrives, any earlier message has
        // arrived too.
        MyXmppService.xmpp.sendMessage(mark);
        waitFor(() -> toPeer.contains("mark"));
        // Exactly one call-end message before the mark: of the two screens, only the callee's told
        // the peer.
        assertEquals("[$vm${\"callend\":\"yes\"}$vm$, mark]", toPeer.toString());
    }
}
