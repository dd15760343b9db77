/*
 * Robolectric tests of speed dating. In the first, home's menu lists nearby events and buys one
 * with coins. In the second, the speed-date screen shows users who liked the signed-in user as a
 * card deck, calls the top card's user over XMPP with WebRTC signalling, and posts swipes. Users
 * are created through the HTTP API helpers, and a second XMPP connection plays the remote peer.
 * Results are checked in the views and in the server's own answers. The main looper is advanced by
 * hand with idle and idleFor, so countdowns and animations move only when the test says.
 */
package com.example.cupidlove;

import static com.example.cupidlove.App.alert;
import static com.example.cupidlove.App.tap;
import static com.example.cupidlove.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cupidlove.activity.HomeActivity;
import com.example.cupidlove.activity.SpeedDatingWebRTCActivity;
import com.example.cupidlove.utils.Constant;
import com.pixplicity.easyprefs.library.Prefs;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.SurfaceViewRenderer;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** Speed-dating events bought with coins, and the speed-date screen with a peer on XMPP. */
@RunWith(RobolectricTestRunner.class)
public class SpeedDatingTest {

    private static JSONObject api(String call, JSONObject as, String query) {
        try {
            // Adds the caller's id and AuthToken in front of the query, or nothing when as is
            // null, as for signup. For example, id 7 with token t and query "coins=25" gives
            // "id=7&AuthToken=t&coins=25".
            String auth = as == null ? "" : "id=" + as.getString("id") + "&AuthToken=" + as.getString("AuthToken") + "&";
            return App.post("api/" + call, auth + query);
        } catch (Exception e) {
            // Checked JSON exceptions are rethrown unchecked, so api can be called inside waitFor
            // lambdas.
            throw new RuntimeException(e);
        }
    }

    private static void send(XMPPTCPConnection from, String to, String json) throws Exception {
        // The JSON payload is wrapped in "$vm$" markers on both sides before it is sent as a chat
        // message to the given bare JID.
        from.sendStanza(new Message(JidCreate.entityBareFrom(to), "$vm$" + json + "$vm$"));
    }

    private static int secondsLeft(View card) {
        // Reads a "mm:ss" countdown; for example, "01:55" gives 1 * 60 + 55 = 115 seconds.
        String[] left = text(card, R.id.tvTimeLeftValue).split(":");
        return Integer.parseInt(left[0]) * 60 + Integer.parseInt(left[1]);
    }

    private static JSONObject user(String name, String gender, String profile) throws Exception {
        JSONObject u = api("signup", null, "lname=Test&password=pw&dob=1996-01-01&fname=" + name + "&gender=" + gender
                + "&email=" + name + System.nanoTime() + "@test.example").getJSONObject("body");
        // Profile fields are changed on the server only; the returned signup body does not show
        // them.
        api("updateprofile", u, profile);
        // The signup body carries the id, AuthToken, email and xmpp_user_name that the tests use
        // later.
        return u;
    }

