/*
 * Fills STATE_CASES once when the class loads, mapping each BoneThrowerBoss.State ordinal to a
 * number from 1 to 7; any ordinal left unassigned reads as 0.
 */
package game.enemy;

// Case indices for switching over BoneThrowerBoss states.
public class EnemyStateMap {
    public static final int[] STATE_CASES = new int[BoneThrowerBoss.State.values().length];

    static {
        // Each entry is guarded on its own, so a NoSuchFieldError for one constant leaves only
        // that slot at 0 and the others are still filled.
        try {
            STATE_CASES[BoneThrowerBoss.State.WALK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            STATE_CASES[BoneThrowerBoss.State.STAND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            STATE_CASES[BoneThrowerBoss.State.ATTACK_BONE_THROW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            STATE_CASES[BoneThrowerBoss.State.STUNNED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            STATE_CASES[BoneThrowerBoss.State.ATTACK_BOMB_THROW.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            STATE_CASES[BoneThrowerBoss.State.LAUGH.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            STATE_CASES[BoneThrowerBoss.State.DIE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
