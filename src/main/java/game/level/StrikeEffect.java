/*
 * Every factory ends in createAtScaled. That method builds the effect, adds it to the world's
 * dynamic objects and, only when an owner is given, attaches the effect to the owner with the draw
 * order through Physics.attach. The other variants then set the flip or the colour on the new
 * effect's skeleton. Each frame update moves a following effect to the owner's position plus the
 * offset taken at creation, and onStateEnd flags the effect removed once its animation ends.
 */
package game.level;

import com.badlogic.gdx.graphics.Color;

import app.collision.AnimationState;
import app.collision.Entity;
import app.collision.Physics;
import app.collision.Vector2;
import game.graphics.DialogManager;
import game.graphics.SkeletonDrawer;

/**
 * A one-shot effect of the vfx skeleton (splash, dust, blast, sparkles...) played where something happened. It is
 * drawn in front of (order 1) or behind (order -1) the object that caused it, moves with that object when asked to
 * follow it, and is removed when its animation has played.
 */
public class StrikeEffect extends Entity {

    public static final int WATER_SPLASH_SFX = DialogManager.b("waterSplash");
    public static final int WATER_SPLASH2_SFX = DialogManager.b("waterSplash2");
    public static final int ICE_WALL_BREAK_SFX = DialogManager.b("iceWallBreak");
    public static final int CHECKPOINT_SFX = DialogManager.b("checkpoint");
    public static final int CHECKPOINT_CLOSED_SFX = DialogManager.b("checkpointClosed");
    public static final int JACK_POT_SFX = DialogManager.b("jackPot");
    public static final int JACK_POT_TAKEN_SFX = DialogManager.b("jackPotTaken");
    public static final int PICKUP_BIG_SFX = DialogManager.b("pickupBig");
    public static final int DUST_SFX = DialogManager.b("dust");
    public static final int BANG_SMALL_SFX = DialogManager.b("bangSmall");
    public static final int BLAST_SFX = DialogManager.b("blast");
    public static final int TYRE_JUMP_SFX = DialogManager.b("tyreJump");

    /**
     * The owner may be null. The offsets then stay at 0 and following has no effect.
     */
    public Entity owner;
    public boolean follow;
    public float offsetX, offsetY;

    public StrikeEffect(int effectId, float x, float y, Entity owner, boolean follow, float rotation, float scale) {
        // The vfx atlas and skeleton data must be loaded before the drawer below is built from
        // them.
        Assets.loadVfx(false);
        position = new Vector2(x, y);
        animState = new AnimationState(this, new SkeletonDrawer(this, Assets.vfxAtlas, Assets.vfxData));
        animState.drawer.skeleton.getRootBone().setRotation(rotation);
        animState.drawer.setScale(scale);
        // The count of 1 plays the animation a single time, and its end reaches onStateEnd, which
        // removes the effect.
        animState.setAnimation(effectId, true, 1);
        this.owner = owner;
        this.follow = follow;
        if (owner != null) {
            // The offset is fixed at creation: an effect made at (110, 50) for an owner at (100,
            // 40) keeps the offset (10, 10) and stays that far from the owner while following.
            offsetX = x - owner.position.x;
            offsetY = y - owner.position.y;
        }
    }

    public static StrikeEffect createAtScaled(int effectId, float x, float y, int order, Entity owner, boolean follow, float rotation, float scale) {
        StrikeEffect effect = new StrikeEffect(effectId, x, y, owner, follow, rotation, scale);
        // The effect joins the dynamic objects whether or not it has an owner, but only an owned
        // effect is attached with an order.
        GameplayScreen.gameWorld.dynamicObjects.add(effect);
        if (owner != null) {
            Physics.attach(effect, owner, order);
        }
        return effect;
    }

    public static StrikeEffect createAt(int effectId, float x, float y, int order, Entity owner, boolean follow) {
        // The defaults are no rotation and a scale of 1.
        return createAtScaled(effectId, x, y, order, owner, follow, 0, 1);
    }

    public static StrikeEffect createAtPoint(int effectId, Vector2 point, int order, Entity owner, boolean follow, float rotation, float scale) {
        return createAtScaled(effectId, point.x, point.y, order, owner, follow, rotation, scale);
    }

    public static StrikeEffect createAtPointFlipped(int effectId, Vector2 point, int order, Entity owner, boolean follow, float rotation, float scale, boolean flipX) {
        StrikeEffect effect = createAtPoint(effectId, point, order, owner, follow, rotation, scale);
        // The flip is set after creation, on the skeleton the constructor already built.
        effect.animState.drawer.skeleton.setFlipX(flipX);
        return effect;
    }

    public static StrikeEffect createAtPointWithColor(int effectId, Vector2 point, int order, Entity owner, boolean follow, float rotation, float scale, Color color) {
        StrikeEffect effect = createAtPoint(effectId, point, order, owner, follow, rotation, scale);
        effect.animState.drawer.skeleton.setColor(color);
        return effect;
    }

    /** an effect tinted with 0-255 colour values */
    public static StrikeEffect spawn(int effectId, float x, float y, int order, Entity owner, boolean follow, float rotation, float scale, int r, int g, int b, int a) {
        StrikeEffect effect = createAtScaled(effectId, x, y, order, owner, follow, rotation, scale);
        // The 0-255 values become 0-1 fractions: (255, 128, 0, 255) gives about (1, 0.502, 0, 1).
        effect.animState.drawer.skeleton.setColor(new Color(r / 255f, g / 255f, b / 255f, a / 255f));
        return effect;
    }

    public static StrikeEffect create(int effectId, float x, float y, boolean follow, int order, float rotation, float scale, boolean flipX, float r, float g, float b, float a, Entity owner) {
        // The float colours are cut to ints before the division, so 127.9 counts as 127. The
        // parameter order also differs from spawn: follow comes before order, and owner comes
        // last.
        StrikeEffect effect = spawn(effectId, x, y, order, owner, follow, rotation, scale, (int) r, (int) g, (int) b, (int) a);
        effect.animState.drawer.skeleton.setFlipX(flipX);
        return effect;
    }

    @Override
    public void update() {
        // A following effect without an owner stays where it was made.
        if (follow && owner != null) {
            position.x = owner.position.x + offsetX;
            position.y = owner.position.y + offsetY;
        }
        super.update();
    }

    @Override
    public void onStateEnd(int animId) {
        // Any animation ending removes the effect, whatever its id.
        removed = true;
    }
}
