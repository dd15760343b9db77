/*
 * Shows a full-screen dialog that the user cannot cancel, reporting upload progress as a
 * percentage in a label and a progress bar, and plays a sound once when progress reaches 100
 * percent. One shared instance is kept in a static field; getInstance creates it lazily and
 * getCurrentInstance returns it without creating one. setUploadProgress writes to views bound in
 * onCreateView, so it must be called only after the dialog's view exists.
 */
package com.example.cupidlove.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.cupidlove.R;

import java.util.Locale;

public class UploadProgressDialog extends DialogFragment {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    /**
     * The instance stays here after the dialog is dismissed unless other code sets it to null.
     */
    public static UploadProgressDialog instance;
    /**
     * Makes repeated 100 percent updates play the sound only once per instance.
     */
    boolean isAlreadyPlayed = false;

    public static UploadProgressDialog getCurrentInstance() {
        return instance;
    }

    public static UploadProgressDialog getInstance() {
        if (instance == null) {
            instance = new UploadProgressDialog();
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme);
        // Back presses and outside touches do not close the dialog, so code must dismiss it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_upload_progress, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    public void setUploadProgress(long progress, long total) {
        // The cast truncates. For example 512 of 1024 gives 50, but 999 of 1000 gives 99.9 and
        // becomes 99, so the bar shows 100 only when progress equals total.
        long percentage = (long) (((double) progress / total) * 100.0f);
        int percent = (int) percentage;
        if (percent == 100) {
            if (!isAlreadyPlayed) {
                playUploadCompleteSound();
            }
        }
        // The label reads, for example, "50/100"; Locale.ENGLISH keeps the digits ASCII.
        tvProgress.setText(String.format(Locale.ENGLISH, "%d/%d", percentage, 100));
        progressBar.setProgress(percent);
    }

    private void playUploadCompleteSound() {
        try {
            // If create fails and returns null, start throws inside this try; isAlreadyPlayed
            // stays false, so the next 100 percent update tries again.
            MediaPlayer mediaPlayer =  MediaPlayer.create(getContext(), R.raw.puu);
            mediaPlayer.setLooping(false);
            // No reference to the player is kept, so it releases itself when playback ends.
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
            isAlreadyPlayed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