    private static void pay(HomeActivity home, View row, String price) {
        row.performClick();
        // Draining the main looper lets the click's confirmation dialog appear before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This event costs " + price + " coins. Pay for it?", alert());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @After
    public void stopXmpp() {
        // Stops the XMPP helper after every test, so no connection carries over into the next one.
        App.stopXmpp();
    }

    @Test
    public void menuShowsNearEventsAndPaysForOneWithCoinsUnlessTooFew() throws Exception {
        JSONObject u = user("Uma", "female", "");
        // Buying the 10-coin event must leave 15 coins, so after this deduction the account holds
        // 25. That is too few for the 30-coin event.
        api("coinsTransfer", u, "type=deduct&coins=25");
        HomeActivity home = App.logIn(u.getString("email"), "pw");
        // Removes the device coordinates saved on the phone, so the app has none of its own to
        // send with the event list.
        home.getPreferences().edit().remove("latitude").remove("longitude").commit();
        tap(home, R.id.ivMenu);
        tap(home, R.id.menuSpeedDating);
        tap(home, R.id.menuProfiles);
        // Leaving for profiles, with a real second of wall time and a drained looper in between,
        // means the list below is checked only after a second visit to speed dating.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        tap(home, R.id.menuSpeedDating);
        RecyclerView rows = home.findViewById(R.id.rvNews);
        // Three events must be listed, with at least two rows laid out, before rows are read by
        // index.
        waitFor(() -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() > 1);
        assertEquals("Wine and Meet", text(rows.getChildAt(1), R.id.tvName));
        assertEquals("Bad Sobernheim, 16.32 km away", text(rows.getChildAt(1), R.id.tvPlace));
        // The second row costs 30 coins, more than the 25 held, so the purchase is refused and
        // nothing is started.
        pay(home, rows.getChildAt(1), "30");
        waitFor(() -> "You don't have enough coins".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
        // The first row costs 10 coins; paying opens the speed-date screen for event "1".
        pay(home, rows.getChildAt(0), "10");
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("1", shadowOf(home).getNextStartedActivity().getStringExtra("eventId"));
        // 25 - 10 = 15 on the server also shows that the refused purchase charged nothing.
        assertEquals("15", api("packageInfo", u, "").getJSONObject("loginUserDetails").getString("coins"));
    }

    private static View top(SpeedDatingWebRTCActivity sd) {
        // One second of looper time lets the deck settle before its last child, the card drawn on
        // top, is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup deck = sd.findViewById(R.id.swipe_deck);
        return deck.getChildAt(deck.getChildCount() - 1);
    }

    private static void drag(SpeedDatingWebRTCActivity sd, float dx, float dy) {
        View deck = sd.findViewById(R.id.swipe_deck);
        // Offsets are fractions of half the deck's size; on a 400-pixel-wide deck, dx -0.8 moves
        // from x 200 to x 40.
        float x = deck.getWidth() / 2f, y = deck.getHeight() / 2f;
        deck.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx * x, y + dy * y, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx * x, y + dy * y, 0));
    }

    @Test
    public void firstCardIsCalledAndSwipesPostWithRefusedLikesPutBack() throws Exception {
        // A religion value unique to this run. Alma's preference for it limits her cards to the
        // men created here.
        String faith = "religion=" + System.nanoTime();
        // replace turns "religion=<n>" into "religion_pref=<n>" for Alma. Bert also gets a
        // latitude, which sets his card's distance.
        JSONObject a = user("Alma", "female", faith.replace("=", "_pref=")), b = user("Bert", "male", faith + "&location_lat=49.93");
        JSONObject c = user("Carl", "male", faith), d = user("Dirk", "male", faith), e = user("Emil", "male", faith);
        // Bert, Carl and Dirk like Alma first, so her likes on their cards become matches; Emil
        // does not.
        for (JSONObject liker : new JSONObject[] {b, c, d}) api("sendnotification", liker, "status=1&receive_user_id=" + a.getString("id"));
        BlockingQueue<String> toBert = new LinkedBlockingQueue<>();
        // Bert's connection plays the peer; every message sent to him lands in toBert.
        XMPPTCPConnection bert = App.peer(b, toBert);
        try {
            App.logIn(a.getString("email"), "pw");
            SpeedDatingWebRTCActivity sd = Robolectric.buildActivity(SpeedDatingWebRTCActivity.class).setup().get();
            // The screen asks for permissions once it is set up; they are granted only later.
            waitFor(() -> shadowOf(sd).getLastRequestedPermission() != null);
            ViewGroup deck = sd.findViewById(R.id.swipe_deck);
            // Before the deck has run, the top card starts at the full two minutes.
            assertEquals("02:00", text(deck.getChildAt(deck.getChildCount() - 1), R.id.tvTimeLeftValue));
            View card = top(sd);
            assertEquals("11.12 KM", text(card, R.id.tvDistance));
            ShadowActivity.PermissionsRequest asked = shadowOf(sd).getLastRequestedPermission();
            // Two zeros are PackageManager.PERMISSION_GRANTED for both requested permissions.
            sd.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0});
            int left = secondsLeft(card);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // The countdown must drop exactly one second per second of looper time.
            assertEquals(left - 5, secondsLeft(card));

