package game.level;

import app.collision.AnimationState;
import app.collision.Collider2;
import app.collision.Collider3;
import app.collision.Entity;
import app.collision.GameMap;
import app.collision.GameObject;
import app.collision.MathUtils;
import app.collision.Vector2;
import app.tools.ErrorHandler;
import app.tools.Log2;
import b.b.a.e.a.e_2;
import b.d.a.Bone;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;

public class SpringEntity extends Entity {
    public float force = 1.0f;
    public int springType;
    public Bone bone;
    public boolean landed;
    public int jumpAnim;
    public int idleAnim;

    public SpringEntity(float x, float y) {
        this.position = new Vector2(x, y);
        this.velocity = new Vector2(0, 0);
    }

    @Override
    public void render(e_2 canvas, Vector2 pos) {
        SkeletonDrawer.draw(canvas, animation.drawer.skeleton, pos);
        if (this.tint != null) {
            this.animation.drawer.skeleton.setColor(this.tint);
        }

        this.display.draw(canvas, pos);

        if(this.behavior != null) this.behavior.draw(canvas, pos);
    }

    @Override
    public void update() {
        if (this.landed) {
            this.landed = false;
        }
        if (entityType == 305 || entityType == 355) {
            applyGravity();
            snapToGround();
        }

        bone.setScale(scale);
        this.animation.update();
        this.display.update();
    }

    public boolean isInState() {
        return animation.state == jumpAnim;
    }

    public void applyGravity() {
        if (onGround) {
            return;
        }
        velocity.y += 0.5f;
        position.y += velocity.y;
    }

    public void snapToGround() {
        GameMap map = GameplayScreen.gameWorld;
        Collider3 target = map.pickTopCollider(position.x, position.y + display.getHeight() / 2f + velocity.y);

        if (target == null) {
            onGround = false;
            return;
        }

        float[] heights = target.getVerticalCrossings(position.x, position.y + display.getHeight() / 2f);
        int index = MathUtils.nearestIndex(heights, position.y + display.getHeight() / 2f);
        position.y = (float) Math.ceil(heights[index] - display.getHeight() / 2f);
        onGround = true;
    }

    public void enterJumpOverState() {
        if (animation.state == jumpAnim) {
            return;
        }
        Log2.debug(".......setStateJumpOver");

        animation.setAnimation(jumpAnim, true, 1);
    }

    @Override
    public void onStateEnd(int s) {
        if (s == jumpAnim) {
            animation.setAnimation(idleAnim, false, -1);
        }
    }

    @Override
    public void onEvent(int stat, GameObject oE) {
    }

    @Override
    public boolean onCollide(Entity oA) {
        if(oA.entityType == 100 && animation.state != jumpAnim && behavior != null) {
            collisionFlag = true;
        }
        return false;
    }

    @Override
    public void deallocate() {
    }

    @Override
    public void onSoundEvent(int event, float timeSec, String id) {
        landed = true;
        if (!SoundPlayer.isPlaying(GameConfig.code600)) {
            SoundPlayer.play(GameConfig.code600);
        }

        StrikeEffect.createAtScaled(StrikeEffect.TYRE_JUMP_SFX, position.x, position.y, 1, this, false, 0, 5f);
    }

    @Override
    public void onPathEnd() {
        Log2.debug("Player At End Of Path");
    }

    public SpringEntity(float x, float y, int springType, float bounceTest, StringMap<String, String> properties) {
        this(x, y);

        switch (springType) {
            case 0:
                entityType = 305;
                spawned = true;
                animation = new AnimationState(this, new SkeletonDrawer(this, Assets.springAtlas, Assets.springSkeleton));
                animation.setAnimation(GameConfig.animIdle3Plain, false, -1);
                jumpAnim = GameConfig.animJump;
                idleAnim = GameConfig.animIdle3Plain;
                break;
            case 1:
                entityType = 330;
                spawned = true;
                animation = new AnimationState(this, new SkeletonDrawer(this, Assets.bouncingTyreAtlas, Assets.bouncingTyreSkeleton));
                animation.setAnimation(GameConfig.animIdle5, false, -1);
                jumpAnim = GameConfig.animBouncingTyre;
                idleAnim = GameConfig.animIdle5;
                displayOffsetX = -20;
                break;
            case 2:
                entityType = 355;
                spawned = true;
                animation = new AnimationState(this, new SkeletonDrawer(this, Assets.jumperAtlas, Assets.jumperSkeleton));
                animation.setAnimation(GameConfig.animIdle4, false, -1);
                jumpAnim = GameConfig.animJumper;
                idleAnim = GameConfig.animIdle4;
                break;
            default:
                ErrorHandler.reportWarning("Specify spring type");
                break;
        }

        this.display = new Collider2(this, displayOffsetX, displayOffsetY);
        this.bone = this.animation.drawer.skeleton.getRootBone();
        this.properties = properties;

        if (properties.contains("scale")) {
            this.scale = Float.parseFloat(properties.get("scale"));
        }

        if (properties.contains("force")) {
            this.force = Float.parseFloat(properties.get("force"));
        }

        if(springType == 1) this.bounceSpeed = Math.abs(bounceTest) > 10 ? bounceTest : 0;
        this.springType = springType;
        this.display.bounds.setScale(scale);
        this.display.setLayer("springLayer");
        SoundPlayer.prepare();
    }
}
