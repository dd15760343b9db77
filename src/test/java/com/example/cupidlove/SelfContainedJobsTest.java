/*
 * Tests screens and helpers that need no login or server: the voice recorder, the video player,
 * the upload progress dialog and Gson parsing of server reply models. Each UI test builds its
 * activity with Robolectric and drives it with a local tap that clicks and then runs the main
 * looper. The recorder test shares the external cache directory between two activity instances, so
 * file counts carry over from the first part to the second.
 */
package com.example.cupidlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.example.cupidlove.activity.AudioRecordActivity;
import com.example.cupidlove.activity.VideoPlayerActivity;
import com.example.cupidlove.fragment.UploadProgressDialog;
import com.example.cupidlove.model.BookSpeedDateRes;
import com.example.cupidlove.model.News;
import com.example.cupidlove.model.SpeedDatingEventsModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import com.shuyu.waveview.AudioWaveView;
import org.robolectric.shadows.ShadowToast;

import uk.co.jakelee.vidsta.VidstaPlayer;

/** Voice clip, video player, upload progress, models. */
@RunWith(RobolectricTestRunner.class)
public class SelfContainedJobsTest {

    /**
     * Clicks the view, then runs everything queued on the main looper so handlers posted by the
     * click finish before the next assertion.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void voiceClipIsRecordedPlayedReturnedAndReset() throws Exception {
        AudioRecordActivity activity = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
        tap(activity, R.id.iv_mic);
        // A real pause so the recorder captures some audio; the file must not be empty afterwards.
        Thread.sleep(400);
        tap(activity, R.id.iv_stop);
        // The recording is the only file in the external cache at this point.
        File[] files = activity.getExternalCacheDir().listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
        assertFalse(((AudioWaveView) activity.findViewById(R.id.audioWave)).getRecList().isEmpty());

        tap(activity, R.id.iv_play);
        TextView playText = activity.findViewById(R.id.playText);
        assertTrue(playText.getText().toString().endsWith(" / 00:00"));
        // Advances the main looper clock five seconds so playback runs to its end; the label then
        // resets to a single space.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(" ", playText.getText().toString());

        tap(activity, R.id.iv_ok);
        assertTrue(activity.isFinishing());
        // OK returns the recorded file's path as the result data.
        assertEquals(files[0].getPath(), shadowOf(activity).getResultIntent().getData().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        AudioRecordActivity again = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
        tap(again, R.id.iv_mic);
        Thread.sleep(200);
        tap(again, R.id.iv_stop);
        // The cache dir still holds the first clip, so a second recording makes two files.
        assertEquals(2, again.getExternalCacheDir().listFiles().length);
        tap(again, R.id.iv_reset);
        // Reset deletes only the new recording and leaves the first clip.
        assertEquals(1, again.getExternalCacheDir().listFiles().length);
        tap(again, R.id.iv_play);
        // Playing after reset finds no file and shows a toast instead.
        assertEquals("File does not exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoPathReachesThePlayerWhichAutoPlays() {
        // VIDEO_PATH is the extra key from which the player screen reads the address.
        Intent intent = new Intent().putExtra(VideoPlayerActivity.VIDEO_PATH, "http://host/v.mp4");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        VidstaPlayer player = activity.findViewById(R.id.player);
        assertEquals("http://host/v.mp4", player.getVideoSource());
        // The player starts playing without any tap.
        assertTrue(player.isPlaying());
    }

    @Test
    public void uploadProgressShowsPercentAndPlaysTheSoundOnce() {
        AtomicInteger sounds = new AtomicInteger();
        // Every media source reports a 200 ms duration with no preparation delay, and each
        // MediaPlayer created is counted.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.incrementAndGet());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Clears the shared instance so this test's dialog is a new one.
        UploadProgressDialog.instance = null;
        UploadProgressDialog dialog = UploadProgressDialog.getInstance();
        dialog.show(activity.getSupportFragmentManager(), "upload");
        // Runs the show transaction so the dialog's view exists.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.setUploadProgress(50, 100);
        assertEquals("50/100", ((TextView) dialog.getView().findViewById(R.id.tv_progress)).getText().toString());
        // At half progress no sound has been made.
        assertEquals(0, sounds.get());
        dialog.setUploadProgress(100, 100);
        dialog.setUploadProgress(100, 100);
        assertEquals(100, ((android.widget.ProgressBar) dialog.getView().findViewById(R.id.progressBar)).getProgress());
        // Two reports of 100/100 fill the bar yet create only one player, so the sound plays once.
        assertEquals(1, sounds.get());
    }

    @Test
    public void modelsParseServerReplies() {
        Gson gson = new Gson();
        // The JSON keys as the server spells them, desription, stratdate and purchase_status, map
        // to the fields description, startdate and purchaseStatus.
        SpeedDatingEventsModel events = gson.fromJson("{\"error\":false,\"message\":\"ok\",\"body\":[{\"id\":\"3\",\"name\":\"Wine\","
                + "\"desription\":\"Tasting\",\"stratdate\":\"2026-12-20\",\"coin\":\"10\",\"purchase_status\":\"1\"}]}", SpeedDatingEventsModel.class);
        assertEquals("Tasting", events.body.get(0).description);
        assertEquals("2026-12-20", events.body.get(0).startdate);
        assertEquals("1", events.body.get(0).purchaseStatus);
        // An error reply with no body still yields an empty list, not null.
        assertTrue(gson.fromJson("{\"error\":true,\"message\":\"none\"}", SpeedDatingEventsModel.class).body.isEmpty());

        // A numeric coins value reads as the String "40", and a string age reads as Integer 25.
        BookSpeedDateRes booked = gson.fromJson("{\"error\":false,\"message\":\"Booked\",\"body\":[{\"id\":\"7\",\"coins\":40,\"age\":\"25\"}]}", BookSpeedDateRes.class);
        assertEquals("Booked", booked.message);
        assertEquals("40", booked.body.get(0).coins);
        assertEquals(Integer.valueOf(25), booked.body.get(0).age);
        assertTrue(gson.fromJson("{\"error\":true,\"message\":\"short\"}", BookSpeedDateRes.class).body.isEmpty());
        // A missing body gives an empty list, but an explicit null body stays null.
        assertNull(gson.fromJson("{\"body\":null}", BookSpeedDateRes.class).body);

        News news = gson.fromJson("{\"error\":false,\"message\":\"m\",\"body\":[{\"title\":\"Hi\",\"read\":\"0\"}]}", News.class);
        assertEquals("Hi", news.body.get(0).title);
        assertTrue(gson.fromJson("{\"error\":false}", News.class).body.isEmpty());
    }
}
