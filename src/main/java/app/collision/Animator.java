package app.collision;

import game.graphics.Bitmap2;
import game.graphics.Drawable;
import game.graphics.Frame;

/**
 * A sprite animation made of rows of images (one row per animation), each row shown frame after frame over its
 * duration. A row that is not looping tells its owner (a Drawable) when it has played through.
 */
public class Animator {

    public Entity owner;
    public Frame[][] frames = new Frame[0][];
    public int[] durations = new int[0];
    public int currentAnimation;
    public int currentFrame;
    public int loopsLeft = -1;
    public long frameStart = System.currentTimeMillis();

    public Animator(Entity owner) {
        this.owner = owner;
    }

    /** the images become the only animation, played over the given milliseconds */
    public void setFrames(Bitmap2[] images, int durationMs) {
        frames = new Frame[0][];
        durations = new int[0];
        addAnimation(images, durationMs);
        setAnimation(0, true, -1);
    }

    /** adds a row of images played over the given milliseconds */
    public void addAnimation(Bitmap2[] images, int durationMs) {
        Frame[] row = new Frame[images.length];
        for (int i = 0; i < images.length; i++) row[i] = new Frame(images[i], 0, 0);
        Frame[][] rows = new Frame[frames.length + 1][];
        System.arraycopy(frames, 0, rows, 0, frames.length);
        rows[frames.length] = row;
        int[] times = new int[durations.length + 1];
        System.arraycopy(durations, 0, times, 0, durations.length);
        times[durations.length] = durationMs;
        frames = rows;
        durations = times;
    }

    /** plays a row the given number of times (-1: for ever) */
    public void setAnimation(int row, boolean restart, int loops) {
        if (row < 0 || row >= frames.length || (!restart && row == currentAnimation)) return;
        currentAnimation = row;
        currentFrame = 0;
        loopsLeft = loops;
        frameStart = System.currentTimeMillis();
    }

    public void update() {
        if (frames.length == 0 || loopsLeft == 0) return;
        Frame[] row = frames[currentAnimation];
        long frameTime = Math.max(1, durations[currentAnimation] / Math.max(1, row.length));
        if (System.currentTimeMillis() - frameStart < frameTime) return;
        frameStart = System.currentTimeMillis();
        if (++currentFrame < row.length) return;
        currentFrame = 0;
        if (loopsLeft > 0 && --loopsLeft == 0) {
            currentFrame = row.length - 1;
            if (owner instanceof Drawable) ((Drawable) owner).onStateEnd(currentAnimation);
        }
    }

    public float getWidth() {
        return frames.length == 0 ? 0 : frames[currentAnimation][currentFrame].region.getWidth();
    }

    public float getHeight() {
        return frames.length == 0 ? 0 : frames[currentAnimation][currentFrame].region.getHeight();
    }
}
