package game.graphics;

/**
 * Owner of a skeleton animation: a SkeletonDrawer reports to it the end of an animation (by animation id) and the
 * events keyed in the animation (the event's int, float and string values).
 */
public interface Drawable {

    void onStateEnd(int animId);

    void onEvent(int eventId, float value, String text);
}
