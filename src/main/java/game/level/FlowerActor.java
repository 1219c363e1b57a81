/*
 * Runs a checkpoint flower that starts withered and opens on its first touch by the player. That
 * touch makes it the player's checkpoint, shows a banner with a sound unless type is 2, heals the
 * player, and starts the dying sequence when GameConfig.score is nonzero. Each update drops it
 * under gravity until it snaps to the ground, then keeps its collider and star skeleton aligned
 * with it. When the opening animation ends, onStateEnd switches to the looping opened animation.
 * The static checkpoint coordinates are shared by all flowers and zeroed by resetCheckpoint.
 */
package game.level;

import app.camera.CameraController;
import app.collision.AnimationState;
import app.collision.Collider2;
import app.collision.Collider3;
import app.collision.Entity;
import app.collision.GameObject;
import app.collision.Vector2;
import app.game.player.Player2;
import app.tools.ErrorHandler;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import game.graphics.DialogManager;
import game.graphics.SkeletonDrawer;

public class FlowerActor extends Entity {
    /**
     * Animation ids are resolved once, when the class loads.
     */
    public static final int flowerWitheredId = DialogManager.getId("flowerWithered");
    public static final int flowerOpeningId = DialogManager.getId("flowerOpening");
    public static final int flowerOpenedId = DialogManager.getId("flowerOpened");
    /**
     * Shared checkpoint position. onCollide looks up a camera node at this point, and
     * resetCheckpoint zeroes it.
     */
    public static float checkpointY;
    public static int checkpointIndex;
    public static float checkpointX;
    /** the checkpoint flowers of the current level */
    public static int flowers;
    public Bone effectBone;
    public float x, y, width, height;
    public float[] colliderOffsets;
    public boolean collected;
    public SwitchEntity listener;
    public int type;
    /**
     * Vertical offset of the star skeleton from the flower. It is 25 until the player touches the
     * flower, then 0.
     */
    public int yOffset;
    public AnimationState starAnimator;

    public static void resetCheckpoint() {
        checkpointX = 0.0f;
        checkpointY = 0.0f;
        checkpointIndex = 0;
    }

