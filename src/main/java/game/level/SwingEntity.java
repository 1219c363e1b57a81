/*
 * A Spine-drawn swing the player can be attached to, in six visual variants chosen by an integer
 * type. swingTypeOf matches map image names to a type, and the type picks the looping idle clip
 * and the bone that getBone returns. setActive attaches the player through Physics and switches to
 * the rotate clip with rotation limits. When a behavior is attached, each update moves the swing
 * by the behavior's steering, and a switch can change its speed through onCommand.
 */
package game.level;

import app.collision.AnimationState;
import app.collision.Camera;
import app.collision.Entity;
import app.collision.GameObject;
import app.collision.Physics;
import app.collision.Vector2;
import app.tools.Log2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import java.util.Locale;

public class SwingEntity extends Entity {
    public final int swingAnim;
    public int swingType;
    public Bone swingBone;
    public Bone rootBone;
    /** the angles (degrees) the swing may reach while the hero hangs on it */
    public float minRotation, maxRotation;

    /**
     * The castle variant (type 1) uses bone33 as its swing bone and all others use bone30; the
     * 0.005 mix is set between animRotate and the idle clip.
     */
    public SwingEntity(float x, float y, int i) {
        this.swingType = i;
        this.type = 306;
        this.position = new Vector2(x, y);
        this.velocity = new Vector2();

        this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.swingAtlas, Assets.swingData));
        swingAnim = swingAnimFor(i);
        this.animState.setAnimation(swingAnim, true, -1);
        String boneSwing;
        if (i == 1) {
            boneSwing = "bone33";
        } else {
            boneSwing = "bone30";
        }
        this.animState.drawer.setMix(GameConfig.animRotate, swingAnim, 0.005f);

        this.swingBone = this.animState.drawer.skeleton.findBone(boneSwing);
        this.rootBone = this.animState.drawer.skeleton.getRootBone();
        this.collider = new Camera(this.animState.drawer.skeleton);
        this.speed = 1;
    }

    @Override
    public void render(PolygonSpriteBatch canvas, Vector2 vector2) {
        SkeletonDrawer.draw(canvas, animState.drawer.skeleton, vector2);
        if (this.tintColor != null) {
            this.animState.drawer.skeleton.setColor(this.tintColor);
        }

        this.collider.draw(canvas, vector2);
        if(this.behavior != null) this.behavior.draw(canvas, vector2);
    }

    @Override
    public void update() {
        this.animState.update();
        this.collider.update();
        if (this.behavior != null) { //ie swing actor can move :)
            this.moveSwing();
        }
    }

    public final void moveSwing() {
        // speed is passed to steer and then multiplies the returned velocity again when the
        // position is advanced.
        velocity = behavior.steer(position, velocity, speed, 0);

        position.x += velocity.x * speed;
        position.y += velocity.y * speed;
    }

    @Override
    public void onEvent(int eventID, GameObject sub) {
    }

    @Override
    public void onStateEnd(int toID) {
    }

    @Override
    public boolean onCollide(Entity other) {
        return false;
    }

    @Override
    public void deallocate() {

    }

    public void onSoundEvent(int event, float timeSec, String id) {
    }

    public float getMinRotation(){
        return this.minRotation;
    }

    public float getMaxRotation(){
        return this.maxRotation;
    }

    @Override
    public void onCommand(SwitchEntity sw, String property, float val) {
        if(property.equalsIgnoreCase("speed")) {
            this.speed = val;
        }
    }

    public Bone getBone(){
        return this.swingBone;
    }

    public SwingEntity(float x, float y, int swingType, StringMap<String, String> properties){
        this(x, y, swingType);
        // movementSpeed overrides the default speed of 1 set by the three-argument constructor.
        if(properties.contains("movementSpeed")){
            float keyFrame = Float.parseFloat(properties.get("movementSpeed"));
            speed = keyFrame;
        }
    }

    public float boneLength(Bone b){
        return b.getData().getLength() / 93;
    }

    /**
     * Returns to the looping idle clip chosen at construction, for example after setActive has
     * switched to animRotate.
     */
    public void resetSwing() {
        animState.setAnimation(swingAnim, true, -1);
    }

    /**
     * Types 4 and 5 share the candy chain clip; any other type gives -1.
     */
    public final int swingAnimFor(int i) {
        switch (i){
            case 0: return GameConfig.animForestNormal;
            case 1: return GameConfig.animCastleChainNormal;
            case 2: return GameConfig.animIslandNormal;
            case 3: return GameConfig.animPirateNormal;
            case 4:
            case 5: return GameConfig.animCandyChainNormal;
        }
        return -1;
    }

    /**
     * Case-insensitive substring test: level_PirateSwing_2 matches because PIRATESWING appears
     * inside LEVEL_PIRATESWING_2.
     */
    public static boolean isSwingName(String name) {
        name = name.toUpperCase(Locale.ENGLISH);
        final String[] SWING_KEYS = new String[] {"IlandSwing","PirateSwing","FrostSwing","CandySwing",
                "CastleSwing", "EggSwing"};
        return containsAny(SWING_KEYS, name);
    }

    public static boolean containsAny(String[] keys, String name) {
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            if(name.contains(key.toUpperCase(Locale.ENGLISH))){
                return true;
            }
        }
        return false;
    }

    /**
     * Checks in a fixed order and returns on the first match; for example FrostSwing gives 0,
     * which swingAnimFor maps to the forest clip, and an unmatched name is logged and gives -1.
     */
    public static int swingTypeOf(String keyImg) {
         keyImg = keyImg.toUpperCase(Locale.ENGLISH);
         if(keyImg.contains("IlandSwing".toUpperCase(Locale.ENGLISH))) return 2;
         if(keyImg.contains("PirateSwing".toUpperCase(Locale.ENGLISH))) return 3;
         if(keyImg.contains("FrostSwing".toUpperCase(Locale.ENGLISH))) return 0;
         if(keyImg.contains("CandySwing".toUpperCase(Locale.ENGLISH))) return 4;
         if(keyImg.contains("CastleSwing".toUpperCase(Locale.ENGLISH))) return  1;
         if(keyImg.contains("EggSwing".toUpperCase(Locale.ENGLISH))) return 5;

         Log2.debug("can't find swing object type for " + keyImg);
         return -1;
    }

    public void setActive(boolean entered) {
        // Attaches the player to this swing, then loops animRotate; entering gives limits of 20 to
        // 80 degrees, otherwise 60 to 80.
        Physics.attach(this, GameplayScreen.player, -1);
        this.animState.setAnimation(GameConfig.animRotate, true, -1);
        int min = entered ? 20 : 60;
        this.minRotation = min;
        this.maxRotation = 80;
    }
}
