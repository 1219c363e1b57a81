/*
 * A jackpot pickup that, while idle, loops a shuffle animation whose events keep overwriting
 * rewardType, so the value current at touch time becomes the prize. A type 100 touch marks the
 * level cleared, tells the player, labels the prize, swaps the shown attachment, and sends the
 * pickup toward the camera centre while it spins. Spin animation ends drive the steps: single
 * loops until it arrives, then seven loops, then a vanish animation. Event 43 of the vanish
 * animation pays out, shows the reward text and starts a two-unit timer. When the timer ticks in
 * update, the level-clear handler runs.
 */
package game.level;

import app.camera.CameraController;
import app.collision.AnimationState;
import app.collision.Collider2;
import app.collision.Entity;
import app.collision.MathUtils;
import app.collision.Vector2;
import app.game.player.Player2;
import app.tools.Log2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.Prefs;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;

public class RewardPickup extends Entity {

    /**
     * Overlay text built in onCollide and shown at payout in onEvent.
     */
    public String rewardText;
    /**
     * Not started by the constructor; onEvent starts it at payout, and its tick triggers
     * onLevelClear and stops it.
     */
    public FrameTimer timer;
    /**
     * Offsets from position in the order left, bottom, right, top; the constructor reorders them
     * if reversed.
     */
    public float[] bounds = new float[4];
    public int hudWidth, hudHeight, hudY, hudX;
    /**
     * Shuffle effect created by update; onCollide removes it and clears the reference.
     */
    public StrikeEffect spawnedEffect;
    public StrikeEffect burst;
    /**
     * Collider offsets; still 0 when the constructor passes them to Collider2.
     */
    public float colliderX, colliderY;

    /**
     * bounds[0] and bounds[2] are x offsets and bounds[1] and bounds[3] are y offsets. The edges
     * are computed, any reversed pair is swapped in the caller's array, and the edges are computed
     * again. Example: {10, 0, -10, 5} becomes {-10, 0, 10, 5}, giving left = x-10 and right =
     * x+10. rewardType starts at 1 until a shuffle event sets it.
     */
    public RewardPickup(float x, float y, float[] bounds, StringMap<String, String> properties) {
        type = 505;
        position = new Vector2(x, y);
        left = position.x + bounds[0];
        right = position.x + bounds[2];
        bottom = position.y + bounds[1];
        top = position.y + bounds[3];
        SoundPlayer.load(GameConfig.code540, 1, "audio/jackpotBurst.ogg", 1);
        SoundPlayer.load(GameConfig.jackpotRotateSound, 1, "audio/jackPotRotate.ogg", -1);
        // keep the bounds ordered so that left <= right and bottom <= top
        if (right < left) {
            float udpated = bounds[0];
            bounds[0] = bounds[2];
            bounds[2] = udpated;
        }
        if (bottom > top) {
            float udpated = bounds[1];
            bounds[1] = bounds[3];
            bounds[3] = udpated;
        }
        left = position.x + bounds[0];
        right = position.x + bounds[2];
        bottom = position.y + bounds[1];
        top = position.y + bounds[3];
        this.bounds = bounds;
        this.attributes = properties;

        SkeletonDrawer drawer = new SkeletonDrawer(this, Assets.jackpotAtlas, Assets.jackpotData);
        animState = new AnimationState(this, drawer);
        animState.setAnimation(GameConfig.animItemShuffle, true, -1);
        animState.apply();
        collider = new Collider2(this, colliderX, colliderY);
        collider.update();
        rewardType = 1;

        // Any "direction" value of 0 or more maps to 1 and any negative value to -1; a value that
        // is not an integer makes Integer.parseInt throw.
        if (properties != null) {
            if (properties.contains("direction")) {
                int dir = Integer.parseInt(properties.get("direction"));

                if (dir >= 0) {
                    direction = 1;
                } else {
                    direction = -1;
                }
            }
        }

        timer = new FrameTimer(2.0f);
    }

    public boolean collected;
    public String rewardKind;

