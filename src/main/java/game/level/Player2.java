/*
 * Entity drawn with the shared soundA skeleton from GameplayScreen, with its own Collider2.
 * Floating instances (mode 2) keep a fixed spawn point. All other instances are lined up from the
 * map's left edge through the static lastX cursor, and mode 0 also writes its y into
 * Drifter.startX for later Drifters. When an active entity of type 100 touches it, the player's
 * stopMotion and kill are called and a Cannon effect is spawned above that entity. After reset, a
 * non-floating instance is ungrounded, and its next update snaps it to the camera view before it
 * follows the camera target vertically.
 */
package game.level;

import app.collision.Collider2;
import app.collision.Entity;
import app.collision.GameMap;
import app.collision.Physics;
import app.collision.Rect;
import app.collision.Vector2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import app.camera.CameraController;

public class Player2 extends Entity {
  public boolean grounded = true;
  public Vector2 startPos;
  public float startY;
  public int mode;
  public static float lastX = 0;

  public Player2(float wx, float wy, int mode, StringMap<String, String> properties) {
    this.type = 307;
    position = new Vector2(wx, wy);
    this.mode = mode;

    // initView must run before the layout below, which reads animState for its width. The collider
    // must exist before placeAtLastX reads its width.
    this.initView();
    collider = new Collider2(this);
    SoundPlayer.init();

    if (properties.containsKey("isFloating")) {
      this.mode = 2;
      this.position.x = wx;
      this.position.y = wy;
      this.startPos = new Vector2(this.position.x, this.position.y);
    } else {
      if (mode == 0) {
        Drifter.startX = wy;
        this.placeAtLastX();
      } else {
        // Line up next to the previously placed instance
        if (lastX != 0) {
          this.position.x = lastX + animState.getWidth() / 2;
        } else {
          this.position.x = GameplayScreen.gameWorld.mapBounds.getLeft();
        }

        lastX = this.position.x + animState.getWidth() / 2;
      }
      this.startY = this.position.y;
    }
  }

  @Override public void deallocate() {
  }
  
  public static void resetLastX() {
    Player2.lastX = 0;
  }
  
  /**
   * Clears both horizontal cursors but leaves Drifter.startX as it is.
   */
  public static void resetAllLastX() {
      Player2.lastX = 0;
      Drifter.resetLastX();
  }

  @Override
  public boolean onCollide(Entity obj) {
    if ((obj.type == 100) && (obj.active)) {
      GameplayScreen.player.stopMotion();
      GameplayScreen.player.kill();
      GameplayScreen.player.initialized = true;

      spawnEffect(obj);
    }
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
    GameplayScreen.soundA.drawer.skeleton.setX(position.x);
    GameplayScreen.soundA.drawer.skeleton.setY(position.y);
    GameplayScreen.soundA.drawer.skeleton.updateWorldTransform();

    SkeletonDrawer.draw(canvas, GameplayScreen.soundA.drawer.skeleton, origin);

    // The tint is applied after the draw call, so it shows from the next draw onward.
    if (this.tintColor != null) {
      animState.drawer.skeleton.setColor(this.tintColor);
    }

    if (collider != null) collider.draw(canvas, origin);

    drawDebug(canvas, origin);
  }

  @Override public void onCommand(SwitchEntity swt, String event, float value) {
    if (event.equalsIgnoreCase("raise")) {
      // Any nonzero value sets raised and zero clears it; other events are ignored.
      if (value != 0) {
        SceneBuilder.raised = true;
      } else {
        SceneBuilder.raised = false;
      }
    }
  }

  @Override
  public void reset() {
    if (this.mode != 2) {
      this.beginFrame();

      super.reset();

      // Only y is restored; x keeps its current value, unlike in the floating branch.
      this.position.y = this.startY;

      this.updateBounds();
      // Ungrounding makes the next update place the entity from the camera view, or at startY
      // while the player floats, before normal following resumes.
      this.grounded = false;
      this.collider = new Collider2(this);
    } else {
      this.position.x = this.startPos.x;
      this.position.y = this.startPos.y;
    }
  }

  @Override
  public void update() {
    this.beginFrame();
    if (this.mode == 2) {
      if (this.collider != null) this.collider.update();
    } else if (this.grounded == true) {
      if (CameraController.getFollowed() != null) {
        if (CameraController.getFollowed().displacement != null) {
          this.position.y += CameraController.getFollowed().displacement.y;
        }
      }

      animState.update();
      if (this.collider != null) this.collider.update();
    } else {
      Rect cameraView = new Rect();
      CameraController.setView(cameraView);

      // Example: with the camera top at 600 and a height of 80, y becomes 560.
      this.position.y =  cameraView.getTop() - animState.getHeight() * 0.5f;

      if (GameplayScreen.player.floating) {
        this.position.y =  this.startY;
      }
      this.grounded = true;
    }
    this.updateBounds();
  }

  public final void spawnEffect(Entity m1) {
    // The effect keeps the touching entity's x, and its y is that entity's y plus half its height
    // plus 25.
    Cannon effect = new Cannon(m1.position.x, m1.position.y + m1.animState.getHeight() / 2 + 25);
    GameplayScreen.gameWorld.dynamicObjects.add(effect);
    
    Physics.attach(effect, this, 1);
  }
  
  public final void placeAtLastX() {
    if (lastX != 0) {
      // Example with collider width 30 and map left 0: the first x is 0 and lastX becomes 15; the
      // next x is 15 + 15 - 2 = 28, so neighbours overlap by 2 units.
      this.position.x = lastX + collider.getWidth() / 2.0F - 2.0F;
    } else {
      this.position.x = GameplayScreen.gameWorld.mapBounds.getLeft();
    }
  
    lastX = this.position.x + collider.getWidth() / 2.0F;
  }

  public final void initView() {
    this.animState = GameplayScreen.soundA;
  }

  public void onAnimationComplete(int impulse) {}
  public void onAnimationEvent(int impulse, float direction, String objectType) {}
}
