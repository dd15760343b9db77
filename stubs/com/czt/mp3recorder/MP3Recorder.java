/*
 * Stand-in for the MP3 recorder library (the microphone is a device, not rebuilt). While it
 * records it writes bytes to the given file at a steady rate, as a 128 kbit/s encoder would, and
 * adds one level per tick to the wave list it was handed.
 */
package com.czt.mp3recorder;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MP3Recorder {

    /** Bytes written per second of recording. */
    public static final int BYTES_PER_SECOND = 16000;
    private static final int TICK_MS = 100;

    private final File file;
    private ArrayList<Short> dataList;
    private int maxSize;
    private Handler errorHandler;
    private volatile boolean recording;
    private volatile boolean pause;
    private Thread thread;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void setDataList(ArrayList<Short> dataList, int maxSize) {
        this.dataList = dataList;
        this.maxSize = maxSize;
    }

    public void setErrorHandler(Handler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void start() throws IOException {
        final FileOutputStream out = new FileOutputStream(file);
        recording = true;
        thread = new Thread(() -> {
            byte[] chunk = new byte[BYTES_PER_SECOND * TICK_MS / 1000];
            short level = 0;
            try {
                while (recording) {
                    if (!pause) {
                        out.write(chunk);
                        level = (short) ((level + 997) % 32000);
                        synchronized (dataList) {
                            if (dataList.size() >= maxSize) dataList.remove(0);
                            dataList.add(level);
                        }
                    }
                    Thread.sleep(TICK_MS);
                }
                out.close();
            } catch (IOException e) {
                if (errorHandler != null) errorHandler.sendEmptyMessage(22);
            } catch (InterruptedException ignored) {
            }
        });
        thread.start();
    }

    public boolean isRecording() {
        return recording;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public void stop() {
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException ignored) {
        }
    }
}
