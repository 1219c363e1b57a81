/*
 * Replaces the current screen with the one named by a numeric id. It clears the change-request
 * flag, records the id in GameManager.lastLevel, frees the old screen, builds the new one, rebinds
 * all textures and clears the pending-reward flag. Most branches also clear GameApp.iapStoreOpen.
 * Id 510 sets that flag and opens the store on the alternate pack, and id 507 reads it to decide
 * whether to reopen the store on the current pack.
 */
package game.level;

import app.TextureBinder;
import app.collision.GameManager;
import app.menu.BonusScreen;
import app.menu.CreditsScreen;
import app.menu.HelpScreen;
import app.menu.LevelSelectScreen;
import app.menu.MainMenuScreen;
import app.menu.MapScreen;
import app.menu.OptionsScreen;
import app.menu.PauseScreen;
import app.menu.ResultScreen;
import app.store.hat.Resources;

public final class ScreenSwitcher implements Runnable {
    public final int screenId;

    public ScreenSwitcher(int screenId) {
        this.screenId = screenId;
    }

    @Override
    public void run() {
        GameApp.screenChangeRequested = false;
        int i = this.screenId;
        GameManager.lastLevel = i;
        // the screen left frees what it holds before the next one is built
        if (GameManager.currentScreen != null) {
            GameManager.currentScreen.deallocate();
        }
        if (i == 411) {
            GameManager.currentScreen = new DownloadScreen();
        } else if (i == 500) {
            GameApp.iapStoreOpen = false;
            GameManager.currentScreen = GameplayScreen.create();
        } else if (i == 501) {
            GameApp.iapStoreOpen = false;
            GameManager.currentScreen = new MainMenuScreen();
        } else if (i == 502) {
            GameApp.iapStoreOpen = false;
            GameManager.currentScreen = new LevelSelectScreen();
        } else if (i == 504) {
            GameApp.iapStoreOpen = false;
            GameManager.currentScreen = new OptionsScreen();
        } else if (i == 505) {
            GameApp.iapStoreOpen = false;
            // The same id yields the bonus screen or the map, depending on GameApp.bonusMode.
            if (GameApp.bonusMode) {
                GameManager.currentScreen = new BonusScreen();
            } else {
                GameManager.currentScreen = new MapScreen();
            }
        } else if (i == 506) {
            GameApp.iapStoreOpen = false;
            GameManager.currentScreen = StoryScreen.nextScreen();
        } else if (i == 507) {
            // After a 510 store visit the flag is cleared and the new store is given
            // Resources.pack again; otherwise the store is built without setting a pack.
            if (GameApp.iapStoreOpen) {
                GameApp.iapStoreOpen = false;
                Resources store2 = new Resources();
                Resources.setPack(Resources.pack);
                GameManager.currentScreen = store2;
            } else {
                GameManager.currentScreen = new Resources();
            }
        } else if (i == 508) {
            GameApp.iapStoreOpen = false;
            GameManager.currentScreen = new HelpScreen();
        } else if (i == 509) {
            GameApp.iapStoreOpen = false;
            GameManager.currentScreen = new CreditsScreen();
        } else if (i == 510) {
            GameApp.iapStoreOpen = true;
            Resources store = new Resources();
            Resources.setPack(Resources.packAlt);
            GameManager.currentScreen = store;
        } else if (i == 511) {
            // Like 411, this id leaves iapStoreOpen as it was.
            GameManager.currentScreen = new ResultScreen();
        } else if (i == 512) {
            GameApp.iapStoreOpen = false;
            GameManager.currentScreen = new PauseScreen();
        }
        // Textures are bound only after the new screen has been built.
        TextureBinder.bindAll();
        GameApp.rewardPending = false;
    }
}
