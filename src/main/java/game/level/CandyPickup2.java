/*
 * Runs a collectible candy entity. The constructors pick its sprite and tint from a type number: 5
 * becomes a random type, and 6 becomes a random type that is also marked special and starts a wait
 * timer. update() then takes one of three branches. While the player's clear combo is on, a nearby
 * candy is pulled toward the player. Once taken, it swings along a half circle and then eases
 * toward the fruit HUD, adding one to FruitCounter when it arrives. Otherwise, every
 * updateInterval frames it follows an attached behavior, falls with wings until it lands and
 * fades, or bobs in place.
 */
package game.level;

import app.collision.AnimationState;
import app.collision.Animator;
import app.collision.Collider2;
import app.collision.Collider3;
import app.collision.Entity;
import app.collision.GameManager;
import app.collision.GameObject;
import app.collision.MathUtils;
import app.collision.Vector2;
import app.game.player.CandyItems;
import app.game.player.Player2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.Color;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import game.stage.FruitHud;

public class CandyPickup2 extends Entity {
   /**
    * Shared by every candy; resetStatics puts it back to zero.
    */
   public static int collectedCount = 0;
   public Vector2 lastPos;
   public int flyStep;
   public boolean flying;
   public boolean taken;
   public FrameTimer fadeTimer;
   /**
    * Frames between movement steps in update(). It also multiplies the per-step motion in
    * moveSwing, applyGravity and the x easing, so a larger interval gives fewer but bigger steps.
    */
   public static int updateInterval = 2;
   /**
    * One percent of the screen width and height. updateFlight compares position.x with scale.x to
    * decide that the candy has reached the HUD. It is rebuilt in resetStatics from the current
    * GameManager screen size.
    */
   public static Vector2 scale;

   static {
      scale = new Vector2(GameManager.screenWidth * 0.01F, GameManager.screenHeight * 0.01F);
   }

   public boolean autoMove;
   public int autoDirection;
   public int candyType;
   public final float maxSpeed = 5.0F;
   public boolean active = true;
   public AnimationState flyAnimator;
   public float phase;
   /**
    * bob() adds twice this to phase per step, which is 0.1 radian. A full 2π cycle therefore takes
    * about 63 steps, or about 126 frames at an updateInterval of 2.
    */
   public float bobSpeed = 0.05F;
   public float bobRange;
   public float alpha;
   public float gravity;
   public float targetX;
   public FrameTimer waitTimer;
   public Color candyColor;
   public int pickupRadius;
   public int pointValue;
   /**
    * Interpolation factor for the pull toward the player. It starts at 0 and grows by homingAccel
    * (0.02) each homing frame, capped at 1, so after 50 frames in reach the candy lands exactly on
    * the player.
    */
   public float homingProgress;
   public float homingAccel;
   public boolean isSpecial;
   public int frameTicks;
   public boolean counted;
   public float baseY;
   public float angle;
   public boolean reachedTop;
   public Vector2 center;
   public boolean wingsSet;
   public int moveMode;
   public boolean levelClearFlag;
   public Animator animator;
   public int colliderOffsetX, colliderOffsetY;
   public float movementSpeed;
   public float color;


   /**
    * Returns the shared static state to its start values and recomputes scale from the current
    * screen size.
    */
   public static void resetStatics() {
      collectedCount = 0;
      scale = new Vector2(GameManager.screenWidth * 0.01f, GameManager.screenHeight * 0.01f);
   }

