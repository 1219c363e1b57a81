/*
 * Central hub for a game whose screens live in a shared static field: the platform calls the
 * per-frame methods (update, paint, paintGUI) and the input handlers here, and each one forwards
 * to currentScreen, or to its stacked sub-screens when any are open. Most handlers first return
 * while GameApp.rewardPending is set. Each handler reads its own slot in featureFlags to choose
 * between a body wrapped in try that reports through Log2.logException and a body with weaker or
 * no exception handling. Key and touch input also feed uuidSeed until it is long enough to be
 * hashed into a persisted UUID. The constructor must run before setPointerPosition, which
 * dereferences instance.
 */
package app.collision;

import app.TextureBinder;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.PolygonRenderer;
import game.graphics.MusicTrack;
import app.graphics.Platform;
import game.graphics.Prefs;
import game.level.Ads;
import game.level.GameApp;
import game.level.GameplayScreen;
import app.level.overlay.Overlay;
import app.AppGlobals;
import app.InAppMessage;
import app.analytics2.ExperimentManager;
import app.util.Utility;
import app.tools.Log2;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import com.taltavik.riextensions.admanager.implementations.CrashSaviourListener;

import java.util.ArrayList;

/**
 * Implements CrashSaviourListener so refreshFeatureFlags can be called back. The constructor
 * registers this object as AppGlobals.crashListener.
 */
public class GameManager implements CrashSaviourListener {
    /**
     * Assigned first in the constructor and cleared by resetState; setPointerPosition fails with a
     * NullPointerException while it is null.
     */
    public static GameManager instance = null;
    /** The GL thread: Bitmap2 loads textures directly there and posts to it from other threads. */
    public static long renderThreadId = -1;
    /** Pixels drawn this frame, counted while DebugOptions.trackFillRate is on. */
    public static float fillRate;
    public static PolygonRenderer polygonRenderer = new PolygonRenderer();

    /**
     * Drawn behind the "Loading ..." text in paintGUI, both while a reward is pending and while no
     * screen can be shown.
     */
    public static Bitmap2 backgroundImage;
    /**
     * Screen bounds used to drop out-of-range presses and drags, and to centre the loading text.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static boolean paused = false;
    public static CameraController gameState;
    /**
     * Slot per handler: 0 update, 1 paint, 2 paintGUI, 4 pause, 5 resume, 6 keyPressed, 7
     * keyReleased, 9 pointerPressed, 10 pointerReleased, 11 pointerDragged, 12 handleSwipe, 13
     * onBackKey, 14 onUserInput, 15 onUserSelection. True selects the guarded, logged variant. The
     * constructor and refreshFeatureFlags keep the length at 17, so index 15 is always in range.
     */
    public static boolean[] featureFlags = new boolean[17];
    /**
     * Dispatch target for all frame and input calls. When its subScreens list is non-empty, key,
     * back and touch events go to those sub-screens instead of this screen.
     */
    public static Screen currentScreen;

    /**
     * While true, keyPressed skips Ads and the key-to-pointer and back-key mapping, and paintGUI
     * skips Ads.paint. keyReleased clears it when key 123 or 179 is released.
     */
    public static boolean ignoreInput;

    /** on-screen touch controls: allowed, shown, and hints for a connected controller */
    public static boolean controlsEnabled = true;
    public static boolean showControls;
    public static boolean showControllerHints;
    public static boolean touchEnabled = true;
    /** scale of the device screen over the game's 800x480 */
    public static Vector2 screenScale = new Vector2(1, 1);

    /**
     * While non-empty, update, paint and paintGUI skip the screen and take their fallback branch.
     * In debug mode paintGUI lists these strings on screen.
     */
    public String[] loadingMessages = new String[0];

    /**
     * Set from MusicTrack.load in the constructor; resetState puts it back to 1.
     */
    public static int clickSoundId;
    public static boolean isSupported = false;

    public static boolean isReady;

    /**
     * True once a UUID is stored in Prefs, either from an earlier run (checked in the constructor)
     * or after generateUuid. While false, appendUuidSeed keeps growing uuidSeed.
     */
    public static boolean uuidReady = false;
    /**
     * Starts as null until resetState sets it to "". Java string concatenation then turns a null
     * seed into the text "null" at its front.
     */
    public static String uuidSeed;
    public static String uuid;

