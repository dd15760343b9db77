/*
 * Drives a full chat between two newly signed-up, matched users over the live XMPP server. Alma
 * uses the app under Robolectric. Bert is a bare Smack connection, and the texts he receives are
 * collected in a queue. One long test covers the match list, text in both directions, a date-kind
 * pick, a recorded voice clip and the chat purchase screen, and checks each outgoing step by
 * polling Bert's queue in order. The XMPP service is stopped after every test, and a finally block
 * releases Bert's connection and the billing flag.
 */
package com.example.cupidlove;

import static com.example.cupidlove.App.alert;
import static com.example.cupidlove.App.api;
import static com.example.cupidlove.App.signUp;
import static com.example.cupidlove.App.tap;
import static com.example.cupidlove.App.type;
import static com.example.cupidlove.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.example.cupidlove.activity.AudioRecordActivity;
import com.example.cupidlove.activity.ChatInAppPurchaseActivity;
import com.example.cupidlove.activity.HomeActivity;
import com.example.cupidlove.utils.Constant;
import com.example.xmpp.MyXmppService;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** Chat with a match over the real XMPP server; user B is a plain Smack client. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Logs in with the fixed password "pw" and opens the chat list from the side menu; both tests
     * reach the chat screen this way.
     */
    private static HomeActivity openChats(JSONObject user) throws Exception {
        HomeActivity home = App.logIn(user.getString("email"), "pw");
        tap(home, R.id.ivMenu);
        tap(home, R.id.menuChat);
        return home;
    }

    /**
     * Joins the text of every currently laid-out child of the chat list, each followed by '|', so
     * two messages read "Hello Bert|Hi Alma|". Each child is cast to TextView, so a row of another
     * view type would throw.
     */
    private static String shown(RecyclerView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) texts.append(((TextView) list.getChildAt(i)).getText()).append('|');
        return texts.toString();
    }

    /**
     * Runs after each test, whether it passes or fails, so one test's XMPP service does not carry
     * into the next.
     */
    @After
    public void stopXmpp() {
        App.stopXmpp();
    }

    @Test
    public void matchesChatBothWaysSendDateKindAndVoiceClipAndChatPurchase() throws Exception {
        JSONObject a = signUp("Alma"), b = signUp("Bert");
        // Bert's date order is set before the match; its first entry is what Alma's chat later
        // offers as "Food" in the preferences strip.
        api("updateprofile", "id", b.getString("id"), "AuthToken", b.getString("AuthToken"), "date_pref", "3,1,4,2");
        App.match(a, b);
        BlockingQueue<String> toBert = new LinkedBlockingQueue<>();
        XMPPTCPConnection bert = App.peer(b, toBert);
        try {
            HomeActivity home = openChats(a);
            ListView matches = home.findViewById(R.id.lvMatches);
            // The match list fills only after the server replies, so the adapter is checked before
            // row 0 is read.
            waitFor(() -> matches.getAdapter() != null);
            assertEquals("Bert", matches.getAdapter().getItem(0));
            matches.performItemClick(null, 0, 0);
            // Runs the work the item click posted to the main looper, so the chat header and panel
            // are in place before they are read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("Bert", ((TextView) home.findViewById(R.id.tvName)).getText().toString());
            assertEquals(View.VISIBLE, home.findViewById(R.id.llChat).getVisibility());
            // Sending needs a live connection; without this wait the first message could be sent
            // before the login to the server finishes.
            waitFor(MyXmppService::isConnected);

            // The first tap comes while the box is still empty. The next assertion expects Bert's
            // first queued body to be "Hello Bert", which holds only if the blank tap sent
            // nothing.
            tap(home, R.id.ivSend);
            type(home, R.id.etChat, "Hello Bert");
            tap(home, R.id.ivSend);
            waitFor(() -> !toBert.isEmpty());
            assertEquals("the empty message was not sent", "Hello Bert", toBert.poll());
            // After a successful send the input box is cleared.
            assertEquals("", ((TextView) home.findViewById(R.id.etChat)).getText().toString());

            String alma = a.getString("xmpp_user_name") + Constant.NAME_POSTFIX;
            // This body is wrapped in $vm$ markers and carries JSON; the assertion below shows it
            // never appears as a chat row, while the plain message after it does.
            bert.sendStanza(new Message(JidCreate.entityBareFrom(alma), "$vm${\"callend\":\"yes\"}$vm$"));
            bert.sendStanza(new Message(JidCreate.entityBareFrom(alma), "Hi Alma"));
            RecyclerView chat = home.findViewById(R.id.rvDoChat);
            waitFor(() -> shown(chat).contains("Hi Alma"));
            // Only the two plain messages appear, in send order.
            assertEquals("Hello Bert|Hi Alma|", shown(chat));

            tap(home, R.id.ivPreferences);
            assertEquals(View.VISIBLE, home.findViewById(R.id.llPreferences).getVisibility());
            assertEquals("Food", ((TextView) home.findViewById(R.id.tvOne)).getText().toString());
            tap(home, R.id.llImageOne);
            // Tapping the first date kind sends its label to Bert as a chat message.
            waitFor(() -> !toBert.isEmpty());
            assertEquals("Food", toBert.poll());

            tap(home, R.id.ivAttachment);
            ShadowActivity.IntentForResult record = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(AudioRecordActivity.class.getName(), record.intent.getComponent().getClassName());
            File clip = File.createTempFile("clip", ".mp3");
            // Writes a few bytes to a temp .mp3 file and hands its path back as the recorder
            // screen's OK result.
            Files.write(clip.toPath(), new byte[] {'I', 'D', '3', 4, 0, 0});
            shadowOf(home).receiveResult(record.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(clip.getPath())));
            waitFor(() -> !toBert.isEmpty());
            // The chat sends an upload URL for the clip. peek is evaluated before poll, so a
            // failed match reports the actual body.
            assertTrue(toBert.peek(), toBert.poll().matches("http://api-server\\.example/uploads/\\w+\\.mp3"));

            tap(home, R.id.ivMore);
            ChatInAppPurchaseActivity buy = App.next(home, ChatInAppPurchaseActivity.class);
            tap(buy, R.id.tvChatPurchase);
            // Without payment the purchase is refused with an alert and the screen stays open;
            // with the test billing flag on, the same tap finishes it.
            assertEquals(buy.getString(R.string.chat_purchase_unpaid), alert());
            assertFalse(buy.isFinishing());
            BillingClient.setPaidForTests(true);
            tap(buy, R.id.tvChatPurchase);
            assertTrue(buy.isFinishing());
        } finally {
            // Resets the billing flag and drops Bert's connection even when an assertion above
            // failed, so later tests start unpaid.
            BillingClient.setPaidForTests(false);
            bert.disconnect();
        }
    }

    @Test
    public void noMatchesSaysSo() throws Exception {
        HomeActivity home = openChats(signUp("Cora"));
        // A user with no match gets the empty-state text instead of a list.
        waitFor(() -> home.findViewById(R.id.tvNoMatches).getVisibility() == View.VISIBLE);
    }
}
