package game.enemy;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import app.collision.AnimationState;
import app.collision.Collider2;
import app.collision.Collider3;
import app.collision.Entity;
import app.collision.GameObject;
import app.collision.Vector2;
import app.game.player.Player2;
import game.graphics.Bitmap2;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import game.level.FrameTimer;
import game.level.GameplayScreen;
import game.level.StrikeEffect;
import game.level.SwitchEntity;
import game.level.scenery.DecorPoly;

/**
 * An enemy of the level: a Spine skeleton (its centre at the position) with a box collider. Its Movement makes it
 * stand, walk along the ground or fly; walkers fall onto the level's colliders. The hero it touches is hurt, unless
 * he comes down on it from above: that is a stomp (a non-stompable enemy hurts him then too). Hits arrive as
 * messages: 600 a thrown object or a weapon, 601 a stomp, 607 the hero's crushing form, 608 and 609 the punches of
 * the big hero (609 takes two). With its health gone it plays its dying animation (the one after a stomp, or the one
 * after a hit) and is removed; a restart from a checkpoint puts it back where it started (reset()). An enemy with an
 * attack animation attacks the hero who comes near: it charges at him, or, for the shooters, fires a shot (attack()).
 */
public class EnemyBase extends Entity {

    /** a boss fight is on: a boss sets it when it wakes up, loading a level clears it */
    public static boolean active;
    /** the enemies wait while the hero grows back after a hit */
    public static boolean paused;
    /** the enemies stand still */
    public static boolean frozen;

    public static final float GRAVITY = 0.5f;
    public static final float MAX_FALL_SPEED = 8.0f;

    public int maxHealth;
    /** dying after a hit, dying after a stomp, hurt but alive, dying at last (-1: none of it) */
    public int hitAnim, stompAnim, hurtAnim, dieAnim;
    /** the living enemy's animations: its usual one, the one it started with, its attack */
    public int idleAnim = -1, spawnAnim = -1, targetAnim = -1;
    public int startAnim = -1;

    public int facing = 1;
    public boolean lockFacing;
    public float offsetX, offsetY;
    public float stepSize = 1;
    public float moveSpeed = 1;
    public float timeScale = 1;
    public Movement movement;
    /** a patrolling walker turns round at walls and at the ends of its ground */
    public boolean patrolling = true;
    /** standing on the ground */
    public boolean blocked;
    public boolean launched, launchEnded;
    public FrameTimer launchTimer = new FrameTimer(0.5f);
    public boolean attacking;
    public boolean animationLocked;
    public boolean killed;
    /** a switch rides on the enemy: it stays away until the switch brings it */
    public boolean waiting;
    /** the hero hangs on to the enemy, which carries him along */
    public boolean caught;
    /** false: the enemy, punched, stands still until its hurt animation ends */
    public boolean canMove = true;
    public GameObject target;
    public GameObject owner;
    public int flagB;
    public Vector2 spawnPosition;

    /** the shooters fire this often (frames); a charge ends when the hero is this far */
    public int attackInterval = 120;
    public int cooldown;
    public float attackRange = 250;
    public boolean shooter;
    public Bitmap2 shotImage;
    /** false: the enemy hurts a hero coming down on it too */
    public boolean stompable = true;

    public EnemyBase(int type, int health, int damage, int hitAnim, int stompAnim, int hurtAnim, int dieAnim) {
        this.type = type;
        this.health = this.maxHealth = health;
        this.damage = damage;
        this.hitAnim = hitAnim;
        this.stompAnim = stompAnim;
        this.hurtAnim = hurtAnim;
        this.dieAnim = dieAnim;
    }

