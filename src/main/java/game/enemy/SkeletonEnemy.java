/*
 * Ground enemy, with variant values 0 to 4 handled, that falls, lands on map colliders, walks, and
 * can be launched into a bouncing arc. The constructor chooses walkAnim, attackAnim and the idle
 * and target animations by variant. Each update moves it, applies vertical motion, snaps it to the
 * nearest ground crossing in updateGround, and advances animation and collider. Contacts, events
 * and landings lead to markHit, which sets dying and starts deathTimer, and update removes the
 * enemy when that timer fires.
 */
package game.enemy;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.AnimationState;
import app.collision.Collider2;
import app.collision.Collider3;
import app.collision.Entity;
import app.collision.GameMap;
import app.collision.GameObject;
import app.collision.MathUtils;
import app.collision.Vector2;
import game.graphics.SkeletonDrawer;
import game.level.Assets;
import game.level.FrameTimer;
import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.SoundPlayer;
import game.level.StrikeEffect;
import game.level.scenery.DecorPoly;

public class SkeletonEnemy extends EnemyBase {

    /**
     * Set by markHit and by event 1; while it is true, updateGround only sets blocked, so
     * applyMotion stops moving the enemy.
     */
    public boolean dying;
    public FrameTimer deathTimer;
    /**
     * Added to vertical velocity each frame by applyMotion; launch restores it to 0.5.
     */
    public float walkSpeed = 0.5f;
    public int maxSpeed = 8;

    /**
     * Starting at 0, the first launched landing bounces and drops this to -1, and the next landing
     * settles.
     */
    public int bounces;
    public float sightRange = 175f;

    public int variant;
    public int walkAnim, attackAnim;

