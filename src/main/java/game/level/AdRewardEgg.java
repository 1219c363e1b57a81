/*
 * A pickup egg that the player touches to start a rewarded ad. After the ad, the egg hops, lands
 * and plays a reward animation, and when that animation ends it spawns a randomly chosen reward at
 * a bone's world position. The constructor starts an idle loop and two frame timers and adds the
 * egg to GameMap.staticObjects. Each update runs gravity, ground snapping and a slowing horizontal
 * drift; adTimer arms the egg and pauseTimer removes it if nobody uses it. A type 100 touch while
 * armed pauses the screen and either hands the egg to GameApp.showAd or calls resumeAfterAd at
 * once, which starts the hop.
 */
package game.level;

import app.analytics.AnalyticsManager;
import app.screens.PauseScreen2;
import app.collision.Collider2;
import app.collision.Collider3;
import app.collision.Entity;
import app.collision.GameManager;
import app.collision.GameMap;
import app.collision.AnimationState;
import app.collision.MathUtils;
import app.collision.Vector2;
import app.tools.Log2;
import app.util.ParamMap;
import game.graphics.DialogManager;
import game.graphics.Prefs;
import game.graphics.SkeletonDrawer;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;

public class AdRewardEgg extends Entity
{
    public static final int tvFruitKey = DialogManager.keyOf("tvFruit");
    public static final int tvKey = DialogManager.keyOf("tv");
    public static final int rewardKey = DialogManager.keyOf("reward");
    public static final int loadingKey = DialogManager.keyOf("loading");
    public static final int doubleCandiesKey = DialogManager.keyOf("doubleCandies");
    public static final int tvFruitSlot = DialogManager.keyOf("tvFruit");
    /**
     * Set once by adTimer in update; onCollide acts only while this is true and clears it at once,
     * so one touch starts at most one ad.
     */
    public boolean adReady;
    /**
     * Bone named "bone8" in the egg skeleton; onStateEnd reads its world coordinates as the spawn
     * point of the reward.
     */
    public Bone bone;
    /**
     * Arming timer; update stops it on its first tick, so adReady is set only once.
     */
    public FrameTimer adTimer = new FrameTimer(1f);
    /**
     * Lifetime timer; when it ticks in update the egg is flagged removed. onCollide stops it
     * before the ad starts.
     */
    public FrameTimer pauseTimer = new FrameTimer(12f);
    /**
     * Raised by reverseDirection and consumed by update on the first frame the egg is back on the
     * ground, which starts the reward animation.
     */
    public boolean rewardPending;
    /**
     * Sign applied to velocity.x in moveHorizontally, so velocity.x holds only the speed and this
     * holds the heading.
     */
    public int direction = -1;
    /**
     * Reference x that reverseDirection compares with position.x to choose which way the hop goes.
     */
    public float turnX;
    public boolean grounded;

    public AdRewardEgg(float x, float y, int direction, float turnX) {
        position = new Vector2(x, y);
        velocity = new Vector2();
        SkeletonDrawer drawer = new SkeletonDrawer(this, Assets.watchAdAtlas, Assets.watchAdData);
        animState = new AnimationState(this, drawer);
        animState.setAnimation(tvKey,true,-1);
        animState.apply();
        bone = animState.drawer.skeleton.findBone("bone8");
        this.turnX = turnX;
        this.direction = direction;

        // Collider with zero offsets, updated once so it has a position before the first collision
        // pass.
        collider = new Collider2(this, 0, 0);
        collider.update();
        pauseTimer.start();
        adTimer.start();
        initialize();
        grounded = true;
        GameMap.staticObjects.add(this);
    }