    /**
     * A level enemy: its skeleton, sized by the map's "scale", its speed from "speed", playing anim at (x, y), moving
     * the given way (Movement kinds).
     */
    public final void init(float x, float y, TextureAtlas atlas, SkeletonData data, int anim, int moveKind,
            StringMap<String, String> properties) {
        position = new Vector2(x, y);
        animState = new AnimationState(this, new SkeletonDrawer(this, atlas, data));
        if (properties != null) {
            animState.drawer.setScale(Float.parseFloat(properties.getOrDefault("scale", "1")));
            moveSpeed = Float.parseFloat(properties.getOrDefault("speed", "" + moveSpeed));
        }
        idleAnim = anim;
        animState.setAnimation(anim, true, -1);
        animState.update();
        collider = new Collider2(this);
        initFlags();
        initPosition(anim, x, y);
        movement.kind = moveKind;
        movement.setSpeed(moveSpeed);
    }

    public void initFlags() {
        hostile = true;
        physical = true;
        killed = false;
        blocked = false;
        attacking = false;
    }

    /** where and with which animation the enemy starts, for the restarts */
    public void initPosition(int anim, float x, float y) {
        startAnim = anim;
        spawnPosition = new Vector2(x, y);
        if (movement == null) {
            movement = new Movement(Movement.STAND);
        }
    }

    public float halfHeight() {
        return collider != null ? collider.getHeight() / 2 : 0;
    }

    @Override
    public void update() {
        if (paused || frozen || waiting) {
            return;
        }
        advance();
        if (!killed && canMove) {
            updateIdle();
            if (attacking && !shooter) {
                charge();
            } else if (!attacking) {
                movement.step(this);
            }
        }
        if (killed || movement.falls()) {
            applyMotion();
            if (movement.falls()) {
                updateGround();
            }
        }
        updateFlip();
        animState.update();
        collider.update();
    }

    /** the enemy's clocks: the end of a throw, the wait between two shots */
    public void advance() {
        if (launchTimer.tick()) {
            launchTimer.stop();
            launched = false;
            launchEnded = true;
        }
        if (cooldown > 0) {
            cooldown--;
        }
    }

    /** gravity */
    public void applyMotion() {
        if (blocked) {
            return;
        }
        velocity.y += GRAVITY * timeScale;
        if (velocity.y > MAX_FALL_SPEED) {
            velocity.y = MAX_FALL_SPEED;
        }
        position.y += velocity.y * timeScale;
    }

    /** the collider under the enemy's feet (1 px deep), or null */
    public Collider3 groundAt(float x, float y) {
        return GameplayScreen.gameWorld.pickColliderMasked(x, y + halfHeight(), 128);
    }

    /** the crossing of the collider's outline nearest to the feet: {y, slope angle} */
    public float[] surfaceOf(Collider3 col) {
        float[] crossings = col.getYCrossings(position.x);
        float feet = position.y + halfHeight();
        int best = 0;
        for (int k = 2; k < crossings.length; k += 2) {
            if (Math.abs(feet - crossings[k]) < Math.abs(feet - crossings[best])) {
                best = k;
            }
        }
        return new float[]{crossings[best], crossings[best + 1]};
    }

    /** lands on the ground under the feet, or starts falling when there is none */
    public void updateGround() {
        if (velocity.y < 0) {
            return;
        }
        Collider3 col = groundAt(position.x, position.y);
        if (col == null) {
            blocked = false;
            onGround = false;
            return;
        }
        if (col.deathCollider) {
            removed = true;
            return;
        }
        float[] surface = surfaceOf(col);
        position.y = surface[0] - halfHeight() + 1;
        rotation = surface[1] == 90 ? 0 : angleFromSlope(surface[1]);
        velocity.y = 0;
        blocked = true;
        onGround = true;
        onTargetLink(col);
    }

    /** keeps a standing enemy on its ground going down a slope */
    public void snapToGround() {
        if (!blocked) {
            return;
        }
        Collider3 col = GameplayScreen.gameWorld.pickColliderMasked(position.x, position.y + halfHeight() + 8, 128);
        if (col != null && !col.deathCollider) {
            position.y = surfaceOf(col)[0] - halfHeight() + 1;
        }
    }

