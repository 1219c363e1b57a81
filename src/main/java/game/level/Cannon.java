/*
 * Spawns a lava splash entity at a point. The constructor builds its skeleton animation, starts
 * the mid animation and plays a sound once. update advances the animation, render draws the
 * skeleton at the given offset, and the entity flags itself removed when its animation state ends.
 * Collisions are ignored.
 */
package game.level;

import app.collision.AnimationState;
import app.collision.Entity;
import app.collision.Vector2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.SkeletonDrawer;

public class Cannon extends Entity {
  public Cannon(float px, float py) {
    position = new Vector2(px, py);
    this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.lavaSplashAtlas, Assets.lavaSplashData));
    this.animState.setAnimation(GameConfig.animMid, true, 1);

    SoundPlayer.play(GameConfig.code610.intValue());
  }
  
  @Override
  public void deallocate() { } 
   
  @Override
  public void onStateEnd(int impulse)  {
    removed = true;
  }

  @Override
   public void render(PolygonSpriteBatch canvas, Vector2 p) {
     SkeletonDrawer.draw(canvas, animState.drawer.skeleton, p);
   }

   public boolean onCollision(Entity m) {
     return false;
   }

   public void onAnimationEvent(int impulse, float direction, String objectType)  { }
   @Override
   public void update() {
    animState.update();
   }
}