    /**
     * Picks one of seven rewards with DialogManager.random(7) and builds a Character, or a
     * DinoPlayer for case 3, from a type code and count. The egg owns the new object, and the
     * object is added to both dynamicObjects and enemies. Cases 0 and 6 also add 150 and 100
     * straight to CandyPickup2.collectedCount when the reward spawns. For example, a roll of 5
     * gives Character(x, y, 0, 10) named "AdWater".
     */
    public static void spawnAdReward(float x, float y) {
        Character character;
        switch (DialogManager.random(7)) {
            case 0:
                character = new Character(x, y, 9, 1);
                CandyPickup2.collectedCount += 150;
                character.name = "AdTreastureBig";
                character.bigReward = true;
                break;

            case 1:
                character = new Character(x, y, 6, 1);
                character.name = "AdSmallHealth";
                break;

            case 2:
                character = new Character(x, y, 7, 1);
                character.name = "AdMediumHealth";
                break;

            case 3:
                character = new DinoPlayer(x, y, 12, 1);
                character.name = "AdGenieFemale";
                break;

            case 4:
                character = new Character(x, y, 4, 1);
                character.name = "AdOneUp";
                break;

            case 5:
                character = new Character(x, y, 0, 10);
                character.name = "AdWater";
                break;

            case 6:
                character = new Character(x, y, 24, 1);
                character.name = "Ad50Candies";
                CandyPickup2.collectedCount += 100;
                break;
            default:
                character=null;
                break;
        }

        // Analytics failures are caught and logged so that they cannot stop the spawn.
        try {
            ParamMap params = new ParamMap();
            params.put("Ad Watch Reward Spawned ", character.name);
            AnalyticsManager.logEvent("Watched Egg Ad", params, false);
        } catch (Exception e) {
            Log2.log("Error While Creating Analytics Level clear Event");
        }
        // The reward is its own owner.
        character.owner = character;
        GameplayScreen.gameWorld.dynamicObjects.add(character);
        GameplayScreen.gameWorld.enemies.add(character);

        Log2.log("Spawned " + character + " AT: " + x + ", yPos: " + y);
    }
    /**
     * Makes the same roll, with the same candy bonuses and the same analytics as spawnAdReward,
     * but does not add the result to any world list; the caller must place the returned entity.
     */
    public static Entity createAdReward(float x, float y) {

        Character character;
        switch (DialogManager.random(7)) {
            case 0:
                character = new Character(x, y, 9, 1);
                CandyPickup2.collectedCount += 150;
                character.name = "AdTreastureBig";
                character.bigReward = true;
                break;

            case 1:
                character = new Character(x, y, 6, 1);
                character.name = "AdSmallHealth";
                break;

            case 2:
                character = new Character(x, y, 7, 1);
                character.name = "AdMediumHealth";
                break;

            case 3:
                character = new DinoPlayer(x, y, 12, 1);
                character.name = "AdGenieFemale";
                break;

            case 4:
                character = new Character(x, y, 4, 1);
                character.name = "AdOneUp";
                break;

            case 5:
                character = new Character(x, y, 0, 10);
                character.name = "AdWater";
                break;

            case 6:
                character = new Character(x, y, 24, 1);
                character.name = "Ad50Candies";
                CandyPickup2.collectedCount += 100;
                break;
            default:
                character=null;
                break;
        }

        try {
            ParamMap params = new ParamMap();
            params.put("Ad Watch Reward Spawned ", character.name);
            AnalyticsManager.logEvent("Watched Egg Ad", params, false);
        } catch (Exception e) {
            Log2.log("Error While Creating Analytics Level clear Event");
        }
        character.owner = character;


        Log2.log("Spawned " + character + " AT: " + x + ", yPos: " + y);
        return character;
    }

    /**
     * Positive y points down here: the hop subtracts 15 and each airborne call adds 0.5, so the
     * hop rises for about 30 calls before it falls. Fall speed is capped at 8 per call. Nothing
     * changes while onGround is set, so a resting egg builds no velocity.
     */
    public final void accelerateFall(){
        if(onGround)
            return;

        velocity.y += 0.5f;
        //limit velocity
        if(velocity.y>8) velocity.y=8;
        position.y+=velocity.y;
    }

    /**
     * Speed drops by 0.1 per call down to 0. After the hop sets it to 6, the drift lasts about 60
     * calls and covers about 177 units in direction's sign.
     */
    public final void moveHorizontally(){
        velocity.x-=0.1f;
        if(velocity.x<0)
            velocity.x=0;

        position.x+=velocity.x*direction;
    }

    /**
     * Starts the hop: 15 upward and speed 6 toward turnX. The heading is +1 only when turnX lies
     * strictly to the right; an equal x goes -1.
     */
    public final void reverseDirection(){
        velocity.y-=15f;
        velocity.x=6f;
        if(turnX>position.x){
            direction=1;
        }else
            direction=-1;
        rewardPending=true;
    }

    /**
     * Plays once; onStateEnd handles the finish by spawning the reward.
     */
    public final void playRewardAnimation(){
        animState.setAnimation(rewardKey,true,1);
    }


    public void markRemovable() {
        removed=true;
    }