    /** whether a wall stands dx ahead or, when edges count, the ground ends there (or says not to go on) */
    public boolean pathBlocked(float dx, boolean edges) {
        float front = position.x + facing * collider.getWidth() / 2 + dx;
        Collider3 wall = GameplayScreen.gameWorld.findCollisionAt(front, position.y);
        if (wall != null && !wall.deathCollider && !wall.secretArea) {
            return true;
        }
        Collider3 ground = GameplayScreen.gameWorld.findCollisionAt(front, position.y + halfHeight() + 10);
        return edges && (ground == null || ground.deathCollider || ground.dontPatrol);
    }

    /** one step along the ground; a walker turns round at a wall and, when it patrols, where its ground ends */
    public void walk() {
        float dx = facing * movement.speed * stepSize * timeScale;
        if (pathBlocked(dx, patrolling)) {
            facing = -facing;
            return;
        }
        position.x += dx;
        snapToGround();
    }

    /** runs at the hero while he stays near */
    public void charge() {
        Player2 hero = GameplayScreen.player;
        if (hero == null || Math.abs(hero.position.x - position.x) > attackRange * 1.5f) {
            attacking = false;
            animState.setAnimation(idleAnim, true, -1);
            return;
        }
        faceTarget();
        if (movement.falls()) {
            float dx = facing * movement.speed * 2.5f * timeScale;
            if (blocked && !pathBlocked(dx, true)) {
                position.x += dx;
                snapToGround();
            }
        } else {
            position.x += Math.signum(hero.position.x - position.x) * movement.speed * 2;
            position.y += Math.signum(hero.position.y - position.y) * movement.speed;
        }
    }

    /** looks for the hero: one near enough is attacked */
    public void updateIdle() {
        Player2 hero = GameplayScreen.player;
        if (targetAnim == -1 || attacking || caught || cooldown > 0 || hero == null) {
            return;
        }
        if (Math.abs(hero.position.x - position.x) < attackRange && Math.abs(hero.position.y - position.y) < attackRange / 2) {
            attack();
        }
    }

    /** charges at the hero; a shooter plays its attack once and fires */
    public void attack() {
        attacking = true;
        faceTarget();
        animState.setAnimation(targetAnim, true, shooter ? 1 : -1);
        if (shooter) {
            cooldown = attackInterval;
            shoot();
        }
    }

    /** a shooter's shot: its image flies from the enemy's centre the way it faces */
    public void shoot() {
        if (shotImage != null) {
            spawn(new EnemyShot(position.x, position.y, facing * 5, 0, shotImage, this));
        }
    }

    /** puts an object made while the level runs into it */
    public static void spawn(GameObject obj) {
        GameplayScreen.gameWorld.dynamicObjects.insert(obj);
    }

    public void faceTarget() {
        if (!lockFacing && GameplayScreen.player != null) {
            facing = GameplayScreen.player.position.x > position.x ? 1 : -1;
        }
    }

    /** a thrown enemy flies on in the direction it was thrown */
    public void updateHorizontal() {
        position.x += facing * velocity.x;
        velocity.x *= 0.95f;
    }

    public void updateFlip() {
        Skeleton skeleton = animState.drawer.skeleton;
        skeleton.setFlipX(facing == -1);
        skeleton.getRootBone().setRotation(rotation);
    }

    public float angleFromSlope(float slope) {
        return Math.max(-45, Math.min(45, slope));
    }

    /** landing on a moving decoration's collider, the enemy rides along with it */
    public void onTargetLink(Collider3 col) {
        if (target == null && col.owner instanceof DecorPoly) {
            target = col.owner;
            ((DecorPoly) col.owner).attach(this);
        }
    }

    /** hurts the hero */
    public void strikePlayer() {
        Player2 hero = GameplayScreen.player;
        if (hero != null && !hero.isDead()) {
            hero.onEvent(603, this);
        }
    }

