/*
 * Checks that RangeSeekBar stops the low thumb at the high thumb's value when it is dragged past
 * it. The stop must show both in the getters and in the listener's last call.
 */
package com.example.cupidlove.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.example.cupidlove.customview.seekbar.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    @Test
    public void lowThumbDraggedPastHighThumbStopsAtHighValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RangeSeekBar bar = new RangeSeekBar(activity, null);
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        // The bar is never attached to a window, so it is measured and laid out by hand at 400 by
        // 60. Without this, touch positions would map to no value.
        bar.layout(0, 0, 400, 60);
        bar.setRangeValues(0, 100);
        bar.setSelectedMinValue(20);
        bar.setSelectedMaxValue(60);
        final int[] last = new int[2];
        bar.setOnRangeSeekBarChangeListener((b, min, max) -> { last[0] = min; last[1] = max; });

        // x 80 lies near value 20 on the 0-100 range across 400 pixels, so the press takes the low
        // thumb.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 80, 30, 0));
        // x 390 lies beyond the high thumb at 60, near the bar's right end.
        bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 390, 30, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 390, 30, 0));

        assertEquals(60, bar.getSelectedMinValue());
        assertEquals(60, bar.getSelectedMaxValue());
        assertEquals(60, last[0]);
        assertEquals(60, last[1]);
    }
}