   /**
    * Base constructor that both other constructors chain to. type is the candy kind, and the
    * values 5 and 6 are turned into random kinds below.
    */
   public CandyPickup2(float x, float y, int type) {
      super();
      this.bobRange = GameManager.screenHeight * 0.02F;
      this.alpha = 1.0F;
      this.gravity = 0.1F;
      this.candyColor = new Color(255.0F, 255.0F, 255.0F, 255.0F);
      this.pickupRadius = 50;
      this.pointValue = 1000;
      this.homingAccel = 0.02F;
      this.frameTicks = 0;
      this.type = 304;
      this.candyType = type;
      this.position = new Vector2(x, y);
      this.baseY = y;
      this.moveMode = 1;
      this.animator = new Animator(this);
      this.waitTimer = new FrameTimer(0.3F);
      this.velocity = new Vector2();
      // onCollide ignores the player while Player2.autoMoving is set, so the flag is cleared here
      // whenever InputRouter is not active.
      if (!InputRouter.isActive()) {
         Player2.autoMoving = false;
      }

      // Only the local type is replaced by the random value, so candyType keeps the 5 that was
      // passed in.
      if (type == 5) {
         type = DialogManager.randomBelow(type);
      }

      // Type 6 makes a special candy. onCollide ignores it and syncPositions does not add it to
      // the world. When its wait timer ends, update() calls markCollected, so it flies to the HUD
      // by itself.
      if (type == 6) {
         this.waitTimer.start();
         type = DialogManager.randomBelow(5);
         this.isSpecial = true;
      }

      this.center = new Vector2();
      this.setCandyType(type);
      this.colliderOffsetX = -50;
      this.colliderOffsetY = -50;
      // The -50 offsets pair with syncPositions, which places the half-circle center 50 units
      // right of and below the candy.
      this.collider = new Collider2(this, this.colliderOffsetX, this.colliderOffsetY);
      this.collider.setLayer("pickUpLayer");
      // A random starting phase in [0, 2π) keeps candies placed together from bobbing in step.
      this.phase = DialogManager.randomFloat(6.2831855F);
      this.taken = false;
      this.movementSpeed = 1.0F;
      this.lastPos = new Vector2();
      // Degrees added to angle on each updateFlight call. At 10, the half circle to 180 takes 18
      // calls.
      this.flyStep = 10;
      this.fadeTimer = new FrameTimer(5.0F);
   }

   /**
    * Works in two phases. First, lastPos is rotated around center by -angle, and angle grows by
    * flyStep until it reaches 180, which traces a half circle. Then x closes 9% and y closes 5% of
    * the remaining gap to the FruitHud offset on each call. When x is within 10 of scale.x, the
    * candy is removed from the world's enemies list and the fruit count goes up by one.
    */
   public void updateFlight() {
      this.updateBounds();

      if (!this.reachedTop) {
         this.position.x = MathUtils.rotateX(this.center.x, this.center.y, this.lastPos.x, this.lastPos.y, -this.angle);
         this.position.y = MathUtils.rotateY(this.center.x, this.center.y, this.lastPos.x, this.lastPos.y, -this.angle);
         this.angle += this.flyStep;
         if (this.angle >= 180.0F) {
            this.reachedTop = true;
         }
      } else {
         this.position.x = MathUtils.interpolate(this.position.x, FruitHud.getOffsetX(), 0.09F);
         this.position.y = MathUtils.interpolate(this.position.y, FruitHud.getOffsetY(), 0.05F);
         // Arrival is judged on x alone, against scale.x (one percent of the screen width).
         if (Math.abs(this.position.x - scale.x) < 10.0F) {
            this.removed = true;
            GameplayScreen.gameWorld.enemies.remove(this);
            FruitCounter.setFruitCount(FruitCounter.getFruitCount() + 1);
         }
      }

   }

   /**
    * Falling step for winged candies. Gravity adds 0.1 to velocity.y per step, with the downward
    * speed capped at 1, and the move is scaled by updateInterval. From the constructor's hop speed
    * of -3, it takes 40 steps to reach the cap.
    */
   public final void moveSwing() {
      this.velocity.y += this.gravity;
      if (this.velocity.y > 1.0F) {
         this.velocity.y = 1.0F;
      }

      this.position.y += this.velocity.y * updateInterval;
   }

   /**
    * Moves under the attached behavior. steer receives the position, the current velocity and a
    * speed of movementSpeed × updateInterval, and the velocity it returns is added to the position
    * once.
    */
   public void applyGravity() {
      this.velocity = this.behavior.steer(this.position, this.velocity, this.movementSpeed * updateInterval, 0);
      this.position.x += this.velocity.x;
      this.position.y += this.velocity.y;
   }



   /**
    * Oscillates around baseY with y = baseY + sin(phase) × bobRange, where bobRange is 2% of
    * screen height and phase wraps to 0 at 2π. y is overwritten on every step, so any lasting
    * vertical change has to go through baseY, as move() does.
    */
   public final void bob() {
      this.phase += this.bobSpeed * 2.0F;
      if ((double) this.phase >= 6.283185307179586D) {
         this.phase = 0.0F;
      }

      this.position.y = this.baseY + (float) Math.sin((double) this.phase) * this.bobRange;
   }

