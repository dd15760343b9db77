package com.example.cupidlove.customview.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with a low and a high thumb over an integer range: a grey line, the selected part in the
 * low thumb's colour, the low thumb pink and the high thumb blue. A drag moves the nearer thumb,
 * which stops at the other one.
 */
public class RangeSeekBar extends View {

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, int minValue, int maxValue);
    }

    private static final int LOW = 1, HIGH = 2, TIED = 3;
    private static final int LOW_COLOR = Color.rgb(233, 30, 99), HIGH_COLOR = Color.rgb(63, 81, 181);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int rangeMin = 0, rangeMax = 100, selectedMin = 0, selectedMax = 100;
    private int thumb;
    private float downX;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 3);
    }

    /** Sets the range (max below min is taken as min) and clamps the selection into it. */
    public void setRangeValues(int min, int max) {
        rangeMin = min;
        rangeMax = Math.max(min, max);
        selectedMin = clamp(selectedMin);
        selectedMax = clamp(selectedMax);
        invalidate();
    }

    /** Clamps into the range; a low value above the high one moves the high one up to it. */
    public void setSelectedMinValue(int value) {
        selectedMin = clamp(value);
        selectedMax = Math.max(selectedMin, selectedMax);
        invalidate();
    }

    /** Clamps into the range; a high value below the low one moves the low one down to it. */
    public void setSelectedMaxValue(int value) {
        selectedMax = clamp(value);
        selectedMin = Math.min(selectedMin, selectedMax);
        invalidate();
    }

    public int getSelectedMinValue() {
        return selectedMin;
    }

    public int getSelectedMaxValue() {
        return selectedMax;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private int clamp(int value) {
        return Math.max(rangeMin, Math.min(rangeMax, value));
    }

    private float left() {
        return getPaddingLeft() + radius;
    }

    private float span() {
        return Math.max(1, getWidth() - getPaddingRight() - radius - left());
    }

    private float toX(int value) {
        return rangeMax == rangeMin ? left() : left() + span() * (value - rangeMin) / (rangeMax - rangeMin);
    }

    private int toValue(float x) {
        return clamp(rangeMin + Math.round((x - left()) / span() * (rangeMax - rangeMin)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float low = toX(selectedMin), high = toX(selectedMax);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), y, left() + span(), y, paint);
        paint.setColor(LOW_COLOR);
        canvas.drawLine(low, y, high, y, paint);
        canvas.drawCircle(low, y, radius, paint);
        paint.setColor(HIGH_COLOR);
        canvas.drawCircle(high, y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLow = Math.abs(x - toX(selectedMin)), toHigh = Math.abs(x - toX(selectedMax));
                thumb = toLow < toHigh ? LOW : toHigh < toLow ? HIGH
                        : x < toX(selectedMin) ? LOW : x > toX(selectedMax) ? HIGH : TIED;
                downX = x;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (thumb == TIED && x != downX) thumb = x < downX ? LOW : HIGH;
                if (thumb == LOW) change(Math.min(toValue(x), selectedMax), selectedMax);
                else if (thumb == HIGH) change(selectedMin, Math.max(toValue(x), selectedMin));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                thumb = 0;
                return true;
        }
        return false;
    }

    private void change(int min, int max) {
        if (min == selectedMin && max == selectedMax) return;
        selectedMin = min;
        selectedMax = max;
        invalidate();
        if (listener != null) listener.onRangeSeekBarValuesChanged(this, min, max);
    }
}
