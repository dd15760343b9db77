/*
 * Records microphone audio to an MP3 file in the app's external cache, draws its waveform while
 * recording, plays the take back, and returns the file path to the calling activity as result
 * data. Every button click goes through onUIClick, which dispatches to the resolve* methods. Those
 * methods move the screen between idle, recording and stopped states by toggling button
 * visibility, and they keep mIsRecord and mIsPlay in step. filePath is the shared state:
 * resolveRecord sets it, play and OK read it, and reset clears it. Playback progress arrives as
 * Handler messages from AudioPlayer.
 */
package com.example.cupidlove.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.czt.mp3recorder.MP3Recorder;
import com.example.cupidlove.R;
import com.shuyu.waveview.AudioPlayer;
import com.shuyu.waveview.AudioWaveView;
import com.shuyu.waveview.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.UUID;

public class AudioRecordActivity extends AppCompatActivity {

    @BindView(R.id.audioWave)
    AudioWaveView audioWave;
    @BindView(R.id.playText)
    TextView playText;
    @BindView(R.id.iv_ok)
    ImageView ivOk;
    @BindView(R.id.iv_mic)
    View ivMic;
    @BindView(R.id.iv_stop)
    View ivStop;
    @BindView(R.id.iv_reset)
    View ivReset;
    @BindView(R.id.iv_play)
    View ivPlay;

    /**
     * resolveRecord builds a new recorder for each take, so this holds only the latest one; it is
     * null until the first recording starts.
     */
    MP3Recorder mRecorder;
    /**
     * Absolute path of the latest take. It is null before any recording and an empty string after
     * reset; resolvePlayRecord and the OK button both read it.
     */
    String filePath;

    /**
     * True only between a successful recorder start and resolveStopRecord. onPause and the stop
     * button use it to choose between stopping the recording and pausing playback.
     */
    boolean mIsRecord = false;
    boolean mIsPlay = false;

    AudioPlayer audioPlayer;

    /**
     * Both values are passed to toTime, which reads them as milliseconds.
     */
    int duration; //Audio duration
    int curPosition; //Current position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_record);
        ButterKnife.bind(this);

        resolveNormalUI();

        // The Handler is created on the main thread, so handleMessage runs there and may update
        // playText directly.
        audioPlayer = new AudioPlayer(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1: // current playback position
                        curPosition = (int) msg.obj;
                        Log.d("Audio_Record", "Current Position : " + curPosition);
                        // For example, a position of 75000 and a duration of 180000 display as
                        // "01:15 / 03:00".
                        playText.setText(toTime(curPosition) + " / " + toTime(duration));

                        break;
                    case 0: // playback complete
                        playText.setText(" ");
                        mIsPlay = false;
                        break;
                    case 2: // prepared, duration known
                        duration = (int) msg.obj;
                        Log.d("Audio_Record", "Duration : " + duration);
                        playText.setText(toTime(curPosition) + " / " + toTime(duration));

                        break;
                    case -28: // playback error
                        // An error discards the whole take: resolveReset deletes the file and
                        // restores the mic-only layout.
                        resolveReset();
                        break;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends and finalizes the recording rather than pausing it, so on return
        // the stopped-state buttons are shown.
        if (mIsRecord) {
            resolveStopRecord();
        }
        if (mIsPlay) {
            audioPlayer.pause();
        }
    }

    @OnClick({R.id.iv_stop, R.id.iv_reset, R.id.iv_play, R.id.ic_close, R.id.iv_mic, R.id.iv_ok})
    public void onUIClick(View view) {
        switch (view.getId()) {
            case R.id.iv_mic:
                resolveRecord();
                break;
            case R.id.iv_play:
                resolvePlayRecord();
                break;
            case R.id.iv_ok:
                Intent result = new Intent();
                // The path is parsed as it is, so the returned Uri has no file scheme, only a
                // path.
                result.setData(Uri.parse(filePath));
                setResult(RESULT_OK, result);
                finish();
                break;
            case R.id.iv_stop:
                // One button serves both roles: it ends a recording, or it pauses playback when
                // nothing is recording.
                if (mIsRecord) {
                    resolveStopRecord();
                } else {
                    audioPlayer.pause();
                }
                break;
            case R.id.iv_reset:
                resolveReset();
                break;
            case R.id.ic_close:
                finish();
                break;
        }
    }

