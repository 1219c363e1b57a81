/*
 * Reuses the pickup flow of Character but swaps the egg animation in initAnimation and
 * animationFor, and the reward in apply. Collision, sound, effect and removal come unchanged from
 * Character.onCollide. A reward that is an entity is added to both the world's dynamic objects and
 * its enemies.
 */
package game.level;

import app.collision.AnimationState;
import app.collision.Entity;
import app.game.player.Player2;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;

/**
 * An egg pickup that hatches into what it holds when the hero touches it: kind 11 a random reward, 12 the genie
 * companion, 13 the watch-ad TV, 15 the chingzilla (high) transformation, 16 the candy magnet, 18/19 the green/pink
 * dino (low) transformation.
 */
public class DinoPlayer extends Character {

    public DinoPlayer(float x, float y, int kind, int count) {
        super(x, y, kind, count);
    }

    public DinoPlayer(float x, float y, int kind, int count, StringMap<String, String> properties) {
        super(x, y, kind, count, properties);
    }

    @Override
    public void initAnimation() {
        // Runs from Character's constructor, where kind is already set. Kind 13 takes the watch-ad
        // skeleton and skips animationFor.
        if (kind != 13) {
            super.initAnimation();
            return;
        }
        Assets.loadWatchAd();
        animState = new AnimationState(this, new SkeletonDrawer(this, Assets.watchAdAtlas, Assets.watchAdData));
        animState.setAnimation(AdRewardEgg.tvKey, true, -1);
    }

    @Override
    public int animationFor(int kind) {
        switch (kind) {
            case 11: return GameConfig.animEggRandom;
            case 12: return GameConfig.animEggBullian;
            case 16: return GameConfig.animEggMagnet;
            case 19: return GameConfig.animEggSeaHorse;
            // Kinds 15, 18 and any other kind not listed show the plain egg.
            default: return GameConfig.animEggStand;
        }
    }

    @Override
    public void apply() {
        Entity spawned = null;
        switch (kind) {
            case 11:
                spawned = AdRewardEgg.createAdReward(position.x, position.y);
                break;
            case 12:
                Assets.loadGenie();
                spawned = new ChaserEnemy(position.x, position.y, 0);
                break;
            case 13:
                // Direction is 1 when the hero is left of the egg, else -1. An egg at x 500 with
                // the hero at 300 gives 1 and a target x of 700.
                float direction = GameplayScreen.player.position.x < position.x ? 1 : -1;
                spawned = new AdRewardEgg(position.x, position.y, (int) direction, position.x + direction * 200);
                break;
            case 15:
                GameplayScreen.restartSceneHigh();
                break;
            case 16:
                Player2.clearCombo = true;
                break;
            // Kinds 18, 19 and any kind not listed restart the scene in the low form.
            default:
                GameplayScreen.restartSceneLow();
                break;
        }
        if (spawned != null) {
            GameplayScreen.gameWorld.dynamicObjects.add(spawned);
            GameplayScreen.gameWorld.enemies.add(spawned);
        }
    }
}
