/*
 * Shows a centered popup while a voice clip records and animates its icon from the recorder's
 * progress reports. The VoiceRecorder receives this class's handler, and each message it posts
 * carries a progress value that becomes the icon drawable's level. The stop and cancel helpers
 * work directly on the recorder's shared fields: the recording flag, the MediaRecorder and the
 * output file. After stopping, empty or cancelled files are deleted. destroy clears pending
 * messages and drops the window and recorder, after which showAt cannot be used.
 */
package com.valtefen.xsoft.x6.features.chat.ui;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.VoiceRecorderBinding;
import com.valtefen.xsoft.x6.features.chat.voice.VoiceRecorder;
import com.hyphenate.util.EMLog;

import java.util.Date;

public final class VoiceRecordPopup {

    /**
     * Reads progress from msg.what and maps it linearly onto a drawable level: 0 gives 3000, 50
     * gives 3000 + 300000/100 = 6000, and 100 gives 9000.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int progress = msg.what;
            final ImageView iconView = binding.iconView;
            iconView.getDrawable().setLevel(3000 + (6000 * progress  / 100));
            return false;
        }
    });
    VoiceRecorderBinding binding;
    PopupWindow popupWindow;

    VoiceRecorder recorder;
    private Context context;

    public VoiceRecordPopup(Context context) {
        this.context = context;
        // The handler dereferences binding, which recreateViews sets just below, so recording must
        // start only after construction.
        recorder = new VoiceRecorder(handler);
        recreateViews();
    }

    private void recreateViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_voice_recorder, null, false);
        Resources resources = context.getResources();
        int w = (int) resources.getDimension(R.dimen.voice_record_window_width);
        int h = (int) resources.getDimension(R.dimen.voice_record_window_height);
        // The window size comes from dimension resources, and focusable lets the popup take input
        // while it is shown.
        popupWindow = new PopupWindow(binding.getRoot(), w, h);
        popupWindow.setFocusable(true);
        // Shows the slide-to-cancel hint by default, and that needs binding to exist already.
        setHintText(R.string.slide_cancel_send);
    }

    public void setHintText(int id) {
        binding.setText(context.getString(id));
    }

    private void showAt(View v) {
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        recorder.start();
    }

    private void showLevel(int progress) {
        binding.iconView.getDrawable().setLevel(3000 + (6000 * progress  / 100));
    }

    /**
     * Returns 0 when nothing is recording or there is no MediaRecorder. Otherwise it returns whole
     * seconds since startTime, which truncates, so 3500 ms elapsed gives 3.
     */
    private int stopAndGetDuration() {
        // 401: the recorded file is empty or missing
        int seconds = 401;
        if (recorder != null && recorder.recording) {
            if (recorder.mediaRecorder != null) {
                // The flag is cleared before stop, so the recorder counts as idle even if stop
                // throws.
                recorder.recording = false;
                recorder.mediaRecorder.stop();
                recorder.mediaRecorder.release();
                recorder.mediaRecorder = null;
                if (recorder.voiceFile != null && recorder.voiceFile.exists() && recorder.voiceFile.isFile()) {
                    if (recorder.voiceFile.length() == 0L) {
                        recorder.voiceFile.delete();
                    } else {
                        seconds = (int) (new Date().getTime() - recorder.startTime) / 1000;
                        EMLog.d("voice", "voice recording finished. seconds:" + seconds + " file length:"
                                + recorder.voiceFile.length());
                    }
                }
            } else {
                seconds = 0;
            }
        } else {
            seconds = 0;
        }
        return seconds;
    }

    /**
     * Stops and releases the recorder, then deletes whatever file it wrote. Exceptions are
     * swallowed and recording is cleared either way, so a cancel never reports a duration.
     */
    private void cancelRecording() {
        if (recorder != null && recorder.recording) {
            if (recorder.mediaRecorder != null) {
                try {
                    recorder.mediaRecorder.stop();
                    recorder.mediaRecorder.release();
                    recorder.mediaRecorder = null;
                    if (recorder.voiceFile != null && recorder.voiceFile.exists()
                            && !recorder.voiceFile.isDirectory()) {
                        recorder.voiceFile.delete();
                    }
                } catch (IllegalStateException e) {
                } catch (RuntimeException e) {
                }
                recorder.recording = false;
            }
        }
    }

    /**
     * Returns null once destroy has cleared recorder.
     */
    private String getOutputPath() {
        return recorder != null ? recorder.voiceFile.getPath() : null;
    }

    /**
     * Pending progress messages are removed first, so the handler cannot set levels on a dismissed
     * popup.
     */
    private void destroy() {
        handler.removeCallbacksAndMessages(null);
        popupWindow.dismiss();
        popupWindow = null;
        recorder = null;
    }

    /**
     * Applies the same progress-to-level mapping as the handler, but to a given popup.
     */
    private static void setAmplitudeLevel(VoiceRecordPopup popup, int progress) {
        ImageView iconView = popup.binding.iconView;
        iconView.getDrawable().setLevel(3000 + (6000 * progress  / 100));
    }

}
