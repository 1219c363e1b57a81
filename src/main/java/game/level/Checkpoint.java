package game.level;

/** Where the hero entered the level and the shield it had then: the place the level starts again from. */
public class Checkpoint {

    public static float x;
    public static float y;
    public static int shieldHits;
}
