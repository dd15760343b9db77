/*
 * position counts cards swiped since setAdapter, less undos; stack holds views for up to the next
 * three positions, made by fill(), which runs after each swipe and on every data change. A swiped
 * card leaves stack at once but stays a child until its exit animation ends, and lastSwiped keeps
 * it for unSwipeCard. Touch passes through onInterceptTouchEvent until it moves past the touch
 * slop; onTouchEvent then moves the top card and release() picks swipe or snap-back.
 */
package com.example.cupidlove.customview.swipedeck;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * A stack of cards from a BaseAdapter, the top one in front. The top card follows a drag and, let
 * go past a third of the deck's width (sideways) or height (upward), leaves that way and the
 * callback gets its adapter position; a button can swipe it too. Each card's overlay views (ids
 * from setLeftImage / setRightImage / setTopImage) show while it is dragged that way.
 */
public class SwipeDeck extends FrameLayout {

    public interface SwipeDeckCallback {
        void cardSwipedLeft(long position);

        void cardSwipedRight(long position);

        void cardSwipedTop(long position);

        boolean isDragEnabled(long position);
    }

    private static final int STACK_SIZE = 3, LEFT = 0, RIGHT = 1, TOP = 2, NONE = -1;
    /**
     * Exit animation length in ms; a snap-back takes half, 150.
     */
    private static final int SWIPE_MS = 300;

