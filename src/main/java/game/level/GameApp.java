package game.level;

import ads.manager.AdListener2;
import ads.manager.AdManager;
import app.ConnectionListener;
import app.collision.AssetBundleManager;
import app.collision.BitmapFont;
import app.collision.CameraController;
import app.collision.GameManager;
import app.collision.ViewSwitcher;
import app.controller.GameController;
import app.game.player.CandyItems;
import app.game.player.Player2;
import app.gpgs.GpgsManager;
import app.tools.Log2;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.MusicTrack;
import game.graphics.PlatformServices;
import game.graphics.Prefs;
import game.graphics.RemoteConfig;
import game.store.ShopManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import java.util.Locale;

/**
 * The game as libGDX runs it (the ApplicationListener the launcher hosts) and the hub every screen reaches: the
 * settings and editions, screen changes, sounds, the rewarded-video flow and the callbacks of the services.
 */
public class GameApp extends InputAdapter implements ApplicationListener, AdListener2, RemoteConfig.ConfigCallback,
        ConnectionListener {

    /**
     * Set by the constructor. Static helpers such as isNetworkAvailable read instance.shell, so a
     * GameApp must exist before they are called.
     */
    public static GameApp instance;

    // editions of the build
    public static boolean devMode;
    public static boolean testMode;
    public static boolean tvEdition;
    public static boolean desktopEdition;
    public static boolean consoleEdition;
    public static boolean isAmazonBuild;
    public static boolean COMPLIANCE_GROUND;
    public static boolean skipIntro;
    public static boolean levelUnlockEnabled;
    public static boolean flagS;
    public static boolean flagT;
    public static boolean flagP;

    // what the player set and bought
    public static boolean soundsOn = true;
    public static boolean musicOn = true;
    public static boolean vibrateOn = true;
    public static boolean musicPending;
    /** ads removed (bought) */
    public static boolean flagY;
    public static boolean flagZ;
    public static boolean adsDisabled;
    public static boolean purchasesDisabled;
    public static boolean signedIn;
    public static String languageCode = "en";
    /** versions of the asset bundles, comma separated */
    public static String bundleVersions;

    // state of the run
    public static boolean initialized;
    /** a screen change is under way: the frame shows "Loading ..." */
    public static boolean rewardPending;
    public static boolean screenChangeRequested;
    public static boolean loadingStarted;
    public static boolean iapStoreOpen;
    public static boolean bonusMode;
    public static boolean returnToMap;
    public static boolean rewardClaimed;
    public static boolean inGame;
    public static boolean firstLaunch;
    public static boolean firstLaunchDone;
    public static boolean controllerMode;
    public static boolean hideHudButtons;
    public static boolean hudHidden;
    public static boolean showHud = true;
    public static boolean forceBackKey;
    public static boolean skipDecorations;
    public static boolean effectsDisabled;
    /** the world map shown: 1 map, 2 pause, 3 result */
    public static int state;
    /** what follows the interstitial on screen: 50 play on, 51 die, 52 game over, 53 level clear, 54 quit */
    public static int maxCoins = 50;

    // rewarded video
    public static volatile boolean adFinished;
    /** 1 candies (level clear), 2 extra life (game over), else candies */
    public static int lastRewardId = -1;
    public static Sound adSound;
    private static AdRewardEgg currentAd;
    private static RewardWatcher watcher;

    public static BitmapFont fontsPrimary;
    public static BitmapFont fontsSecondary;

    public final PlatformServices shell;
    public GameManager gameManager;
    public DialogManager dialogManager;
    public PolygonSpriteBatch batch;
    /** platform start-ups finished (LaunchTask) and not yet taken up by the render loop */
    public volatile int pendingActionCount;
    public int viewWidth = 800, viewHeight = 480;

    public GameApp(PlatformServices shell) {
        this.shell = shell;
        instance = this;
    }

    @Override
    public void create() {
        // The game draws in a fixed 800x480 space. The touch handlers scale device coordinates
        // into it using viewWidth and viewHeight.
        GameManager.screenWidth = 800;
        GameManager.screenHeight = 480;
        GameManager.renderThreadId = Thread.currentThread().getId();
        batch = new PolygonSpriteBatch();
        Bitmap2.initialize();
        // A missing HUD font is only logged, and fontsPrimary stays null.
        try {
            fontsPrimary = new BitmapFont("/Images/GUI/HUD/fonts");
        } catch (java.io.IOException e) {
            Log2.logException("GameApp->create: HUD font", e);
        }
        gameManager = new GameManager();
        gameManager.startGame();
        // Input is connected last, after gameManager exists, because every handler calls into it.
        Gdx.input.setInputProcessor(this);
    }

    /** Reads the settings and runs the start tasks of the game (GameManager.startGame). */
    public static void startGame() {
        // parseBoolean reads anything other than "true" (any case) as false. savePreferences
        // writes these values as "true" or "false".
        soundsOn = Boolean.parseBoolean(Prefs.getString("isSoundEnabled", "true"));
        musicOn = Boolean.parseBoolean(Prefs.getString("isMusicEnabled", "true"));
        vibrateOn = Boolean.parseBoolean(Prefs.getString("isVibrateEnabled", "true"));
        // Only the exact string "TRUE" counts. Both flags always get the same value.
        flagY = flagZ = "TRUE".equals(Prefs.getString("ADS_REMOVED", "FALSE"));
        // From here on the device language replaces the "en" default.
        languageCode = Locale.getDefault().getLanguage();
        ShopManager.initCatalog(false);
        ShopManager.restoreProgress();
        // the saved ammo, lives and candies (INITIAL_FRUITS on the first launch)
        CandyItems.loadWeaponCount();
        FruitCounter.loadCounters();
        // These tasks run on the render thread, in the order posted, after startGame has returned.
        Gdx.app.postRunnable(new LanguageSwitchTask(instance));
        Gdx.app.postRunnable(new ShutdownTask(instance));
        Gdx.app.postRunnable(new ResetCacheTask());
    }

    /** The platform services are up: the start work that needs them, then the first screen. */
    public void onServicesStarted() {
        // The connect thread and the first screen (501) start only after the native tasks have
        // begun.
        shell.startNativeTasks();
        loadingStarted = true;
        new GpgsConnectThread().start();
        initialized = true;
        changeScreen(501);
    }

    @Override
    public void render() {
        // Only one pending start-up is taken per frame. With a count of 2, two frames each call
        // onServicesStarted.
        if (pendingActionCount > 0) {
            pendingActionCount--;
            onServicesStarted();
        }
        // The state is updated before painting. The world is drawn with the main camera, then the
        // GUI on top with the second camera.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gameManager.update();

        CameraController cameras = GameManager.gameState;
        cameras.mainView.apply();
        batch.setProjectionMatrix(cameras.mainCamera.combined);
        batch.begin();
        gameManager.paint(batch, Gdx.graphics.getDeltaTime());
        batch.end();

        cameras.secondView.apply();
        batch.setProjectionMatrix(cameras.secondCamera.combined);
        batch.begin();
        gameManager.paintGUI(batch);
        batch.end();
    }

    @Override
    public void resize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // viewWidth and viewHeight are kept for scaling touches, and both viewports follow the new
        // size.
        GameManager.gameState.mainView.update(width, height);
        GameManager.gameState.secondView.update(width, height);
    }

    @Override
    public void pause() {
        gameManager.pause();
    }

    @Override
    public void resume() {
        gameManager.resume();
    }

    @Override
    public void dispose() {
        batch.dispose();
    }

    // input: touches in the game's 800x480 coordinates, keys through the key mapping of the controllers

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Integer scaling multiplies before dividing. For example, x = 400 on a 1600-wide view
        // gives 400 * 800 / 1600 = 200.
        gameManager.pointerPressed(pointer, x * GameManager.screenWidth / viewWidth, y * GameManager.screenHeight / viewHeight);
        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        gameManager.pointerReleased(pointer, x * GameManager.screenWidth / viewWidth, y * GameManager.screenHeight / viewHeight);
        return true;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        gameManager.pointerDragged(pointer, x * GameManager.screenWidth / viewWidth, y * GameManager.screenHeight / viewHeight);
        return true;
    }

    /** A device key: the active key handler maps it to the game's key code (onKeyPressed). */
    @Override
    public boolean keyDown(int keycode) {
        GameController.getInstance();
        GameController.activeHandler.onKeyPressed(keycode);
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        GameController.getInstance();
        GameController.activeHandler.onKeyReleased(keycode);
        return true;
    }

    /** a key in the game's key codes */
    public void onKeyPressed(int keyCode) {
        gameManager.keyPressed(keyCode);
    }

    public void onKeyReleased(int keyCode) {
        gameManager.keyReleased(keyCode);
    }

    /** the text of the input dialog (null if left empty), from the UI thread */
    public void onTextInput(final String text) {
        // The text arrives on the UI thread, so it is posted to reach gameManager on the render
        // thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                gameManager.onUserInput(text);
            }
        });
    }

    // screens

    /** Switches to the screen with that id on the render thread; "Loading ..." shows meanwhile. */
    public static void changeScreen(int id) {
        // Both flags are set at once. The switch itself happens in a later frame, when
        // ScreenSwitcher runs.
        rewardPending = true;
        screenChangeRequested = true;
        Gdx.app.postRunnable(new ScreenSwitcher(id));
    }

    public static void requestReward(int id) {
        changeScreen(id);
    }

    public static void onGameEnd(int id) {
        changeScreen(id);
    }

    /**
     * Restores the starting values: maxCoins 50 and lastRewardId -1. The watcher thread is left as
     * it is.
     */
    public static void resetState() {
        initialized = false;
        rewardPending = false;
        screenChangeRequested = false;
        iapStoreOpen = false;
        inGame = false;
        state = 0;
        maxCoins = 50;
        adFinished = false;
        lastRewardId = -1;
        currentAd = null;
    }

    public static void extractAssetBundles() {
        AssetBundleManager.initBundles();
    }

    // sounds

    public static void playClickSound() {
        if (soundsOn) MusicTrack.play(GameManager.clickSoundId);
    }

    /** not enough candies: the button sound, the game has no sound of its own for it */
    public static void playInsufficientSound() {
        playClickSound();
    }

    public static void playErrorSound() {
        playInsufficientSound();
    }

    /** candies received: the candy sound of the store */
    public static void playPickupSound() {
        if (soundsOn) SoundPlayer.play(GameConfig.soundBuy.intValue());
    }

    // rewarded video

    /** A video for the ad egg in a level: the egg gives its reward once the video was watched. */
    public static void showAd(AdRewardEgg egg) {
        setCurrentAd(egg);
        showAdNow();
    }

    /** Shows a rewarded video; RewardWatcher grants the reward (lastRewardId) once it was watched. */
    public static void showAdNow() {
        // Cleared before the video, so an earlier reward is not counted again. It is volatile, so
        // writes from other threads are seen.
        adFinished = false;
        // At most one RewardWatcher is started here. A new one starts only if there is none or the
        // last one has ended.
        if (watcher == null || !watcher.isAlive()) {
            watcher = new RewardWatcher(instance);
            watcher.start();
        }
        // "video2" is asked for whenever "video1" has no cached ad, whether or not "video2" has
        // one.
        AdManager.show(AdManager.hasCachedAd("video1") ? "video1" : "video2");
    }

    public static void showRewardedAd() {
        showAdNow();
    }

    public static AdRewardEgg getCurrentAd() {
        return currentAd;
    }

    public static void setCurrentAd(AdRewardEgg ad) {
        currentAd = ad;
    }

    @Override
    public void onRewarded() {
        // Only marks the video as watched. This is the flag showAdNow clears.
        adFinished = true;
    }

    /** An interstitial or video was closed: the game goes on as maxCoins says (ViewSwitcher). */
    @Override
    public void onDismissed() {
        // Posted so the view change runs on the render thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                ViewSwitcher.changeView(GameManager.lastLevel);
            }
        });
    }

    @Override
    public void onNativeDismissed() {
        Log2.log("native ad closed");
    }

    @Override
    public void onCancelled() {
        Log2.log("ad not shown");
    }

    @Override
    public void onSkipped() {
        Log2.log("video skipped: no reward");
    }

    @Override
    public void onInterstitialShown() {
        Log2.log("interstitial shown");
    }

    @Override
    public void onAdShown() {
        Log2.log("ad shown");
    }

    /** an ad of the spot is ready: the screen shows its video button */
    @Override
    public void onAdLoaded(String spot) {
        Gdx.app.postRunnable(new AdLoadedTask(this, spot));
    }

    @Override
    public void onAdFailed(String spot) {
        Gdx.app.postRunnable(new AdFailedTask(this, spot));
    }

    // services

    @Override
    public void onReady() {
        Log2.log("remote config ready");
    }

    @Override
    public void onFailed() {
        Log2.log("remote config failed");
    }

    @Override
    public void onConnected() {
        signedIn = true;
    }

    @Override
    public void onConnectionFailed() {
        signedIn = false;
    }

    /** unlocks a Play Games achievement */
    public static void unlockAchievement(String id) {
        GpgsManager.logEvent(id);
    }

    public static void savePreferences() {
        // Saved as "true" or "false" strings, which startGame reads back.
        Prefs.putString("isSoundEnabled", "" + soundsOn);
        Prefs.putString("isMusicEnabled", "" + musicOn);
        Prefs.putString("isVibrateEnabled", "" + vibrateOn);
        Prefs.save();
    }

    public static boolean isNetworkAvailable() {
        return instance.shell.isNetworkConnected();
    }

    /** the skin the player wears (PLAYER_SKIN_STORAGE, the store's skin item 0-5) */
    public static Player2.Skin getSelectedSkin() {
        // A stored value that is not a number makes parseInt throw. Numbers outside 1-5 give
        // Classic.
        switch (Integer.parseInt(Prefs.getString("PLAYER_SKIN_STORAGE", "0"))) {
            case 1:
                return Player2.Skin.AlienMale;
            case 2:
                return Player2.Skin.AlienFemale;
            case 3:
                return Player2.Skin.Bunny;
            case 4:
                return Player2.Skin.Colour;
            case 5:
                return Player2.Skin.Hip;
            default:
                return Player2.Skin.Classic;
        }
    }

    /** whether the skin (items 0-5) or hat (items 30-38; none worn: 38, no hat) of that store item is the one worn */
    public static boolean isSkinUnlocked(int id) {
        // The comparison is on strings, so the stored value must match the id exactly; "05" would
        // not match 5.
        if (id >= 30) return Prefs.getString("PLAYER_HAT_SKIN_STORAGE", "38").equals("" + id);
        return Prefs.getString("PLAYER_SKIN_STORAGE", "0").equals("" + id);
    }

    /** the weapon a restarted level begins with: the first one */
    public static int getDefaultWeapon() {
        return 0;
    }
}