   /**
    * Converts position to screen coordinates and records lastPos and a rotation center 50 units
    * right of and below it, which updateFlight circles around. Non-special candies are also added
    * to the game world here. alpha is taken from screenScale.y.
    */
   public void syncPositions() {
      this.position.x = MathUtils.toScreenX(this.position.x);
      this.position.y = MathUtils.toScreenY(this.position.y);
      if (!this.isSpecial) {
         GameplayScreen.gameWorld.addObject(this);
      }

      this.center.x = this.position.x + 50.0F;
      this.center.y = this.position.y + 50.0F;
      this.lastPos.x = this.position.x;
      this.lastPos.y = this.position.y;
      this.alpha = GameManager.screenScale.y;
   }

   /**
    * Chooses the wing skeleton's candy attachment. Types 3 and 4 share candy04, and any other
    * value, including an unconverted 5 or 6, falls back to candy01. It needs flyAnimator, which
    * only flying candies have.
    */
   public final void setCandySprite(int type) {
      switch (type) {
         case 0:
            this.flyAnimator.drawer.skeleton.setAttachment("candy", "candy01");
            return;
         case 1:
            this.flyAnimator.drawer.skeleton.setAttachment("candy", "candy02");
            return;
         case 2:
            this.flyAnimator.drawer.skeleton.setAttachment("candy", "candy03");
            return;
         case 3:
         case 4:
            this.flyAnimator.drawer.skeleton.setAttachment("candy", "candy04");
            return;
         default:
            this.flyAnimator.drawer.skeleton.setAttachment("candy", "candy01");
      }
   }

   /**
    * Types 0 to 4 get a single-frame image and their own tint. Any other value plays
    * GameConfig.animAnimation2 with the same tint as type 4.
    */
   public final void setCandyType(int type) {
      switch (type) {
         case 0:
            this.animator.setFrames(new Bitmap2[]{Assets.collectible1Image}, 5000);
            this.candyColor = new Color(0.99215686F, 0.8F, 0.16078432F, 1.0F);
            break;
         case 1:
            this.animator.setFrames(new Bitmap2[]{Assets.collectible2Image}, 5000);
            this.candyColor = new Color(0.9490196F, 0.5764706F, 0.02745098F, 1.0F);
            break;
         case 2:
            this.animator.setFrames(new Bitmap2[]{Assets.collectible3Image}, 5000);
            this.candyColor = new Color(0.54901963F, 0.17254902F, 0.43529412F, 1.0F);
            break;
         case 3:
            this.animator.setFrames(new Bitmap2[]{Assets.collectible4Image}, 5000);
            this.candyColor = new Color(0.50980395F, 0.019607844F, 0.08627451F, 1.0F);
            break;
         case 4:
            this.animator.setFrames(new Bitmap2[]{Assets.collectible5Image}, 5000);
            this.candyColor = new Color(0.77254903F, 0.65882355F, 0.28235295F, 1.0F);
            break;
         default:
            this.animator.setAnimation(GameConfig.animAnimation2, true, -1);
            this.candyColor = new Color(0.77254903F, 0.65882355F, 0.28235295F, 1.0F);
      }

   }

   /**
    * Hides the wings by setting each wing and feather attachment to null. update() calls this
    * once, on the first step a flying candy is on the ground, guarded by wingsSet.
    */
   public void clearWingAttachments() {
      this.flyAnimator.drawer.skeleton.setAttachment("wing_base", null);
      this.flyAnimator.drawer.skeleton.setAttachment("feather2", null);
      this.flyAnimator.drawer.skeleton.setAttachment("feather3", null);
      this.flyAnimator.drawer.skeleton.setAttachment("wing_base2", null);
      this.flyAnimator.drawer.skeleton.setAttachment("feather4", null);
      this.flyAnimator.drawer.skeleton.setAttachment("feather5", null);
   }

   /**
    * Probes just below the collider's bottom edge, extended by this step's vertical speed. If a
    * tile is found, the candy's bottom is placed on the crossing nearest its bottom edge, rounded
    * up. For example, a crossing at 400.3 with a collider height of 40 gives y = ceil(380.3) =
    * 381.
    */
   public final void snapToGround() {
      Collider3 tile = GameplayScreen.gameWorld.findCollisionAt(this.position.x, this.position.y + this.collider.getHeight() / 2.0F + this.velocity.y);
      if (tile == null) {
         this.onGround = false;
      } else {
         float[] surfaceYs = tile.getVerticalCrossings(this.position.x, this.position.y + this.collider.getHeight() / 2.0F);
         int nearestIndex = MathUtils.nearestIndex(surfaceYs, this.position.y + this.collider.getHeight() / 2.0F);
         this.position.y = (float) Math.ceil((double) (surfaceYs[nearestIndex] - this.collider.getHeight() / 2.0F));
         this.onGround = true;
      }
   }

