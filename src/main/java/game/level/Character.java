/*
 * Builds a pickup whose animation and reward both come from kind, then waits for a collision with
 * an entity of type 100. On that first collision it marks itself collected and runs apply, which
 * subclasses override. It then plays a sound and an effect and flags itself removed. Until then,
 * update either drops it with fall when an owner is set or bobs it around baseY, then hands over
 * to the entity's update.
 */
package game.level;

import app.collision.AnimationState;
import app.collision.Collider2;
import app.collision.Collider3;
import app.collision.Entity;
import app.collision.GameObject;
import app.collision.MathUtils;
import app.collision.Vector2;
import app.game.player.Player2;
import game.graphics.Prefs;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;

/**
 * A pickup of the PickUps skeleton: kind 0 water (ammo), 2 snowballs (ammo), 4/5 one or two extra lives, 6/7/8
 * small/medium/large health, 9 big treasure (150 candies), 22/23/24 multi candy / candy pot / big candy pot (10, 20,
 * 50 candies). Placed pickups hover; pickups spawned by another object (owner set) fall to the ground. The hero
 * collects it by touching it.
 */
public class Character extends Entity {

    public int kind;
    public int count;
    public boolean bigReward;
    public GameObject owner;
    public String belongsTo;
    public String originalBelongsTo;
    public boolean collected;
    /**
     * Centre line of the hover, set once from the spawn height.
     */
    public float baseY;
    public float phase;

    public Character(float x, float y, int kind, int count) {
        type = 324;
        position = new Vector2(x, y);
        velocity = new Vector2();
        baseY = y;
        // kind must be set before initAnimation, which reads it, and so does the DinoPlayer
        // override called from here.
        this.kind = kind;
        this.count = count;
        initAnimation();
        collider = new Collider2(this);
    }

    public Character(float x, float y, int kind, int count, StringMap<String, String> properties) {
        this(x, y, kind, count);
        attributes = properties;
        // properties may be null; then belongsTo stays null.
        if (properties != null) {
            belongsTo = properties.get("belongsTo");
        }
    }

    public void initAnimation() {
        // The pickups skeleton loads on first use.
        if (Assets.pickUpsAtlas == null) {
            Assets.loadPickUps();
        }
        animState = new AnimationState(this, new SkeletonDrawer(this, Assets.pickUpsAtlas, Assets.pickUpsData));
        animState.setAnimation(animationFor(kind), true, -1);
    }

    public int animationFor(int kind) {
        switch (kind) {
            case 0: return GameConfig.animLevitateSmallRock;
            case 2: return GameConfig.animLevitateSnowBall;
            case 4: return GameConfig.anim1up;
            case 5: return GameConfig.anim2up;
            case 6:
            case 7:
            case 8: return GameConfig.animLevitateHealth;
            case 9: return GameConfig.animTresureBigStand;
            case 22: return GameConfig.animMultiCandy;
            case 23: return GameConfig.animCandyPot;
            // Kind 24 and any kind not listed, such as 1 or 3, use the big candy pot animation.
            default: return GameConfig.animBigCandyPot;
        }
    }

    /** heals the hero by the given share (percent) of its full health */
    public static void heal(float percent) {
        int full = GameplayScreen.player.getMaxHp();
        Entity hero = GameplayScreen.player;
        // The gain is rounded and capped at full. With full 30 and percent 25, 7.5 rounds to 8.
        // With full 100 and health 90, heal(25) gives 100, not 115. GameplayScreen.player must be
        // set.
        hero.health = Math.min(full, hero.health + Math.round(full * percent / 100f));
    }

    public static void addLives(int lives) {
        Player2.lives += lives;
        // The new total is stored as text, so it persists.
        Prefs.setString(GameConfig.playerLifeKey, Player2.lives + "");
    }

    public static void addCandies(int candies) {
        FruitCounter.setFruitCount(FruitCounter.getFruitCount() + candies);
        GameplayScreen.gameWorld.overlay.show("+" + candies + " Candies", 2000, new Vector2(400.0f, 240.0f), new Vector2(0.0f, -1.0f));
    }

    /** what the pickup gives the hero */
    public void apply() {
        switch (kind) {
            case 0:
                // Kinds 0 and 2 switch the counter's mode before adding count to the saved total.
                FruitCounter.setMode(0);
                FruitCounter.setSavedCount(FruitCounter.getSavedCount() + count);
                break;
            case 2:
                FruitCounter.setMode(2);
                FruitCounter.setSavedCount(FruitCounter.getSavedCount() + count);
                break;
            case 4: addLives(1); break;
            case 5: addLives(2); break;
            case 6: heal(25); break;
            case 7: heal(50); break;
            case 8: heal(100); break;
            case 9: addCandies(150); break;
            case 22: addCandies(10); break;
            case 23: addCandies(20); break;
            // Kind 24 and any unlisted kind give 50 candies.
            default: addCandies(50); break;
        }
    }

    @Override
    public boolean onCollide(Entity other) {
        if (collected || other.type != 100) {
            return false;
        }
        // Set before apply, so a second collision before the removal takes effect cannot grant the
        // reward twice.
        collected = true;
        apply();
        SoundPlayer.play(GameConfig.code1001);
        // bigReward only raises the effect's final argument from 2 to 3.
        StrikeEffect.createAtPoint(StrikeEffect.PICKUP_BIG_SFX, position, 1, this, false, 0.0f, bigReward ? 3.0f : 2.0f);
        removed = true;
        return true;
    }

    /** a dropped pickup falls onto the ground below it */
    public void fall() {
        // Each update adds 0.5 to the fall speed, capped at 8. y grows downward, so the feet are
        // half the collider height below the centre.
        velocity.y = Math.min(velocity.y + 0.5f, 8.0f);
        float feet = position.y + collider.getHeight() / 2.0f;
        // Probes for ground where the feet will be after this step; with none found, the pickup
        // keeps falling.
        Collider3 ground = GameplayScreen.gameWorld.colliderAt(position.x, feet + velocity.y);
        if (ground == null) {
            position.y += velocity.y;
            onGround = false;
            return;
        }
        float[] heights = ground.getVerticalCrossings(position.x, feet);
        // Snaps the centre so the feet sit on the chosen crossing: with height 20 and a crossing
        // at 112, y becomes 102.
        position.y = heights[MathUtils.nearestIndex(heights, feet)] - collider.getHeight() / 2.0f;
        velocity.y = 0;
        onGround = true;
    }

    @Override
    public void update() {
        if (owner != null) {
            fall();
        } else {
            // The hover swings 5 to either side of baseY, one full swing in about 126 updates (2π
            // / 0.05).
            phase += 0.05f;
            position.y = baseY + (float) Math.sin(phase) * 5.0f;
        }
        super.update();
    }
}
