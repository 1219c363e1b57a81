/*
 * A hazard strip that spans the view, built by drawing one skeleton many times at the x positions
 * of wrapping segments. Each update reads the camera view into cameraBounds and does nothing while
 * the strip lies below the view. Otherwise it shifts every segment by scrollSpeed minus the
 * camera's horizontal movement, wraps segments that leave the screen, centres position.x on the
 * view, and spawns an attached TimedEffect on spawnTimer ticks. Certain entities that touch it are
 * replaced by a Cannon attached to the strip.
 */
package game.level;

import app.camera.CameraController;
import app.collision.AnimationState;
import app.collision.Camera;
import app.collision.Entity;
import app.collision.GameManager;
import app.collision.GameObject;
import app.collision.Physics;
import app.collision.Rect;
import app.collision.Vector2;
import app.tools.Log2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.enemy.SkeletonEnemy;
import game.graphics.DialogManager;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;

public class ScrollingHazard extends Entity {

    /**
     * Horizontal spans in screen coordinates; render places the shared decor skeleton at each one
     * in turn.
     */
    public Segment[] segments;
    public AnimationState decorAnim;
    public float lastTime, segmentWidth;
    public boolean initialized, landed;
    public float scrollSpeed = 0.2f;
    public FrameTimer spawnTimer;
    public Rect cameraBounds = new Rect();
    public Rect segmentBounds = new Rect();
    public int colliderX, colliderY;

    /**
     * The "isDecoration" property chooses which asset pair the drawer uses. Both animation states
     * share that one drawer, and only animState's root bone takes the y scale. The collider is a
     * Camera built from the same skeleton.
     */
    public ScrollingHazard(float[] position, float[] scale, StringMap properties) {
        super();
        this.type = 328;
        this.position = new Vector2(position[0], position[1]);
        SkeletonDrawer drawer;

        if (!properties.contains("isDecoration")) {
            drawer = new SkeletonDrawer(null, Assets.lavaRisingLowerData, Assets.lavaRisingLowerAtlas);
        } else
            drawer = new SkeletonDrawer(null, Assets.lavaRisingData, Assets.lavaRisingAtlas);

        decorAnim = new AnimationState(this, drawer);
        animState = new AnimationState(this, drawer);
        Log2.log("scale[1]  " + scale[1]);

        animState.drawer.skeleton.getRootBone().setScaleY(scale[1]);

        // colliderY shrinks as scale[1] grows
        colliderY = (int) (100 - scale[1] * 100);

        collider = new Camera(decorAnim.drawer.skeleton);
        collider.update();
        drawer.refresh();
        // Segments are spaced 2 units less than the drawn width, so neighbours overlap by 2.
        segmentWidth = decorAnim.getWidth() - 2;

        decorAnim.setAnimation(GameConfig.animLava2, false, -1);
        // enough segments to cover the screen width, plus spares for wrapping
        int segmentCount = (int) (GameManager.screenWidth / segmentWidth) + 3;
        if (GameManager.screenWidth % segmentWidth != 0) segmentCount++;
        segments = new Segment[segmentCount];

        for (int i = 0; i < segments.length; i++) {
            segments[i] = new Segment();
            // Segments start side by side from screen x 0.
            segments[i].left = (i * segmentWidth);
            segments[i].right = (segments[i].left + segmentWidth);
        }

        spawnTimer = new FrameTimer(1f);
        spawnTimer.start();

        // x is reset to 0 here; update recomputes it from the view each frame.
        this.position = new Vector2(0, position[1]);
        SoundPlayer.init();
    }

    @Override
    public boolean onCollide(Entity m) {
        // Types 100 and 307 are never absorbed. Types 324, 308, 327, 234 and 495 are absorbed, as
        // is any hostile entity except 235, 231, 232 and 332. Type 235 is absorbed only while not
        // dying, which relies on every type 235 entity being a SkeletonEnemy for the cast.
        int otherType = m.type;
        if (otherType != 100 && otherType != 307) {
            if (otherType == 324 || m.hostile && otherType != 235 && otherType != 231 && otherType != 232 && otherType != 332
                    || otherType == 308 || otherType == 327 || otherType == 234 || otherType == 324 || otherType == 495) {

                absorb(m);
            }

            if (m.type == 235 && !((SkeletonEnemy) m).dying) {
                absorb(m);
            }
        }

        return false;
    }

    /**
     * Spawns a Cannon at the centre of the given entity, attaches it to the
     * hazard and marks the entity for removal.
     */
    public final void absorb(Entity src) {
        float centerY = src.position.y + src.animState.getHeight() / 2;
        Cannon cannon = new Cannon(src.position.x, centerY);

        GameplayScreen.gameWorld.dynamicObjects.add(cannon);

        // The cannon is attached with mode 1, where spawned effects use -1, and the source is
        // flagged removed only after the cannon exists.
        Physics.attach(cannon, this, 1);

        src.removed = true;
    }

