/*
 * Builds two orthographic cameras sized to GameManager's screen dimensions, each with a y-down
 * projection. It picks a viewport policy from the window's aspect ratio: extend below 1.5,
 * fill-by-height above 2.33, and stretch in between. Only the main camera is moved by pan and
 * setZoom, and offset keeps the running total of every pan. shake hands vertical motion to a
 * ShakeThread; the static running flag blocks a second shake until that thread clears it.
 */
package app.collision;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class CameraController {
    /**
     * Static, so it is shared by every controller; shake sets it, ShakeThread clears it when done,
     * and GameSetup.resetStatics also clears it.
     */
    public static boolean running;
    public OrthographicCamera mainCamera, secondCamera;
    public Viewport mainView, secondView;
    public Vector2 offset = new Vector2();
    public float zoom = 1, angle = 0;

    public final float ratioOne = 1.0f, 
            ratio1p1 = 1.1f,
            ratio2p33 = 2.33f,
            ratio2p17 = 2.17f,
            ratio2p11 = 2.11f,
            ratio2 = 2.0f,
            ratio1p78 = 1.78f,
            ratio1p67 = 1.67f,
            ratio1p5 = 1.5f,
            ratio1p33 = 1.33f,
            ratio1p25 = 1.25f;
    
    public CameraController() {

        mainCamera = new OrthographicCamera(GameManager.screenWidth, GameManager.screenHeight);
        // setToOrtho(true) makes y grow downward from a top-left origin, using the viewport size
        // given to the constructor.
        mainCamera.setToOrtho(true);
        mainCamera.update(false);

        // These are set after the update above, so they take effect on the camera's next update;
        // items with depth between -1000 and 1000 stay inside the clip range.
        mainCamera.near = -1000;
        mainCamera.far = 1000;
        
        secondCamera = new OrthographicCamera(GameManager.screenWidth, GameManager.screenHeight);
        secondCamera.setToOrtho(true);
        secondCamera.update(false);

        // Physical window ratio; for example, 1920x1080 gives about 1.78, which lands in the
        // stretch branch.
        float AY_RATIO = (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight();

        // For windows narrower than 3:2, such as 4:3 at 1.33, the max width equals the min width,
        // so the width is pinned at screenWidth and any extra room goes to height.
        if (AY_RATIO < ratio1p5) {
            mainView = new ExtendViewport(
                    GameManager.screenWidth
                    , GameManager.screenHeight
                    , GameManager.screenWidth * ratioOne
                    , GameManager.screenHeight
                    , mainCamera);

            secondView = new ExtendViewport(GameManager.screenWidth, GameManager.screenHeight, GameManager.screenWidth * ratioOne, GameManager.screenHeight, secondCamera);
        }
        else if (AY_RATIO > ratio2p33) {

            // For windows wider than 2.33, fillY scales the world to fill the window's height and
            // lets the width run past the edges.
            mainView = new ScalingViewport(
                Scaling.fillY
            , GameManager.screenWidth
            , GameManager.screenHeight
            , mainCamera);

            secondView = new ScalingViewport(
                Scaling.fillY
            , GameManager.screenWidth
            , GameManager.screenHeight, secondCamera);

        } else {

            // For ratios from 1.5 to 2.33 inclusive, the world is stretched to the window and may
            // change aspect.
            mainView = new ScalingViewport(
                Scaling.stretch
            , GameManager.screenWidth
            , GameManager.screenHeight
            , mainCamera);

            secondView = new ScalingViewport(
                Scaling.stretch
            , GameManager.screenWidth
            , GameManager.screenHeight
            , secondCamera);
        }

        mainCamera.position.set(GameManager.screenWidth / 2,
                GameManager.screenHeight / 2, 0);
        secondCamera.position.set(GameManager.screenWidth / 2,
                GameManager.screenHeight / 2, 0);

    }

    /**
     * Moves only the main camera; offset records the sum, so pan(0,-5) then pan(0,3) leaves
     * offset.y at -2.
     */
    public void pan(float x, float y) {
        this.offset.x += x;
        this.offset.y += y;

        mainCamera.translate(x, y);
        mainCamera.update(false);
    }

    /**
     * The stored zoom is a magnification, and the camera gets its reciprocal: setZoom(2) sets
     * camera zoom 0.5, which shows half as much of the world.
     */
    public void setZoom(float z) {
        zoom = z;

        this.mainCamera.zoom = 1 / z;
        mainCamera.update(false);
    }

    /**
     * Ignored while a shake is running; the flag is set before the thread starts, so a call made
     * while it is starting up is also ignored.
     */
    public void shake(final int durationMs, final float amplitude, final int stepMs) {

        if (CameraController.running) {
            return;
        }

        CameraController.running = true;

        final CameraController gc = this;

        new ShakeThread(gc, amplitude, durationMs, stepMs).start();
    }

}
