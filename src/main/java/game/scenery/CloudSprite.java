/*
 * Cloud scenery: cloudType picks the blue or gold cloud skeleton and which of two looping
 * animations plays, and an optional tintColor parameter colours it. Each update reapplies the
 * scale to the root bone before advancing the animation, and render draws the skeleton.
 */
package game.scenery;

import app.collision.AnimationState;
import app.collision.Entity;
import app.collision.MathUtils;
import app.collision.Vector2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.DialogManager;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import game.level.Assets;

public class CloudSprite extends Entity {
    public int cloudType;
    public Color tintColor;
    public CloudSprite(float x, float y, int cloudType, float[] scale, float rotation, StringMap<String, String> params) {
        this.type = 484;
        this.position = new Vector2(x,y);
        this.cloudType = cloudType;
        // createAnimation has to run first because playAnimation uses the state it builds.
        createAnimation();
        playAnimation();
        this.scaleX = Math.abs(scale[0]);
        this.scaleY = Math.abs(scale[1]);
        float[] colors;
        // tintColor is parsed into floats read as r, g, b, a, so it needs at least four numbers;
        // without the parameter the cloud is opaque white.
        if(params!=null && params.get("tintColor")!=null) {
            colors = MathUtils.parseFloats(params.get("tintColor"));
        } else {
            colors = new float[] {1,1,1,1};
        }
        tintColor = new Color(colors[0], colors[1], colors[2], colors[3]);
        this.rotation = rotation;
    }

    public final void createAnimation() {
        // Types 1 and 2 use the blue atlas and types 3 and 4 the gold one; any other value leaves
        // animState unset.
        switch (cloudType) {
            case 1:
            case 2:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.blueCloudsAtlas, Assets.blueCloudsData));
                break;
            case 3:
            case 4:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.goldCloudsAtlas, Assets.goldCloudsData));
                break;
        }
    }

    public final void playAnimation() {
        // Types 1 and 3 play "cloud1" and types 2 and 4 play "cloud2", so each animation exists in
        // both colours.
        if (this.cloudType == 1) {
            this.animState.setAnimation(DialogManager.getAnimation("cloud1"), true, -1);
        } else if (this.cloudType == 2) {
            this.animState.setAnimation(DialogManager.getAnimation("cloud2"), true, -1);
        } else if (this.cloudType == 3) {
            this.animState.setAnimation(DialogManager.getAnimation("cloud1"), true, -1);
        } else if (this.cloudType == 4) {
            this.animState.setAnimation(DialogManager.getAnimation("cloud2"), true, -1);
        }
    }

    @Override
    public void render(PolygonSpriteBatch g, Vector2 camera) {
        SkeletonDrawer.draw(g, this.animState.drawer.skeleton, camera);
        this.animState.drawer.skeleton.setColor(this.tintColor);
    }

    @Override
    public void update() {
        // The scale is pushed onto the root bone on every tick, before the state advances.
        this.animState.drawer.skeleton.getRootBone().setScaleX(this.scaleX);
        this.animState.drawer.skeleton.getRootBone().setScaleY(this.scaleY);
        animState.update();
    }

    @Override
    public void onStateEnd(int key) {

    }

    @Override
    public void onEvent(int Type, float Value, String Name) {

    }

    @Override
    public boolean onCollide(Entity other) {
        return false;
    }

    @Override
    public void deallocate() {

    }
}
