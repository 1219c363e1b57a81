package game.enemy;

import game.graphics.StringMap;
import game.level.Assets;
import game.level.FrameTimer;
import game.level.GameConfig;

/**
 * Mr Haddi, the bone thrower (the map's "mrHaddi"): he stands, walks at the hero and throws his bone, a boomerang
 * (ChasingHazard) that comes back to him; he laughs when it hit the hero on its way and catches it otherwise. Then he
 * throws three fire bombs (PatrolEnemy) that stay hanging in the air and stands stunned for a while: only then can the
 * hero hurt him, by a stomp or a hit, which clears the bombs away.
 */
public class BoneThrowerBoss extends BossEnemy {

    public enum State {
        WALK, STAND, ATTACK_BONE_THROW, STUNNED, ATTACK_BOMB_THROW, LAUGH, DIE
    }

    /** the boss was hit: his fire bombs go */
    public static boolean wasHit;
    /** the bone is back; it hit the hero on its way; the side it came back from */
    public static boolean hazardReturned;
    public static boolean hazardHitPlayer;
    public static int hazardSide;

    public State state;
    public boolean boneOut;
    public FrameTimer stateTimer = new FrameTimer(2);

    public BoneThrowerBoss(float x, float y, StringMap<String, String> properties) {
        super(280, 5, GameConfig.animDie, GameConfig.animHurt2, "Images/GUI/bossHealth/mrHaddiBoss.png");
        init(x, y, Assets.mrHaddiAtlas, Assets.mrHaddiData, GameConfig.animStand, Movement.STAND, properties);
        enter(State.STAND);
    }

    public final void enter(State next) {
        state = next;
        stateTimer.start();
        switch (EnemyStateMap.STATE_CASES[next.ordinal()]) {
            case 1:
                animState.setAnimation(GameConfig.animWalk, true, -1);
                break;
            case 2:
                animState.setAnimation(GameConfig.animStand, true, -1);
                break;
            case 3:
                faceTarget();
                hazardReturned = false;
                hazardHitPlayer = false;
                animState.setAnimation(GameConfig.animAttackStart, true, 1);
                break;
            case 4:
                stateTimer.setDurationSeconds(4);
                stateTimer.start();
                animState.setAnimation(GameConfig.animStunned, true, -1);
                break;
            case 5:
                wasHit = false;
                faceTarget();
                for (int i = 0; i < 3; i++) {
                    PatrolEnemy bomb = new PatrolEnemy(position.x, position.y - halfHeight(), facing, i == 1);
                    bomb.targetSpeedY = facing * (2 + 2 * i);
                    bomb.velocity.y = -8;
                    spawn(bomb);
                }
                animState.setAnimation(GameConfig.animAttack, true, 1);
                break;
            case 6:
                animState.setAnimation(GameConfig.animLaugh, true, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void update() {
        updateBar();
        if (paused || frozen) {
            return;
        }
        if (!killed) {
            if (state == State.WALK) {
                faceTarget();
                walk();
            }
            if (state == State.ATTACK_BONE_THROW && boneOut && hazardReturned) {
                boneOut = false;
                facing = -hazardSide;
                if (hazardHitPlayer) {
                    enter(State.LAUGH);
                } else {
                    animState.setAnimation(GameConfig.animCatchingBone, true, 1);
                }
            }
            if (stateTimer.tick()) {
                stateTimer.setDurationSeconds(2);
                if (state == State.STAND) {
                    enter(State.WALK);
                } else if (state == State.WALK) {
                    enter(State.ATTACK_BONE_THROW);
                } else if (state == State.STUNNED) {
                    animState.setAnimation(GameConfig.animStunnedToStand, true, 1);
                }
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
        if (state == State.STUNNED) {
            wasHit = true;
            super.takeHit(amount, stomped);
            state = killed ? State.DIE : State.STAND;
        }
    }

    @Override
    public void onStateEnd(int anim) {
        if (killed) {
            defeated();
        } else if (anim == GameConfig.animAttackStart) {
            boneOut = true;
            spawn(new ChasingHazard(position.x, position.y, position, facing, 280));
            animState.setAnimation(GameConfig.animAttackLoop, true, -1);
        } else if (anim == GameConfig.animCatchingBone || anim == GameConfig.animLaugh) {
            enter(State.ATTACK_BOMB_THROW);
        } else if (anim == GameConfig.animAttack) {
            enter(State.STUNNED);
        } else if (anim == GameConfig.animStunnedToStand || anim == hurtAnim) {
            enter(State.STAND);
        }
    }

    @Override
    public void reset() {
        super.reset();
        boneOut = false;
        enter(State.STAND);
    }
}
