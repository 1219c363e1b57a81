/*
 * Trigger area built on EmptyObject. When an entity of type 100 touches it while it is armed and
 * no auto-move is running, it disarms for good, reports an achievement if signed in, and starts
 * the player's auto-move in its direction (1 for "right", otherwise -1). It also starts a
 * two-second cooldown, and update clears the level when that cooldown completes.
 */
package game.level;

import app.collision.Entity;
import game.graphics.StringMap;
import app.game.player.Player2;

public class Launcher extends EmptyObject {

  public FrameTimer cooldown = new FrameTimer(2f);
  public boolean armed = true;
  public int direction;

  public Launcher(float wx, float wy, float[] points, StringMap<String, String> properties) {
    super(wx, wy, points, properties);
    if (properties.get("direction").equalsIgnoreCase("right")) {
        direction = 1;
    } else {
        direction = -1;
    }
  }
  
  @Override
  public boolean onCollide(Entity m) {
	  if (m.type == 100 && armed && !Player2.autoMoving) {
      armed = false;
      if (GameApp.signedIn) {
          GameApp.unlockAchievement("YOUR_ACHIEVEMENT_ID");
      }
	    GameplayScreen.player.startAutoMove(direction, this);
      cooldown.start();
	  }

	  return false;
  }
  
  @Override
  public void update() {
	  super.update();
	  if (cooldown.tick()) {
      GameplayScreen.getInstance().onLevelClear();
      cooldown.stop();
	  }
  }
}
