/*
 * Keeps a list of floating texts. show() adds one stamped with the current time, update() moves
 * each by its velocity and drops those whose time has run out, and draw() fades each from full
 * opacity to zero over its duration.
 */
package app.collision;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import game.graphics.Bitmap2;

import java.util.ArrayList;

/** Short texts floating over the level (rewards, checkpoints): each drifts by its velocity and fades out. */
public class HudOverlay {

    public static class FloatingText {
        public String text;
        public long start;
        public int duration;
        public Vector2 position;
        public Vector2 velocity;
        public int red = 255, green = 255, blue = 255;
        public float opacity = 1;
    }

    public ArrayList<FloatingText> texts = new ArrayList<FloatingText>();

    /** shows the text at a screen position for the given milliseconds */
    public void show(String text, int durationMs, Vector2 screenPosition, Vector2 velocity) {
        FloatingText t = new FloatingText();
        t.text = text;
        t.start = System.currentTimeMillis();
        t.duration = durationMs;
        // The position is copied, so the text moving leaves the caller's vector alone; the
        // velocity object is kept as given.
        t.position = new Vector2(screenPosition);
        t.velocity = velocity;
        texts.add(t);
    }

    /** the same in a colour, at the given opacity */
    public void show(String text, int durationMs, Vector2 screenPosition, Vector2 velocity, int red, int green, int blue, float opacity) {
        show(text, durationMs, screenPosition, velocity);
        // The text just added by the other overload is the last one in the list.
        FloatingText t = texts.get(texts.size() - 1);
        t.red = red;
        t.green = green;
        t.blue = blue;
        t.opacity = opacity;
    }

    public void update() {
        long now = System.currentTimeMillis();
        // Walking backwards lets remove(i) drop an entry without skipping the next; movement
        // happens once per update call, not per millisecond.
        for (int i = texts.size() - 1; i >= 0; i--) {
            FloatingText t = texts.get(i);
            if (now - t.start > t.duration) {
                texts.remove(i);
            } else if (t.velocity != null) {
                t.position.x += t.velocity.x;
                t.position.y += t.velocity.y;
            }
        }
    }

    public void draw(PolygonSpriteBatch batch) {
        long now = System.currentTimeMillis();
        for (int i = 0; i < texts.size(); i++) {
            FloatingText t = texts.get(i);
            // With duration 1000 and 250 ms gone, left is 0.75 and alpha 191 before the opacity
            // factor; a zero duration divides by 1, and the clamp keeps alpha at 0 for an expired
            // text that update has not yet removed.
            float left = 1 - (now - t.start) / (float) Math.max(1, t.duration);
            int alpha = (int) (255 * Math.max(0, Math.min(1, left)));
            Bitmap2.drawText(batch, t.text, t.position.x, t.position.y, t.red, t.green, t.blue, (int) (alpha * t.opacity));
        }
    }
}
