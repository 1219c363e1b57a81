package game.level;

import app.collision.AnimationState;
import app.collision.Entity;
import app.collision.Vector2;
import b.b.a.e.a.e_2;
import game.graphics.SkeletonDrawer;

public class Cannon extends Entity {
  public Cannon(float px, float py) {
    position = new Vector2(px, py);
    this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.effectAtlas, Assets.effectSkeleton));
    this.animState.setAnimation(GameConfig.animMid, true, 1);

    Sound.play(GameConfig.code610.intValue());
  }
  
  @Override
  public void deallocate() { } 
   
  @Override
  public void onAnimationComplete(int impulse)  {
    finished = true;
  }

  @Override
   public void draw(e_2 canvas, Vector2 p) {
     SkeletonDrawer.draw(canvas, animState.drawer.skeleton, p);
   }

   @Override
   public boolean onCollision(Entity m) {
     return false;
   }

   @Override
   public void onAnimationEvent(int impulse, float direction, String objectType)  { }
   @Override
   public void update() {
    animState.update();
   }
}
