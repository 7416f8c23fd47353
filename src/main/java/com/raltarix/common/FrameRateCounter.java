/*
 * Estimates how often getFps is called per second over a sliding window that is halved once it
 * exceeds one second.
 */
package com.raltarix.common;

public final class FrameRateCounter {

    long lastTime = -1;
    int frameCount = 0;

    public final float getFps() {
        long currentTime = System.nanoTime();

        float fps;
        if (lastTime == -1) {
            lastTime = currentTime;
            // The first call only starts the clock and returns -1 as a "no estimate yet" marker.
            fps = -1;
        } else {
            frameCount++;
            float duration = 1e-9f * (currentTime - lastTime);
            // Halving count and span together keeps the rate while dropping old history. Example:
            // 60 calls over 1.2 s become 30 over 0.6 s, still 50 fps; lastTime moves to the
            // midpoint, rounded up.
            if (duration > 1 && frameCount % 2 == 0) {
                frameCount /= 2;
                duration /= 2;
                lastTime = (currentTime + lastTime + 1) / 2;
            }

            fps = frameCount / duration;
        }

        return fps;
    }
}
