/*
 * Collectible entity whose kind picks its animation, tint and candy value. On player contact,
 * onCollide credits the value to totalCandies and FruitCounter, shows an overlay, plays effects
 * and may start player auto-move. update drives it each frame: path movement or idle bobbing while
 * uncollected, and removal once collected. After collect() sets emitting, spawnChild releases
 * small CandyPickup2 children. The constructor sets kind before valueForKind runs, because that
 * method switches on this.kind.
 */
package game.level;

import app.collision.AnimationState;
import app.collision.Collider2;
import app.collision.Entity;
import app.collision.GameManager;
import app.collision.MathUtils;
import app.collision.Vector2;
import game.graphics.DialogManager;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import app.camera.CameraController;
import app.game.player.Player2;
import app.screens.TextScreen;
import app.tools.Log2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.Color;

public class CandyPickup extends Entity
{
    public int kind;
    public int candyValue;
    public Color tint;
    public float colliderWidth, colliderHeight;
    public boolean autoMove;
    public int autoMoveDirection;
    public int lifetime;
    public boolean collected;
    public boolean disabled;
    public FrameTimer bobber;
    public boolean emitting;
    /**
     * Angle in degrees fed to sinDeg for the idle bob; it advances 7 per frame, so one bob cycle
     * takes about 51 frames.
     */
    public int bobTimer;
    public boolean levelClearBonus;
    /**
     * Children released so far by spawnChild; removal happens once this equals candyValue / 5.
     */
    public int spawnedCount;
    public int spawnCooldown;
    /**
     * Static and shared by all pickups; resetCounters zeroes it together with totalCandies.
     */
    public static int levelCandyCount;
    /**
     * Running sum of candyValue over every collected pickup; resetCounters clears it.
     */
    public static int totalCandies;

    public CandyPickup(float x, float y, int kind, StringMap<String, String> properties) {
        this.bobTimer = 0;
        this.spawnedCount = 0;
        // Starting far above the threshold of 6 lets the first spawnChild call release a child at
        // once.
        this.spawnCooldown = 1000;
        this.type = 357;
        this.position = new Vector2(x, y);
        this.lifetime = 10;
        this.kind = kind;
        this.initKind(kind);
        this.collider = new Collider2(this, this.colliderWidth, this.colliderHeight);
        this.attributes = properties;
        // TreasurePickup.create passes null, so speed, autoMove and levelClearBonus keep their
        // defaults in that case.
        if (properties != null) {
            this.readProperties(properties);
        }
        if (!GameProgress.enabled) {
            this.candyValue = this.valueForKind();
        }
        else {
            this.candyValue = this.valueForKind();
        }
        // The timer is not started here; update only acts on it while isRunning reports true.
        this.bobber = new FrameTimer(0.3f);
    }

    public static void resetCounters() {
        CandyPickup.levelCandyCount = 0;
        CandyPickup.totalCandies = 0;
    }

    public void moveAlongPath() {
        // steer returns a direction that is scaled by speed here, so each frame moves speed times
        // the steered vector.
        this.velocity = this.behavior.steer(this.position, this.velocity, this.speed, 1);
        this.position.x += this.speed * this.velocity.x;
        this.position.y += this.speed * this.velocity.y;
    }

    /**
     * Uses integer division by GameConfig.startingLives, which must be non-zero. For example, with
     * 3 lives kind 0 gives 400 / 3 = 133 and kind 1 gives 83. Kinds outside 0 to 11 are worth 0.
     */
    public final int valueForKind() {
        switch (this.kind) {
            case 0: {
                return 400 / GameConfig.startingLives;
            }
            case 1: {
                return 250 / GameConfig.startingLives;
            }
            case 11: {
                return 400 / GameConfig.startingLives;
            }
            case 8: {
                return 100 / GameConfig.startingLives;
            }
            case 3: {
                return 100 / GameConfig.startingLives;
            }
            case 5: {
                return 150 / GameConfig.startingLives;
            }
            case 2: {
                return 100 / GameConfig.startingLives;
            }
            case 9: {
                return 150 / GameConfig.startingLives;
            }
            case 6: {
                return 300 / GameConfig.startingLives;
            }
            case 7: {
                return 200 / GameConfig.startingLives;
            }
            case 10: {
                return 300 / GameConfig.startingLives;
            }
            case 4: {
                return 350 / GameConfig.startingLives;
            }
            default: {
                return 0;
            }
        }
    }

