package game.level;

import app.collision.Entity;
import app.collision.GameMap;
import app.collision.Rect;
import app.collision.Vector2;
import b.b.a.e.a.e_2;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;

public class Drifter extends Entity {
  
  public Vector2 startPos;
  public static float startX = 0;
  public static float lastX = 0;
  public int mode;
  public FrameTimer effect;

  public Drifter(float px, float py, StringMap<String, String> properties) {
    type = 359;
    position = new Vector2(px, startX);
    velocity = new Vector2();

    // Animation
    animState = GameScreen.soundB;

    if (properties.containsKey("isFloating")) {
      this.mode = 2;
      this.position.x = px;
      this.position.y = py;

      this.startPos = new Vector2(position.x, position.y);
    } else {
      if (lastX != 0) {
        this.position.x = lastX + animState.getWidth() / 2;
      } else {
        this.position.x = GameMap.instance.resetStaticObjects();
      }

      lastX = this.position.x + animState.getWidth() / 2;
    }

    float faux = 2.0f;
    animState.drawer.skeleton.g().d(faux);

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

  @Override
  public boolean onCollision(Entity m) {
    return false;
  }

  @Override
  public boolean isVisible(Rect worldBox) {
    if (this.mode == 2) {
      return super.isVisible(worldBox);
    }

    return true;
  }
  
  @Override
  public void draw(e_2 canvas, Vector2 origin) {
    GameScreen.soundB.drawer.skeleton.a(position.x);
    GameScreen.soundB.drawer.skeleton.b(position.y);
    GameScreen.soundB.drawer.skeleton.o();

    SkeletonDrawer.draw(canvas, GameScreen.soundB.drawer.skeleton, origin);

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
    if (effect.tick()) {
      effect.stop();
    }

    if (this.mode == 2) {
    }
  }

  @Override
  public void deallocate() { }
  @Override
  public void onAnimationComplete(int impulse)  { }
  @Override
  public void onAnimationEvent(int impulse, float direction, String objectType)  { }
}