    /** Cards on the deck, top first: the card at index i shows adapter position {@code position + i}. */
    private final ArrayList<View> stack = new ArrayList<>();
    private final int[] overlayIds = {0, 0, 0};
    private final int touchSlop;
    private BaseAdapter adapter;
    private SwipeDeckCallback callback;
    private int position;
    /**
     * Only the latest swiped card is kept; a second undo in a row inflates the card again from the
     * adapter.
     */
    private View lastSwiped;
    /**
     * Touch-down point minus the top card's translation, so a drag continues from where the card
     * already is.
     */
    private float downX, downY;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Cards already on the stack keep their views; only missing or excess ones are added
            // or removed.
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public SwipeDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        removeAllViews();
        stack.clear();
        position = 0;
        lastSwiped = null;
        fill();
    }

    public void setLeftImage(int viewId) {
        overlayIds[LEFT] = viewId;
    }

    public void setRightImage(int viewId) {
        overlayIds[RIGHT] = viewId;
    }

    public void setTopImage(int viewId) {
        overlayIds[TOP] = viewId;
    }

    public void setCallback(SwipeDeckCallback callback) {
        this.callback = callback;
    }

    public void swipeTopCardLeft(int durationMs) {
        swipe(LEFT, durationMs);
    }

    public void swipeTopCardRight(int durationMs) {
        swipe(RIGHT, durationMs);
    }

    public void swipeTopCardTop(int durationMs) {
        swipe(TOP, durationMs);
    }

    /** Puts the last swiped card back on top; the callback does not fire. */
    public void unSwipeCard() {
        // Refused at position 0, and when the data shrank below position so the restored card
        // would not exist.
        if (adapter == null || position == 0 || position > adapter.getCount()) return;
        position--;
        View card = lastSwiped;
        lastSwiped = null;
        if (card != null) {
            // Cancelling the exit stops its end action from removing the card later; it is then
            // removed so it can be re-added on top.
            card.animate().cancel();
            removeView(card);
        } else {
            card = adapter.getView(position, null, this);
        }
        reset(card);
        addView(card);
        stack.add(0, card);
        // The deepest card is dropped to keep three; fill() adds it back when the stack is short.
        if (stack.size() > STACK_SIZE) removeView(stack.remove(stack.size() - 1));
    }

    /** Drops cards past the adapter's end and adds the next ones under the stack. */
    private void fill() {
        if (adapter == null) return;
        int count = adapter.getCount();
        // Trims first: with count 5, position 3 and three cards, the card for position 5 is
        // removed.
        while (!stack.isEmpty() && position + stack.size() > count) {
            removeView(stack.remove(stack.size() - 1));
        }
        // Then adds from position + size under the others: with position 3, two cards and count
        // 10, position 5 goes in at child index 0.
        while (stack.size() < STACK_SIZE && position + stack.size() < count) {
            View card = adapter.getView(position + stack.size(), null, this);
            reset(card);
            addView(card, 0);
            stack.add(card);
        }
    }

    private void reset(View card) {
        card.setTranslationX(0);
        card.setTranslationY(0);
        card.setRotation(0);
        showOverlay(card, NONE);
    }

    private void showOverlay(View card, int way) {
        for (int i = 0; i < 3; i++) {
            View overlay = overlayIds[i] == 0 ? null : card.findViewById(overlayIds[i]);
            if (overlay != null) overlay.setVisibility(i == way ? VISIBLE : INVISIBLE);
        }
    }

    private boolean canDrag() {
        // The callback is asked with the top card's adapter position; with no callback every card
        // can be dragged.
        return !stack.isEmpty() && (callback == null || callback.isDragEnabled(position));
    }

    /** Takes the card off the deck, fires the callback and animates it out. */
    private void swipe(int way, int durationMs) {
        if (stack.isEmpty()) return;
        final View card = stack.remove(0);
        // The card leaves the stack and position advances before fill(), so the next card is
        // loaded while this one animates.
        long swiped = position++;
        lastSwiped = card;
        showOverlay(card, way);
        fill();
        // 1.5 times the larger side puts the card off screen, e.g. 1620 px for a 1080 by 720 deck.
        float far = 1.5f * Math.max(getWidth(), getHeight());
        card.animate().setDuration(durationMs)
                .translationX(way == LEFT ? -far : way == RIGHT ? far : card.getTranslationX())
                .translationY(way == TOP ? -far : card.getTranslationY())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(card);
                    }
                });
        if (callback == null) return;
        if (way == LEFT) callback.cardSwipedLeft(swiped);
        else if (way == RIGHT) callback.cardSwipedRight(swiped);
        else callback.cardSwipedTop(swiped);
    }

    private int wayOf(float dx, float dy) {
        // Up wins only when upward movement beats sideways: dx 40, dy -60 gives TOP; dx 80, dy -60
        // gives RIGHT; no movement gives NONE.
        if (dy < 0 && -dy > Math.abs(dx)) return TOP;
        return dx < 0 ? LEFT : dx > 0 ? RIGHT : NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startDrag(ev);
            // Down is recorded but not taken, so child views still get taps.
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && canDrag()) {
            // Adding the translation back measures movement from the touch-down point; past the
            // slop the deck takes the gesture.
            dragging = Math.hypot(ev.getX() - downX - stack.get(0).getTranslationX(),
                    ev.getY() - downY - stack.get(0).getTranslationY()) > touchSlop;
        }
        return dragging;
    }

    private void startDrag(MotionEvent ev) {
        if (stack.isEmpty()) return;
        View top = stack.get(0);
        top.animate().cancel();
        downX = ev.getX() - top.getTranslationX();
        downY = ev.getY() - top.getTranslationY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down; false leaves the gesture to the parent.
                if (!canDrag()) return false;
                startDrag(ev);
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging || stack.isEmpty()) return false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                View top = stack.get(0);
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                top.setTranslationX(dx);
                top.setTranslationY(dy);
                // A full deck width of drag tilts 15 degrees: dx 540 on a 1080-wide deck gives
                // 7.5.
                top.setRotation(getWidth() == 0 ? 0 : 15f * dx / getWidth());
                showOverlay(top, wayOf(dx, dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging || stack.isEmpty()) return false;
                dragging = false;
                release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
        }
        return false;
    }

    private void release(boolean up) {
        View top = stack.get(0);
        float dx = top.getTranslationX(), dy = top.getTranslationY();
        int way = wayOf(dx, dy);
        // On a 900 px deck, dy -301 swipes up and dy -300 snaps back.
        if (up && way == TOP && -dy > getHeight() / 3f) {
            swipe(TOP, SWIPE_MS);
        } else if (up && way != TOP && Math.abs(dx) > getWidth() / 3f) {
            swipe(way, SWIPE_MS);
        } else {
            showOverlay(top, NONE);
            top.animate().setDuration(SWIPE_MS / 2).translationX(0).translationY(0).rotation(0);
        }
    }
}