    public SkeletonEnemy(float tx, float ty, int variant) {
        super(235, 1, 1, GameConfig.animBlackJumpOver, GameConfig.animBlackJumpOver, GameConfig.animBlackJumpOver, -1);
        this.variant = variant;
        Assets.loadChocoBomb();

        this.position = new Vector2(tx, ty);
        this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.bombsData, Assets.bombsAtlas));
        this.animState.drawer.setMix(GameConfig.animBlackWalk, GameConfig.animBlackJumpOver, 0.005f);
        this.animState.drawer.setMix(GameConfig.animRedWalk, GameConfig.animRedJumpOver, 0.005f);

        deathTimer = new FrameTimer(0.01f);

        if (this.variant == 1) {
            walkAnim = GameConfig.animBlackFalling;
            attackAnim = GameConfig.animBlackWalk;
            this.animState.setAnimation(attackAnim, true, -1);
        } else if (this.variant == 3) {
            walkAnim = GameConfig.animBlackParashute;
            attackAnim = GameConfig.animBlackWalk;
            this.animState.setAnimation(attackAnim, true, -1);
        }

        if (this.variant == 4) {
            walkAnim = GameConfig.animRedParashute;
            attackAnim = GameConfig.animRedWalk;
            this.animState.setAnimation(attackAnim, true, -1);
        } else if (this.variant == 0) {
            walkAnim = GameConfig.animRedFalling;
            attackAnim = GameConfig.animRedWalk;
            this.animState.setAnimation(attackAnim, true, -1);
        } else if (this.variant == 2) {
            walkAnim = GameConfig.animSpiker;
            attackAnim = GameConfig.animSpiker;
            this.lockFacing = true;
            this.animState.setAnimation(attackAnim, true, -1);
        }

        this.animState.update();
        this.animState.update();
        this.animState.update();

        this.offsetX = -200;
        this.offsetY = 0;
        this.collider = new Collider2(this, offsetX, offsetY);
        this.collider.update();

        // Replaces the 175 default: a collider 40 high gives 100.
        this.sightRange = this.collider.getHeight() * 5.0f / 2.0f;

        if (this.variant == 0) {
            this.idleAnim = GameConfig.animRedJumpOver;
            this.spawnAnim = GameConfig.animRedJumpOver;
            this.targetAnim = GameConfig.animRedJumpOver;
            // The second assignment wins, so variants 0, 1, 3 and 4 end with a JumpOver1 target,
            // while variant 2 keeps RedJumpOver.
            this.targetAnim = GameConfig.animRedJumpOver1;
        } else if (this.variant == 3) {
            this.idleAnim = GameConfig.animBlackJumpOver;
            this.spawnAnim = GameConfig.animBlackJumpOver;
            this.targetAnim = GameConfig.animBlackJumpOver;
            this.targetAnim = GameConfig.animBlackJumpOver1;
        } else if (this.variant == 1) {
            this.idleAnim = GameConfig.animBlackJumpOver;
            this.spawnAnim = GameConfig.animBlackJumpOver;
            this.targetAnim = GameConfig.animBlackJumpOver;
            this.targetAnim = GameConfig.animBlackJumpOver1;
        } else if (this.variant == 4) {
            this.idleAnim = GameConfig.animRedJumpOver;
            this.spawnAnim = GameConfig.animRedJumpOver;
            this.targetAnim = GameConfig.animRedJumpOver;
            this.targetAnim = GameConfig.animRedJumpOver1;
        } else if (this.variant == 2) {
            this.idleAnim = GameConfig.animRedJumpOver;
            this.spawnAnim = GameConfig.animRedJumpOver;
            this.targetAnim = GameConfig.animRedJumpOver;
        }

        this.velocity = new Vector2(1.0f, 0.0f);
        this.facing = -1;
        this.initPosition(animState.current, tx, ty);
        if (this.variant == 2) {
            this.offsetX = 50;
            this.offsetY = 50;
            this.collider.update();
        }
        this.onGround = true;
        this.stepSize = 0.5f;
    }

    @Override
    public void faceTarget() {
        if (GameplayScreen.player.position.x > this.position.x) {
            this.facing = 1;
        } else {
            this.facing = -1;
        }
    }

    @Override
    public void updateHorizontal() {
        // Runs only while launched: offsets are cleared, the enemy drifts by facing times
        // velocity.x, and a firing launchTimer is stopped and launchEnded is cleared.
        this.offsetX = 0;
        this.offsetY = 0;
        Vector2 pos = this.position;
        pos.x = pos.x + (float) this.facing * this.velocity.x;
        if (blocked) {
            this.velocity.x = 0.0f;
        }
        if (launchTimer.tick()) {
            launchTimer.stop();
            launchEnded = false;
        }
    }

    @Override
    public void onStateEnd(int taskId) {
        // The attack is a chain: startAttack plays JumpOver1, whose end runs resetToIdle to play
        // idleAnim (the plain JumpOver) and make it the target; when that ends, markHit is called.
        if (taskId == GameConfig.animBlackJumpOver || taskId == GameConfig.animRedJumpOver) {
            markHit();
        }
        if (taskId == GameConfig.animRedJumpOver1 || taskId == GameConfig.animBlackJumpOver1) {
            resetToIdle();
            this.targetAnim = this.idleAnim;
        }
    }

    @Override
    public void applyMotion() {
        if (blocked) {
            return;
        }
        // Variants 3 and 4 fall slowly while their parachute walkAnim plays, gaining 0.5 × 0.02 =
        // 0.01 per frame up to 1.2; everything else gains walkSpeed per frame, and all falls cap
        // at 8.
        if ((variant != 4 && variant != 3) || animState.current != walkAnim) {
            velocity.y += walkSpeed;
        } else {
            // parachuting: fall slowly
            velocity.y += walkSpeed * 0.02f;
            if (velocity.y > 1.2f) {
                velocity.y = 1.2f;
            }
        }
        if (velocity.y > 8.0f) {
            velocity.y = 8.0f;
        }
        position.y += velocity.y;
    }

    @Override
    public boolean onCollide(Entity m) {
        // Contact with a type 100 entity starts the attack only when this enemy is not dying and
        // has at most 1 health.
        if (m.type == 100 && !this.dying && this.health <= 1) {
            startAttack();
        }

        // Another type 235 entity is handled as a SkeletonEnemy: touching a dying one calls
        // markHit here with the effect but no sound, and type 235 contact never reaches the launch
        // check below.
        if (m.type == 235) {
            if (((SkeletonEnemy) m).dying) {
                markHit();
                spawnEffect();
            }
            return false;
        }
        // A launched enemy striking a grounded EnemyBase calls markHit on itself, with sound and
        // effect only if not already dying, and sends event 600 to the other.
        if (m.onGround && this.launched && m instanceof EnemyBase) {
            if (!this.dying) {
                markHit();
                playHitEffect();
            }
            EnemyBase enemy = (EnemyBase) m;
            enemy.onEvent(600, this);
        }
        return false;
    }

    @Override
    public void render(PolygonSpriteBatch canvas, Vector2 offset) {
        SkeletonDrawer.draw(canvas, this.animState.drawer.skeleton, offset);
        // The tint is set after drawing, so it shows from the next render on.
        if (this.tintColor != null) {
            this.animState.drawer.skeleton.setColor(this.tintColor);
        }
        this.collider.draw(canvas, offset);
    }

    @Override
    public void updateGround() {
        // The probe point is offset by 0.6 collider heights, the same offset used below to place
        // the enemy on the crossing; mask 128 selects which colliders count.
        Collider3 colRef = GameplayScreen.gameWorld.pickColliderMasked(this.position.x, this.position.y + this.collider.getHeight() * 0.6f,
                128);

        if (dying) {
            blocked = true;
            return;
        }

        // No collider at the probe means airborne: blocked is cleared so applyMotion moves the
        // enemy.
        if (colRef == null) {
            blocked = false;
            return;
        }
        if (colRef.deathCollider) {
            resetToIdle();
            removed = true;
            return;
        }
        // Crossings come as pairs of y and slope; the loop compares only even indices to find the
        // y nearest the current position, and the slope is read from the next slot.
        float[] crossings = colRef.getYCrossings(this.position.x);
        int closestIndex = 0;
        float distCrossing = Math.abs(this.position.y - crossings[0]);
        for (int k = 2; k < crossings.length; k += 2) {
            float distNew = Math.abs(this.position.y - crossings[k]);
            if (distNew < distCrossing) {
                distCrossing = distNew;
                closestIndex = k;
            }
        }
        float slope = crossings[closestIndex + 1];
        float angle;
        // A slope of 90 is treated as flat (angle 0); rotation is then eased toward the angle with
        // factor 0.4.
        if (slope == 90.0f) {
            angle = 0.0f;
        } else {
            angle = angleFromSlope(slope);
        }
        this.rotation = MathUtils.interpolate(this.rotation, angle, 0.4f);
        // A crossing at 300 with a collider 50 high gives ceil(300 - 30) + 1 = 271.
        this.position.y = (float) Math.ceil(crossings[closestIndex] - collider.getHeight() * 0.6f) + 1.0f;
        // Faces the player only while blocked is clear, and never for the spiker (variant 2).
        if (!this.blocked) {
            if (this.variant != 2) {
                faceTarget();
            }
        }
        // A launched enemy with bounces left rebounds with half its vertical speed reversed (8
        // becomes -4) and loses horizontal speed; otherwise it settles, is blocked, and tries to
        // attach to the decor owning this collider.
        if (bounces >= 0 && launched) {
            bounces -= 1;
            velocity.y /= -2.0f;
            velocity.x = 0.0f;
        } else {
            this.velocity.y = 0.0f;
            blocked = true;
            onTargetLink(colRef);
        }
    }

    @Override
    public void update() {
        // spikers are removed once they leave the visible area
        if (this.variant == 2 && (this.position.y > GameMap.paintRect.getBottom() || this.position.y < GameMap.paintRect.getTop()
                || this.position.x < GameMap.paintRect.getLeft() || this.position.x > GameMap.paintRect.getRight())) {
            removed = true;
        }
        if (deathTimer.tick()) {
            removed = true;
            return;
        }
        // Airborne enemies use walkAnim and drift while horizontal speed drops by 0.09 per frame
        // down to 0 (from 1.0 it reaches 0 on the 12th frame); grounded ones reset to 0.75 and
        // switch to attackAnim, except variants 3 and 4, which call markHit on landing.
        if (this.animState.current != this.targetAnim) {
            if (!blocked) {
                this.animState.setAnimation(walkAnim, false, -1);
                this.position.x += (float) this.facing * this.velocity.x;
                this.velocity.x = (float) (this.velocity.x - 0.09);
                if (this.velocity.x < 0.0f) {
                    this.velocity.x = 0.0f;
                }
            } else {
                this.velocity.x = 0.75f;
                if (this.variant != 3 && this.variant != 4) {
                    this.animState.setAnimation(attackAnim, false, -1);
                } else {
                    markHit();
                }
            }
            // The spiker slides straight by facing times speed, the others use walk.
            if (this.animState.current == attackAnim) {
                snapToGround();
                if (this.variant == 2) {
                    this.position.x += this.facing * this.velocity.x;
                } else {
                    walk();
                }
            }
        }
        if (launched) {
            updateHorizontal();
        }
        applyMotion();
        updateGround();
        if (this.variant == 2) {
            this.animState.drawer.skeleton.setFlipX(this.facing == -1);
        } else {
            updateFlip();
        }
        this.animState.update();
        this.collider.update();
    }

    public final void markHit() {
        deathTimer.start();
        this.offsetX = -500;
        this.offsetY = -500;
        dying = true;
        blocked = true;
    }

    public final void playHitEffect() {
        SoundPlayer.play(GameConfig.sfxSkeletonHit.intValue());
        spawnEffect();
    }

    public final void spawnEffect() {
        StrikeEffect.createAtPoint(StrikeEffect.BLAST_SFX, this.position, 1, this, false, 0.0f, 2.2f);
    }

    @Override
    public void updateIdle() {
    }

    @Override
    public void deallocate() {
    }

    public final void resetToIdle() {
        this.animationLocked = true;
        this.animState.setAnimation(this.idleAnim, false, 1);
        this.attacking = false;
    }

    public final void startAttack() {
        // Returns while the attack chain is already running, so repeated contact does not restart
        // it; variant 0 uses the red animation and every other variant the black one.
        if (this.animState.current == GameConfig.animRedJumpOver1 || this.animState.current == GameConfig.animBlackJumpOver1 || this.animState.current == this.idleAnim || this.animState.current == this.targetAnim) {
            return;
        }
        if (this.variant == 0) {
            this.animState.setAnimation(GameConfig.animRedJumpOver1, false, 1);
        } else {
            this.animState.setAnimation(GameConfig.animBlackJumpOver1, false, 1);
        }
    }

    @Override
    public void onEvent(int eventType, float code, String param) {
        // The collider is refreshed with the new offsets before the player test, so the strike
        // check uses them.
        if (eventType == 1) {
            offsetX = -500;
            offsetY = -500;
            dying = true;
            collider.update();
            playHitEffect();
            if (collider.intersects(GameplayScreen.player.collider)) {
                strikePlayer();
            }
        }
    }

    @Override
    public void onCollision(GameObject droppedObject, int droppedType, int othernum1, int othernum2) {
        // Every variant except the spiker (2) reacts by starting the attack.
        if (variant == 0 || variant == 1
                || variant == 4
                || variant == 3) {
            offsetX = -500;
            offsetY = 0;
            startAttack();
        }
    }

    @Override
    public void launch(float speedScale, float snap, float dir) {
        // Speed scale 2 gives horizontal speed 1.5 and vertical -9; dir is truncated to an int for
        // facing, so 0.5 yields 0.
        velocity.x = speedScale * 0.75f;
        velocity.y = -9.0f;
        launched = true;
        onGround = false;
        facing = (int) dir;
        launchTimer.start();
        walkSpeed = 0.5f;
        onLaunch();
        animState.drawer.setSpeed(1.0f);
    }

    @Override
    public void slowDown() {
        // Also halves the animation speed; speedUp restores only the animation speed and does not
        // call the base method.
        super.slowDown();
        animState.drawer.setSpeed(0.5f);
    }

    @Override
    public void speedUp() {
        animState.drawer.setSpeed(1.0f);
    }

    @Override
    public void onTargetLink(Collider3 col) {
        // Only the first link counts, and only polygon colliders are considered; the collider's
        // belongsTo property names the map object, which is attached only when it is a DecorPoly
        // of DecorPoly.TYPE.
        if (this.target != null || !col.polyCollider) {
            return;
        }
        String belongsTo = col.properties.get("belongsTo");
        DecorPoly belongs = (DecorPoly) GameMap.objectsByName.get(belongsTo);
        if (belongs != null && belongs.type == DecorPoly.TYPE) {
            belongs.attach(this);
        }
    }
}