    public void markDestroyed() {
        removed=true;
    }

    /**
     * Clears buffered input so the touch that opened the ad does not act again, starts the hop,
     * then leaves the pause screen. onCollide also calls it directly when GameApp.flagY is set.
     */
    public void resumeAfterAd() {
        InputRouter.clear();
        reverseDirection();
        PauseScreen2.returnToGame();
    }

    /**
     * Probes the map at the egg's lower edge plus this frame's vertical step. On a hit that is not
     * a death collider, it takes the collider crossing nearest the lower edge and sets y so the
     * edge rests on it, rounded up. Example: half height 20 and a crossing at 305.4 give y =
     * ceil(285.4) = 286. Death colliders count as no ground, so the egg falls through them.
     */
    public final void snapToGround(){
        GameMap w = GameplayScreen.gameWorld;
        final float threshold = collider.getHeight() / 2.0f;
        Collider3 downCollider = w.colliderAt(position.x, position.y
                + threshold + velocity.y);

        if (downCollider != null && !downCollider.deathCollider) {

            float[] bounds = downCollider.getVerticalCrossings(
                    position.x, position.y + threshold);
            int index = MathUtils.nearestIndex(bounds,
                    position.y + threshold);
            position.y = (float)Math.ceil(bounds[index] - threshold);
            onGround=true;
        } else
            onGround=false;

    }

    /**
     * Only a type 100 entity touching an armed egg reacts. The screen is paused first, and the
     * analytics call is guarded so a failure cannot block the ad. The method always returns false.
     */
    @Override
    public boolean onCollide(Entity m){

        //if player has collided with the Ad Egg
        if(adReady && m.type==100)
        {
            try
            {
                GameManager.currentScreen.pause();

            }
            catch(Exception e){
                Log2.log("Error in Pause");
            }

            try {
                ParamMap params = new ParamMap();
                params.put("Launch Count ", Prefs.getString("launchCount", "Unable To read Launch Count"));
                params.put("Current Candies", ""+FruitCounter.getFruitCount());
                AnalyticsManager.logEvent("watch Ad gameObject", params, false);
            } catch (Exception e) {
                Log2.log("Error While Creating Analytics watch ad gameObject Event");
            }

            pauseTimer.stop();
            InputRouter.clear();
            adReady = false;
            Log2.log("CALLED SHOW AD");

            // When GameApp.flagY is false, the egg is handed to GameApp.showAd; otherwise the
            // reward flow goes on at once through resumeAfterAd.
            if (!GameApp.flagY) {
                GameApp.showAd(this);
            }  else {
                resumeAfterAd();
            }


        }
        return false;
    }

    @Override
    public void render(PolygonSpriteBatch r, Vector2 viewPortOffset){
          SkeletonDrawer.draw(r,animState.drawer.skeleton,viewPortOffset);
        collider.draw(r, viewPortOffset);
    }

    @Override
    public void onRemove(){
        removed = true;
    }

    /**
     * While loadingKey is the current animation, only the pose advances: no motion, no timers, no
     * landing check. The landing check comes after snapToGround so that it sees this frame's
     * onGround. The root bone is set to scale 1.2 after every apply, and the collider is updated
     * last so it follows the new position.
     */
    @Override
    public void update(){
        if(animState.current == loadingKey){
                                       animState.apply();
        }else{
            accelerateFall();
            snapToGround();
            moveHorizontally();

            if(rewardPending&&onGround){
                rewardPending=false;
                playRewardAnimation();
            }

            if (pauseTimer.tick()) {
                removed = true;
            }
            if (adTimer.tick()) {
                adReady = true;
                adTimer.stop();
            }
            animState.apply();
            animState.drawer.skeleton.getRootBone().setScale(1.2f);
            collider.update();
        }
    }

    /**
     * Only the end of the reward animation matters: the reward spawns at the bone's world position
     * and the egg removes itself.
     */
    @Override
    public void onStateEnd(int state){
        if (state == rewardKey) {
            spawnAdReward(bone.getWorldX(), bone.getWorldY());
            removed=true;
        }
    }

    /**
     * During the reward animation, event index 1 plays sound code550; other events and other
     * animations are ignored.
     */
    @Override
    public void onEvent(int index, float volume, String path){
        if(animState.current == rewardKey){
            if(index == 1){
                SoundPlayer.play(GameConfig.code550);
            }
        }
    }

    @Override
    public void deallocate() {

    }
}