    /** whether a contact with the entity counts */
    public boolean collidesWith(Entity other) {
        return hostile && !killed && !waiting && !caught;
    }

    /** the hero stomps a stompable enemy and is hurt by its side himself (Player2.onCollide); the others hurt him */
    @Override
    public boolean onCollide(Entity other) {
        if (other.type == 100 && !stompable && collidesWith(other)) {
            strikePlayer();
        }
        return false;
    }

    @Override
    public void onEvent(int id, GameObject sender) {
        if (id == 600 || id == 608) {
            takeHit(1, false);
        } else if (id == 609) {
            takeHit(2, false);
        } else if (id == 601) {
            takeHit(1, true);
        } else if (id == 607) {
            takeHit(health, false);
        }
    }

    /** an explosion reaches the enemy */
    public void onHit(int hitType, StrikeEffect effect, int amount) {
        takeHit(amount, false);
    }

    /** an object dropped onto the enemy */
    public void onCollision(GameObject other, int type, int x, int y) {
        takeHit(1, false);
    }

    public void takeHit(int amount, boolean stomped) {
        if (killed || waiting) {
            return;
        }
        health -= amount;
        if (health > 0) {
            if (hurtAnim != -1) {
                animState.setAnimation(hurtAnim, true, 1);
            }
            return;
        }
        killed = true;
        hostile = false;
        attacking = false;
        blocked = false;
        velocity.x = 0;
        int anim = stomped ? stompAnim : hitAnim;
        if (anim < 0) {
            anim = dieAnim;
        }
        if (anim < 0) {
            removed = true;
        } else {
            animState.setAnimation(anim, true, 1);
        }
    }

    @Override
    public void onStateEnd(int anim) {
        if (killed) {
            if (dieAnim >= 0 && anim != dieAnim) {
                animState.setAnimation(dieAnim, true, 1);
            } else {
                removed = true;
            }
        } else if (anim == hurtAnim || (attacking && anim == targetAnim)) {
            attacking = false;
            canMove = true;
            animState.setAnimation(idleAnim, true, -1);
        }
    }

    /** the hero hangs on to the enemy (each frame he does) */
    public void onCaught() {
        caught = true;
        attacking = false;
    }

    /** the hero lets go: the enemy goes back to the animation it had when he caught it */
    public void release(int anim) {
        caught = false;
        animState.setAnimation(anim, true, -1);
    }

    /** after a punch: the enemy drops its attack and goes back to its usual animation */
    public void reinitialize() {
        attacking = false;
        animState.setAnimation(idleAnim, false, -1);
    }

    public void onLaunch() {
        attacking = false;
        blocked = false;
    }

    public void slowDown() {
        timeScale = 0.5f;
    }

    public void speedUp() {
        timeScale = 1.0f;
    }

    /** a switch rides on the enemy */
    public void attachSwitch() {
        waiting = true;
    }

    /** the switch's "activate" brings the enemy (1) or takes it away (0) */
    @Override
    public void onCommand(SwitchEntity source, String property, float value) {
        if (property.equalsIgnoreCase("activate")) {
            waiting = value != 1;
        }
    }

    @Override
    public void reset() {
        super.reset();
        if (spawnPosition == null) {
            return;
        }
        position.set(spawnPosition);
        velocity.set(0, 0);
        health = maxHealth;
        rotation = 0;
        canMove = true;
        caught = false;
        initFlags();
        cooldown = 0;
        if (behavior != null) {
            behavior.attach(this, -1);
        }
        if (startAnim >= 0) {
            animState.setAnimation(startAnim, true, -1);
        }
    }

    @Override
    public void render(PolygonSpriteBatch batch, Vector2 offset) {
        if (waiting) {
            return;
        }
        if (tintColor != null) {
            animState.drawer.skeleton.setColor(tintColor);
        }
        SkeletonDrawer.draw(batch, animState.drawer.skeleton, offset);
    }
}
