package app.collision;

public class CameraController {
    public static boolean running;
    public b.b.a.e.j mainCamera, secondCamera;
    public b.b.a.i.c.c_2 mainView, secondView;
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

        mainCamera = new b.b.a.e.j(GameManager.screenWidth, GameManager.screenHeight);
        mainCamera.a(true);
        mainCamera.b(false);

        mainCamera.h = -1000;
        mainCamera.i = 1000;
        
        secondCamera = new b.b.a.e.j(GameManager.screenWidth, GameManager.screenHeight);
        secondCamera.a(true);
        secondCamera.b(false);

        float AY_RATIO = (float) b.b.a.g_2.a.f().getWidth() / b.b.a.g_2.a.f().getHeight();

        if (AY_RATIO < ratio1p5) {
            mainView = new b.b.a.i.c.a_2(
                    GameManager.screenWidth
                    , GameManager.screenHeight
                    , GameManager.screenWidth * ratioOne
                    , GameManager.screenHeight
                    , mainCamera);

            secondView = new b.b.a.i.c.a_2(GameManager.screenWidth, GameManager.screenHeight, GameManager.screenWidth * ratioOne, GameManager.screenHeight, secondCamera);
        }
        else if (AY_RATIO > ratio2p33) {

            mainView = new b.b.a.i.c.b_2(
                b.b.a.i.z.fillY
            , GameManager.screenWidth
            , GameManager.screenHeight
            , mainCamera);

            secondView = new b.b.a.i.c.b_2(
                b.b.a.i.z.fillY
            , GameManager.screenWidth
            , GameManager.screenHeight, secondCamera);

        } else {

            mainView = new b.b.a.i.c.b_2(
                b.b.a.i.z.stretch
            , GameManager.screenWidth
            , GameManager.screenHeight
            , mainCamera);

            secondView = new b.b.a.i.c.b_2(
                b.b.a.i.z.stretch
            , GameManager.screenWidth
            , GameManager.screenHeight
            , secondCamera);
        }

        mainCamera.a.c(GameManager.screenWidth / 2,
                GameManager.screenHeight / 2, 0);
        secondCamera.a.c(GameManager.screenWidth / 2,
                GameManager.screenHeight / 2, 0);

    }

    public void pan(float x, float y) {
        this.offset.x += x;
        this.offset.y += y;

        mainCamera.a(x, y);
        mainCamera.b(false);
    }

    public void setZoom(float z) {
        zoom = z;

        this.mainCamera.o = 1 / z;
        mainCamera.b(false);
    }

    public void shake(final int durationMs, final float amplitude, final int stepMs) {

        if (CameraController.running) {
            return;
        }

        CameraController.running = true;

        final CameraController gc = this;

        new ShakeThread(gc, amplitude, durationMs, stepMs).start();
    }

}
