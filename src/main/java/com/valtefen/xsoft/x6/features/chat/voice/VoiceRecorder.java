/*
 * Records microphone audio to an AMR file in the app's voice directory and reports the input level
 * to a Handler while recording. start sets up a fresh MediaRecorder, begins polling the level
 * every 100 ms and notes the start time. stopAndGetDuration ends the recording and turns the
 * elapsed time into whole seconds. The recording flag ends the polling loop, and the recorder,
 * file and start time are shared between these steps.
 */
package com.valtefen.xsoft.x6.features.chat.voice;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;

import com.android.common.util.AppFileConfig;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public final class VoiceRecorder {
    private static final String TAG = "voice";
    private static final String EXTENSION = ".amr";

    private Handler handler;
    public MediaRecorder mediaRecorder;
    /**
     * 录音文件
     */
    public File voiceFile;
    public long startTime;
    public boolean recording = false;
    private String fileName = null;

    public VoiceRecorder(Handler recordHandler) {
        this.handler = recordHandler;
    }

    private static String buildFileName(String uname) {
        // The name is the current user name followed by the current time in milliseconds and
        // ".amr", so recordings started in different milliseconds get different names.
        return uname + System.currentTimeMillis() + EXTENSION;
    }

    public String start() {
        String path = null;
        voiceFile = null;
        try {
            // A recorder left from an earlier start is released before a new one is made.
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // On GINGERBREAD_MR1 and later the AMR_NB output format is set explicitly; older
            // devices use the default format.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            } else {
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            }
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioSamplingRate(8000);
            mediaRecorder.setAudioEncodingBitRate(64);

            fileName = buildFileName(EMClient.getInstance().getCurrentUser());
            voiceFile = new File(AppFileConfig.getVoiceDir(), fileName);

            mediaRecorder.setOutputFile(voiceFile.getAbsolutePath());
            mediaRecorder.prepare();
            // recording is set before start() so that pollAmplitude, called right after, passes
            // its check.
            recording = true;
            mediaRecorder.start();
        } catch (IOException e) {
            EMLog.e(TAG, "prepare() failed");
            mediaRecorder.release();
            mediaRecorder = null;
            voiceFile = null;
            return null;
        }

        pollAmplitude();

        // The duration in stopAndGetDuration is measured from this time.
        startTime = new Date().getTime();
        EMLog.d(TAG, "start voice recording to file:" + voiceFile.getAbsolutePath());

        if (voiceFile != null) {
            path = voiceFile.getAbsolutePath();
        }
        return path;
    }

    private Runnable amplitudeTask = new Runnable() {
        @Override
        public void run() {
            pollAmplitude();
        }
    };

    /**
     * Sends the level in decibels relative to an amplitude of 1 as the what of an empty message,
     * then reschedules itself 100 ms later. The loop ends once recording is false or the recorder
     * is null. Example: a max amplitude of 1000 gives 20 * log10(1000) = 60, which is sent as 60.
     */
    final void pollAmplitude() {
        if (mediaRecorder == null || !recording)
            return;

        double amp = (double) mediaRecorder.getMaxAmplitude() / 1.0;

        // A zero amplitude is skipped because log10(0) is negative infinity, but the poll is still
        // rescheduled.
        if (amp >= 1) {
            amp = 20 * Math.log10(amp);
            handler.sendEmptyMessage((int) amp);
        }
        handler.postDelayed(amplitudeTask, 100);
    }

    /**
     * Stops and releases the recorder, deletes the output file and swallows state errors;
     * recording is cleared only when a recorder existed.
     */
    private void stop() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;

                if (voiceFile != null && voiceFile.exists() && !voiceFile.isDirectory()) {
                    voiceFile.delete();
                }
            } catch (IllegalStateException e) {
            } catch (RuntimeException e) {
            }

            recording = false;
        }
    }

    /**
     * Returns 0 with no mediaRecorder. Otherwise returns whole seconds since start, truncated, e.g.
     * 3,900 ms gives 3. An empty file is deleted and the default is kept.
     */
    private int stopAndGetDuration() {
        // result when no recording length could be measured
        int seconds = 401;
        if (mediaRecorder != null) {
            // recording is cleared first so the polling loop stops at its next run.
            recording = false;

            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;

            // When the file is absent or empty, the initial seconds value is returned unchanged.
            if (voiceFile != null && voiceFile.exists() && voiceFile.isFile()) {
                if (voiceFile.length() == 0) {
                    voiceFile.delete();
                } else {
                    long endTime = new Date().getTime();
                    seconds = (int) (endTime - startTime) / 1000;
                    EMLog.d(TAG, "voice recording finished. seconds:" + seconds + " file length:" + voiceFile.length());
                }
            }
        } else {
            seconds = 0;
        }
        return seconds;
    }

    private boolean isRecording() {
        return recording;
    }

    private String getOutputPath() {
        return voiceFile.getPath();
    }

    private String getFileName() {
        return fileName;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
    }
}
