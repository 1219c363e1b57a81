/*
 * Runs the pause menu over the still-drawn game world. A Spine skeleton carries the resume,
 * restart and quit items, and side buttons toggle music, sound and vibration or open the controls
 * editor, store dialog, credits or a rewarded ad. A menu choice runs as a chain of callbacks:
 * pointerPressed sets one request flag and plays that item's animation, onStateEnd shows a confirm
 * dialog or plays pauseOut, onUserSelection answers the dialog, and the end of pauseOut calls
 * handlePendingAction to act on the flag. The atlas, skeleton data and two images are static, so
 * every instance shares them until releaseAssets.
 */
package app.screens;

import app.TextureBinder;
import ads.manager.AdManager;
import app.analytics.AnalyticsManager;
import app.util.ParamMap;
import app.collision.Button;
import app.collision.Camera;
import app.collision.ClassRegistry;
import app.collision.GameManager;
import app.collision.GameSession;
import app.collision.GameView;
import app.collision.MathUtils;
import app.collision.Vector2;
import app.game.player.Player2;
import app.tools.Log2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import app.menu.CreditsScreen;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import java.util.Iterator;
import game.graphics.Prefs;
import game.graphics.SkeletonDrawer;
import game.level.ActionItem;
import game.level.AdRewardEgg;
import game.level.Ads;
import game.level.Assets;
import game.level.CandyPickup;
import game.level.FruitCounter;
import game.level.GameApp;
import game.level.GameConfig;
import game.level.GameProgress;
import game.level.GameplayScreen;
import game.level.MusicPlayer;
import game.level.SoundPlayer;
import game.stage.Stage;

import java.util.Locale;

public class PauseScreen2 extends Screen {

    /**
     * Shared by all instances; each constructor call reloads and overwrites them.
     */
    public static SkeletonData pauseSkeleton;
    public static TextureAtlas pauseAtlas;
    public static Bitmap2 treasureImage;
    /**
     * Animation ids are looked up by name once, when the class is initialised, and compared
     * against currentAnim and onStateEnd's argument.
     */
    public static final int pauseInId = DialogManager.getAnimationId("pauseIn");
    public static final int pauseOutId = DialogManager.getAnimationId("pauseOut");
    public static final int pauseId = DialogManager.getAnimationId("pause");
    public static final int resumeId = DialogManager.getAnimationId("resume");
    public static final int restartId = DialogManager.getAnimationId("restart");
    public static final int quitId = DialogManager.getAnimationId("quit");
    public static Bitmap2 bananaImage;
    public Bitmap2 dialogImage;
    /**
     * Alpha of the full-screen black overlay, moved between 0 and 150 by update.
     */
    public float fadeAlpha;
    /**
     * A menu choice sets exactly one of these three flags. handlePendingAction checks them in the
     * order resume, restart, quit and then clears all three.
     */
    public boolean resumeRequested;
    public boolean restartRequested;
    public boolean quitRequested;
    public SkeletonDrawer animState;
    public Camera skelController;
    public Button musicButton;
    public Button soundButton;
    public Button controlButton;
    public Button vibrateButton;
    public Button storeButton;
    public Button helpButton;
    public Button adButton;
    public Vector2 bananaPos;

