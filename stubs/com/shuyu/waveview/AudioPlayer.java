/*
 * Stand-in for the wave view library's audio player (the speaker is a device, not rebuilt). It
 * "plays" the given file in real time: through the handler it reports 2 = duration (ms, from the
 * file's size at the recorder's byte rate), then 1 = position every tick, then 0 = complete;
 * -28 when the file can't be read.
 */
package com.shuyu.waveview;

import android.content.Context;
import android.os.Handler;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;

public class AudioPlayer {

    private static final int TICK_MS = 200;

    private final Handler handler;
    private int position;
    private int duration;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(position + TICK_MS, duration);
            handler.obtainMessage(1, position).sendToTarget();
            if (position < duration) {
                handler.postDelayed(this, TICK_MS);
            } else {
                handler.obtainMessage(0).sendToTarget();
            }
        }
    };

    public AudioPlayer(Context context, Handler handler) {
        this.handler = handler;
    }

    public void playUrl(String path) {
        handler.removeCallbacks(tick);
        File file = new File(path);
        if (!file.canRead()) {
            handler.obtainMessage(-28).sendToTarget();
            return;
        }
        position = 0;
        duration = (int) (file.length() * 1000 / MP3Recorder.BYTES_PER_SECOND);
        handler.obtainMessage(2, duration).sendToTarget();
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        handler.removeCallbacks(tick);
    }
}
