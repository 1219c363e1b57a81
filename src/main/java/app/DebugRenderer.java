package app;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import game.graphics.Bitmap2;

/** Counts the bitmap draws of a frame for the debug display (Bitmap2.beginFrame starts a new count). */
public class DebugRenderer {

    public static int drawCalls;
    public static int lastFrameDrawCalls;

    public static void onDraw(PolygonSpriteBatch c, Bitmap2 bm, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight,
                              int colorR, int colorG, int colorB, int alpha, float originX, float originY, float rotation,
                              float scaleX, float scaleY) {
        drawCalls++;
    }

    public static void newFrame() {
        lastFrameDrawCalls = drawCalls;
        drawCalls = 0;
    }
}