    // Releases one small candy every few frames until a fifth of the value has been spawned.
    public final void spawnChild() {
        // One child is released every 7 calls: spawning resets the cooldown to 0, the increment at
        // the end brings it to 1, and the seventh later call sees 7 > 6. A value of 133 yields 133
        // / 5 = 26 children.
        if (this.spawnedCount < this.candyValue / 5 && this.spawnCooldown > 6) {
            final int randomInt = DialogManager.randomInt(6);
            final CandyPickup2 candy = new CandyPickup2(this.position.x, this.position.y, randomInt);
            candy.markCollected();
            candy.alpha = GameManager.gameState.zoom;
            this.spawnCooldown = 0;
            ++this.spawnedCount;
            // Each child adds 4 to the fruit count, except while the player is auto-moving.
            if (!Player2.autoMoving) {
                FruitCounter.setFruitCount(FruitCounter.getFruitCount() + 4);
            }
        }
        // When candyValue is below 5 the target is 0, so the pickup is removed on the first call
        // without spawning anything.
        if (this.spawnedCount == this.candyValue / 5) {
            super.removed = true;
        }
        ++this.spawnCooldown;
    }

    /**
     * Because update checks emitting right after the bobber fires this method, spawnChild starts
     * in the same frame.
     */
    public void collect() {
        this.bobber.stop();
        SoundPlayer.play(GameConfig.candySound.intValue());
        this.emitting = true;
    }