    @Override
    public void render(PolygonSpriteBatch r, Vector2 viewPortOffset) {

        // Same skip test as update: the strip's upper edge, position.y minus half the collider
        // height, compared with the bottom of cameraBounds as update last set it.
        if(position.y-collider.getHeight()/2.0f > cameraBounds.getBottom()) return;

        for (int i = 0; i < segments.length; i++) {

            // X comes from the screen-space segment with no viewport offset, while y is shifted by
            // the viewport, so the strip follows the camera sideways but not vertically.
            decorAnim.drawer.skeleton.setX(segments[i].left + decorAnim.getWidth() / 2);
            decorAnim.drawer.skeleton.setY(position.y - viewPortOffset.y);

            if (!isOutOfBounds(segments[i])) {
                SkeletonDrawer.draw(r, decorAnim.drawer.skeleton);
                if (this.tintColor != null)
                    animState.drawer.skeleton.setColor(tintColor);
            }
        }
        collider.draw(r, viewPortOffset);
    }

    @Override
    public void update() {
        CameraController.setView(cameraBounds);
        if(position.y-collider.getHeight()/2.0f > cameraBounds.getBottom()) return;

        if (!initialized) {
            lastTime = cameraBounds.getLeft();
            initialized = true;
        }
        float currentTime = cameraBounds.getLeft();
        // delta is how far the view's left edge moved since the last update; subtracting it keeps
        // the segments fixed in the world plus a 0.2 per frame drift. Example: the camera moves
        // right by 3, so velocity is -2.8.
        float delta = currentTime - lastTime;
        lastTime = currentTime;
        float velocity = scrollSpeed - delta;
        segmentBounds.reset();
        segmentBounds.setWidth(GameManager.screenWidth);
        segmentBounds.setHeight(GameManager.screenHeight);
        // Screen-sized rectangle scaled by 1/zoom; segments are tested against it.
        final float scale = 1f / GameManager.gameState.zoom;
        segmentBounds.scale(scale, scale);

        final float screenLeft = segmentBounds.getLeft()
                ;
        final float screenRight = segmentBounds.getRight()
                ;

        for (int i = 0; i < segments.length; i++) {
            segments[i].left += velocity;
            segments[i].right = segments[i].left + segmentWidth;

            // A segment fully past one screen edge jumps by the whole strip length to the other
            // end, keeping order. Example: 8 segments of 198 jump 1584.
            if (velocity < 0 && segments[i].right < screenLeft) {
                segments[i].left += segmentWidth * segments.length;
                segments[i].right = segments[i].left + segmentWidth;
            } else if (velocity > 0 && segments[i].left > screenRight) {
                segments[i].left -= segmentWidth * segments.length;
                segments[i].right = segments[i].left + segmentWidth;
            }
        } 

        position.x = (GameManager.screenWidth / 2) + cameraBounds.getLeft();

        colliderX = -120; //setting Collider at -120 position
        decorAnim.apply();
        collider.update();


        // The effect's x is the middle of the view. While landed is false, spawnY is position.y
        // plus half the height, so the average gives that same y. Example: y 500 and height 200
        // give 600. The effect is attached with mode -1 and sits one layer below the strip.
        if (spawnTimer.tick() && landed == false) {
            float xPosOfExplosion = DialogManager.average(cameraBounds.getLeft(), cameraBounds.getRight());
            if (landed == true) {
                spawnY = position.y - (decorAnim.getHeight() * 0.06f);
            } else {
                spawnY = position.y + (decorAnim.getHeight() * 0.5f);
            }
            float yPosOfExplosion = DialogManager.average(spawnY, (position.y + decorAnim.getHeight() / 2));
            GameObject e = new TimedEffect(xPosOfExplosion,
                    yPosOfExplosion);
            GameplayScreen.gameWorld.dynamicObjects
                    .add(e);
            Physics.attach(e, this, -1);
            e.layer = this.layer - 1;
        }

    }

    public float spawnY;

    /**
     * True when the segment lies wholly left or right of segmentBounds.
     */
    public final boolean isOutOfBounds(Segment s) {
        return s.right < segmentBounds.getLeft()
                || s.left > segmentBounds.getRight();
    }

    @Override
    public void onStateEnd(int state) {

    }

    public void onSoundEvent(int index, float volume, String path) {

    }

    /**
     * Reports an overlap with any rectangle, so area checks always include the strip.
     */
    @Override
    public boolean overlaps(Rect affectedArea) {
        return true;
    }

    @Override
    public void deallocate() {

    }

    /**
     * right is always set to left + segmentWidth after each move.
     */
    class Segment {

        public float left, right;

        public Segment() {
        }

        @Override
        public String toString() {
            return "left: " + left + ", right: " + right;
        }

    }

}
