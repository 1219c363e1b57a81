/*
 * Runs the candy boss as a state machine driven by animation ends. enter switches mode and starts
 * that mode's animation. update moves him while walking, rolling or stunned. onStateEnd picks the
 * next state when an animation finishes. After each walk, the next attack comes from SEQUENCE, and
 * a throw becomes a roll once the static shotCount reaches THROW_LIMIT. Damage gets through only
 * in STUN mode.
 */
package game.level.enemy;

import game.enemy.BossEnemy;
import game.enemy.Movement;
import game.enemy.SkeletonEnemy;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/**
 * Smudge, the candy boss: he stands, walks at the hero, then either rolls as a candy boulder from wall to wall or
 * spits out a walking bomb (three at most), in the order roll, roll, throw, throw, roll. After three walls a roll
 * leaves him stunned: only then does a stomp or a hit hurt him.
 */
public class SmudgeEnemy extends BossEnemy {

    public static final int STAND = 0, WALK = 1, ROLL = 2, STUN = 3, THROW = 4;
    public static final int[] SEQUENCE = {ROLL, ROLL, THROW, THROW, ROLL};
    public static final int THROW_LIMIT = 3;

    /**
     * Static, so it is shared by every instance; the constructor and reset set it to zero.
     */
    public static int shotCount;

    public int mode;
    /**
     * Only grows; the modulo wraps it. Walks 0 to 4 give ROLL, ROLL, THROW, THROW, ROLL, and walk
     * 5 starts over with ROLL.
     */
    public int sequenceIndex;
    public int rollCount;
    public int stunFrames;

    public SmudgeEnemy(float x, float y, StringMap<String, String> properties) {
        super(263, 6, GameConfig.animDie, GameConfig.animJumpOver, "Images/GUI/bossHealth/smudgeBoss.png");
        init(x, y, Assets.smudgeAtlas, Assets.smudgeData, GameConfig.animStand, Movement.STAND, properties);
        shotCount = 0;
        enter(STAND);
    }

    public final void enter(int next) {
        mode = next;
        if (next == STAND) {
            animState.setAnimation(GameConfig.animStand, true, 2);
        } else if (next == WALK) {
            animState.setAnimation(GameConfig.animWalk, true, 3);
        } else if (next == ROLL) {
            rollCount = 0;
            // An upward kick, with blocked cleared. The roll in update only advances while blocked
            // is true again.
            velocity.y = -5;
            blocked = false;
            animState.setAnimation(GameConfig.animCandyBoulder, true, 1);
        } else if (next == STUN) {
            stunFrames = 180;
            animState.setAnimation(GameConfig.animGettingStunned, true, 1);
        } else {
            animState.setAnimation(GameConfig.animSpawningEnemies, true, 1);
            // The bomb appears in front of him, at half his collider width, raised by halfHeight,
            // and faces the same way.
            SkeletonEnemy bomb = new SkeletonEnemy(position.x + facing * collider.getWidth() / 2, position.y - halfHeight(), 0);
            bomb.facing = facing;
            spawn(bomb);
            shotCount++;
        }
    }

    @Override
    public void update() {
        updateBar();
        // The health bar still updates while paused or frozen, but nothing else does, not even the
        // animation.
        if (paused || frozen) {
            return;
        }
        if (!killed) {
            if (mode == WALK) {
                faceTarget();
                walk();
            } else if (mode == ROLL && animState.current == GameConfig.animBoulderRoll && blocked) {
                // The roll moves 6 units per frame, scaled by timeScale.
                float dx = facing * 6 * timeScale;
                if (pathBlocked(dx, false)) {
                    facing = -facing;
                    // Each wall turns him around. At the third wall, the boulder-to-stand
                    // animation takes over, which stops this branch, and its end enters STUN.
                    if (++rollCount >= 3) {
                        animState.setAnimation(GameConfig.animBoulderToStand, true, 1);
                    }
                } else {
                    position.x += dx;
                    snapToGround();
                }
            } else if (mode == STUN && animState.current == GameConfig.animStunLoop && --stunFrames <= 0) {
                animState.setAnimation(GameConfig.animStunToStand, true, 1);
            }
        }
        applyMotion();
        updateGround();
        updateFlip();
        animState.update();
        collider.update();
    }

    @Override
    public void takeHit(int amount, boolean stomped) {
        // Stomps and hits both land only while he is stunned, and not again while the hurt
        // animation is still playing.
        if (mode == STUN && animState.current != hurtAnim) {
            super.takeHit(amount, stomped);
        }
    }

    @Override
    public void onStateEnd(int anim) {
        if (killed) {
            // Once killed, the end of any animation finishes the fight.
            defeated();
        } else if (anim == GameConfig.animStand) {
            enter(WALK);
        } else if (anim == GameConfig.animWalk) {
            int next = SEQUENCE[sequenceIndex++ % SEQUENCE.length];
            // At shotCount 3, a THROW becomes a ROLL. With two throws per cycle, the first throw
            // of the second cycle is the last.
            enter(next == THROW && shotCount >= THROW_LIMIT ? ROLL : next);
        } else if (anim == GameConfig.animCandyBoulder) {
            faceTarget();
            animState.setAnimation(GameConfig.animBoulderRoll, true, -1);
        } else if (anim == GameConfig.animBoulderToStand) {
            enter(STUN);
        } else if (anim == GameConfig.animGettingStunned) {
            animState.setAnimation(GameConfig.animStunLoop, true, -1);
        } else if (anim == hurtAnim) {
            // Being hurt ends the stun early. The stun-to-stand animation that follows falls
            // through to STAND below.
            animState.setAnimation(GameConfig.animStunToStand, true, 1);
        } else {
            enter(STAND);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // rollCount and stunFrames need no reset here, because enter(ROLL) and enter(STUN) set
        // them.
        shotCount = 0;
        sequenceIndex = 0;
        enter(STAND);
    }
}