    private void resolveRecord() {

        String dirStr = getExternalCacheDir().getAbsolutePath();

        File dirRoot = new File(dirStr);
        if (!dirRoot.exists()) {
            if (!dirRoot.mkdirs()) {
                Toast.makeText(this, "Failed to create file", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        int dp1 = dip2px(this, 1);

        // A random UUID in the name gives each take its own file, so a new recording never
        // overwrites an earlier one.
        filePath = dirStr + File.separator + "tmp_audio_" + UUID.randomUUID().toString() + ".mp3";

        mRecorder = new MP3Recorder(new File(filePath));
        // The waveform keeps one sample per dp of screen width. For example, 1080 px divided by 3
        // px per dp gives 360 entries. The recorder writes into the view's own list.
        int size = getScreenWidth(this) / dp1;
        mRecorder.setDataList(audioWave.getRecList(), size);

        // This Handler is also bound to the main thread, so showing a Toast and calling finish are
        // allowed here.
        mRecorder.setErrorHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // recorder error
                if (msg.what == 22) {
                    Toast.makeText(AudioRecordActivity.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

        try {
            // The flag is set only after start returns. If start throws, mIsRecord stays false and
            // the activity closes.
            mRecorder.start();
            audioWave.startView();
            resolveRecordUI();
            mIsRecord = true;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Some error occurred", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void resolveStopRecord() {

        // The UI switches before the recorder check, so the buttons update even when the recorder
        // had already stopped.
        resolveStopUI();

        // This guard keeps a second stop, for example onPause after the stop button, from calling
        // stop on an idle recorder.
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.setPause(false);
            mRecorder.stop();

            audioWave.stopView();//波形
        }

        mIsRecord = false;
    }

    private void resolvePlayRecord() {
        // isEmpty covers both the null path before any recording and the empty path after reset.
        // The exists check covers a file that has been deleted.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            Toast.makeText(this, "File does not exist", Toast.LENGTH_SHORT).show();

        } else {

            // The label is blanked here and filled in by the handler once the duration message
            // arrives.
            playText.setText(" ");
            mIsPlay = true;
            audioPlayer.playUrl(filePath);

            resolvePlayUI();
        }
    }

    private void resolveReset() {

        // The path is copied first so filePath can be cleared at once, and the file is deleted
        // only after playback is paused.
        String recordedPath = filePath;
        filePath = "";
        playText.setText("");

        if (mIsPlay) {
            mIsPlay = false;
            audioPlayer.pause();
        }

        if (!TextUtils.isEmpty(recordedPath)) {
            FileUtils.deleteFile(recordedPath);
        }

        resolveNormalUI();
    }

    /**
     * Millisecond to timer
     */
    private String toTime(long time) {
        // UTC keeps the zone offset out, so the milliseconds format as elapsed time. Only minutes
        // and seconds are shown, so 3,725,000 ms displays as "02:05".
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(time);
    }

    /**
     * Initial UI
     */
    private void resolveNormalUI() {
        ivReset.setVisibility(View.GONE);
        ivStop.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        ivMic.setVisibility(View.VISIBLE);
        ivOk.setVisibility(View.GONE);
    }

    private void resolveRecordUI() {
        ivMic.setVisibility(View.GONE);
        ivStop.setVisibility(View.VISIBLE);
    }

    private void resolveStopUI() {
        ivReset.setVisibility(View.VISIBLE);
        ivOk.setVisibility(View.VISIBLE);
        ivMic.setVisibility(View.GONE);
        ivPlay.setVisibility(View.VISIBLE);
    }

    private void resolvePlayUI() {
    }

    /**
     * Reads the full width of the default display in pixels; resolveRecord uses it to size the
     * waveform buffer.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Same metrics lookup as above, but returns the height in pixels.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Dp to px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 1 dp at density
        // 2.75 gives 3.25, which becomes 3.
        return (int) (dpValue * scale + 0.5f);
    }
}
