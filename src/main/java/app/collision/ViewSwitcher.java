/*
 * Routes a view-change request based on the current screen and the GameApp.maxCoins value, and can
 * run a change on its own thread. On a GameplayScreen, maxCoins 51, 52 or 53 picks the die,
 * game-over or level-clear screen. Otherwise 54 opens the main menu quit dialog. Any other case
 * either requests the new view or resumes the current one. The changing flag lets only one change
 * thread start until clearChange resets it.
 */
package app.collision;

import game.graphics.DialogManager;
import game.level.GameApp;
import game.level.GameplayScreen;
import app.menu.MainMenuScreen;
import app.tools.Log2;

public class ViewSwitcher {

    /**
     * While true, startViewChange ignores new requests.
     */
    public static boolean changing;
    public static Thread changeThread;

    /**
     * Assigns the flag and returns the value just assigned.
     */
    public static boolean setChanging(boolean changing) {

        return ViewSwitcher.changing = changing;
    }

    public static void changeView(int viewID) {

        // With feature flag 16 set, the same routing runs inside a try block, so any exception is
        // logged and shown in an error dialog instead of reaching the caller.
        if (GameManager.featureFlags[16]) {

            try {

                if (GameManager.currentScreen instanceof GameplayScreen) {

                    // Values other than 51, 52 and 53 show nothing, and maxCoins is reset to 50
                    // afterwards in every case.
                    switch (GameApp.maxCoins) {

                        case 51:
                            GameplayScreen.getInstance().showPlayerDieScreen();
                            break;

                        case 52:
                            GameplayScreen.getInstance().showGameOverScreen();
                            break;

                        case 53:
                            GameplayScreen.getInstance().showLevelClearScreen();
                            break;
                    }
                    GameApp.maxCoins = 50;

                } else if (GameApp.maxCoins == 54) {

                    GameApp.maxCoins = 50;
                    MainMenuScreen.isNavigating = false;
                    MainMenuScreen.showQuitDialog();
                } else {

                    // A null current screen, or one with a different id, leads to requestReward
                    // with the requested id; the same id only resumes the current screen.
                    if (GameManager.currentScreen == null || GameManager.currentScreen.screenId != viewID) {

                        GameApp.requestReward(viewID);
                    } else {

                        GameManager.currentScreen.resume();
                    }
                }

            } catch (Exception e) {

                Log2.error("GAME_MANAGER_CHANGE_VIEW", e);
                DialogManager.showError("GAME_MANAGER_CHANGE_VIEW", e);
            }

        } else {

            // Same routing as the flagged branch, but exceptions propagate to the caller.
            if (GameManager.currentScreen instanceof GameplayScreen) {

                switch (GameApp.maxCoins) {

                    case 51:
                        GameplayScreen.getInstance().showPlayerDieScreen();
                        break;

                    case 52:
                        GameplayScreen.getInstance().showGameOverScreen();
                        break;

                    case 53:
                        GameplayScreen.getInstance().showLevelClearScreen();
                        break;
                }
                GameApp.maxCoins = 50;

            } else if (GameApp.maxCoins == 54) {

                GameApp.maxCoins = 50;
                MainMenuScreen.isNavigating = false;
                MainMenuScreen.showQuitDialog();
            } else {

                if (GameManager.currentScreen == null || GameManager.currentScreen.screenId != viewID) {

                    GameApp.requestReward(viewID);
                } else {

                    GameManager.currentScreen.resume();
                }
            }
        }
    }

    public static void startViewChange(int id) {

        if (changing) {

            return;
        }
        Log2.debug("changinggggggggg");
        changing = true;
        // The change itself runs on a new thread, and changeThread keeps its reference until
        // clearChange drops it.
        changeThread = new Thread(new ViewChangeTask(id));
        changeThread.start();
    }

    public static void clearChange() {

        changeThread = null;
        changing = false;
    }
}
