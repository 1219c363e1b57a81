package game.level;

/** Flags of the level's spawners. */
public class GameFlags {

    /** the spawners hand out no health */
    public static boolean disabled;
}