    public PauseScreen2(int i, GameView view) {
        super(i, view);
        super.loadSpine();
        pauseAtlas = Bitmap2.loadAtlas("Images/GUI/pause/skeleton.atlas");
        SkeletonBinary skeletonLoader = new SkeletonBinary(pauseAtlas);
        // The skeleton data is read at half scale and then drawn at a further 0.9.
        skeletonLoader.setScale(0.5f);
        pauseSkeleton = skeletonLoader.readSkeletonData(Gdx.files.internal(("Images/GUI/pause/skeleton" + ".skel")));
        this.animState = new SkeletonDrawer(this, pauseAtlas, pauseSkeleton);
        this.skelController = new Camera(this.animState.skeleton);
        this.animState.setScale(0.9f);
        // Very short mixes, so leaving the pause loop for any of the three choices blends almost
        // instantly.
        this.animState.setMix(pauseId, resumeId, 0.005f);
        this.animState.setMix(pauseId, restartId, 0.005f);
        this.animState.setMix(pauseId, quitId, 0.005f);
        // Integer division centres the skeleton, for example at (400, 240) on 800x480.
        this.animState.skeleton.setPosition(GameManager.screenWidth / 2, GameManager.screenHeight / 2);
        this.animState.update();
        this.animState.update();
        this.skelController.update();
        this.musicButton = createMusicButton();
        this.soundButton = createSoundButton();
        this.controlButton = createControlButton();
        this.vibrateButton = createVibrateButton();
        // The vibrate toggle uses state 1 when vibration is off, because images[1] of that button
        // is the off image.
        this.vibrateButton.state = !GameApp.vibrateOn ? 1 : 0;
        this.storeButton = createStoreButton();
        this.helpButton = createHelpButton();
        // The watch-ad button (id 65) and its skeleton exist only when ads are enabled. load must
        // run after nextButton is assigned, because it positions the skeleton from that button.
        if (!GameApp.adsDisabled) {
            this.nextButton = Button.create(65, (int) (((float) GameManager.screenWidth) * 0.12f), (int) (((float) GameManager.screenHeight) * 0.8f), 100.0f, 100.0f);
            super.loadSpine();
            this.load();
        }
        // Always created, at 32% of the width, beside the watch-ad slot.
        this.adButton = Button.create(66, (int) (((float) GameManager.screenWidth) * 0.32f), (int) (((float) GameManager.screenHeight) * 0.8f), 100.0f, 100.0f);
        this.fadeAlpha = 0.0f;
        treasureImage = new Bitmap2("Images/GUI/pause/treasure");
        bananaImage = new Bitmap2("Images/GUI/HUD/banana");
        this.bananaPos = new Vector2(458.0f, 40.0f);
        // Sounds are paused as soon as the screen is built.
        SoundPlayer.pauseAll();
        TextureBinder.pauseReady = true;
    }

    /**
     * Drops the shared statics; the next constructor loads them again.
     */
    public static void releaseAssets() {
        pauseAtlas = null;
        pauseSkeleton = null;
        treasureImage = null;
        bananaImage = null;
    }

    public static void returnToGame() {
        GameplayScreen.switchScreen(null);
    }