            waitFor(() -> !toBert.isEmpty());
            // The first message to Bert is the call request asking for incoming video.
            assertTrue(toBert.poll().contains("\"incomingVideo\":\"yes\""));
            String alma = a.getString("xmpp_user_name") + Constant.NAME_POSTFIX;
            // Bert accepts by sending to Alma's XMPP name plus the app's postfix. Alma then sends
            // an offer and a candidate, and the video layout is shown.
            send(bert, alma, "{\"answer\":\"yes\"}");
            waitFor(() -> toBert.size() == 2);
            assertEquals(View.VISIBLE, sd.findViewById(R.id.rl_video).getVisibility());
            assertTrue(toBert.poll().contains("\"type\":\"offer\"") && toBert.poll().contains("\"type\":\"candidate\""));
            // A minimal SDP answer whose msid names stream "bert" and track "bert-v0", followed by
            // one host candidate.
            send(bert, alma, new JSONObject().put("type", "answer").put("sdp", "v=0\r\nm=video 9 RTP 96\r\na=msid:bert bert-v0\r\n").toString());
            send(bert, alma, "{\"type\":\"candidate\",\"sdp\":\"candidate:1 1 udp 1 127.0.0.1 9 typ host\"}");
            SurfaceViewRenderer remote = card.findViewById(R.id.remote_render_view);
            waitFor(() -> remote.getTrack() != null);
            // The remote renderer must show Bert's video track, with the id "remote-bert-v0"
            // expected.
            assertEquals("remote-bert-v0", remote.getTrack().id());
            tap(sd, R.id.flReportUser);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> "User reported".equals(ShadowToast.getTextOfLatestToast()));

            // Swiping left passes Bert; Carl's card comes up and its own countdown runs.
            drag(sd, -0.8f, 0);
            View carl = top(sd);
            left = secondsLeft(carl);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(left - 2, secondsLeft(carl));
            // Carl is swiped right and Dirk up. Both had liked Alma, so the matches must list Carl
            // before Dirk.
            drag(sd, 0.8f, 0);
            drag(sd, 0, -0.8f);
            waitFor(() -> api("matches", a, "").optJSONArray("body").toString().matches(".*Carl.*Dirk.*"));

            // Twenty likes to another user use up Alma's likes before Emil's card.
            for (int i = 0; i < 20; i++) api("sendnotification", a, "status=1&receive_user_id=110");
            Prefs.putString("PAID_SUPERLIKE", "ON");
            View emil = top(sd);
            drag(sd, 0.8f, 0);
            // The refused like leaves Emil on top and brings up a dialog with a continue button.
            waitFor(() -> top(sd) == emil && ShadowDialog.getLatestDialog().findViewById(R.id.tvContinue) != null);
            View offer = ShadowDialog.getLatestDialog().findViewById(R.id.tvContinue);
            offer.performClick();
            waitFor(() -> !offer.isShown());
            // Continuing while billing is unpaid ends with the speed_purchase_unpaid alert.
            assertEquals(sd.getString(R.string.speed_purchase_unpaid), alert());

            // Emil deletes his account, so the next swipe on his card is refused as gone and the
            // card stays.
            api("deleteaccount", e, "");
            drag(sd, 0.8f, 0);
            waitFor(() -> "This user is no longer available".equals(ShadowToast.getTextOfLatestToast()) && top(sd) == emil);
            // Every other candidate for Alma is now swiped, reported or deleted, so her filter
            // returns no one.
            assertEquals(0, api("userfilter", a, "").getJSONArray("body").length());
        } finally {
            // Bert is disconnected even when an assertion above fails.
            bert.disconnect();
        }
    }
}