    public static boolean isLoaded;
    public static int lastLevel;
    /**
     * Both this static switch and the instance keysSwapped must be true for key codes to be
     * changed: the handlers call remapKey only when this is set, and remapKey acts only when
     * keysSwapped is set.
     */
    public static boolean keysRemapped = false;
    public boolean keysSwapped = false;

    /**
     * Holds whole-number coordinates set by setPointerPosition. Key codes 108 and 118 turn into a
     * press or release at this point.
     */
    public Vector2 pointerPosition = new Vector2(0, 0);

    /**
     * The order matters: instance and gameState are set first, then fonts, sounds and the stored
     * UUID state. An exception anywhere is logged by the outer catch and leaves the later fields,
     * such as backgroundImage, unset.
     */
    public GameManager() {
        try {
            instance = this;

            gameState = new CameraController();

            GameApp.fontsSecondary = new BitmapFont("/Images/GUI/levelClearedScreen/font/fonts");

            clickSoundId = MusicTrack.load("/audio/click.wav");
            isSupported = DialogManager.checkSupported();

            // Only checks that a UUID was saved; the uuid field itself is not loaded here.
            uuidReady = (Prefs.getString("UUID", null) != null);

            lastLevel = -1;

            // Catches Throwable, not just Exception, so an error while fetching flags still lets
            // the normalisation and the background image load run.
            try {

                AppGlobals.crashListener = this;

                featureFlags = Utility.getGameFlags();

            } catch (Throwable e) {
                e.printStackTrace();
            }




            // A null or wrongly sized array becomes 17 false values, so every handler takes its
            // unflagged branch.
            if (featureFlags == null) {
                featureFlags = new boolean[17];
            } else if (featureFlags.length != 17) {
                featureFlags = new boolean[17];
            }

            backgroundImage = new Bitmap2("Images/GUI/Credits/creditsBG.png");

        } catch (Exception e) {
            Log2.logException("GameManager->constructor", e);
        }

    }

    /**
     * Clears identity and screen state but leaves featureFlags, the screen size and the input
     * switches untouched.
     */
    public static void resetState() {
        instance = null;
        isSupported = false;
        clickSoundId = 1;
        currentScreen = null;
        uuidReady = false;
        uuidSeed = "";
        uuid = "";
    }

