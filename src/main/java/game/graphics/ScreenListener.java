package game.graphics;

import app.collision.Button;

/**
 * Listener of a store page: the store's buttons pressed and released over it, and the animations of its items (the
 * end of an item's animation by its index, an event keyed in it).
 */
public interface ScreenListener {

    boolean onButtonDown(Button button);

    boolean onButtonUp(Button button);

    void onKey(int animationIndex);

    void onMessage(int eventId, float value, String text);
}