    /**
     * Applies the prize in rewardType. Types 1 and 2 add one or two lives and save the total under
     * playerLifeKey. Types 3 to 5 add one candy, 6 adds 50, 7 adds 20 and 9 adds 10. Type 10 sets
     * the counter mode to 0 and adds 10 to the saved count. Any other value does nothing. Example:
     * type 7 with 30 candies leaves 50.
     */
    public final void applyReward() {
        switch (rewardType) {
            case 1:
                Log2.log("Reward One Up");
                Player2.lives++;
                Prefs.setString(GameConfig.playerLifeKey,
                        Player2.lives + "");
                break;
            case 2:
                Log2.log("Reward Two Up");
                Player2.lives++;
                Player2.lives++;
                Prefs.setString(GameConfig.playerLifeKey,
                        Player2.lives + "");
                break;
            case 3:
                FruitCounter.setFruitCount(FruitCounter.getFruitCount() + 1);
                break;
            case 4:
                FruitCounter.setFruitCount(FruitCounter.getFruitCount() + 1);
                break;
            case 5:
                FruitCounter.setFruitCount(FruitCounter.getFruitCount() + 1);
                break;

            case 6:
                FruitCounter.setFruitCount(FruitCounter.getFruitCount() + 50);
                break;
            case 7:
                Log2.log("Reward Candy Bag");
                FruitCounter.setFruitCount(FruitCounter.getFruitCount() + 20);
                candyAmount = 20;
                break;
            case 9:
                candyAmount = 10;
                FruitCounter.setFruitCount(FruitCounter.getFruitCount() + 10);
                break;

            case 10:
                Log2.log("Reward Stone");
                FruitCounter.setMode(0);
                FruitCounter.setSavedCount(FruitCounter.getSavedCount() + 10);
                break;
            default:
                break;
        }
    }

    /**
     * Passed to the player's onReward; set from the "direction" property.
     */
    public int direction = 1;
    /**
     * ticks, angle and collectCount are reset to 0 when the payout timer ticks.
     */
    public int ticks = 10;
    public float angle = 0;

    public int rewardType;
    public Vector2 target;
    public int collectCount = 0;
    /**
     * Candy amount in the reward text; onCollide sets it to 50, 20 or 10 for types 6, 7 and 9.
     */
    public int candyAmount = 50;

    /**
     * The collected flag makes this act only once per pickup. The level is saved as cleared under
     * its name followed by "cleared", and music fades to 0.2 until payout restores 1. rewardKind
     * names the attachment placed in the "multipleItem" slot.
     */
    @Override
    public boolean onCollide(Entity m) {
        if (collected) {
            return false;
        }
        if (m.type == 100) {
            Prefs.setString(GameProgress.getCurrentLevel().getLevelName()
                    + "cleared", "CLEARED");

            GameplayScreen.player.onReward(this.direction, this);
            MusicPlayer.fadeTo(0.2f);
            collected = true;
            switch (rewardType) {
                case 1:
                    this.rewardKind = "1up";
                    Log2.log("+1 Life");
                    rewardText = "+1 Life";
                    break;
                case 2:
                    this.rewardKind = "2up";
                    rewardText = "+2 Lives";
                    Log2.log("Reward Two Up");
                    break;
                case 3:
                    Log2.log("Reward Candy 1");
                    this.rewardKind = "candy1";
                    rewardText = "+1 Candy";
                    break;
                case 4:
                    Log2.log("Reward Candy 2");
                    this.rewardKind = "candy2";
                    rewardText = "+1 Candy";
                    break;
                case 5:
                    Log2.log("Reward Candy 3");
                    this.rewardKind = "candy3";
                    rewardText = "+1 Candy";
                    break;

                case 6:
                    Log2.log("Reward Candy Jar");
                    this.rewardKind = "candyJar";
                    candyAmount = 50;
                    rewardText = "+" + candyAmount + " Candies";
                    break;
                case 7:
                    Log2.log("Reward Candy Bag");
                    this.rewardKind = "candyPack";
                    candyAmount = 20;
                    rewardText = "+" + candyAmount + " Candies";
                    break;
                case 9:
                    Log2.log("Reward Candy Multi");
                    this.rewardKind = "multiCandy";
                    candyAmount = 10;
                    rewardText = "+" + candyAmount + " Candies";
                    break;
                case 10:
                    this.rewardKind = "waterDrop";
                    Log2.log("Reward Stone");
                    rewardText = "+10 water";
                    break;
                default:
                    break;
            }

            Log2.log("Attachment " + rewardKind);
            StrikeEffect.createAtPoint(StrikeEffect.JACK_POT_SFX, position, 1, this, false, 0f, 3f);
            Log2.log("Collision with Player");
            animState.setAnimation(GameConfig.animCardSpin, false, 1);
            animState.drawer.skeleton.setAttachment("multipleItem", rewardKind);
            // HUD rectangle taken from the camera at the moment of collection.
            hudX = (int) (CameraController.getRight() - CameraController.getWidth());
            hudY = (int) (CameraController.getRight());
            hudWidth = (int) (CameraController.getRawHeight());
            hudHeight = (int) (CameraController.getRawHeight() - CameraController.getHeight());
            // The target is the camera centre as of this moment, fixed in world space; velocity is
            // the per-frame step toward it, computed once here and added each frame in update.
            target = new Vector2(CameraController.getCenterX(), CameraController.getCenterY());

            velocity = MathUtils.direction(position, target);

            spawnedEffect.removed = true;
            spawnedEffect = null;
        }
        return false;
    }