    /**
     * The withered loop is advanced four times before the collider is created and updated.
     * effectBone must come from the checkpoint skeleton, because onEvent positions effects from
     * it.
     */
    public FlowerActor(float x, float y, float[] colliderOffsets) {
        this.type = 358;
        this.position = new Vector2(x, y);
        this.velocity = new Vector2();
        this.colliderOffsets = colliderOffsets;
        this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.checkpointAtlas, Assets.checkpointData));
        this.animState.setAnimation(flowerWitheredId, true, -1);
        this.animState.update();
        this.animState.update();
        this.animState.update();
        this.animState.update();
        this.collider = new Collider2(this);
        this.collider.update();
        SoundPlayer.init();
        this.effectBone = this.animState.drawer.skeleton.findBone("bone2");
        Assets.loadStarsSkeleton();
        try {
            this.starAnimator = new AnimationState(this, new SkeletonDrawer(this, Assets.storeStarsAtlas, Assets.storeStarsData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.starAnimator.setAnimation(DialogManager.getId("stars"), true, -1);
        this.yOffset = 25;
    }

    public FlowerActor(float x, float y, float[] colliderOffsets, int type) {
        this(x, y, colliderOffsets);
        this.type = type;
    }

    /**
     * Moves the flower down while it is airborne. velocity.y grows by 0.5 per update up to 8, so
     * from rest it reaches full speed after 16 updates.
     */
    public void rise() {
        if (!this.onGround) {
            this.velocity.y += 0.5f;
            if (this.velocity.y > 8.0f) {
                this.velocity.y = 8.0f;
            }
            this.position.y += this.velocity.y;
        }
    }

    /**
     * Rebuilds the collider's left, top and right edges from position plus colliderOffsets[0..2],
     * so colliderOffsets needs at least three entries. The bottom edge is not touched here.
     */
    public final void syncSprite() {
        this.collider.bounds.left = (int) (this.position.x + this.colliderOffsets[0]);
        this.collider.bounds.top = (int) (this.position.y + this.colliderOffsets[1]);
        this.collider.bounds.right = (int) (this.position.x + this.colliderOffsets[2]);
    }

    /**
     * Probes at half the animation height below position. If a surface is found, the flower is
     * placed so its half height rests on the crossing nearest the collider's bottom edge.
     */
    public void snapToGround() {
        Collider3 surface = GameplayScreen.gameWorld.findCollisionAt(this.position.x, this.position.y + this.animState.getHeight() / 2);
        if (surface == null) {
            this.onGround = false;
            return;
        }
        float[] surfaceYs = surface.getVerticalCrossings(this.position.x, this.position.y + this.animState.getHeight() / 2);
        // pick the surface closest to the collider's bottom edge
        int nearestIndex = 0;
        for (int i = 1; i < surfaceYs.length; i++) {
            if (Math.abs(this.collider.bounds.bottom - surfaceYs[nearestIndex]) > Math.abs(this.collider.bounds.bottom - surfaceYs[i])) {
                nearestIndex = i;
            }
        }
        // Rounded up. For example, a crossing at 300.4 with height 60 gives ceil(270.4) = 271.
        this.position.y = (float) Math.ceil(surfaceYs[nearestIndex] - this.animState.getHeight() / 2);
        this.onGround = true;
    }

    public void notifyListener() {
        if (this.listener != null) {
            this.listener.onEvent(606, this);
        }
    }

    /**
     * Only the first touch by a type-100 entity does anything, because collected is set inside
     * that branch.
     */
    @Override
    public boolean onCollide(Entity other) {
        if (!this.collected) {
            if (other.type == 100) {
                this.yOffset = 0;
                GameplayScreen.player.setCheckpoint(this);
                // Warns when no camera node exists at the checkpoint coordinates as they stand
                // after setCheckpoint.
                if (CameraController.findNodeAt(checkpointX, checkpointY) == null) {
                    ErrorHandler.reportWarning(this.name + " doesn't have CamNode to activate or CamNode collision is too small");
                }
                // Opening plays only from the withered state. onStateEnd then switches to the
                // opened loop.
                if (this.animState.current == flowerWitheredId) {
                    this.animState.setAnimation(flowerOpeningId, false, 1);
                }
                if (this.type != 2) {
                    GameplayScreen.gameWorld.overlay.show("CHECKPOINT", 1500, new Vector2(400.0f, 200.0f), new Vector2(0.0f, -1.0f));
                    SoundPlayer.play(GameConfig.code541.intValue());
                }
                this.collected = true;
                // Gives a full heal when Player2.fullHealAtCheckpoint is set, and otherwise calls
                // Character.heal with GameConfig.zoomFactor.
                Player2 player2 = Player2.fullHealAtCheckpoint ? GameplayScreen.player : null;
                if (player2 != null) {
                    player2.restoreFullHealth();
                } else {
                    Character.heal(GameConfig.zoomFactor);
                }
                // A nonzero GameConfig.score becomes the player's stun duration and starts the
                // player's dying sequence.
                if (GameConfig.score != 0) {
                    GameplayScreen.player.stunTimer.setDuration(GameConfig.score);
                    GameplayScreen.player.startDying();
                }
            }
        }
        return false;
    }

    @Override
    public void reset() {
        super.reset();
    }

    /**
     * Order per frame: fall, land, refresh the collider, reapply the offsets, then animate. The
     * star skeleton follows position, lowered by yOffset.
     */
    @Override
    public void update() {
        rise();
        snapToGround();
        this.collider.update();
        syncSprite();
        this.animState.update();
        this.starAnimator.update();
        this.starAnimator.drawer.skeleton.setX(this.position.x);
        this.starAnimator.drawer.skeleton.setY(this.position.y + this.yOffset);
    }

    /**
     * Copies the collider bounds into x, y, width and height. Nothing changes while bounds is
     * null.
     */
    public void updatePosition() {
        if (this.collider.bounds != null) {
            this.x = this.collider.bounds.left;
            this.y = this.collider.bounds.top;
            this.width = this.collider.bounds.right - this.collider.bounds.left;
            this.height = this.collider.bounds.bottom - this.collider.bounds.top;
        }
    }

    @Override
    public void onEvent(int eventId, float value, String eventName) {
        if (this.type != 2) {
            StrikeEffect.createAtScaled(StrikeEffect.CHECKPOINT_SFX, this.position.x + this.effectBone.getWorldX(), this.position.y + this.effectBone.getWorldY(), 1, this, false, 0.0f, 3.0f);
        }
    }

    @Override
    public void onStateEnd(int animationId) {
        if (animationId == flowerOpeningId) {
            this.animState.setAnimation(flowerOpenedId, true, -1);
        }
    }

    public void onEventData(int eventId, GameObject gameObject) {
    }

    public void drawOverlay(PolygonSpriteBatch canvas, Vector2 position) {
    }

    @Override
    public void render(PolygonSpriteBatch canvas, Vector2 position) {
        if (this.type != 2) {
            SkeletonDrawer.draw(canvas, this.starAnimator.drawer.skeleton, position);
            SkeletonDrawer.draw(canvas, this.animState.drawer.skeleton, position);
            if (this.tintColor != null) {
                this.animState.drawer.skeleton.setColor(this.tintColor);
            }
        }
        this.collider.draw(canvas, position);
        drawDebug(canvas, position);
    }

    @Override
    public void deallocate() {
    }
}
