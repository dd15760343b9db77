/*
 * Stand-in for the wave view library: a plain view that holds the recorder's level list and draws
 * one bar per level while it is running.
 */
package com.shuyu.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class AudioWaveView extends View {

    private final ArrayList<Short> recList = new ArrayList<>();
    private final Paint paint = new Paint();

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(233, 30, 99));
    }

    public ArrayList<Short> getRecList() {
        return recList;
    }

    public void startView() {
        recList.clear();
        invalidate();
    }

    public void stopView() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int mid = getHeight() / 2;
        synchronized (recList) {
            for (int i = 0; i < recList.size(); i++) {
                float h = mid * recList.get(i) / 32000f;
                canvas.drawRect(i * 3, mid - h, i * 3 + 2, mid + h, paint);
            }
        }
    }
}