   /**
    * Adds GameConfig.stepValue to the fruit count, plays the pickup sound, spawns a pickup effect
    * one layer below the player, and flags the candy as removed. CandyItems.pendingCosts grows
    * only for candies that are neither flying nor counted.
    */
   public final void collect() {
      if (!this.counted && !this.flying) {
         CandyItems.pendingCosts++;
      }

      FruitCounter.setFruitCount(FruitCounter.getFruitCount() + 1 * GameConfig.stepValue);
      SoundPlayer.play(GameConfig.code1001.intValue());
      GameObject gameObject = StrikeEffect.createAtScaled(StrikeEffect.PICKUP_BIG_SFX, this.position.x - this.animator.getWidth() / 2, this.position.y - this.animator.getHeight(), 1, this, false, 0.0F, 0.8F);
      if (gameObject != null) {
         gameObject.layer = GameplayScreen.player.layer - 1;
      }

      this.removed = true;
   }

   /**
    * For a flying candy, builds the wing skeleton 5 units below (x, y), loops candyFly, and picks
    * the attachment from the type as passed, not the randomized one. targetX lies 30 to 50 units
    * toward direction: direction -1 with a random 40 gives x - 40. The negative velocity.y starts
    * an upward hop.
    */
   public CandyPickup2(float x, float y, int type, boolean flying, int direction) {
      this(x, y, type);
      this.flying = flying;
      if (this.flying) {
         this.flyAnimator = new AnimationState(null, new SkeletonDrawer(null, Assets.wingsAtlas, Assets.wingsData));
         this.flyAnimator.drawer.skeleton.setPosition(x, y + 5.0F);
         this.flyAnimator.drawer.playAnimation(DialogManager.getId("candyFly"), -1);
         this.setCandySprite(type);
      }

      this.targetX = x + direction * DialogManager.randomBetween(30, 50);
      this.velocity.y = -DialogManager.randomBetween(1, 4);
   }

   /**
    * Reads level attributes. movementSpeed goes through Integer.parseInt, so a value such as "1.5"
    * throws. additionProperty sets levelClearFlag only when it equals "levelClear". playerAutoMove
    * of "right" gives direction 1, and any other value gives -1. autoMove also exempts the candy
    * from homing.
    */
   public CandyPickup2(float x, float y, int type, StringMap<String, String> stringMap) {
      this(x, y, type);
      this.attributes = stringMap;
      if (stringMap.containsKey("movementSpeed")) {
         this.movementSpeed = Integer.parseInt(stringMap.getOrDefault("movementSpeed", "1"));
      }

      if (stringMap.get("additionProperty") != null) {
         this.levelClearFlag = stringMap.get("additionProperty").equalsIgnoreCase("levelClear");
      }

      if (stringMap.get("playerAutoMove") != null) {
         this.autoMove = true;
         if (stringMap.get("playerAutoMove").equalsIgnoreCase("right")) {
            this.autoDirection = 1;
         } else {
            this.autoDirection = -1;
         }
      }

   }




   /**
    * Setting taken sends update() into updateFlight and renderOverlay into its taken branch.
    * syncPositions then moves the candy into screen coordinates for the flight to the HUD.
    */
   public void markCollected() {
      this.taken = true;
      FruitHud.ensureVisible();
      this.syncPositions();
   }

   /**
    * Needed because bob() rebuilds y from baseY. baseY is shifted by dy plus the vertical change
    * the parent's rotation causes, so the next bob does not pull the candy back to its old height.
    */
   @Override
   public void move(float dx, float dy, float rotation) {
      this.baseY += dy;
      this.baseY += MathUtils.rotateY(this.parent.position.x, this.parent.position.y, this.position.x, this.position.y, rotation) - this.position.y;
      super.move(dx, dy, rotation);
   }

   @Override
   public void render(PolygonSpriteBatch canvas, Vector2 cameraOffset) {
      super.renderOverlay(canvas);
      if (this.flying) {
         SkeletonDrawer.draw(canvas, this.flyAnimator.drawer.skeleton, cameraOffset);
      } else {
         Bitmap2.draw(canvas, this.animator.frames[this.animator.currentAnimation][this.animator.currentFrame].region, (int) (this.position.x - cameraOffset.x - this.animator.getWidth() / 2), (int) (this.position.y - cameraOffset.y - this.animator.getHeight() / 2), 0.0F, 0.0F, this.color, 1.0F, 1.0F);
      }

      this.drawDebug(canvas, cameraOffset);
   }

