/*
 * Stand-in for the Vidsta video player (a video renderer, not rebuilt): a plain view that keeps
 * the source, auto-play and paused state it was given and shows them as text.
 */
package uk.co.jakelee.vidsta;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class VidstaPlayer extends TextView {

    private String videoSource;
    private boolean autoPlay;
    private boolean playing;

    public VidstaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setFullScreenButtonVisible(boolean visible) {
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
        show();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        playing = autoPlay && videoSource != null;
        show();
    }

    public void pause() {
        playing = false;
        show();
    }

    public String getVideoSource() {
        return videoSource;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void show() {
        setText((playing ? "Playing " : "Paused ") + videoSource);
    }
}