    /**
     * Draws nothing while a reward is pending or before GameApp is initialised.
     * TextureBinder.prepare runs before any drawing. The two branches do the same work; flag 1
     * only decides whether a failure goes to Log2.logException or to printStackTrace.
     */
    public void paint(PolygonSpriteBatch g, float frameTime) {
        if (GameApp.rewardPending) {
            return;
        }

        if (!GameApp.initialized) return;

        TextureBinder.prepare();

        if (featureFlags != null && featureFlags[1]) {
            try {

                if (currentScreen != null && loadingMessages.length == 0) {
                    currentScreen.paint(g, frameTime);
                } else {
                    // With no screen, or with loading messages pending, the frame is cleared to
                    // Color.BACKGROUND so the previous image does not remain.
                    Log2.log("Game.paint:->currentCanvas null", (short) 64);
                    Bitmap2.setClearColor(Color.BACKGROUND);
                    Bitmap2.clearBuffers();
                }
                // on screen console logs
                Log2.drawConsole(g);

            } catch (Exception e) {
                Log2.logException("GAME_MANAGER_PAINT", e);
            }
        } else {
            try {
                if (currentScreen != null && loadingMessages.length == 0) {
                    currentScreen.paint(g, frameTime);
                } else {
                    Log2.log("Game.paint:->currentCanvas null", (short) 64);
                    Bitmap2.setClearColor(Color.BACKGROUND);
                    Bitmap2.clearBuffers();
                }
                // on screen console logs
                Log2.drawConsole(g);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Steps: remap the key, give it to the screen or its sub-screens, then, unless ignoreInput is
     * set, notify Ads and run the special key mappings, and finally add the key to the UUID seed.
     * Flag 6 wraps all of this and also logs the key to the console.
     */
    public void keyPressed(int keyCode) {
        if (GameApp.rewardPending) {
            return;
        }

        if (keysRemapped) {
            keyCode = remapKey(keyCode);
        }

        boolean wasPaused = paused;

        if (featureFlags != null && featureFlags[6]) {
            try {

                if (currentScreen != null) {
                    // Sub-screens get the key from last to first, so the most recently added one
                    // sees it first. The base screen is skipped whenever any sub-screen exists.
                    if (currentScreen.subScreens.size() > 0)
                        for (int i = currentScreen.subScreens.size() - 1; i >= 0; i--) {
                            currentScreen.subScreens.get(i).keyPressed(keyCode);
                        }
                    else {
                        currentScreen.keyPressed(keyCode);
                    }

                    if (ignoreInput) {

                    } else {
                        Ads.onKeyPressed(keyCode);
                        // Example: key 118 with pointerPosition (400, 240) calls pointerPressed(0,
                        // 400, 240). That call still applies its own bounds check and the overlay
                        // and popup checks.
                        if (keyCode == 108 || keyCode == 118) {
                            pointerPressed(0, (int) pointerPosition.x, (int) pointerPosition.y);
                        } else if (keyCode == 123 || keyCode == 179) {
                            // Back handling for keys 123 and 179 needs the platform input state to
                            // be active and not blocked. It also needs either screen id 500 with
                            // no GameplayScreen.currentScreen, or GameApp.forceBackKey.
                            if (!Platform.instance.inputState.isBlocked() && Platform.instance.inputState.isActive())
                            {
                                if ((currentScreen != null && currentScreen.screenId == 500 && GameplayScreen.currentScreen == null) || GameApp.forceBackKey) {
                                    onBackKey();
                                }
                            }
                        }
                    }

                } else {
                    Log2.log("Game.keyPressed:->currentCanvas null", (short) 64);
                }

                // The key code is passed as both arguments, so key 23 appends "2323" to the seed.
                appendUuidSeed(keyCode, keyCode);

                // to log keys pressed in console
                Log2.getInstance().onKeyPressed(keyCode);

            } catch (Exception e) {
                Log2.logException("GAME_MANAGER_KEY_PRESSED", e);
            }
        } else {
            // Unflagged path: the same order of steps, but exceptions reach the caller and the key
            // is not logged to the console.
            if (currentScreen != null) {
                if (currentScreen.subScreens.size() > 0)
                    for (int i = currentScreen.subScreens.size() - 1; i >= 0; i--) {
                        currentScreen.subScreens.get(i).keyPressed(keyCode);
                    }
                else {
                    currentScreen.keyPressed(keyCode);
                }

                if (ignoreInput) {

                } else {
                    Ads.onKeyPressed(keyCode);

                    if (keyCode == 108 || keyCode == 118) {
                        pointerPressed(0, (int) pointerPosition.x, (int) pointerPosition.y);
                    } else if (keyCode == 123 || keyCode == 179) {
                        if (!Platform.instance.inputState.isBlocked() && Platform.instance.inputState.isActive())
                        {
                            if ((currentScreen != null && currentScreen.screenId == 500 && GameplayScreen.currentScreen == null) || GameApp.forceBackKey) {
                                onBackKey();
                            }

                        }
                    }
                }

            } else {
                Log2.log("Game.keyPressed:->currentCanvas null", (short) 64);
            }

            appendUuidSeed(keyCode, keyCode);
        }
    }

    /**
     * Does not check rewardPending. It dispatches like keyPressed: sub-screens from last to first,
     * otherwise the base screen. Flag 13 adds exception logging.
     */
    public void onBackKey() {
        if (featureFlags != null && featureFlags[13]) {
            try {
                if (currentScreen != null) {
                    if (currentScreen.subScreens.size() > 0)
                        for (int i = currentScreen.subScreens.size() - 1; i >= 0; i--) {
                            currentScreen.subScreens.get(i).onBackKey();
                        }
                    else {
                        currentScreen.onBackKey();
                    }

                } else {
                    Log2.log("Game.onBackKey:->currentCanvas null", (short) 64);
                }

            } catch (Exception e) {
                Log2.logException("GAME_MANAGER_BACK_KEY", e);
            }
        } else {
            if (currentScreen != null) {
                if (currentScreen.subScreens.size() > 0)
                    for (int i = currentScreen.subScreens.size() - 1; i >= 0; i--) {
                        currentScreen.subScreens.get(i).onBackKey();
                    }
                else {
                    currentScreen.onBackKey();
                }

            } else {
                Log2.log("Game.onBackKey:->currentCanvas null", (short) 64);
            }
        }

    }

    /**
     * Only the base screen is paused; sub-screens are not told. Flag 4 adds exception logging.
     */
    public void pause() {
        if (GameApp.rewardPending) {
            return;
        }

        if (featureFlags != null && featureFlags[4]) {
            try {
                if (currentScreen != null) {
                    currentScreen.pause();
                } else {
                    Log2.log("Game.pause:->currentCanvas null", (short) 64);
                }
            } catch (Exception e) {
                Log2.logException("GAME_MANAGER_PAUSE", e);
            }
        } else {
            if (currentScreen != null) {
                currentScreen.pause();
            } else {
                Log2.log("Game.pause:->currentCanvas null", (short) 64);
            }
        }

    }

    /**
     * Mirrors pause: only the base screen is resumed, and flag 5 adds exception logging.
     */
    public void resume() {
        if (GameApp.rewardPending) {
            return;
        }

        if (featureFlags != null && featureFlags[5]) {
            try {
                if (currentScreen != null) {
                    currentScreen.resume();
                } else {
                    Log2.log("Game.resume:->currentCanvas null", (short) 64);
                }
            } catch (Exception e) {
                Log2.logException("GAME_MANAGER_RESUME", e);
            }
        } else {
            if (currentScreen != null) {
                currentScreen.resume();
            } else {
                Log2.log("Game.resume:->currentCanvas null", (short) 64);
            }
        }
    }

    /**
     * Stores the launch count as text in Prefs. On the first run "0" is written and then replaced
     * by "1". A stored value that is not a number throws inside the try, so the count is left
     * unchanged, but the platform and GameApp start calls below still run.
     */
    public void startGame() {
        try {
            if (Prefs.getString("launchCount", null) == null)
                Prefs.putString("launchCount", "0");
            int launchCount = Integer.parseInt(Prefs.getString("launchCount", "0")) + 1;
            Prefs.putString("launchCount", "" + launchCount);
        } catch (Exception e) {
            Log2.logException("GameManager->startGame", e);
        }

        Platform.instance.onGameStart();
        GameApp.startGame();
    }

    /**
     * Ads.update runs each frame even without a screen. Sub-screens update from last to first. The
     * base screen is activated and updated only when no sub-screens remain, so it stays frozen
     * while any are open.
     */
    public void update() {
        if (GameApp.rewardPending) {
            return;
        }
        if (featureFlags != null && featureFlags[0]) {
            try {
                Ads.update();
                if (currentScreen != null && loadingMessages.length == 0) {
                    {
                        for (int i = currentScreen.subScreens.size() - 1; i >= 0; i--) {
                            currentScreen.subScreens.get(i).update();
                        }
                    }
                    // The size is read after the sub-screen loop, so if those updates empty the
                    // list, the base screen is activated and updated in the same frame.
                    if (currentScreen.subScreens.size() <= 0) {
                        // Runs every frame, but activateScreen returns at once after its first
                        // call for a given screen.
                        activateScreen(currentScreen);
                        currentScreen.update();
                    }

                    if (currentScreen != null && currentScreen.screenId == 500) {
                        Screen activeScreen = GameplayScreen.currentScreen;
                    }

                } else {
                    Log2.log("Game.update:->currentCanvas null", (short) 64);
                }

                Log2.updateConsole();
            } catch (Exception e) {
                Log2.logException("GAME_MANAGER_UPDATE", e);
            }
        } else {
            try {
                Ads.update();
                if (currentScreen != null && loadingMessages.length == 0) {
                    {
                        for (int i = currentScreen.subScreens.size() - 1; i >= 0; i--) {
                            currentScreen.subScreens.get(i).update();
                        }
                    }
                    if (currentScreen.subScreens.size() <= 0) {
                        activateScreen(currentScreen);
                        currentScreen.update();
                    }
                } else {
                    Log2.log("Game.update:->currentCanvas null", (short) 64);
                }

                Log2.updateConsole();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same dispatch as keyPressed, using flag 7. While ignoreInput is set, Ads and the pointer
     * mapping are skipped. Both branches log the key to the console.
     */
    public void keyReleased(int keyCode) {
        if (GameApp.rewardPending) {
            return;
        }

        if (keysRemapped) {
            keyCode = remapKey(keyCode);
        }

        boolean wasPaused = paused;

        if (featureFlags != null && featureFlags[7]) {
            try {
                if (currentScreen != null) {
                    if (currentScreen.subScreens.size() > 0)
                        for (int i = currentScreen.subScreens.size() - 1; i >= 0; i--) {
                            currentScreen.subScreens.get(i).keyReleased(keyCode);
                        }
                    else {
                        currentScreen.keyReleased(keyCode);
                    }

                    if (ignoreInput) {
                        // Here ignoreInput is true, so the toggle sets it to false: releasing 123
                        // or 179 ends the ignore state, and Ads never sees that release.
                        if (keyCode == 123 || keyCode == 179) {
                            ignoreInput = !ignoreInput;
                        }
                    } else {
                        Ads.onKeyReleased(keyCode);

                        if (keyCode == 108 || keyCode == 118) {
                            pointerReleased(0, (int) pointerPosition.x, (int) pointerPosition.y);
                        }
                    }

                } else {
                    Log2.log("Game.keyReleased:->currentCanvas null", (short) 64);
                }

                Log2.getInstance().onKeyReleased(keyCode);

            } catch (Exception e) {
                Log2.logException("GAME_MANAGER_KEY_RELEASED", e);
            }
        } else {
            if (currentScreen != null) {
                if (currentScreen.subScreens.size() > 0)
                    for (int i = currentScreen.subScreens.size() - 1; i >= 0; i--) {
                        currentScreen.subScreens.get(i).keyReleased(keyCode);
                    }
                else {
                    currentScreen.keyReleased(keyCode);
                }

                if (ignoreInput) {
                    if (keyCode == 123 || keyCode == 179) {
                        ignoreInput = !ignoreInput;
                    }
                } else {
                    Ads.onKeyReleased(keyCode);

                    if (keyCode == 108 || keyCode == 118) {
                        pointerReleased(0, (int) pointerPosition.x, (int) pointerPosition.y);
                    }
                }

            } else {
                Log2.log("Game.keyReleased:->currentCanvas null", (short) 64);
            }

            Log2.getInstance().onKeyReleased(keyCode);
        }
    }

    /**
     * During a pending reward, draws only the background and centred "Loading ..." text. Example:
     * screenWidth 800 with text 100 wide gives x = 400 - 50 = 350. Otherwise it draws the screen
     * GUI, then the popup and overlay, then the sub-screens, then the console and Ads.
     */
    public void paintGUI(PolygonSpriteBatch g) {

        if (GameApp.rewardPending) {
            Bitmap2.draw(g, backgroundImage, 0, 0);
            BitmapFont font = GameApp.fontsPrimary;
            font.drawText("Loading ...", g, (screenWidth / 2 - font.measureWidth("Loading ...") / 2), (screenHeight / 2 - GameApp.fontsPrimary.getLineHeight() / 2));
            return;
        }

        if (!GameApp.initialized) return;


        if (featureFlags != null && featureFlags[2]) {
            try {
                if (currentScreen != null && loadingMessages.length == 0) {
                    currentScreen.paintGUI(g);

                    // A separate try, so a failing popup or overlay still lets the sub-screens,
                    // the console and Ads draw.
                    try {
                        if (!GameApp.devMode && !GameApp.hudHidden && PopupLayer.active != null) {
                            PopupLayer.active.paint(g);
                        }

                        // overlay
                        if (!GameApp.devMode) Overlay.paint(g);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // paint sub-screens
                    for (int i = 0; i < currentScreen.subScreens.size(); i++) {
                        currentScreen.subScreens.get(i).paintGUI(g);
                    }
                } else {
                    // Only the flag 2 branch draws a loading screen here; the unflagged branch
                    // just logs.
                    Log2.log("Game.paintGUI:->currentCanvas null", (short) 64);
                    if (GameApp.fontsSecondary != null) {
                        Bitmap2.draw(g, backgroundImage, 0, 0);
                        GameApp.fontsSecondary.drawText("Loading ...", g, (screenWidth / 2 - GameApp.fontsSecondary.measureWidth("Loading ...") / 2), (screenHeight / 2 - GameApp.fontsSecondary.getLineHeight() / 2));
                    } else {
                        Bitmap2.drawText(g, "Loading ...", screenWidth / 2 - 30, screenHeight / 2);
                    }

                    // Outside debug mode this returns before the console and Ads are drawn.
                    if (!Log2.debugEnabled) {
                        return;
                    }
                    int i = 0;
                    for (String s : loadingMessages) {
                        // Each message sits at x 20, 15 pixels below the one before: the third
                        // message (i = 2) is drawn at y = 40.
                        Bitmap2.drawText(g, s, 20, 10 + (i++) * 15, 255, 255, 255, 255, 0.5f);
                    }
                }
                // on screen console logs
                Log2.getInstance().paint(g);

                if (!ignoreInput && Ads.items != null && Ads.items.size() != 0) {
                    Ads.paint(g);
                }

            } catch (Exception e) {
                Log2.logException("GAME_MANAGER_PAINT_GUI", e);
            }
        } else {
            try {
                if (currentScreen != null && loadingMessages.length == 0) {
                    currentScreen.paintGUI(g);

                    try {
                        if (!GameApp.devMode && !GameApp.hudHidden && PopupLayer.active != null) {
                            PopupLayer.active.paint(g);
                        }

                        // overlay
                        if (!GameApp.devMode) Overlay.paint(g);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (currentScreen.subScreens != null)
                        // paint sub-screens
                        for (int i = 0; i < currentScreen.subScreens.size(); i++) {
                            currentScreen.subScreens.get(i).paintGUI(g);
                        }
                } else {
                    Log2.log("Game.paintGUI:->currentCanvas null", (short) 64);
                }
                // on screen console logs
                Log2.getInstance().paint(g);


                if (!ignoreInput && Ads.items != null && Ads.items.size() != 0) {
                    Ads.paint(g);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // on touch detected (down) event
    public void pointerPressed(int logicalEventId, int x, int y) {
        if (GameApp.rewardPending) {
            return;
        }

        // The bounds are inclusive: with screenWidth 800, x = 800 is accepted and x = 801 is
        // dropped before any dispatch or seeding.
        if (x < 0 || x > screenWidth) return;
        if (y < 0 || y > screenHeight) return;

        if (featureFlags != null && featureFlags[9]) {
            try {
                // The overlay gets the touch first, then the active popup. If either consumes it,
                // the method returns, so the screen never sees the touch and it is not added to
                // the UUID seed.
                if (Overlay.handleTouch(x, y)) {
                    return;
                }
                if (PopupLayer.active != null && PopupLayer.active.handleTouch(x, y)) {
                    return;
                }

                if (currentScreen != null) {
					if (currentScreen.subScreens.size() > 0) {

						for (int i = currentScreen.subScreens.size() - 1; i >= 0; i--) {
							currentScreen.subScreens.get(i).pointerPressed(logicalEventId, x, y);
						}
					} else {
						currentScreen.pointerPressed(logicalEventId, x, y);
					}

                } else {
                    Log2.log("Game.pointerPressed:->currentCanvas null", (short) 1);
                }

                // Appends the coordinates as decimal text: a touch at (12, 345) appends "12345".
                appendUuidSeed(x, y);

                // to log touch press details in console
                Log2.getInstance().onPointerPressed(logicalEventId, x, y);
            } catch (Exception e) {
                Log2.logException("GAME_MANAGER_POINTER_PRESSED", e);
            }
        } else {

            if (Overlay.handleTouch(x, y)) {
                return;
            }

            if (PopupLayer.active != null && PopupLayer.active.handleTouch(x, y)) {
                return;
            }

            if (currentScreen != null) {
				if (currentScreen.subScreens.size() > 0) {
					for (int i = currentScreen.subScreens.size() - 1; i >= 0; i--) {
						currentScreen.subScreens.get(i).pointerPressed(logicalEventId, x, y);
					}
				} else {
					currentScreen.pointerPressed(logicalEventId, x, y);
				}
            } else {
                Log2.log("Game.pointerPressed:->currentCanvas null", (short) 1);
            }

            appendUuidSeed(x, y);

            // to log touch press details in console
            Log2.getInstance().onPointerPressed(logicalEventId, x, y);
        }
    }

    // on touch event released
    public void pointerReleased(int logicalEventId, int x, int y) {
        // Unlike pointerPressed, there is no bounds check and no overlay or popup step, so
        // releases outside the screen still reach the screens. Releases are not added to the UUID
        // seed. Flag 10 adds exception logging.
        if (GameApp.rewardPending) {
            return;
        }

        if (GameApp.rewardPending) {
            return;
        }


        if (featureFlags != null && featureFlags[10]) {
            try {
                if (currentScreen != null) {
					if (currentScreen.subScreens.size() > 0) {
						for (int i = currentScreen.subScreens.size() - 1; i >= 0; i--) {
							currentScreen.subScreens.get(i).pointerReleased(logicalEventId, x, y);
						}
					} else {
						currentScreen.pointerReleased(logicalEventId, x, y);
					}

                } else {
                    Log2.log("Game.pointerReleased:->currentCanvas null", (short) 1);
                }

                // to log touch release details in console
                Log2.getInstance().onPointerReleased(logicalEventId, x, y);

            } catch (Exception e) {
                Log2.logException("GAME_MANAGER_POINTER_RELEASED", e);
            }
        } else {
            if (currentScreen != null) {
				if (currentScreen.subScreens.size() > 0) {
					for (int i = currentScreen.subScreens.size() - 1; i >= 0; i--) {
						currentScreen.subScreens.get(i).pointerReleased(logicalEventId, x, y);
					}
				} else {
					currentScreen.pointerReleased(logicalEventId, x, y);
				}
            } else {
                Log2.log("Game.pointerReleased:->currentCanvas null", (short) 1);
            }

            // to log touch release details in console
            Log2.getInstance().onPointerReleased(logicalEventId, x, y);
        }
    }

    /**
     * The click sound plays only when a screen exists to receive the selection. The selection is
     * logged to the console only in debug mode. Flag 15 adds exception logging.
     */
    public void onUserSelection(int value1, int value2) {
        if (featureFlags != null && featureFlags[15]) {
            try {
                if (currentScreen != null) {
                    GameApp.playClickSound();
                    currentScreen.onUserSelection(value1, value2);
                } else {
                    Log2.log("Game.onBackKey:->currentCanvas null", (short) 64);
                }

                if (Log2.debugEnabled)
                // to log selection details in console
                {
                    Log2.getInstance().onUserSelection(value1, value2);
                }

            } catch (Exception e) {
                Log2.logException("GAME_MANAGER_USER_SELECTION", e);
            }
        } else {
            if (currentScreen != null) {
                GameApp.playClickSound();
                currentScreen.onUserSelection(value1, value2);
            } else {
                Log2.log("Game.onBackKey:->currentCanvas null", (short) 64);
            }

            if (Log2.debugEnabled)
            // to log selection details in console
            {
                Log2.getInstance().onUserSelection(value1, value2);
            }
        }

    }

    /**
     * Once the seed is longer than 13 characters it is hashed. Example from "": (120, 300) gives
     * "120300", (45, 67) gives "1203004567", (8, 9) makes 12 characters, and (1, 2) reaches 14 and
     * calls generateUuid. After that, uuidReady stops all appending.
     */
    public void appendUuidSeed(int x, int y) {
        if (!uuidReady) uuidSeed = uuidSeed + x + y;
        if (!uuidReady && uuidSeed.length() > 13) generateUuid();
    }

    /**
     * Saves the digest under "UUID", which the constructor checks on the next start to set
     * uuidReady.
     */
    static public void generateUuid() {
        uuid = DialogManager.digest(uuidSeed);

        uuidReady = true;

        Prefs.putString("UUID", uuid);
    }


    /**
     * Rotates the arrow keys: up becomes left, left becomes down, down becomes right and right
     * becomes up. Any other key, or any key while keysSwapped is false, is returned unchanged.
     */
    public final int remapKey(int key) {
        if (keysSwapped) {
            if (key == Ads.KEY_UP) {
                return Ads.KEY_LEFT;
            } else if (key == Ads.KEY_DOWN) {
                return Ads.KEY_RIGHT;
            } else if (key == Ads.KEY_LEFT) {
                return Ads.KEY_DOWN;
            } else if (key == Ads.KEY_RIGHT) {
                return Ads.KEY_UP;
            }
        }
        return key;
    }

    /**
     * Uses the same inclusive bounds as pointerPressed, but goes only to the base screen,
     * bypassing sub-screens, the overlay and the popup. Flag 11 adds exception logging.
     */
    public void pointerDragged(int logicalEventId, int x, int y) {
        if (GameApp.rewardPending) {
            return;
        }

        if (x < 0 || x > screenWidth) return;
        if (y < 0 || y > screenHeight) return;

        if (featureFlags != null && featureFlags[11]) {
            try {
                if (currentScreen != null) {
                    currentScreen.pointerDragged(logicalEventId, x, y);
                } else {
                    Log2.log("Game.pointerDragged:->currentCanvas null", (short) 64);
                }

                // to log touch drag details in console
                Log2.getInstance().onPointerDragged(logicalEventId, x, y);

            } catch (Exception e) {
                Log2.logException("GAME_MANAGER_POINTER_DRAGGED", e);
            }
        } else {
            if (currentScreen != null) {
                currentScreen.pointerDragged(logicalEventId, x, y);
            } else {
                Log2.log("Game.pointerDragged:->currentCanvas null", (short) 64);
            }

            // to log touch drag details in console
            Log2.getInstance().onPointerDragged(logicalEventId, x, y);

        }
    }

    /**
     * Does not check rewardPending, and only the base screen receives the swipe. Flag 12 adds
     * exception logging.
     */
    public void handleSwipe(int value1, int value2) {
        if (featureFlags != null && featureFlags[12]) {
            try {
                if (currentScreen != null) {
                    currentScreen.handleSwipe(value1, value2);
                } else {
                    Log2.log("Game.handleSwipe:->currentCanvas null", (short) 64);
                }

                // to log swipe details in console
                Log2.getInstance().onSwipe(value1, value2);

            } catch (Exception e) {
                Log2.logException("GAME_MANAGER_HANDLE_SWIPE", e);
            }
        } else {
            if (currentScreen != null) {
                currentScreen.handleSwipe(value1, value2);
            } else {
                Log2.log("Game.handleSwipe:->currentCanvas null", (short) 64);
            }

            // to log swipe details in console
            Log2.getInstance().onSwipe(value1, value2);

        }
    }

    /**
     * Forwards text input to the base screen only, then logs it to the console. Flag 14 adds
     * exception logging.
     */
    public void onUserInput(String value1) {
        if (featureFlags != null && featureFlags[14]) {
            try {
                if (currentScreen != null) {
                    currentScreen.onUserInput(value1);
                } else {
                    Log2.log("Game.onBackKey:->currentCanvas null", (short) 64);
                }

                // to log key input details in console
                Log2.getInstance().onUserInput(value1);

            } catch (Exception e) {
                Log2.logException("GAME_MANAGER_USER_INPUT", e);
            }
        } else {
            if (currentScreen != null) {
                currentScreen.onUserInput(value1);
            } else {
                Log2.log("Game.onBackKey:->currentCanvas null", (short) 64);
            }

            // to log key input details in console
            Log2.getInstance().onUserInput(value1);
        }
    }

    /**
     * The casts truncate toward zero, so 123.9 is stored as 123.
     */
    public static void setPointerPosition(float x, float y) {
        instance.pointerPosition.x = (int) x;
        instance.pointerPosition.y = (int) y;
    }

    /**
     * Marks the screen activated even when currentScreen is null, so no messages are shown on that
     * call and none are shown later for that screen. Each pending in-app message whose screenId
     * matches is shown as a dialog once; markShown keeps it from showing again.
     */
    public static void activateScreen(Screen screen) {
        if (screen.activated) {
            return;
        }
        screen.activated = true;
        if (currentScreen != null) {
            ArrayList<InAppMessage> messages = ExperimentManager.pendingMessages;
            if (messages == null) return;
            for (int i = 0; i < messages.size(); i++) {
                InAppMessage message = messages.get(i);
                if (message.isShown()) continue;
                if (message.screenId == screen.screenId) {
                    message.markShown();
                    DialogManager.showDialog(999, message.title, message.body, message.data, null);
                }
            }
        }
    }

    /**
     * Called back through CrashSaviourListener. It re-reads the flags with the same normalisation
     * as the constructor, but without a try, so a failure in Utility.getGameFlags reaches the
     * caller.
     */
    @Override
    public void refreshFeatureFlags() {
        featureFlags = Utility.getGameFlags();
        if (featureFlags == null) {
            featureFlags = new boolean[17];
        } else if (featureFlags.length != 17) {
            featureFlags = new boolean[17];
        }
    }


}