    @Override
    public void render(PolygonSpriteBatch r, Vector2 viewPortOffset) {
        SkeletonDrawer.draw(r, animState.drawer.skeleton, viewPortOffset);
        collider.draw(r, viewPortOffset);
    }

    @Override
    public void update() {
        // At the tick, the level-clear handler runs and the timer stops so it fires once.
        // Per-pickup state is then reset.
        if (timer.tick()) {
            GameplayScreen gs = GameplayScreen.getInstance();
            gs.onLevelClear();
            timer.stop();
            collected = false;
            ticks = 0;
            angle = 0;
            collectCount = 0;
            burst = null;
        }
        // During the spin, once the squared distance to the target is under 4 (within 2 units),
        // movement stops and the animation speeds up by 0.08 per frame. Before that, the pickup
        // steps by velocity and grows its scale by 0.005 per frame, applying the scale from the
        // frame before.
        if (animState.current == GameConfig.animCardSpin) {
            float distance = MathUtils.squaredDistance(position, target);
            if (distance < 4) {
                animState.drawer.setSpeed(animState.drawer.getSpeed() + 0.08f);
            } else {
                position.x += velocity.x;
                position.y += velocity.y;
                animState.drawer.skeleton.getRootBone().setScaleX(this.scaleX);
                animState.drawer.skeleton.getRootBone().setScaleY(this.scaleY);
                scaleX += 0.005;
                scaleY += 0.005;
            }
        }

        // The shuffle effect is made only while shuffling and when none exists, 20 units above
        // position.
        if (spawnedEffect == null && animState.current == GameConfig.animItemShuffle) {
            spawnedEffect = StrikeEffect.createAtScaled(StrikeEffect.CHECKPOINT_CLOSED_SFX, position.x, position.y + 20f, -1, this, false, 0f, 5f);
        }
        animState.apply();
    }

    /**
     * Indexes outside 1 to 9 are only logged. Event 43 during the vanish animation pays out:
     * effect, burst sound, timer start, floating text, applyReward and music back to full volume.
     * During the shuffle, any event index becomes rewardType; for example, event 6 makes the prize
     * a 50-candy jar.
     */
    @Override
    public void onEvent(int index, float volume, String path) {
        if (index > 9 || index < 1) {
            Log2.log("This is problem " + index);
        }
        if (index == 43 && animState.current == GameConfig.animCardSpinVanish) {
            StrikeEffect.createAtPoint(StrikeEffect.JACK_POT_TAKEN_SFX, position, 1, this, false, 0f, 6f);
            SoundPlayer.play(GameConfig.code540);
            timer.start();

            GameplayScreen.gameWorld.overlay.show(rewardText, 2000, new Vector2(MathUtils.toScreenX(this.position.x), MathUtils.toScreenY(this.position.y)), new Vector2(0, -2));
            applyReward();
            MusicPlayer.fadeTo(1f);
        }

        // while shuffling, the event index selects the reward
        if (animState.current == GameConfig.animItemShuffle) {
            rewardType = index;

        }

    }

    /**
     * Each spin end chooses the next step. A loop count of 7 marks the seven-loop spin started
     * below; it stops the rotate sound, sets animation speed back to 1 to undo update's speed-up,
     * and starts the vanish. Otherwise, arriving within 2 units starts the seven-loop spin with
     * its sound, and not yet arriving queues one more single spin.
     */
    @Override
    public void onStateEnd(int state) {

        if (state == GameConfig.animCardSpin) {

            if (animState.loops == 7) {
                SoundPlayer.stop(GameConfig.jackpotRotateSound);
                animState.drawer.setSpeed(1f);
                animState.setAnimation(GameConfig.animCardSpinVanish, false, 1);
            }else {
                float distance = MathUtils.squaredDistance(position, target);
                if (distance < 4) {
                    animState.setAnimation(GameConfig.animCardSpin, true, 7);
                    SoundPlayer.play(GameConfig.jackpotRotateSound);

                } else
                    animState.setAnimation(GameConfig.animCardSpin, true, 1);
            }
        }

    }

    public void onOwnerChanged(int reason, StrikeEffect obj) {

    }

    @Override
    public void deallocate() {

    }
}
