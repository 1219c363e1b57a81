/*
 * Background thread that jolts the controller's main camera vertically. It first pans by half the
 * amplitude, then every stepMs alternates direction with a step that shrinks over durationMs. y
 * tracks the sum of all pans, so the final pan of -y brings the camera back. Only after that does
 * it clear CameraController.running.
 */
package app.collision;

import game.graphics.DialogManager;

public class ShakeThread extends Thread{

    public final CameraController c;
    public final float amplitude;
    public final int durationMs;
    public final int stepMs;
    
    public ShakeThread(CameraController c, float amplitude, int durationMs, int stepMs) {
        this.c = c;
        this.amplitude = amplitude;
        this.durationMs = durationMs;
        this.stepMs = stepMs;
    }

    @Override
    public void run() {

        long start = DialogManager.now();

        // Starts at the same -amplitude/2 that the first pan applies, so y always equals the total
        // panned by this thread.
        float y = -amplitude / 2 + 0;

        c.pan(0, -amplitude / 2);
        DialogManager.sleep(50);

        int direction = -1;

        while(true){

            int elapsed = (int) (DialogManager.now() - start);
            if (elapsed >= durationMs) {
                break;
            }

            // Starts at -1 and is flipped before use, so the first alternating step is positive.
            direction *= -1;

            // alternating step that shrinks towards zero over the duration
            float step = Math.round(direction * MathUtils.interpolate(amplitude, 0, (float) elapsed / durationMs) * 100f) / 100f;
            // The step has been rounded to two decimals (3.14159 becomes 3.14), and y adds the
            // same value that is panned.
            y += step;

            c.pan(0, step);
            DialogManager.sleep(stepMs);
        }
        
        // Undoes the whole shake; offset returns to its value from before the shake, apart from
        // float error.
        c.pan(0, -y);
        // Cleared only after the camera is restored, so a new shake cannot begin while this one's
        // offset is still applied.
        CameraController.running = false;
    }
    
}
