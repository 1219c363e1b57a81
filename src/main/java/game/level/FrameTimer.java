/*
 * Counts game frames against a duration given in seconds, assuming a fixed 60 frames per second;
 * tick must be called once per frame and returns true each time the count passes the target, after
 * which counting restarts from zero.
 */
package game.level;

public class FrameTimer {
    public float triggerCount;
    public int currentCount;
    public boolean timerActive;

    public FrameTimer(float seconds) {
        setDurationSeconds(seconds);
    }

    public final void setDurationSeconds(float seconds) {
        // Converts seconds to frames, e.g. 2.0 s becomes 120; reset drops earlier progress but
        // leaves the running flag unchanged.
        this.triggerCount = 60.0f * seconds;
        reset();
    }

    public void setDuration(float seconds) {
        setDurationSeconds(seconds);
    }

    public float getElapsedSeconds() {
        return this.currentCount / 60.0f;
    }

    public float getDurationFrames() {
        return this.triggerCount;
    }

    public float getDurationSeconds() {
        return this.triggerCount / 60.0f;
    }

    public int getElapsedFrames() {
        return this.currentCount;
    }

    public boolean isRunning() {
        return this.timerActive;
    }

    public boolean isActive() {
        return isRunning();
    }

    public final void reset() {
        this.currentCount = 0;
    }

    public boolean tick() {
        if (this.timerActive) {
            this.currentCount++;
            // Strictly greater, so with a target of 120 it is the tick that reaches 121 that
            // fires; the reset makes an active timer repeat.
            if (this.currentCount > this.triggerCount) {
                reset();
                return true;
            }
            return false;
        }
        return false;
    }

    public void stop() {
        this.timerActive = false;
        reset();
    }

    public void start() {
        this.timerActive = true;
        reset();
    }

    public static float framesToSeconds(int frames) {
        return frames / 60.0f;
    }
}