    @Override
    public boolean onCollide(final Entity entity) {
        // Only entities of type 100 can collect the pickup. The collected flag makes any later
        // contact return false, so the value is credited once.
        if (Player2.autoMoving || this.disabled || entity.type != 100 || this.collected) {
            return false;
        }
        this.collected = true;
        Log2.log("pick up taken: " + this);
        // Kinds outside 0 to 11 are still marked collected and return true, but they credit
        // nothing and spawn no effect.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11: {
                CandyPickup.totalCandies += this.candyValue;
                FruitCounter.setFruitCount(FruitCounter.getFruitCount() + this.candyValue);
                GameplayScreen.gameWorld.overlay.show("+" + this.candyValue + " Candies", 2000, new Vector2(400.0f, 240.0f), new Vector2(0.0f, -1.0f));
                ++FruitCounter.sessionCount;
                SoundPlayer.play(GameConfig.candySound.intValue());
                // For auto-move pickups, the effect is placed one layer below the player.
                if (this.autoMove) {
                    StrikeEffect.createAtPointWithColor(StrikeEffect.PICKUP_BIG_SFX, this.position, 1, this, false, 0.0f, 2.3f, this.tint).layer = GameplayScreen.player.layer - 1;
                    break;
                }
                StrikeEffect.createAtPointWithColor(StrikeEffect.PICKUP_BIG_SFX, this.position, 1, this, false, 0.0f, 2.3f, this.tint);
                break;
            }
        }
        // The bonus-area message recomputes valueForKind, which equals candyValue because both
        // come from the same call.
        if (CameraController.isInBonusArea()) {
            GameplayScreen.switchScreen(new TextScreen(407, GameplayScreen.getInstance(), "Congratulations!", " " + this.valueForKind() + " candies from treasure", 2000));
        }
        // autoMove is cleared before starting the player's auto-move, so this runs for the first
        // collection only.
        if (this.autoMove) {
            this.autoMove = false;
            GameplayScreen.player.startAutoMove(this.autoMoveDirection, this);
        }
        return true;
    }

    /**
     * Builds a fresh AnimationState on every call. Kinds 0 and 1 get their own tints, while all
     * other kinds, including unknown ones, share one tint. Kinds 2 and 3 also scale the root bone
     * by 2.5, and unknown kinds set no animation.
     */
    public final void initKind(final int kind) {
        this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.pickUpsData, Assets.pickUpsAtlas));
        switch (kind) {
            case 0: {
                this.animState.setAnimation(GameConfig.animCrystalWing, false, -1);
                this.tint = new Color(0.60784316f, 0.15686275f, 1.0f, 1.0f);
                break;
            }
            case 1: {
                this.animState.setAnimation(GameConfig.animBigShell, false, -1);
                this.tint = new Color(0.90588236f, 0.90588236f, 0.90588236f, 1.0f);
                break;
            }
            case 11: {
                this.animState.setAnimation(GameConfig.animShell, false, -1);
                this.tint = new Color(0.90588236f, 0.8039216f, 0.39607844f, 1.0f);
                break;
            }
            case 8: {
                this.animState.setAnimation(GameConfig.animGoldRing, false, -1);
                this.tint = new Color(0.90588236f, 0.8039216f, 0.39607844f, 1.0f);
                break;
            }
            case 3: {
                this.animState.setAnimation(GameConfig.animCoin, false, -1);
                this.tint = new Color(0.90588236f, 0.8039216f, 0.39607844f, 1.0f);
                this.animState.drawer.skeleton.getRootBone().setScale(2.5f);
                break;
            }
            case 5: {
                this.animState.setAnimation(GameConfig.animGem, false, -1);
                this.tint = new Color(0.90588236f, 0.8039216f, 0.39607844f, 1.0f);
                break;
            }
            case 2: {
                this.animState.setAnimation(GameConfig.animBotel, false, -1);
                this.tint = new Color(0.90588236f, 0.8039216f, 0.39607844f, 1.0f);
                this.animState.drawer.skeleton.getRootBone().setScale(2.5f);
                break;
            }
            case 9: {
                this.animState.setAnimation(GameConfig.animKingCoin, false, -1);
                this.tint = new Color(0.90588236f, 0.8039216f, 0.39607844f, 1.0f);
                break;
            }
            case 6: {
                this.animState.setAnimation(GameConfig.animGemRing, false, -1);
                this.tint = new Color(0.90588236f, 0.8039216f, 0.39607844f, 1.0f);
                break;
            }
            case 7: {
                this.animState.setAnimation(GameConfig.animGoldBag, false, -1);
                this.tint = new Color(0.90588236f, 0.8039216f, 0.39607844f, 1.0f);
                break;
            }
            case 10: {
                this.animState.setAnimation(GameConfig.animRainbowStone, false, -1);
                this.tint = new Color(0.90588236f, 0.8039216f, 0.39607844f, 1.0f);
                break;
            }
            case 4: {
                this.animState.setAnimation(GameConfig.animCup, false, -1);
                this.tint = new Color(0.90588236f, 0.8039216f, 0.39607844f, 1.0f);
                break;
            }
            default: {
                this.tint = new Color(0.90588236f, 0.8039216f, 0.39607844f, 1.0f);
                break;
            }
        }
    }

    @Override
    public void render(final PolygonSpriteBatch canvas, final Vector2 offset) {
        SkeletonDrawer.draw(canvas, this.animState.drawer.skeleton, offset);
        // The colour is applied after drawing, so a tintColor change first shows on the following
        // render.
        if (this.tintColor != null) {
            this.animState.drawer.skeleton.setColor(this.tintColor);
        }
        this.collider.draw(canvas, offset);
    }

    @Override
    public void update() {
        this.beginFrame();
        // A collected pickup is flagged for removal but still runs the rest of this frame.
        if (this.collected) {
            super.removed = true;
        }
        else if (this.behavior != null) {
            this.moveAlongPath();
        }
        else {
            // Adds sin(bobTimer) times 0.5 each frame, so y oscillates by at most half a unit per
            // frame around its drift.
            this.position.y += MathUtils.sinDeg(this.bobTimer) * 0.5f;
            this.bobTimer += 7;
        }
        // While the bobber runs, y decreases by 0.5 per frame; when tick reports completion,
        // collect starts the child emission.
        if (this.bobber.isRunning()) {
            final Vector2 position = this.position;
            final double y = position.y;
            position.y = (float)(y - 0.5);
            if (this.bobber.tick()) {
                this.collect();
            }
        }
        if (this.emitting) {
            this.spawnChild();
        }
        // The animation and collider update after the position change, so the collider follows
        // this frame's position before endFrame closes the frame.
        this.animState.update();
        this.collider.update();
        this.endFrame();
    }

    public final void readProperties(final StringMap<String, String> props) {
        // movementSpeed defaults to "1"; a non-numeric value makes Float.parseFloat throw
        // NumberFormatException.
        this.speed = Float.parseFloat(props.getOrDefault("movementSpeed", "1"));
        if (props.get("additionProperty") != null) {
            // True only when the value equals "levelClear", ignoring case.
            this.levelClearBonus = props.get("additionProperty").equalsIgnoreCase("levelClear");
        }
        if (props.get("playerAutoMove") != null) {
            this.autoMove = true;
            // Any value other than "right" (case-insensitive), including "left", gives direction
            // -1.
            if (props.get("playerAutoMove").equalsIgnoreCase("right")) {
                this.autoMoveDirection = 1;
            }
            else {
                this.autoMoveDirection = -1;
            }
        }
    }

    public void onAnimationEvent(final int eventId) {
    }

    @Override
    public void deallocate() {
    }

    public void onEffectEvent(final int eventId, final float value, final String name) {
    }
}
