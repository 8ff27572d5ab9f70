/*
 * Turns a press-and-hold on a text view into a voice recording. A press schedules a delayed
 * message, and holding past the tap and long-press timeouts opens a VoiceRecordPopup and starts
 * its recorder. Sliding the finger up switches between send and cancel through willSend. On
 * release, the button either stops the recorder, measures the clip and hands the path and duration
 * to the listener, or stops it and deletes the file. In both cases the popup is then torn down.
 * recordPopup is non-null only between the delayed start and the release, and every branch checks
 * it.
 */
package com.valtefen.xsoft.x6.features.chat.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.chat.voice.VoiceRecorder;
import com.hyphenate.util.EMLog;

import java.util.Date;

public class VoiceRecorderButton extends TextView {
    private static final String TAG = VoiceRecorderButton.class.getSimpleName();
    /**
     * The only message id the handler acts on.
     */
    private static final int MSG_RECORD_START = 1;

    /**
     * The recording start is delayed by the tap timeout plus the long-press timeout, both counted
     * from the down time.
     */
    private static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    /**
     * Y of the first pointer at press, the reference point for the slide-up cancel check.
     */
    private int startY;
    private VoiceRecordPopup recordPopup;
    private VoiceRecordListener listener;

    /**
     * True means releasing sends the recording, and false means releasing discards it.
     */
    private boolean willSend = false;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECORD_START:
                    showRecordPopup();
                    break;
            }
            return false;

        }
    });

    /**
     * The null check keeps a repeated start message from opening a second popup or restarting the
     * recorder.
     */
    private void showRecordPopup() {
        if (recordPopup == null) {
            recordPopup = new VoiceRecordPopup(getContext());
            recordPopup.popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
            recordPopup.recorder.start();
        }
    }


    public VoiceRecorderButton(Context context) {
        super(context);
    }

    public VoiceRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceRecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VoiceRecorderButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private static void noOp() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction keeps the pointer index bits, so extra-finger down and up events match no case
        // below.
        int action = event.getAction();
        int seconds = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) event.getY(0);
                willSend = true;
                // Any start left over from an earlier press is removed, so only one is ever
                // pending.
                handler.removeMessages(MSG_RECORD_START);
                // Example: with down time 1000, a tap timeout of 100 and a long-press timeout of
                // 500, the popup opens at uptime 1600.
                handler.sendEmptyMessageAtTime(MSG_RECORD_START, event.getDownTime() + TAP_TIMEOUT + LONG_PRESS_TIMEOUT);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release before the delay removes the start message, and recordPopup stays
                // null, so nothing else happens.
                handler.removeMessages(MSG_RECORD_START);
                if (recordPopup != null) {
                    setText(R.string.press_hold_talk);
                    // willSend is armed for sending on ACTION_DOWN and changes only on ACTION_MOVE.
                    // A release with no move in between sends the recording.
                    if (willSend) {
                        if (recordPopup.recorder != null && recordPopup.recorder.recording) {
                            VoiceRecorder recorder = recordPopup.recorder;
                            if (recorder.mediaRecorder != null) {
                                // The flag is cleared before stop, so a failed stop still leaves
                                // the recorder idle.
                                recorder.recording = false;
                                boolean stopped = true;
                                try {
                                    recorder.mediaRecorder.stop();
                                } catch (RuntimeException e) {
                                    EMLog.d("voice", "voice recorder stop failed: " + e.getMessage());
                                    stopped = false;
                                    if (recorder.voiceFile != null) {
                                        recorder.voiceFile.delete();
                                    }
                                }
                                // Release runs whether or not stop threw.
                                recorder.mediaRecorder.release();
                                recorder.mediaRecorder = null;
                                if (stopped && recorder.voiceFile != null && recorder.voiceFile.exists()
                                        && recorder.voiceFile.isFile()) {
                                    if (recorder.voiceFile.length() == 0L) {
                                        recorder.voiceFile.delete();
                                        // 401: the recorded file is empty or missing
                                        seconds = 401;
                                    } else {
                                        // Whole seconds since start, truncated, so 999 ms gives 0
                                        // and the listener is skipped.
                                        seconds = (int) (new Date().getTime() - recorder.startTime) / 1000;
                                        EMLog.d("voice",
                                                "voice recording finished. seconds:" + seconds + " file length:"
                                                        + recorder.voiceFile.length());
                                    }
                                } else if (stopped) {
                                    // A stop that succeeded with no regular file present also
                                    // reports 401.
                                    seconds = 401;
                                }
                            }
                        }
                        // Zero means nothing was recording, the stop failed or the recording was
                        // under a second, so the listener is not called.
                        if (seconds > 0 && listener != null) {
                            listener.onRecordFinished(recordPopup.recorder != null
                                    ? recordPopup.recorder.voiceFile.getPath() : null, seconds);
                        }
                    } else {
                        // Cancel path: stop failures are only logged, and the file is still
                        // released and deleted.
                        if (recordPopup.recorder != null && recordPopup.recorder.recording) {
                            VoiceRecorder recorder = recordPopup.recorder;
                            if (recorder.mediaRecorder != null) {
                                try {
                                    recorder.mediaRecorder.stop();
                                } catch (RuntimeException e) {
                                    EMLog.d("voice", "voice recorder stop failed: " + e.getMessage());
                                }
                                // Release and delete are tried even after a failed stop, and their
                                // exceptions are swallowed.
                                try {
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
                    // Pending level updates are removed before dismissing, then every reference is
                    // dropped so the next hold builds a fresh popup.
                    recordPopup.handler.removeCallbacksAndMessages(null);
                    recordPopup.popupWindow.dismiss();
                    recordPopup.popupWindow = null;
                    recordPopup.recorder = null;
                    recordPopup = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (recordPopup != null) {
                    // Y grows downward, so a positive difference means the finger moved up. For
                    // example, start 800 and now 550 gives 250, which is more than 200, so the
                    // button enters cancel mode.
                    if (startY - event.getY(0) > 200) {
                        willSend = false;
                        setText(R.string.loosen_cancel_send);
                        recordPopup.setHintText(R.string.loosen_cancel_send);

                    } else {
                        // Moving back to within 200 of the start arms sending again and restores
                        // the slide-to-cancel hint.
                        willSend = true;
                        setText(R.string.loosen_end);
                        recordPopup.setHintText(R.string.slide_cancel_send);
                    }

                }
                break;
        }
        // Every event still goes to TextView's normal handling.
        return super.dispatchTouchEvent(event);
    }

    public void setOnVoiceRecorderListener(VoiceRecordListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending start so no popup opens for a detached view.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called only when a positive duration was computed on a sending release.
     */
    public interface VoiceRecordListener {
        void onRecordFinished(String voiceFile, int duration);
    }

}
