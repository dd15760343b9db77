/*
 * Shows a player with its full-screen button hidden that starts playing the source string from the
 * launching intent by itself, and pauses whenever the activity pauses.
 */
package com.example.cupidlove.activity;

import android.os.Bundle;

import com.example.cupidlove.R;
import com.example.cupidlove.utils.BaseActivity;

import uk.co.jakelee.vidsta.VidstaPlayer;

public class VideoPlayerActivity extends BaseActivity {

    /**
     * Intent extra key for the video source. If the extra is missing, getStringExtra returns null
     * and null is passed to the player.
     */
    public static final String VIDEO_PATH = "video_path";
    private VidstaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        player = findViewById(R.id.player);
        player.setFullScreenButtonVisible(false);
        player.setVideoSource(getIntent().getStringExtra(VIDEO_PATH));
        player.setAutoPlay(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }
}
