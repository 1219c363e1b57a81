package game.level;

import java.util.HashSet;

/**
 * The level being played and the progress of the session: the chosen chapter (level number) and stage (episode),
 * boss-rush mode, and the event flags a level raises while it runs.
 */
public class GameProgress {

    public static boolean bossRushMode;
    public static boolean enabled;
    public static boolean finished;
    public static boolean inChapter;
    public static int chapterIndex;
    public static boolean blocked;
    public static Object offer;
    public static Object livesData;
    public static Object flowerData;
    public static Object unlimitedLivesPack;

    private static int chapter;
    private static int stage;
    private static LevelInfo current;
    private static final HashSet<Integer> flags = new HashSet<Integer>();

    public static boolean hasLevelSelected() {
        return chapter != 0;
    }

    public static void setChapter(int number) {
        chapter = number;
        current = null;
    }

    public static void setStage(int episode) {
        stage = episode;
    }

    /** The level being played, or null before one is chosen. */
    public static LevelInfo getCurrentLevel() {
        if (chapter == 0) {
            return null;
        }
        if (current == null || current.getId() != chapter) {
            current = LevelInfo.create(chapter);
        }
        return current;
    }

    /** The episode the current level belongs to (the key of its "latest unlocked" entry). */
    public static int currentIndex() {
        return stage;
    }

    /** The level after the current one in its episode, or null when the current one is the last. */
    public static LevelInfo nextItem() {
        LevelInfo next = LevelInfo.create(chapter + 1);
        return isKnown(next) ? next : null;
    }

    /** The place of a level in its episode, from 1 (episode n numbers its levels from (n - 1) * 100 + 1). */
    public static int levelInEpisode(LevelInfo level) {
        return level.getId() % 100;
    }

    public static boolean isComplete() {
        return nextItem() == null;
    }

    public static void activate(LevelInfo level) {
        chapter = level.getId();
        stage = level.stage;
        current = level;
    }

    public static void activateById(String code) {
        for (int number = 1; number <= 500; number++) {
            LevelInfo level = LevelInfo.create(number);
            if (isKnown(level) && level.getLevelName().equalsIgnoreCase(code)) {
                activate(level);
                return;
            }
        }
    }

    /** Moves on to the next level of the episode. */
    public static void advance() {
        LevelInfo next = nextItem();
        if (next != null) {
            activate(next);
        }
    }

    /** True when a stored level code names the given level. */
    public static boolean matches(String code, LevelInfo level) {
        return code != null && level != null && code.equalsIgnoreCase(level.getLevelName());
    }

    // Numbers outside the level table get the test level.
    private static boolean isKnown(LevelInfo level) {
        return !"TEST".equals(level.getLevelName());
    }

    public static void setFlag(Integer flag) {
        flags.add(flag);
    }

    public static void clearFlag(Integer flag) {
        flags.remove(flag);
    }

    public static boolean hasFlag(Integer flag) {
        return flags.contains(flag);
    }

    /** The level starts again: the flags it raised are gone. */
    public static void restart() {
        flags.clear();
    }

    /** A new session: no boss rush, no chapter chain, no flags. */
    public static void reset() {
        bossRushMode = false;
        inChapter = false;
        chapterIndex = 0;
        finished = false;
        flags.clear();
    }
}
