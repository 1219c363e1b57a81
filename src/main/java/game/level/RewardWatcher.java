/*
 * Polls on its own thread until GameApp.adFinished is set. It then either resumes the current ad
 * object, granting nothing, or grants the reward chosen by GameApp.lastRewardId: candies for id 1,
 * one extra life for id 2, and otherwise a HUD candy refresh with a message.
 */
package game.level;

import app.collision.GameManager;
import app.collision.Screen;
import game.graphics.DialogManager;
import game.graphics.Prefs;
import app.game.player.CandyItems;
import app.game.player.Player2;
import app.screens.ChapterFinishedScreen;
import game.store.ShopManager;
import app.tools.Log2;

public class RewardWatcher extends Thread {
    public final GameApp owner;

    public RewardWatcher(GameApp gameApp) {
        this.owner = gameApp;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        // Waits with short DialogManager sleeps; nothing else ends this loop, so the thread stays
        // alive until the flag is set.
        while (!GameApp.adFinished) {
            DialogManager.sleep(2);
        }
        Log2.debug("//** User Watched Video");
        if (GameApp.getCurrentAd() != null) {
            GameApp.getCurrentAd().resumeAfterAd();
            GameApp.setCurrentAd((AdRewardEgg) null);
            return;
        }
        Log2.debug("//** Reward ReVIVE  }}} " + GameApp.lastRewardId);
        if (GameApp.lastRewardId == 1) {
            // Set back to -1 before granting, so a later run with no new id falls to the default
            // branch rather than repeating this grant.
            GameApp.lastRewardId = -1;
            ChapterFinishedScreen.adWatched = true;
            int i = CandyItems.pendingCosts;
            // Pending costs take precedence: 300 pending adds 300 candies, while zero pending adds
            // the fixed adBonusReward.
            if (i == 0) {
                FruitCounter.setFruitCount(FruitCounter.getFruitCount() + GameConfig.adBonusReward);
                GameApp.playPickupSound();
                DialogManager.showMessage("Thank You", "You received " + GameConfig.adBonusReward + " Candies");
            } else {
                FruitCounter.setFruitCount(FruitCounter.getFruitCount() + i);
                GameApp.playPickupSound();
                DialogManager.showMessage("Thank You", "You received " + CandyItems.pendingCosts + " Candies");
            }
            // The removal only applies when the level-clear screen is a ChapterFinishedScreen; a
            // failed cast or any other exception is ignored.
            try {
                ((ChapterFinishedScreen) GameplayScreen.levelClearScreen).removeWatchAdItems();
            } catch (Exception e) {
            }
        } else if (GameApp.lastRewardId == 2) {
            GameApp.lastRewardId = -1;
            Player2.lives++;
            // The life count is saved as a decimal string under the configured key.
            Prefs.putString(GameConfig.playerLifeKey, "" + Player2.lives);
            Screen screen = GameManager.currentScreen;
            if (screen != null && screen.screenId == 500) {
                GameplayScreen.getInstance().showResetScreen();
            }
        } else {
            ShopManager.refreshHud(GameConfig.adBonusReward);
            GameApp.playPickupSound();
            DialogManager.showMessage("Thank You", "You received " + GameConfig.adBonusReward + " Candies");
        }
    }
}