    @Override
    public void pointerPressed(int pointer, int x, int y) {
        int animation = this.animState.currentAnim;
        // taps count only while the pause menu is shown or opening
        if (animation == pauseId || animation == pauseInId) {
            // hitTest maps the tap to an item name on the skeleton. The three named items are
            // checked before any side button, so they win where they overlap.
            String item = this.skelController.hitTest(x, y);
            if (item.equals("resume")) {
                GameApp.playClickSound();
                this.resumeRequested = true;
                this.restartRequested = false;
                this.quitRequested = false;
                // Each choice plays its animation once, without looping, and onStateEnd continues
                // the flow when it finishes.
                this.animState.setAnimation(resumeId, false);
            } else if (item.equals("restart")) {
                GameApp.playClickSound();
                this.resumeRequested = false;
                this.restartRequested = true;
                this.quitRequested = false;
                this.animState.setAnimation(restartId, false);
            } else if (item.equals("quit")) {
                this.resumeRequested = false;
                this.restartRequested = false;
                this.quitRequested = true;
                GameApp.playClickSound();
                this.animState.setAnimation(quitId, false);
                try {
                    // screenPosition floors the player position to whole screens: x 1900 on an
                    // 800-wide screen gives 1600.0. PlayerPosition snaps to a 100x50 grid: (1937,
                    // 123) gives (1900.0, 100.0). Any exception is only logged.
                    ParamMap paramMap = new ParamMap();
                    paramMap.put("Current Level ", GameProgress.getCurrentLevel().getId());
                    paramMap.put("Lives ", "" + Player2.lives);
                    paramMap.put("Launch Count ", Prefs.get("launchCount", "Unable To read Launch Count"));
                    paramMap.put("UnlockedLevels", Prefs.get("LatestUnlocked", "Unable To read LatestUnlocked"));
                    paramMap.put("Current Candies", "" + FruitCounter.getFruitCount());
                    paramMap.put("screenPosition", "(" + ((float) (((int) (GameplayScreen.player.position.x / ((float) GameManager.screenWidth))) * GameManager.screenWidth)) + " , " + ((float) (((int) (GameplayScreen.player.position.y / ((float) GameManager.screenHeight))) * GameManager.screenHeight)) + ")");
                    paramMap.put("PlayerPosition", "(" + ((float) (((int) (GameplayScreen.player.position.x / 100.0f)) * 100)) + " , " + ((float) (((int) (GameplayScreen.player.position.y / 50.0f)) * 50)) + ")");
                    AnalyticsManager.logEvent("PauseScreenQuitEvent", paramMap, false);
                } catch (Exception e) {
                    Log2.debug("Error While Creating Analytics pause Event");
                }
            } else if (this.controlButton.contains(x, y) && GameManager.isReady) {
                GameplayScreen.switchScreen(GameplayScreen.adjustScreen);
                PauseScreen.setControlsEditMode(true);
                GameApp.playClickSound();
            } else if (this.musicButton.contains(x, y)) {
                // The button's visible state and the music setting are flipped separately. The
                // setting is saved to Prefs as the text "true" or "false".
                this.musicButton.toggle();
                GameApp.musicOn = !GameApp.musicOn;
                if (GameApp.musicOn) {
                    MusicPlayer.resume();
                } else {
                    MusicPlayer.pause();
                }
                GameApp.playClickSound();
                Prefs.put("isMusicEnabled", "" + GameApp.musicOn);
            } else if (this.soundButton.contains(x, y)) {
                this.soundButton.toggle();
                GameApp.soundsOn = !GameApp.soundsOn;
                // Turning sound off also stops sounds that are playing; turning it on starts
                // nothing.
                if (!GameApp.soundsOn) {
                    SoundPlayer.stopAll();
                }
                GameApp.playClickSound();
                Prefs.put("isSoundEnabled", "" + GameApp.soundsOn);
            } else if (this.vibrateButton.contains(x, y) && DialogManager.hasVibrator() && !GameManager.isLoaded) {
                this.vibrateButton.toggle();
                GameApp.vibrateOn = !GameApp.vibrateOn;
                GameApp.playClickSound();
                Prefs.put("isVibrateEnabled", "" + GameApp.vibrateOn);
            } else if (this.storeButton.contains(x, y)) {
                GameApp.playClickSound();
                // Confirm dialog with id 1; a YES answer arrives in onUserSelection and sets
                // GameplayScreen.exiting.
                DialogManager.showDialog(1, "Adventure Story 2", "All your unsaved progress will be lost, are you sure?", new String[]{"YES", "NO"});
            } else if (GameApp.skipIntro && this.helpButton != null && this.helpButton.contains(x, y) && GameManager.isLoaded) {
                GameApp.playClickSound();
                // Gameplay is frozen and the credits screen replaces the current screen directly
                // rather than through switchScreen. If its constructor throws, the exception is
                // only printed.
                GameplayScreen.isFrozen = true;
                try {
                    GameManager.currentScreen = new CreditsScreen((GameplayScreen) this.owner);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else if (this.nextButton != null && this.nextButton.contains(x, y)) {
                if (!GameApp.adsDisabled) {
                    try {
                        ParamMap paramMap2 = new ParamMap();
                        paramMap2.put("Launch Count ", Prefs.get("launchCount", "Unable To read Launch Count"));
                        paramMap2.put("Current Candies", "" + FruitCounter.getFruitCount());
                        AnalyticsManager.logEvent("watch Ad Pause", paramMap2, false);
                    } catch (Exception e3) {
                        Log2.debug("Error While Creating Analytics watch ad pause");
                    }
                    GameApp.playClickSound();
                    // The click sound and the ad request run only when ads are enabled, after the
                    // analytics event is logged.
                    GameApp.showAdNow();
                }
            } else {
                this.adButton.contains(x, y);
            }
        }
    }

    @Override
    public void paint(PolygonSpriteBatch canvas, float frameTime) {
        Bitmap2.beginFrame();
        // The world is refreshed and redrawn every frame so it stays visible beneath the overlay.
        GameplayScreen.gameWorld.refresh();
        GameplayScreen.renderWorld(canvas);
    }

    @Override
    public void paintGUI(PolygonSpriteBatch canvas) {
        // The overlay's alpha is fadeAlpha truncated to an int.
        Bitmap2.fillRect(canvas, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, (int) this.fadeAlpha);
        String title = GameProgress.getCurrentLevel().getTitle();
        float titleWidth = Assets.font.measureWidth(title);
        // Boss rush shows a fixed heading; otherwise the level title is centred in the same yellow
        // at 5% of the height.
        if (GameProgress.bossRushMode) {
            Assets.font.drawTextTinted("Boss Rush", canvas, GameManager.screenWidth / 2 - Assets.font.measureWidth("Boss Rush") / 2, 0.05f * ((float) GameManager.screenHeight), 253, 232, 61, 255, 1.0f);
        } else {
            Assets.font.drawTextTinted(title, canvas, GameManager.screenWidth / 2 - (titleWidth / 2.0f), 0.05f * ((float) GameManager.screenHeight), 253, 232, 61, 255, 1.0f);
        }
        Stage.drawOverlay(canvas);
        String candyText = GameplayScreen.formatScore(FruitCounter.getFruitCount());
        // Three stat rows sit at 35%, 45% and 55% of the height, each a header base with an icon
        // at 6% of the width and text at 10%. They show the fruit count, the lives, and
        // sessionCount over levelCandyCount.
        Bitmap2.draw(canvas, Assets.headerBaseImage, ((float) GameManager.screenWidth) * 0.05f, 0.35f * ((float) GameManager.screenHeight));
        Bitmap2.draw(canvas, bananaImage, ((float) GameManager.screenWidth) * 0.06f, 0.36f * ((float) GameManager.screenHeight));
        Assets.font.drawTextTinted("" + candyText, canvas, ((float) GameManager.screenWidth) * 0.1f, 0.364f * ((float) GameManager.screenHeight), 253, 232, 61, 255, 1.0f);
        String livesText = Integer.toString(Player2.lives);
        Bitmap2.draw(canvas, Assets.headerBaseImage, ((float) GameManager.screenWidth) * 0.05f, 0.45f * ((float) GameManager.screenHeight));
        Bitmap2.draw(canvas, Assets.playerHeadMainImage, ((float) GameManager.screenWidth) * 0.06f, 0.455f * ((float) GameManager.screenHeight), 0.0f, 0.0f, 0.0f, 1.0f, 1.0f);
        // While GameConfig.musicEnabled is set, a backtick glyph is drawn in place of the lives
        // number.
        if (GameConfig.musicEnabled) {
            Assets.font.drawTextTinted("`", canvas, ((float) GameManager.screenWidth) * 0.1f, 0.464f * ((float) GameManager.screenHeight), 253, 232, 61, 255, 1.0f);
        } else {
            Assets.font.drawTextTinted("" + livesText, canvas, ((float) GameManager.screenWidth) * 0.1f, 0.464f * ((float) GameManager.screenHeight), 253, 232, 61, 255, 1.0f);
        }
        String totalText = Integer.toString(CandyPickup.levelCandyCount);
        Bitmap2.draw(canvas, Assets.headerBaseImage, ((float) GameManager.screenWidth) * 0.05f, 0.55f * ((float) GameManager.screenHeight));
        Bitmap2.draw(canvas, treasureImage, ((float) GameManager.screenWidth) * 0.06f, 0.562f * ((float) GameManager.screenHeight));
        Assets.font.drawTextTinted(FruitCounter.sessionCount + "/" + totalText, canvas, ((float) GameManager.screenWidth) * 0.1f, 0.564f * ((float) GameManager.screenHeight), 253, 232, 61, 255, 1.0f);
        SkeletonDrawer.draw(canvas, this.animState.skeleton, Vector2.DEFAULT);
        this.musicButton.draw(canvas);
        this.soundButton.draw(canvas);
        // Each conditional draw here uses the same test as the matching tap branch in
        // pointerPressed.
        if (GameManager.isReady) {
            this.controlButton.draw(canvas);
        }
        if (DialogManager.hasVibrator() && !GameManager.isLoaded) {
            this.vibrateButton.draw(canvas);
        }
        this.storeButton.draw(canvas);
        // Help and vibrate share the position (90%, 70%), but one requires GameManager.isLoaded
        // and the other requires it to be false, so at most one of them is drawn.
        if (GameApp.skipIntro && GameManager.isLoaded) {
            this.helpButton.draw(canvas);
        }
        if (!GameApp.adsDisabled) {
            SkeletonDrawer.draw(canvas, this.skeletonPlayer.skeleton);
        }
    }

    @Override
    public void load() {
        // The watch-ad skeleton loops the tv animation when either video ad is cached, and the
        // loading animation otherwise. The status callbacks below switch between the two later on.
        this.skeletonPlayer = new SkeletonDrawer(this, Assets.watchAdAtlas, Assets.watchAdData);
        if (AdManager.hasCachedAd("video1") || AdManager.hasCachedAd("video2")) {
            this.skeletonPlayer.setAnimation(AdRewardEgg.tvFruitKey, true);
        } else {
            this.skeletonPlayer.setAnimation(AdRewardEgg.loadingKey, true);
        }
        this.skeletonPlayer.update();
        // Placed at the watch-ad button's x and 45 above its y.
        this.skeletonPlayer.skeleton.setX(this.nextButton.getX());
        this.skeletonPlayer.skeleton.setY(this.nextButton.getY() + 45.0f);
    }

    @Override
    public void deallocate() {
        this.animState = null;
        ClassRegistry.register(this, null, false);
    }

    @Override
    public void reset() {
        // Replays the opening animation, clears the overlay, stops sounds and brings the toggle
        // states back in line with the settings.
        this.animState.setAnimation(pauseInId, false);
        this.animState.update();
        this.fadeAlpha = 0.0f;
        this.dialogImage = null;
        SoundPlayer.stopAll();
        this.syncToggleStates();
    }

    public final void syncToggleStates() {
        // State 1 means on for music and sound, because images[1] of those buttons is the on
        // image.
        this.musicButton.state = GameApp.musicOn ? 1 : 0;
        this.soundButton.state = GameApp.soundsOn ? 1 : 0;
    }

    @Override
    public void resume() {
        // Same effect as tapping resume, but without the check on the current animation.
        GameApp.playClickSound();
        this.resumeRequested = true;
        this.restartRequested = false;
        this.quitRequested = false;
        this.animState.setAnimation(resumeId, false);
    }

    @Override
    public void handleSwipe(int i, int i2) {
        this.animState.playAnimation(pauseId, -1);
    }

    @Override
    public void pause() {
        if (GameplayScreen.currentScreen == null) {
            this.dialogImage.dispose2();
        }
        this.dialogImage = null;
        int resetCombo = Player2.companionMode;
        if (resetCombo != 1) {
            if (resetCombo == 2 || resetCombo == 3) {
                MusicPlayer.resumeTrack(2);
            }
        } else {
            MusicPlayer.resumeTrack(1);
        }
    }

    @Override
    public void onPause() {
        TextureBinder.enabled = false;
        // Registers the skeleton items and the buttons with Ads. While iterating the items, the
        // quit item's area is widened 1.5 times horizontally and resume is selected.
        Ads.register(this.animState.skeleton, false);
        Iterator<ActionItem> items = Ads.items.iterator();
        while (items.hasNext()) {
            ActionItem timedAction = items.next();
            if (timedAction.toString().equals("quit")) {
                timedAction.scaleArea(1.5f, 1.0f);
            }
            if (timedAction.toString().equals("resume")) {
                Ads.select("resume");
            }
        }
        Ads.register(this.musicButton, false);
        Ads.register(this.soundButton, false);
        Ads.register(this.storeButton, false);
        if (DialogManager.hasVibrator()) {
            Ads.register(this.vibrateButton, false);
        }
        if (GameApp.skipIntro && GameManager.isLoaded) {
            Ads.register(this.helpButton, false);
        }
        if (!(GameSession.instance == null || GameSession.instance.hudAnimation == null)) {
            Ads.register(GameSession.instance.hudAnimation.skeleton, false);
        }
        Ads.register(this.nextButton, false);
        if (GameManager.isReady) {
            Ads.register(this.controlButton, false);
        }
        if (DialogManager.hasVibrator() && GameManager.isReady) {
            Ads.register(this.vibrateButton, false);
        }
    }

    @Override
    public void update() {
        try {
            // The skeleton is re-centred every frame, so it follows any change in screen size.
            this.animState.skeleton.setX(GameManager.screenWidth / 2);
            this.animState.skeleton.setY(GameManager.screenHeight / 2);
            this.skelController.update();
            this.animState.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The overlay moves toward 0 while the resume animation plays and toward 150 otherwise,
        // with 0.05 passed as the rate.
        if (this.animState.currentAnim == resumeId) {
            this.fadeAlpha = MathUtils.interpolate(this.fadeAlpha, 0.0f, 0.05f);
        } else {
            this.fadeAlpha = MathUtils.interpolate(this.fadeAlpha, 150.0f, 0.05f);
        }
        if (!GameApp.adsDisabled) {
            this.skeletonPlayer.update();
        }
    }

    @Override
    public void onStatusChangedText(String str) {
        super.onStatusChangedText(str);
        // Any status text containing "video", in any letter case, switches to the tv animation.
        // onStatusChanged reverts to loading only while that tv animation is showing.
        if (str.toLowerCase(Locale.ENGLISH).contains("video")) {
            this.skeletonPlayer.setAnimation(AdRewardEgg.tvFruitKey, true);
        }
    }

    @Override
    public void onStatusChanged(String str) {
        super.onStatusChanged(str);
        if (str.toLowerCase(Locale.ENGLISH).contains("video") && this.skeletonPlayer.currentAnim == AdRewardEgg.tvFruitKey) {
            this.skeletonPlayer.setAnimation(AdRewardEgg.loadingKey, true);
        }
    }

    public final void handlePendingAction() {
        // Resume returns to gameplay and restart asks the owner to restart. Quit ends the game
        // with code 505 when returnToMap is set, and 501 otherwise.
        if (this.resumeRequested) {
            GameplayScreen.switchScreen(null);
        } else if (this.restartRequested) {
            ((GameplayScreen) this.owner).restartGame();
        } else if (this.quitRequested) {
            if (GameApp.returnToMap) {
                GameApp.onGameEnd(505);
            } else {
                GameApp.onGameEnd(501);
            }
        }
        // Cleared here, so a later pauseOut with no new choice does nothing.
        this.resumeRequested = false;
        this.restartRequested = false;
        this.quitRequested = false;
    }

    @Override
    public void onUserSelection(int i, int i2) {
        Log2.debug("<<ScreenPause userSelectionReceived dialogBoxID = " + i);
        // Dialog ids are 1 for store, 4 for restart and 3 for quit, and answer 0 is YES, the first
        // option. A YES to restart or quit plays pauseOut, which leads to handlePendingAction;
        // quit reloads the fruit counters first. Any other answer returns to the pause loop.
        if (i == 1 && i2 == 0) {
            GameplayScreen.exiting = true;
        } else if (i == 4 && i2 == 0) {
            this.animState.playAnimation(pauseOutId, 1);
        } else if (i == 3 && i2 == 0) {
            FruitCounter.loadCounters();
            this.animState.playAnimation(pauseOutId, 1);
        } else {
            this.animState.playAnimation(pauseId, -1);
        }
    }

    @Override
    public void onStateEnd(int i) {
        // pauseIn hands over to the looping pause animation. Resume goes straight to pauseOut,
        // while restart and quit first ask for confirmation.
        if (i == pauseInId) {
            this.animState.setAnimation(pauseId, true);
        } else if (i == resumeId) {
            this.animState.playAnimation(pauseOutId, 1);
        } else if (i == restartId) {
            DialogManager.showDialog(4, "Adventure Story 2", "All your unsaved progress will be lost, are you sure?", new String[]{"YES", "NO"});
        } else if (i == quitId) {
            DialogManager.showDialog(3, "Adventure Story 2", "All your unsaved progress will be lost, are you sure?", new String[]{"YES", "NO"});
        } else if (i == pauseOutId) {
            handlePendingAction();
        }
    }

    @Override
    public void onUserInput(String str) {
    }

    @Override
    public void onEvent(int i, float f, String str) {
        // Event id 7 plays the configured pause sound.
        if (i == 7) {
            SoundPlayer.play(GameConfig.pauseEventSound.intValue());
        }
    }

    @Override
    public void pointerReleased(int i, int i2, int i3) {
    }

    @Override
    public void onExit() {
    }

    public final Button createControlButton() {
        // All side buttons sit at 90% of the width. By height, store is at 25%, sound at 40%,
        // music at 55%, help and vibrate at 70%, and controls at 85%.
        return Button.create(1, (int) (((float) GameManager.screenWidth) * 0.9f), (int) (((float) GameManager.screenHeight) * 0.85f), new Bitmap2("Images/GUI/pause/control_button.png"));
    }

    public final Button createStoreButton() {
        return Button.create(4, (int) (((float) GameManager.screenWidth) * 0.9f), (int) (((float) GameManager.screenHeight) * 0.25f), new Bitmap2("Images/GUI/pause/store.png"));
    }

    public final Button createHelpButton() {
        return Button.create(4, (int) (((float) GameManager.screenWidth) * 0.9f), (int) (((float) GameManager.screenHeight) * 0.7f), new Bitmap2("Images/GUI/pause/helpButton.png"));
    }

    public final Button createVibrateButton() {
        // Toggle images are indexed by button state: 0 is the vibrate-on image and 1 the off
        // image.
        Bitmap2[] images = new Bitmap2[2];
        int x = (int) (((float) GameManager.screenWidth) * 0.9f);
        int y = (int) (((float) GameManager.screenHeight) * 0.7f);
        images[1] = new Bitmap2("Images/GUI/pause/VibrateOff.png");
        images[0] = new Bitmap2("Images/GUI/pause/Vibrate.png");
        return Button.createToggle(3, x, y, images);
    }

    public final Button createSoundButton() {
        int x = (int) (((float) GameManager.screenWidth) * 0.9f);
        int y = (int) (((float) GameManager.screenHeight) * 0.4f);
        Bitmap2[] images = new Bitmap2[2];
        images[1] = new Bitmap2("Images/GUI/pause/soundOn.png");
        images[0] = new Bitmap2("Images/GUI/pause/soundOff.png");
        return Button.createToggle(3, x, y, images);
    }

    public final Button createMusicButton() {
        int x = (int) (((float) GameManager.screenWidth) * 0.9f);
        int y = (int) (((float) GameManager.screenHeight) * 0.55f);
        Bitmap2[] images = new Bitmap2[2];
        images[1] = new Bitmap2("Images/GUI/pause/musicOn.png");
        images[0] = new Bitmap2("Images/GUI/pause/musicOff.png");
        return Button.createToggle(2, x, y, images);
    }
}
