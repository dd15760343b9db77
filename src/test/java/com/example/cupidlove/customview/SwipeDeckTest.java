/*
 * Robolectric test of SwipeDeck with a four-card ArrayAdapter. A short drag only shows the right
 * overlay and springs back. A long drag swipes the card right and fires the callback. unSwipeCard
 * puts the card back on top. Each card holds a label and three overlay views, which the deck uses
 * as its left, right and top indicators.
 */
package com.example.cupidlove.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.cupidlove.customview.swipedeck.SwipeDeck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeDeckTest {

    /**
     * Callback calls recorded as "L", "R" or "T" plus the card position; for example, "R0".
     */
    private final List<String> events = new ArrayList<>();

    private static void drag(SwipeDeck deck, float dx, boolean release) {
        deck.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 200, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50 + dx, 200, 0));
        if (release) deck.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50 + dx, 200, 0));
        // One second of looper time lets the release animation finish before anything is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View top(SwipeDeck deck) {
        // The last child is the card drawn on top.
        return deck.getChildAt(deck.getChildCount() - 1);
    }

    private static String topText(SwipeDeck deck) {
        // The card's first child is its label TextView.
        return ((TextView) ((ViewGroup) top(deck)).getChildAt(0)).getText().toString();
    }

    @Test
    public void dragSwipesOrReturnsTheCardAndUnSwipePutsItBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeDeck deck = new SwipeDeck(activity, null);
        // 300 by 400 layout parameters give the deck the width asserted below.
        activity.setContentView(deck, new ViewGroup.LayoutParams(300, 400));
        deck.setAdapter(new ArrayAdapter<String>(activity, 0, new String[] {"A", "B", "C", "D"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout card = new FrameLayout(parent.getContext());
                TextView text = new TextView(parent.getContext());
                text.setText(getItem(position));
                card.addView(text);
                for (int id : new int[] {android.R.id.text1, android.R.id.text2, android.R.id.icon}) {
                    View overlay = new View(parent.getContext());
                    overlay.setId(id);
                    // Overlays get framework ids so the deck can find them in every card.
                    card.addView(overlay);
                }
                return card;
            }
        });
        deck.setLeftImage(android.R.id.text1);
        deck.setRightImage(android.R.id.text2);
        deck.setTopImage(android.R.id.icon);
        deck.setCallback(new SwipeDeck.SwipeDeckCallback() {
            public void cardSwipedLeft(long position) { events.add("L" + position); }
            public void cardSwipedRight(long position) { events.add("R" + position); }
            public void cardSwipedTop(long position) { events.add("T" + position); }
            public boolean isDragEnabled(long position) { return true; }
        });
        // Draining the looper lays out the deck and adds its cards.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, deck.getWidth());

        drag(deck, 40, false);
        // A 40-pixel drag to the right shows the right overlay while the finger is still down.
        assertEquals(View.VISIBLE, top(deck).findViewById(android.R.id.text2).getVisibility());
        // Releasing at 90, which is 50 + 40, is too short a drag on a 300-pixel deck. The card
        // returns to translation 0, hides the overlay and fires no callback.
        deck.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[]", events.toString());
        assertEquals(0f, top(deck).getTranslationX(), 0f);
        assertNotEquals(View.VISIBLE, top(deck).findViewById(android.R.id.text2).getVisibility());

        drag(deck, 200, true);
        // A 200-pixel drag swipes the first card right; "R0" is recorded and B comes up.
        assertEquals("[R0]", events.toString());
        assertEquals("B", topText(deck));

        deck.unSwipeCard();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A", topText(deck));
        // unSwipeCard returns A to the top without firing another callback.
        assertEquals("[R0]", events.toString());
    }
}
