/*
 * Entity drawn with the shared soundB skeleton from GameplayScreen, which render moves to this
 * instance's position before each draw. Floating instances (mode 2) keep their spawn point, reset
 * to it and use real bounds for overlap. All other instances are laid side by side from the map's
 * left edge through the static lastX cursor, and overlap every box.
 */
package game.level;

import app.collision.Entity;
import app.collision.GameMap;
import app.collision.Rect;
import app.collision.Vector2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;

public class Drifter extends Entity {
  
  public Vector2 startPos;
  /**
   * Static, and used as the starting y of every new instance; Player2's mode 0 constructor writes
   * it.
   */
  public static float startX = 0;
  public static float lastX = 0;
  public int mode;
  public FrameTimer effect;

  public Drifter(float px, float py, StringMap<String, String> properties) {
    type = 359;
    position = new Vector2(px, startX);
    velocity = new Vector2();

    // Animation
    animState = GameplayScreen.soundB;

    if (properties.containsKey("isFloating")) {
      this.mode = 2;
      this.position.x = px;
      this.position.y = py;

      this.startPos = new Vector2(position.x, position.y);
    } else {
      // Example with width 40 and map left 0: the first instance gets x 0 and lastX 20, and the
      // next gets x 40 and lastX 60.
      if (lastX != 0) {
        this.position.x = lastX + animState.getWidth() / 2;
      } else {
        this.position.x = GameplayScreen.gameWorld.mapBounds.getLeft();
      }

      lastX = this.position.x + animState.getWidth() / 2;
    }

    float faux = 2.0f;
    // Doubles the vertical scale of the shared skeleton, so every user of soundB sees the change.
    animState.drawer.skeleton.getRootBone().setScaleY(faux);

    this.position.y -= animState.getHeight() * .35f * faux;

    effect = new FrameTimer(1.0f);
    effect.start();
  } 

  public static void resetPositions() {
      Drifter.startX = 0;
      Drifter.lastX = 0;
  }

  public static void resetLastX() {
      Drifter.lastX = 0;
  }

  public boolean onCollision(Entity m) {
    return false;
  }

  @Override
  public boolean overlaps(Rect worldBox) {
    if (this.mode == 2) {
      return super.overlaps(worldBox);
    }

    return true;
  }
  
  @Override
  public void render(PolygonSpriteBatch canvas, Vector2 origin) {
    GameplayScreen.soundB.drawer.skeleton.setX(position.x);
    GameplayScreen.soundB.drawer.skeleton.setY(position.y);
    GameplayScreen.soundB.drawer.skeleton.updateWorldTransform();

    SkeletonDrawer.draw(canvas, GameplayScreen.soundB.drawer.skeleton, origin);

    if (collider != null) collider.draw(canvas, origin);

    drawDebug(canvas, origin);
  }

  @Override
  public void reset() {
    if (this.mode == 2) {
      this.position.x = this.startPos.x;
      this.position.y = this.startPos.y;
    } 
  }

  @Override
  public void update() {
    // The one-second effect timer is stopped the first time tick reports true.
    if (effect.tick()) {
      effect.stop();
    }

    if (this.mode == 2) {
    }
  }

  @Override
  public void deallocate() { }
  public void onAnimationComplete(int impulse)  { }
  public void onAnimationEvent(int impulse, float direction, String objectType)  { }
}
