package app.game.collision;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Skin;

import app.collision.Camera;
import game.graphics.Drawable;
import game.graphics.ScreenListener;
import game.graphics.SkeletonDrawer;

/**
 * An item of the store: a skeleton with its bounding boxes and a set of named animations played by index (entry,
 * idle, clicked, exit). The entry leads to the idle loop, the end of the click selects the item, the end of the exit
 * leaves it released; its listener hears the ends and events of its animations. With flag bits set it copies the
 * position (4), scale (8) or skin (16) of a target item.
 */
public class Actor implements Drawable {

    public SkeletonDrawer drawer;
    public Camera camera;
    public ScreenListener listener;
    /** the shop item the actor shows */
    public int stateId;
    public short flags;
    public Actor target;
    /** ms before the actor appears */
    public float timer;
    /** -999 once the actor has left */
    public int pressedId;
    public String animationName;
    public String[] animations;
    public int animationIndex = -1;

    public Actor(int id) {
        this.stateId = id;
    }

    public void setAnimation(String[] names) {
        this.animations = names;
    }

    /** plays the animation of that index (the idle one loops) */
    public void setAnimation(int index) {
        animationIndex = index;
        pressedId = 0;
        if (drawer != null && animations != null && animations[index] != null) {
            drawer.setAnimation(animations[index], index == 1);
        }
    }

    /** plays the named animation the given number of times (-1: for ever) */
    public void setAnimation(String name, int loops) {
        drawer.playAnimation(game.graphics.DialogManager.getAnimationId(name), loops);
    }

    public int getAnimationState() {
        return animationIndex;
    }

    public void setPosition(int x, int y) {
        drawer.skeleton.setPosition(x, y);
        drawer.updateWorldTransform();
    }

    public float getX() {
        return drawer.skeleton.getX();
    }

    public float getY() {
        return drawer.skeleton.getY();
    }

    public float getScale() {
        return drawer.scale;
    }

    public Skin getSkin() {
        return drawer.skeleton.getSkin();
    }

    /** the click animation ended: back to the idle loop */
    public void onSelect() {
        setAnimation(1);
    }

    public void update() {
        drawer.update();
        camera.update();
    }

    public void draw(PolygonSpriteBatch batch) {
        SkeletonDrawer.draw(batch, drawer.skeleton);
    }

    /** a tap on the actor's bounding boxes plays its click */
    public boolean handleClick(int x, int y) {
        boolean hit = !"".equals(camera.hitTest(x, y));
        if (hit) {
            setAnimation(2);
        }
        return hit;
    }

    public void release() {
        drawer = null;
        camera = null;
        listener = null;
    }

    @Override
    public void onStateEnd(int animId) {
        int index = animationIndex;
        if (index == 0) {
            setAnimation(1);
        } else if (index == 2) {
            onSelect();
        } else if (index == 3) {
            pressedId = -999;
        }
        if (listener != null) {
            listener.onKey(index);
        }
    }

    @Override
    public void onEvent(int eventId, float value, String text) {
        if (listener != null) {
            listener.onMessage(eventId, value, text);
        }
    }
}