   @Override
   public void update() {
      ++this.frameTicks;
      if (this.flying) {
         this.flyAnimator.drawer.update();
      }

      // Homing runs every frame, outside the updateInterval stepping. Auto-moving candies and
      // taken candies skip it.
      if (Player2.clearCombo && !this.autoMove && !this.taken) {
         // pull the candy towards the player while within reach
         if (MathUtils.squaredDistance(this.position, GameplayScreen.player.position) <= 122500.0F) {
            // The reach test above uses 122500, which is 350 squared, so homing starts within 350
            // units. Each frame the candy covers a growing share, homingProgress, of the gap.
            this.position.x = MathUtils.interpolate(this.position.x, GameplayScreen.player.position.x, this.homingProgress);
            this.position.y = MathUtils.interpolate(this.position.y, GameplayScreen.player.position.y, this.homingProgress);
            this.homingProgress += this.homingAccel;
            if (this.homingProgress > 1.0F) {
               this.homingProgress = 1.0F;
            }
         }

         this.animator.update();
         this.collider.update();
      } else if (this.taken) {
         this.updateFlight();
         this.animator.update();
         this.collider.update();
      } else if (this.frameTicks >= updateInterval) {
         this.frameTicks = 0;
         if (this.behavior != null) {
            this.applyGravity();
         } else if (this.flying) {
            this.moveSwing();
            this.position.x = MathUtils.interpolate(this.position.x, this.targetX, updateInterval * 0.05F);
            if (this.onGround && !this.wingsSet) {
               this.wingsSet = true;
               this.clearWingAttachments();
            }

            this.snapToGround();
         } else if (!GameApp.flagP) {
            this.bob();
         }

         // Only type-6 candies start waitTimer. While it runs, the candy rises one unit per step,
         // and when it expires the candy takes itself.
         if (this.waitTimer.isActive()) {
            if (this.waitTimer.tick()) {
               this.waitTimer.stop();
               this.markCollected();
            }

            --this.position.y;
         }

         // The extra tick after the reset brings the next step one frame sooner. With
         // updateInterval 2, flying candies therefore step every frame.
         if (this.flying) {
            ++this.frameTicks;
            if (!this.onGround) {
               this.flyAnimator.drawer.skeleton.setPosition(this.position.x, this.position.y + 5.0F);
            } else {
               // Once landed, fadeTimer is started a single time, and the candy is removed when it
               // finishes.
               if (!this.fadeTimer.isActive()) {
                  this.fadeTimer.start();
               }

               if (this.fadeTimer.tick()) {
                  this.removed = true;
                  this.fadeTimer.stop();
               }
            }
         }

         this.animator.update();
         this.collider.update();
      }
   }

   @Override
   public boolean onCollide(Entity other) {
      if (!Player2.autoMoving && !this.isSpecial && !this.removed && !this.taken && other.type == 100) {
         this.collect();
      }

      return false;
   }

   public void onEffectEvent(int eventId, float value, String eventName) {
   }

   @Override
   public void renderOverlay(PolygonSpriteBatch canvas) {
      if (this.taken) {
         this.alpha += 0.1F;
         this.alpha = this.alpha > 1.0F ? 1.0F : this.alpha;
         super.renderOverlay(canvas);
         if (this.flying) {
            SkeletonDrawer.draw(canvas, this.flyAnimator.drawer.skeleton);
         }

         Bitmap2.draw(canvas, this.animator.frames[this.animator.currentAnimation][this.animator.currentAnimation].region, (int) this.position.x, (int) this.position.y, this.collider.getWidth() / 2.0F, this.collider.getHeight() / 2.0F, 0.0F, this.alpha, this.alpha);
      } else {
         if (this.flying) {
            SkeletonDrawer.draw(canvas, this.flyAnimator.drawer.skeleton);
         }

         Bitmap2.draw(canvas, this.animator.frames[this.animator.currentAnimation][this.animator.currentFrame].region, (int) (this.position.x - GameplayScreen.gameWorld.cameraOffset.x - this.animator.getWidth() / 2), (int) (this.position.y - GameplayScreen.gameWorld.cameraOffset.y - this.animator.getHeight() / 2), 0.0F, 0.0F, this.color, 1.0F, 1.0F);
      }

   }

   public void onAnimationEvent(int animationId) {
   }

   @Override
   public void deallocate() {
   }
}
