/*
 * Robolectric tests of home's profile cards. The first opens the swipe screen from the menu,
 * swipes cards by drag and by button, and checks the resulting matches and filter on the server.
 * The second shows a like on a deleted user being refused and the card kept, and the last card's
 * dislike bringing up the no-match view. Users are created and driven through plain HTTP calls
 * that carry their id and AuthToken in the query. After each swipe, the helpers advance the main
 * looper and wait for the expected name on top.
 */
package com.example.cupidlove;

import static com.example.cupidlove.App.tap;
import static com.example.cupidlove.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.cupidlove.activity.HomeActivity;
import com.example.cupidlove.customview.swipedeck.SwipeDeck;
import com.example.cupidlove.fragment.SwipeViewFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Swipe profiles, and home's menu opening a screen. */
@RunWith(RobolectricTestRunner.class)
public class SwipeProfilesTest {

    private static JSONObject api(String call, String query) {
        // No auth is added here; callers put "id=..&AuthToken=.." in the query themselves.
        return App.post("api/" + call, query);
    }

    /** Signs a user up at the stand-in; returns its id and "id=..&AuthToken=..". */
    private static String[] signUp(String email, String more) throws Exception {
        JSONObject u = api("signup", "lname=Test&password=pw&email=" + email + more).getJSONObject("body");
        return new String[] {u.getString("id"), "id=" + u.getString("id") + "&AuthToken=" + u.getString("AuthToken")};
    }

    private static String names(String call, String auth) {
        JSONArray body = api(call, auth).optJSONArray("body");
        List<String> names = new ArrayList<>();
        // Collects fname in body order; for example, "[Hanna, Lea]". A missing body gives "[]".
        for (int i = 0; body != null && i < body.length(); i++) names.add(body.optJSONObject(i).optString("fname"));
        return names.toString();
    }

    private static String top(HomeActivity home) {
        SwipeDeck deck = home.findViewById(R.id.swipe_deck);
        View card = deck.getChildAt(deck.getChildCount() - 1);
        // Keeps the text before the first comma of the card's name line, so a name with an age
        // after it gives just the name. An empty deck gives "".
        return card == null ? "" : ((TextView) card.findViewById(R.id.tvName)).getText().toString().split(",")[0];
    }

    private static void drag(HomeActivity home, float dx, float dy) {
        SwipeDeck deck = home.findViewById(R.id.swipe_deck);
        float x = deck.getWidth() / 2f, y = deck.getHeight() / 2f;
        deck.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Offsets here are fractions of the full size. On a 400-pixel-wide deck, dx 0.6 moves 0.6
        // * 2 * 200 = 240 pixels.
        deck.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx * 2 * x, y + dy * 2 * y, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx * 2 * x, y + dy * 2 * y, 0));
    }

    private static void next(HomeActivity home, String name) {
        // One second of looper time lets the swipe animation finish before the new top card is
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> top(home).equals(name));
    }

    @Test
    public void menuOpensTheCardsThatAreSwipedByDragAndButtonAndReachTheServer() throws Exception {
        String email = "swiper" + System.nanoTime() + "@test.example";
        String[] me = signUp(email, "&fname=Tom&gender=male");
        for (String liker : new String[] {"109", "111", "113"}) {
            // These users are driven with tokens of the form "token-<id>", without logging them
            // in.
            api("sendnotification", "id=" + liker + "&AuthToken=token-" + liker + "&status=1&receive_user_id=" + me[0]);
        }
        HomeActivity home = App.logIn(email, "pw");
        Fragment first = home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(first instanceof SwipeViewFragment);
        tap(home, R.id.ivMenu);
        tap(home, R.id.menuProfiles);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof SwipeViewFragment);
        // Choosing profiles from the menu replaces the fragment with a new swipe view and closes
        // the menu.
        assertNotSame(first, shown);
        assertEquals(View.GONE, home.findViewById(R.id.llMenu).getVisibility());

        waitFor(() -> top(home).equals("Anna"));
        // Swipes by drag: left on Anna, then mostly upward on Clara (dy -0.6 outweighs dx 0.1),
        // then right on Eva.
        drag(home, -0.6f, 0);
        next(home, "Clara");
        drag(home, 0.1f, -0.6f);
        next(home, "Eva");
        drag(home, 0.6f, 0);
        next(home, "Greta");
        // The rest are swiped by button: dislike, like, dislike, then superlike.
        tap(home, R.id.llDislike);
        next(home, "Hanna");
        tap(home, R.id.llLike);
        next(home, "Ida");
        tap(home, R.id.llDislike);
        next(home, "Lea");
        tap(home, R.id.llSuperLike);
        // Only Hanna and Lea must come back as matches, and none of the seven swiped users may be
        // offered again by the filter.
        waitFor(() -> names("matches", me[1]).equals("[Hanna, Lea]")
                && !names("userfilter", me[1]).matches(".*(Anna|Clara|Eva|Greta|Hanna|Ida|Lea).*"));
    }

    @Test
    public void aRefusedLikePutsTheCardBackAndTheLastCardLeavesNoMatch() throws Exception {
        // A dob of 1950 makes Olga older than 70.
        String[] old = signUp("olga" + System.nanoTime() + "@test.example", "&fname=Olga&gender=female&dob=1950-01-01");
        String email = "picky" + System.nanoTime() + "@test.example";
        // An age range of 70 to 90 leaves Olga as Tom's only card.
        api("updateprofile", signUp(email, "&fname=Tom&gender=male")[1] + "&min_age_pref=70&max_age_pref=90");
        HomeActivity home = App.logIn(email, "pw");
        waitFor(() -> top(home).equals("Olga"));
        // Olga is deleted after her card is already shown.
        api("deleteaccount", old[1]);

        tap(home, R.id.llLike);
        waitFor(() -> "This user is no longer available".equals(ShadowToast.getTextOfLatestToast()));
        // The refused like puts the card back, and the like button stays usable.
        assertEquals("Olga", top(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.llLike).getVisibility());

        tap(home, R.id.llDislike);
        waitFor(() -> home.findViewById(R.id.tvNoMatchFound).getVisibility() == View.VISIBLE);
        // Disliking the last card shows the no-match view and hides the like button.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.llLike).getVisibility());
    }
}
