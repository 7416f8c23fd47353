/*
 * Plays a short beep on the notification stream at full volume. If the generator can't be built,
 * the error is logged and the field stays null, so playTone does nothing. Failures while starting
 * a tone are logged, not thrown.
 */
package com.raltarix.common;

import android.media.AudioManager;
import android.media.ToneGenerator;

public final class TonePlayer {
    private ToneGenerator toneGenerator = null;

    public TonePlayer() {
        try {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    public void playTone() {
        if (toneGenerator!=null) {
            try {
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
            } catch (Exception e) {
                AppLog.error(e);
            }
        }
    }

}
