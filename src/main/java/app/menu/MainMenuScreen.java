/*
 * Runs the game's main menu. It loads two Spine skeleton panels at half scale: the main button
 * panel and an options ("more") panel. An optional reward-video panel sits beside the watch-ad
 * button. The screen draws these with HUD, sign-in, language and lock images, and routes touches,
 * keys and back presses to animations, dialogs and screen changes. Most menu actions take two
 * steps: a tap starts a non-looping animation, and onStateEnd reacts to that animation's id with
 * the screen change or toggle. Flags set by input or dialog callbacks are consumed by the next
 * update. The static fields firstLaunch, menuShown and isNavigating outlive an instance, and
 * resetState clears them.
 */
package app.menu;

import app.TextureBinder;
import app.collision.BitmapFont;
import app.collision.Button;
import app.collision.Camera;
import app.collision.ClassRegistry;
import app.game.collision.FontFactory;
import app.collision.GameManager;
import app.collision.GameSession;
import app.collision.Screen;
import app.collision.Vector2;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.Drawable;
import app.game.graphics.HudManager;
import game.graphics.Prefs;
import game.graphics.ProductIds;
import game.graphics.RemoteConfig;
import game.graphics.SkeletonDrawer;
import game.level.AdRewardEgg;
import game.level.Ads;
import game.level.Assets;
import game.level.FrameTimer;
import game.level.FruitCounter;
import game.level.GameApp;
import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.MusicPlayer;
import game.level.SoundPlayer;
import app.game.level.dialog.DialogPanel;
import app.game.level.dialog.DialogQueue;
import app.store.hat.Resources;
import app.store.popup.StorePopup;
import app.game.player.CandyItems;
import app.game.player.Player2;
import game.level.GameProgress;
import game.store.ShopItem;
import game.store.ShopManager;
import app.game.locale.Localization;
import app.AppGlobals;
import ads.manager.AdManager;
import app.analytics.AnalyticsManager;
import app.dynamicconfig.iap.StorePack;
import app.gpgs.GpgsManager;
import app.iap.IapTracker;
import app.game.platform.social.links.StoreLinks;
import app.util.ParamMap;
import app.util.Utility;
import app.tools.Log2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class MainMenuScreen extends Screen implements Drawable, IapTracker.IapTrackerListener {



    /**
     * Atlas and skeleton data for both panels are filled by resetMenuAssets before any panel or
     * bone lookup in the constructor.
     */
    public TextureAtlas mainAtlas;
    public TextureAtlas moreAtlas;

    public SkeletonData mainSkeleton;
    public SkeletonData moreSkeleton;


    /**
     * Title and menu animations play on this panel, and its currentAnim gates most input: taps
     * reach the menu buttons only while it is animMenu.
     */
    public SkeletonDrawer mainPanel;

    /**
     * Hit-tests mainPanel's skeleton by name ("play", "shop", "bossRush" …), and its regions are
     * drawn when debug logging is on.
     */
    public Camera mainButtons;

    /**
     * The options panel; its out-idle / in-idle animation decides whether the option boxes respond
     * to taps.
     */
    public SkeletonDrawer morePanel;
    /**
     * Created only when COMPLIANCE_GROUND is false, so it stays null otherwise and every use is
     * guarded.
     */
    public SkeletonDrawer videoPanel;
    public Camera moreButtons;


    public Bitmap2 menuBackground;

    /**
     * Set when dialog 5 is answered YES or a "Boss_Rush" dialog closes with "OK"; update clears it
     * and starts boss rush.
     */
    public boolean startGameRequested;
    /**
     * Set when dialog 7 is answered YES; update clears it, changes to screen 507 and opens the
     * default Resources page.
     */
    public boolean launchGameRequested;

    /**
     * True only until the first resetMenuAssets call, which picks the title sequence on that first
     * run and then clears the flag so later menus open straight on animMenu.
     */
    public static boolean firstLaunch = true;
    /**
     * Gates drawing of the HUD, options panel and overlay, and gates watch-ad taps; set on a
     * non-first launch or when the title-to-menu animation ends.
     */
    public boolean isReady;
    /**
     * When set, update changes to nextScreen right after the panels advance, and canProcessBack
     * refuses back presses.
     */
    public boolean switchPending;
    /**
     * Set by every press that is not a language tap; pointerReleased acts only if it is set and
     * clears it, pairing each release with one press.
     */
    public boolean touchPending;
    public int nextScreen;

    public static Bitmap2 bananaImage;
    public Bitmap2 signOutImage;
    public Bitmap2 signInImage;
    public Bitmap2 cloudSaveImage;

    public Button watchAdButton;
    public final float fadeDuration = 3f;
    public BitmapFont menuFont;
    public Bitmap2 lockImage;

    /**
     * These bones are pushed to (-500, -500) in update to hide them in editions that do not use
     * them.
     */
    public Bone bone88Bone;
    public Bone tvBone;
    public Bone bossRushBone;

    public Bone moreGamesBone;

    /**
     * Treated as the centre of the cloud-save hit box in pointerReleased.
     */
    public Vector2 cloudSavePosition;

    public static Button buyFullGameButton;

    /**
     * Set by a tap on the buy-full-game button and consumed by the next update, which shows dialog
     * 11.
     */
    public boolean showBuyDialog;

    public float signInX, signInY;

    public Bone socialCrabBone;

    /**
     * Drawn and updated on the menu; a release inside it is swallowed while the main panel is at
     * animMenu.
     */
    public PreloadAllTask overlay;
    /**
     * Debounce for buttons that open screens or services: each guarded tap starts it, and update
     * stops it once tick reports true, so repeat taps are ignored until then.
     */
    public FrameTimer clickCooldown;
    public int pendingDialogId;
    /**
     * Set when the title-to-menu animation ends; updateSelection's dialog branch requires it.
     */
    public static boolean menuShown;
    public Button languageButton;
    /**
     * Scale for the language label; the label's centring offsets are multiplied by it as well.
     */
    public float languageTextScale = 0.8f;
    public BitmapFont loadingFont;
    public Bitmap2 blackBar;
    /**
     * Set while the "end" ad is showing from requestQuit; it blocks further quit requests until
     * dialog 3 or 7 is answered or resetState runs.
     */
    public static boolean isNavigating;
    /** the textures the menu keeps bound */
    public ArrayList<String> preloadPaths = new ArrayList<String>();

    /**
     * Clears the static menu state so the next menu skips the title sequence and starts un-shown.
     * It also detaches the drawer of the current dialog panel.
     */
    public static void resetState() {
        isNavigating = false;
        firstLaunch = false;
        menuShown = false;
        DialogPanel current = DialogPanel.current;
        if (current != null) {
            current.drawer = null;
        }
    }

    /**
     * Order matters here: resetMenuAssets must build mainPanel and morePanel before any bone
     * lookup. watchAdButton and tvBone must exist before initVideoPanel reads them.
     */
    public MainMenuScreen() {
        DialogManager.prepare();
        Bitmap2.startLoading();

        // 501 is also the id the language toggle passes to changeScreen to rebuild this menu.
        screenId = 501;
        // Analytics failures are caught and only logged, so they never stop the menu from
        // building.
        try {
            ParamMap
                    params = new ParamMap();
            // Values are turned into strings by concatenation. A missing launch count is sent as
            // the fallback message text.
            params.put("Lives ", "" + Player2.lives);
            params.put("Launch Count ", Prefs.get("launchCount", "Unable To read Launch Count"));
            params.put("Current Candies", "" + FruitCounter.getFruitCount());
            AnalyticsManager.logEvent("ViewMenu", params, false);
        } catch (Exception e) {
            Log2.log("Error While Creating Analytics View Menu Event");
        }
        // The music player is created only once; later menus reuse the existing instance.
        if (MusicPlayer.instance == null) {
            MusicPlayer.init(3);
        }
        // If the font fails to load, the exception is printed and Assets.hudFont is left
        // unassigned by this call.
        try {
            Assets.hudFont = new BitmapFont("/Images/GUI/HUD/fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        resetMenuAssets();

        bananaImage = new Bitmap2("Images/GUI/HUD/banana");

        signInImage = new Bitmap2("Images/GUI/Menu/sign_in");
        signOutImage = new Bitmap2("Images/GUI/Menu/sign_out");
        lockImage = new Bitmap2("Images/GUI/levelSelect/lock");
        cloudSaveImage = new Bitmap2("Images/GUI/Menu/games_savedgames_green.png");

        // Puts the sign-in image's right edge at 30% of the width and its top 10 px below the
        // screen top. Example on 1280×720 with a 64×64 image: x = 384 − 64 = 320, y = 720 − 64 −
        // 10 = 646.
        signInX = GameManager.screenWidth * 0.3f - signInImage.getWidth();
        signInY = GameManager.screenHeight - signInImage.getHeight() - 10;
        cloudSavePosition = new Vector2();
        // Example on 1280×720 with a 48×48 image: x = 537.6 − 48 = 489.6, y = 720 − 48 + 15 = 687.
        // The tap test treats this point as the image centre.
        cloudSavePosition.x = GameManager.screenWidth * 0.42f - cloudSaveImage.getWidth();
        cloudSavePosition.y = GameManager.screenHeight - cloudSaveImage.getHeight() + 15;

        SoundPlayer.init();

        // Overlay anchored at 10% of the width and 17% of the height.
        overlay = new PreloadAllTask(new Vector2(GameManager.screenWidth * 0.1f, GameManager.screenHeight * 0.17f));

        tvBone = mainPanel.skeleton.findBone("tv");


        if (!GameApp.COMPLIANCE_GROUND) {
            // A 100×100 button at 7.5% of the width and 84% of the height; it stays null in
            // compliance builds.
            watchAdButton = Button.create(65, (int) (GameManager.screenWidth * 0.075f), (int) (GameManager.screenHeight * 0.84f), 100f, 100f);
        }


        try {
            loadingFont = new BitmapFont("Images/GUI/LoadingScreen/fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Needs watchAdButton and tvBone already set, which is why it comes after both.
        if (!GameApp.COMPLIANCE_GROUND) initVideoPanel();


        bossRushBone = mainPanel.skeleton.findBone("bossRush");


        bone88Bone = mainPanel.skeleton.findBone("bone88");

        // Shown only in the TV edition while item 39's cost reads -1.
        buyFullGameButton = Button.create(0, (int) (GameManager.screenWidth * 0.78), (int) (GameManager.screenHeight * 0.92), new Bitmap2[]{new Bitmap2("Images/GUI/buyFullGame.png")});
        bone88Bone = mainPanel.skeleton.findBone("bone88");
        socialCrabBone = mainPanel.skeleton.findBone("socialCrab");
        // English/Spanish switch; the menu draws the other language's name on it
        languageButton = Button.create(0, (int) (GameManager.screenWidth * 0.9f), (int) (GameManager.screenHeight * 0.25f), 100f, 40f);


        // Cooldown length passed to FrameTimer; guarded buttons stay blocked until it ticks out.
        clickCooldown = new FrameTimer(3f);


        TextureBinder.bannerReady = true;
        Ads.trackScreen("play");
        moreGamesBone = morePanel.skeleton.findBone("moreGames");

        if (GameApp.tvEdition) {
            blackBar = new Bitmap2("xtv_blackbar.png");
        }

        // Catches Throwable, errors included, so a failure sending device info cannot abort
        // construction.
        try {
            sendDeviceInfo();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Remote values are applied last, after every panel and button exists.
        loadPreferences();
        HudManager.instance.refresh();
        menuFont = FontFactory.instance.loadFont("Font/menu/fonts");
    }



    // Reward video panel shown next to the watch-ad button
    public void initVideoPanel() {
        // Reloads the watch-ad assets, then picks the loading animation when neither "video1" nor
        // "video2" has a cached ad, and the fruit animation otherwise.
        Assets.reloadWatchAd();
        videoPanel = new SkeletonDrawer(this, Assets.watchAdAtlas, Assets.watchAdData);

        if (!AdManager.hasCachedAd("video1") && !AdManager.hasCachedAd("video2")) {
            videoPanel.setAnimation(AdRewardEgg.loadingKey, true);
        } else {
            videoPanel.setAnimation(AdRewardEgg.tvFruitKey, true);
        }

        // A single update poses the skeleton before it is placed at the button's position.
        videoPanel.update();
        videoPanel.skeleton.setX(Math.abs(watchAdButton.getX()));
        videoPanel.skeleton.setY(watchAdButton.getY());
        // Mirrors tvBone's horizontal scale, as a positive value, so the video panel is sized like
        // the menu's TV; update later copies the same value to scaleY while loading.
        videoPanel.skeleton.getRootBone().setScaleX(Math.abs(tvBone.getScaleX()));
    }

    /**
     * Both panels are loaded at scale 0.5 and anchored at x 0, y screenHeight. On the first
     * launch, the main panel starts the non-looping title; otherwise it loops the menu, the
     * options panel idles "in", the screen is ready and the HUD top panel moves to 80% / 3.5%.
     */
    public final void resetMenuAssets() {
        //Loading main menu Assets

        mainAtlas = Bitmap2.getRegion("Images/GUI/Menu/MainButtons/skeleton.atlas");
        SkeletonBinary mainSkeletonLoader = new SkeletonBinary(mainAtlas);
        mainSkeletonLoader.setScale(0.5f);
        mainSkeleton = mainSkeletonLoader.readSkeletonData(Gdx.files.internal("Images/GUI/Menu/MainButtons/skeleton.skel"));

        mainPanel = new SkeletonDrawer(this, mainAtlas, mainSkeleton);
        mainPanel.skeleton.setX(0);
        mainPanel.skeleton.setY(GameManager.screenHeight);

        moreAtlas = Bitmap2.getRegion("Images/GUI/Menu/MoreButtons/skeleton.atlas");
        SkeletonBinary moreSkeletonLoader = new SkeletonBinary(moreAtlas);
        moreSkeletonLoader.setScale(0.5f);
        moreSkeleton = moreSkeletonLoader.readSkeletonData(Gdx.files.internal("Images/GUI/Menu/MoreButtons/skeleton.skel"));

        morePanel = new SkeletonDrawer(this, moreAtlas, moreSkeleton);
        morePanel.skeleton.setX(0);
        morePanel.skeleton.setY(GameManager.screenHeight);
        moreButtons = new Camera(morePanel.skeleton);

        if (firstLaunch) {
            mainPanel.setAnimation(GameConfig.animTitleStart, false);
        } else {
            mainPanel.setAnimation(GameConfig.animMenu, true);
            mainPanel.setSpeed(1f);
            morePanel.setAnimation(GameConfig.animInIdle, true);

            // Repeated update calls advance the skeletons so their first drawn frame is already
            // posed.
            morePanel.update();
            morePanel.update();
            morePanel.update();

            isReady = true;

            HudManager.instance.topPanel.setPosition((int) (GameManager.screenWidth * 0.8f), (int) (GameManager.screenHeight * 0.035f));
        }

        mainPanel.update();
        mainPanel.update();
        mainPanel.update();

        morePanel.update();
        morePanel.update();
        // Cleared here so any later call to this method skips the title.
        firstLaunch = false;

        // Built after the panels have been updated.
        mainButtons = new Camera(mainPanel.skeleton);

        menuBackground = new Bitmap2("Images/GUI/Menu/menubg.png");

    }


    /**
     * Sends the device model to remote config twice: once as plain params and once under the
     * "userAgent" key.
     */
    public final void sendDeviceInfo() {

        ParamMap configData = new ParamMap();
        configData.put("deviceModel", Utility.getDeviceModel());
        RemoteConfig.setParams(configData);
        RemoteConfig.setParams("userAgent", configData);
    }

    @Override
    public void paintGUI(PolygonSpriteBatch canvas) {
        // Background first, then the main panel, so the panel draws over it.
        Bitmap2.draw(canvas, menuBackground, 0, 0);
        SkeletonDrawer.draw(canvas, mainPanel.skeleton);

        // TV and console editions draw a black bar and a centred prompt during the title loop and
        // return early, so nothing else is drawn. Centring example: width 1280, text 300 wide → x
        // = 640 − 150 = 490.
        if (GameApp.tvEdition || GameApp.consoleEdition) {
            if (mainPanel.currentAnim == GameConfig.animTitleLoop) {
                Bitmap2.draw(canvas, blackBar, 0, GameManager.screenHeight * 0.85f);
                GameApp.fontsSecondary.drawText("Press Select To Continue", canvas, GameManager.screenWidth / 2 - GameApp.fontsSecondary.measureWidth("Press Select To Continue") / 2, GameManager.screenHeight * 0.88f);
                return;
            }
        } else {
            if (mainPanel.currentAnim == GameConfig.animTitleLoop) {

                Assets.hudFont.drawText("Touch To Continue", canvas, GameManager.screenWidth / 2 - Assets.hudFont.measureWidth("Touch To Continue") / 2, GameManager.screenHeight * 0.88f);

            }

        }
        // Before the menu is ready, only the background, main panel and title prompt are shown.
        if (isReady) {

            CandyItems.drawPlayerHud(canvas, GameApp.fontsPrimary, bananaImage);
            SkeletonDrawer.draw(canvas, morePanel.skeleton);

            if (!GameApp.desktopEdition && AppGlobals.isOnline()) {
                boolean tvEdition = GameApp.tvEdition;
            }

            //Drawing sign In/sign Out button

            if (!GameApp.desktopEdition && AppGlobals.isOnline()) {
                // The same rectangle shows sign-out or sign-in depending on signedIn;
                // pointerReleased tests taps against that rectangle.
                if (GameApp.signedIn) {
                    Bitmap2.draw(canvas, signOutImage, signInX, signInY);
                } else {
                    Bitmap2.draw(canvas, signInImage, signInX, signInY);
                }
            }
            if (languageButton != null) {
                languageButton.draw(canvas);

                // The label names the other language, since a tap switches to it. It is centred by
                // subtracting half the scaled text width and line height: a 100 px width at 0.8
                // scale shifts x by 40.
                if (Localization.Language.spanish == Localization.getLanguage()) { //Show english text while the language is spanish

                    Assets.hudFont.drawTextScaled(canvas, "English",
                            languageButton.getX() - Assets.hudFont.measureWidth("english") / 2 * languageTextScale,
                            languageButton.getY() - Assets.hudFont.getLineHeight() / 2 * languageTextScale
                            , languageTextScale, languageTextScale);
                } else {
                    Assets.hudFont.drawTextScaled(canvas, "Spanish",
                            languageButton.getX() - Assets.hudFont.measureWidth("Spanish") / 2 * languageTextScale,
                            languageButton.getY() - Assets.hudFont.getLineHeight() / 2 * languageTextScale
                            , languageTextScale, languageTextScale);

                }
            }
            // Skipped in compliance builds, where videoPanel is null.
            if (!GameApp.COMPLIANCE_GROUND)
                SkeletonDrawer.draw(canvas, videoPanel.skeleton);

            // GameConfig.paused also decides whether the boss-rush tap offers starting or buying,
            // so the lock shows exactly when buying is offered. It is drawn at 0.4 scale around
            // the origin (width/2, 10).
            if (!GameConfig.paused)
                Bitmap2.draw(canvas, lockImage, bossRushBone.getWorldX() + bossRushBone.getX(), 8f + (bossRushBone.getWorldY() - bossRushBone.getWorldY()), lockImage.getWidth() / 2, 10f, 0f, 0.4f, 0.4f);

            if (GameApp.tvEdition) {
                if (ShopManager.getItemCost(39) == -1) {
                    buyFullGameButton.draw(canvas);
                }
            }



            if (overlay != null) {
                overlay.draw(canvas);
            }
        }
        // Debug aid: draws mainButtons' hit regions from the origin.
        if (Log2.debugEnabled) {
            Vector2 origin = Vector2.origin;
            mainButtons.draw(canvas, origin);
        }

    }

    @Override
    public void onEvent(int id, float x, String s) {

    }

    @Override
    public void pointerPressed(int pointer, int x, int y) {
        if (languageButton != null) {
            if (languageButton.contains(x, y)) {
                languageButton.toggle();
                if (Localization.Language.spanish == Localization.getLanguage()) {
                    Localization.setLanguage(Localization.Language.english);

                } else {
                    Localization.setLanguage(Localization.Language.spanish);

                }
                GameApp.changeScreen(501);
                return;
            }
        }
        // A watch-ad tap needs the menu to be ready and the cooldown to be idle. It logs
        // analytics, then plays the click and shows the rewarded ad.
        if (!GameApp.COMPLIANCE_GROUND && watchAdButton != null && watchAdButton.contains(x, y) && isReady) {//Watch Ad button
            {
                if (!clickCooldown.isRunning()) {
                    clickCooldown.start();
                    try {
                        ParamMap
                                params = new ParamMap();
                        params.put("Launch Count ", Prefs.get("launchCount", "Unable To read Launch Count"));
                        params.put("Current Candies", "" + FruitCounter.getFruitCount());
                        AnalyticsManager.logEvent("watch Ad ViewMenu", params, false);
                    } catch (Exception e) {
                        Log2.log("Error While Creating Analytics watch ad pause");
                    }

                    //--------------------------------Reward Event ----------------------------------//
                    {

                        GameApp.playClickSound();
                        GameApp.showRewardedAd();
                    }

                }
            }
        }
        // Set after a watch-ad tap too, so the release still runs the normal release handling.
        touchPending = true;
    }

    @Override
    public void keyPressed(int button) {
        {
            // Any key during the title loop starts the same transition to the menu as a tap does.
            if (mainPanel.currentAnim == GameConfig.animTitleLoop) {
                GameApp.playClickSound();
                SoundPlayer.play(GameConfig.code548);
                mainPanel.setAnimation(GameConfig.animTitleToMainscreen, false);
            }
        }
    }

    @Override
    public void keyReleased(int button) {
    }

    @Override
    public void pointerDragged(int pointer, int x, int y) {
    }

    @Override
    public void handleSwipe(int x, int y) {
    }

    @Override
    public void paint(PolygonSpriteBatch canvas, float elapsedTime) {
    }

    @Override
    public void onBackKey() {
        // If the front dialog's pack is showing, back is forwarded to it as a touch at (0, 0).
        // Otherwise back asks to quit only from the menu or the title-to-menu transition, and is
        // ignored during other animations.
        if (!(DialogQueue.panels.size() == 0) && DialogQueue.panels.get(0).getPack().state == StorePack.PackState.SHOWING) {
            DialogQueue.panels.get(0).onTouch(0, 0);
            return;
        }
        if (mainPanel.currentAnim != GameConfig.animMenu &&
                mainPanel.currentAnim != GameConfig.animTitleToMainscreen) {
            return;
        }
        requestQuit();
    }

    /**
     * Returns 0 to let a back press through and -1 to block it. It blocks while loading, while a
     * front dialog pack is showing, while a switch is pending, when the panel is not at animMenu,
     * or while input is ignored.
     */
    public int canProcessBack() {
        //Do Not process anything while loading
        if (PreloadAllTask.loading)
            return -1;
        //Do Not process anything if a dialog is showing.
        if (DialogQueue.panels != null && DialogQueue.panels.size() != 0) {
            StorePack pack = DialogQueue.panels.get(0).getPack();
            if (pack.state == StorePack.PackState.SHOWING) {
                return -1;
            }
        }
        if (PreloadAllTask.loading) return -1;
        if (!switchPending && mainPanel != null && mainPanel.currentAnim == GameConfig.animMenu) {
            if (!GameManager.ignoreInput)
                return 0; //Process event
        }
        return -1;
    }


    @Override
    public void deallocate() {
        try {
            mainPanel.animState.clearTracks();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        mainPanel = null;

        mainButtons = null;
        menuBackground = null;

        HudManager.instance.topPanel.reset();
        // Unregisters this screen from ClassRegistry before sounds, bitmaps and assets are
        // unloaded.
        ClassRegistry.register(this, null, false);

        SoundPlayer.stopAll();
        SoundPlayer.unloadAll();

        Bitmap2.unloadAll();
        Assets.deallocate();
    }

    @Override
    public void collectTextures() {
        preloadPaths.clear();
        if (PreloadAllTask.loading) {
            PreloadAllTask.collectTextures();
        } else {
            preloadPaths.add("Images/GUI/HUD/banana.png");
            preloadPaths.add("Images/GUI/levelSelect/lock.png");
            preloadPaths.add("Images/GUI/treasureBox/free_candy.png");
            preloadPaths.add("Images/GUI/treasureBox/open_now.png");
            preloadPaths.add("xtv_sideways.png");
            preloadPaths.add("xtv_continue.png");
            preloadPaths.add("xtvsupport.png");
            preloadPaths.add("xtv_blackbar.png");
        }
    }

    /**
     * Chooses controller focus: the preload task's selection while loading, the showing dialog's
     * skeleton once the menu has been shown, and otherwise the centre of the current dialog's
     * close button.
     */
    public void updateSelection() {
        if (PreloadAllTask.loading) {
            PreloadAllTask.updateSelection();
        } else if (DialogQueue.panels.size() != 0 && DialogPanel.current != null && DialogQueue.panels.get(0).getPack() != null
                && DialogQueue.panels.get(0).getPack().state == StorePack.PackState.SHOWING && menuShown) {
            TextureBinder.cursorVisible = false;
            SkeletonDrawer drawer = DialogPanel.current.drawer;
            if (drawer != null) {
                Ads.select(drawer.skeleton, true);
            }
        } else {
            DialogPanel current = DialogPanel.current;
            if (current != null) {
                Button closeButton = current.closeButton;
                if (closeButton != null) {
                    // Center of the dialog's close button
                    Vector2 position = new Vector2(closeButton.getX(), DialogPanel.current.closeButton.getY());
                    // Shifts from the button's corner to its centre: a close button at (600, 400)
                    // with a 48×48 image gives (624, 424).
                    position.translate(DialogPanel.current.closeButton.images[0].getWidth() / 2, DialogPanel.current.closeButton.images[0].getHeight() / 2);
                    Ads.select(position, false);
                }
            }
        }
        // The watch-ad button is registered whatever branch ran above.
        Ads.register(watchAdButton);
        if (GameApp.tvEdition && ShopManager.getItemCost(39) == -1) {
            Ads.select(buyFullGameButton, false);
        }
    }

    @Override
    public void update() {
        // In the TV edition, bone88 is hidden and a pending buy request opens dialog 11 once,
        // because the flag is cleared first.
        if (GameApp.tvEdition) {
            bone88Bone.setPosition(-500f, -500f);

            if (showBuyDialog) {
                showBuyDialog = false;
                DialogManager.show(11, "Buy Full Game ", "Please purchase full game to continue playing. Would you like to buy now? ", new String[]{"YES", "NO"});
            }
        }

        // Unused bones are moved off screen
        {
            // Stopping the timer once it ticks out lets guarded buttons accept taps again.
            if (clickCooldown.tick()) {
                clickCooldown.stop();
            }

            {
                if (GameApp.desktopEdition)
                    bone88Bone.setPosition(-500f, -500f);
            }

            socialCrabBone.setPosition(-500f, -500f);

            // Pending launches return before the panels advance, so no further animation events
            // fire on this frame.
            if (launchGameRequested) {
                launchGameRequested = false;
                GameApp.changeScreen(507);
                Resources.open(Resources.defaultPage);
                return;
            } else if (startGameRequested) {
                startGameRequested = false;


                GameplayScreen.startBossRush();


                return;
            }


            // Slot attachments are refreshed every frame so the icons follow the current
            // preference values.
            updateSoundSlot();
            updateMusicSlot();
            try {
                updateVibrationSlot();
                if (GameApp.tvEdition) {
                    moreGamesBone.setPosition(-500f, -500f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Panels and their hit-test cameras advance together; a failure is printed instead of
            // ending the frame loop.
            try {
                mainPanel.update();
                mainButtons.update();
                morePanel.update();
                moreButtons.update();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (switchPending) {
                GameApp.changeScreen(nextScreen);
                return;
            }

            if (overlay != null) {
                overlay.update();
            }
            if (videoPanel != null) {
                // While the loading animation plays, scaleY follows tvBone's horizontal scale so
                // the panel scales evenly with the scaleX set in initVideoPanel.
                if (videoPanel.currentAnim == AdRewardEgg.loadingKey) {
                    videoPanel.skeleton.getRootBone().setScaleY(Math.abs(tvBone.getScaleX()));
                }
                videoPanel.update();
            }
            // The skeleton's "touch2Continue" bone is pushed off screen every frame; the text
            // prompts are drawn by paintGUI instead.
            mainPanel.skeleton.findBone("touch2Continue").setPosition(-1000f, -1000f);


        }
    }

    @Override
    public void pointerReleased(int pointer, int x, int y) {
        if (!touchPending) return;
        touchPending = false;
        String button = "";

        if (mainPanel.currentAnim == GameConfig.animTitleLoop) {
            GameApp.playClickSound();
            SoundPlayer.play(GameConfig.code548);
            mainPanel.setAnimation(GameConfig.animTitleToMainscreen, false);

        }

        if (mainPanel.currentAnim == GameConfig.animMenu) {
            if (overlay.contains(x, y)) {
                return;
            }
            if (PreloadAllTask.loading) return;
            // button stays "" when mainButtons is null, so no branch matches.
            if (mainButtons != null) button = mainButtons.hitTest(x, y);

            // Play, help, credits and exit only start an animation; onStateEnd performs the screen
            // change when that animation's id arrives.
            if (button.equals("play")) {
                GameApp.playClickSound();
                mainPanel.setAnimation(GameConfig.animPlay, false);
            } else if (button.equals("help")) {
                GameApp.playClickSound();
                mainPanel.setAnimation(GameConfig.animHelp, false);
            } else if (button.equals("credits")) {

                {
                    GameApp.playClickSound();
                    mainPanel.setAnimation(GameConfig.animCredits, false);
                }

            } else if (button.equals("exit")) {
                GameApp.playClickSound();
                exitGame();
            } else if (button.equals("shop") && !clickCooldown.isRunning()) {
                GameApp.playClickSound();
                clickCooldown.start();
                GameApp.changeScreen(507);
                return;
            } else if (button.equals("facebook")) {
                {
                    if (!GameApp.tvEdition) {
                        if (GameApp.desktopEdition) {
                            GameApp.playClickSound();
                            DialogManager.openLink("https://facebook.com/ExampleStudio");
                        } else {
                            GameApp.playClickSound();
                            StoreLinks.openFacebook();
                        }
                    }
                }
            } else if (button.equals("googlePlus")) {
                {
                    if (!GameApp.tvEdition) {
                        if (GameApp.desktopEdition) {
                            GameApp.playClickSound();
                            DialogManager.openLink("https://plus.google.com/+ExampleStudio");
                        } else {
                            GameApp.playClickSound();
                            StoreLinks.openGooglePlus();
                        }
                    }
                }
            } else if (button.equals("achivement") && !clickCooldown.isRunning()) {
                {
                    if (!GameApp.desktopEdition) {
                        GameApp.playClickSound();
                        clickCooldown.start();
                        GpgsManager.onPause();
                    }
                }
            } else if (button.equals("trophy") && !clickCooldown.isRunning()) {

                {
                    if (!GameApp.desktopEdition) {
                        GameApp.playClickSound();
                        clickCooldown.start();
                        GpgsManager.refresh();
                    }
                }

            } else if (button.equals("twiter")) {

                {
                    if (!GameApp.tvEdition) {
                        if (GameApp.desktopEdition) {
                            DialogManager.openLink("https://twitter.com/ExampleStudio");
                        } else {
                            GameApp.playClickSound();
                            StoreLinks.openTwitter();
                        }
                    }
                }
            }
            else if (button.equals("bossRush")) {
                // Behind the cooldown, the dialog depends on state: paused offers dialog 5 to
                // start boss rush; enough candies for item 26 offers dialog 6 to buy it; otherwise
                // an error sound plays and dialog 7 offers candies, or desktop gets a plain
                // message.
                if (!clickCooldown.isRunning()) {
                    TextureBinder.bannerReady = true;
                    GameApp.playClickSound();
                    clickCooldown.start();

                    ShopItem item = ShopManager.getItem(26);

                    if (GameConfig.paused) {
                        DialogManager.show(5, "Boss Rush", "Start Boss Rush?", new String[]{"YES", "NO"});
                    } else if (FruitCounter.canAfford(item.getCost())) {
                        DialogManager.show(6, "Buy Boss Rush",
                                "Buy BossRush for " + item.getCost() + " Candies?", new String[]{"YES", "NO"});
                    } else {
                        GameApp.playErrorSound();
                        if (!GameApp.desktopEdition) {
                            DialogManager.show(7, "Not enough Candies!", Localization.localize("Need "
                                    + item.getCost() + " Candies to unlock boss rush mode")
                                    + "." + Localization.localize("Would you Like to Buy some Candies?"), new String[]{"YES", "NO"});
                        } else {
                            DialogManager.showMessage("Not enough Candies!",
                                    " Need " + ShopManager.getItem(26).getCost() + " Candies to unlock boss rush mode.");
                        }
                    }

                }

            }

        }
        // The options panel is hit-tested whatever the main panel's state. This overwrites button,
        // and "optionButtonbox" slides the panel in or out.
        if (moreButtons != null) button = moreButtons.hitTest(x, y);
        {
            if (button != null && button.equals("optionButtonbox")) {
                handleOptionsBack();
                {
                    GameApp.playClickSound();
                }
            }
        }


        // Option boxes respond only while the panel is fully out. Music and vibration toggle and
        // save right away, but sound toggles when its animation ends.
        if (morePanel != null && morePanel.currentAnim == GameConfig.animOutIdle) {
            button = moreButtons.hitTest(x, y);
            if (button.equals("soundbox")) {
                morePanel.setAnimation(GameConfig.animSound, false);
                GameApp.playClickSound();
            } else if (button.equals("musicbox")) {
                GameApp.musicOn = !GameApp.musicOn;
                GameApp.savePreferences();
                morePanel.setAnimation(GameConfig.animMusic, false);
                GameApp.playClickSound();
            } else if (button.equals("messegebox")) {
                GameApp.playClickSound();
                morePanel.setAnimation(GameConfig.animMessage, false);

            } else if (button.equals("moreGamesbox")) {
                GameApp.playClickSound();
                morePanel.setAnimation(GameConfig.animMoreGames, false);
            } else if (button.equals("vibrationbox")) {
                GameApp.vibrateOn = !GameApp.vibrateOn;
                GameApp.savePreferences();

                GameApp.playClickSound();
                morePanel.setAnimation(GameConfig.animVibration, false);
            }

        }
        // Only records the request; update shows dialog 11 on its next run.
        if (GameApp.tvEdition && buyFullGameButton.contains(x, y) && ShopManager.getItemCost(39) == -1) {
            showBuyDialog = true;
            pendingDialogId = 201;
        }
        // Cloud save button
        if (!GameApp.desktopEdition && !GameApp.tvEdition)
            if (x > cloudSavePosition.x - cloudSaveImage.getWidth() / 2 && x < cloudSavePosition.x + cloudSaveImage.getWidth() / 2 &&
                    y > cloudSavePosition.y - cloudSaveImage.getWidth() / 2 && y < cloudSavePosition.y + cloudSaveImage.getHeight() / 2) {
                if (!clickCooldown.isRunning()) {
                    GameApp.playClickSound();
                    clickCooldown.start();
                    Log2.log("Inside cloud synk as2 pointer pressed");
                    return;
                }
            }
        if (!GameApp.desktopEdition) {
            if (signInImage != null) {
                // Tests against the sign-in image's rectangle, which also serves as the sign-out
                // button.
                if (x > signInX && x < signInX + signInImage.getWidth() && y > signInY && y < signInY + signInImage.getHeight()) {
                    if (!clickCooldown.isRunning()) {
                        Log2.log("Sign In pressed");
                        GameApp.playClickSound();
                        clickCooldown.start();
                        if (GameApp.signedIn) {
                            Log2.log("Sign out pressed");
                            GpgsManager.disconnect();

                            // Stores "false" so the preference records that the player signed out.
                            Prefs.put("shouldConnectGPGS", "false");
                        } else {
                            Log2.log("Sign In pressed");
                            // Sign-in runs on its own thread with a reference to this screen.
                            new Thread(new SignInTask(this)).start();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onMessageReceived(String id) {

    }

    @Override
    public void onUserSelection(int dialogId, int dialogResult) {
        if (GameApp.tvEdition && dialogId == 11) {
            if (dialogResult == 0)
                ShopManager.deliverPurchase(39, StorePopup.create(39, null));
            return;
        }
        TextureBinder.bannerReady = true;
        Ads.trackScreen("play");
        // The overlay hears about every dialog that gets past the TV purchase case.
        if (overlay != null) {
            overlay.onDialogCanceled(dialogId, dialogResult);
        }
        if (dialogId == 6) { //Pay For Boss Rush

            if (dialogResult == 0) {
                // Buying boss rush also resets game progress.
                ShopManager.buyItem(26, null);
                GameProgress.reset();
            }
        } else if (dialogId == 5) {
            { //Play Boss Rush
                if (dialogResult == 0) { //Yes
                    startGameRequested = true;
                }
            }
        } else if (dialogId == 3) {
            Log2.log("ID" + dialogId);
            if (dialogResult == 0) { // Yes

                // The first pending ad request is closed on both answers. YES then stops music,
                // resets progress, detaches the dialog drawer and closes every dialog, while NO
                // returns to the menu loop.
                if (GameSession.instance.adRequests != null && !GameSession.instance.adRequests.isEmpty() && GameSession.instance.adRequests.get(0) != null) {
                    GameSession.instance.adRequests.get(0).close();

                }
                MusicPlayer.stop();
                GameProgress.reset();
                if (DialogPanel.current != null) {
                    if (DialogPanel.current.drawer != null) {
                        DialogPanel.current.drawer = null;
                    }

                }
                DialogManager.closeAll();


            } else { //No
                if (GameSession.instance.adRequests != null && !GameSession.instance.adRequests.isEmpty() && GameSession.instance.adRequests.get(0) != null) {
                    GameSession.instance.adRequests.get(0).close();

                }
                mainPanel.setAnimation(GameConfig.animMenu, true);

            }
            // Clears the guard set by requestQuit, so the player can ask to quit again.
            isNavigating = false;
        }
        else if (dialogId == 7) {
            Log2.log("ID" + dialogId);
            if (dialogResult == 0) { // Yes
                launchGameRequested = true;


            } else { //No
                mainPanel.setAnimation(GameConfig.animMenu, true);

            }
            isNavigating = false;
        }

    }

    @Override
    public void onDialogClosed(String action, String from, String i) {
        // Case-insensitive match on both strings. A null from throws, because equalsIgnoreCase is
        // called on it.
        if (from.equalsIgnoreCase("Boss_Rush") && action.equalsIgnoreCase("OK")) {
            startGameRequested = true;
        }
    }

    @Override
    public void onStateEnd(int type) {
        if (type == GameConfig.animTitleStart) {

            mainPanel.setAnimation(GameConfig.animTitleLoop, true);

        } else if (type == GameConfig.animTitleToMainscreen) {
            mainPanel.setAnimation(GameConfig.animMenu, true);
            resetMorePanel();
            isReady = true;
            menuShown = true;
        } else if (type == GameConfig.animPlay) {
            GameApp.changeScreen(510);
        } else if (type == GameConfig.animCredits) {
            // Credits are told to come back to this menu, id 501.
            CreditsScreen.returnScreen = 501;
            GameApp.changeScreen(509);
        }

        else if (type == GameConfig.animHelp) {
            // Help opens screen 511 in the TV edition and screen 504 elsewhere.
            if (GameApp.tvEdition) {

                GameApp.changeScreen(511);

            } else {
                GameApp.changeScreen(504);
            }
        } else if (type == GameConfig.animExit) {
            requestQuit();
        } else if (type == GameConfig.animSound) {

            // Sound toggles only here, at the end of its animation; the slot and saved preferences
            // follow.
            GameApp.soundsOn = !GameApp.soundsOn;
            updateSoundSlot();
            GameApp.savePreferences();
            morePanel.setAnimation(GameConfig.animOutIdle, true);
        } else if (type == GameConfig.animMusic) {
            // Music was already toggled on tap; this refreshes its icon and pauses or resumes
            // playback.
            morePanel.setAnimation(GameConfig.animOutIdle, true);
            updateMusicSlot();
            applyMusicState();
        } else if (type == GameConfig.animIn2) {
            morePanel.setAnimation(GameConfig.animInIdle, true);
        } else if (type == GameConfig.animOut2) {
            morePanel.setAnimation(GameConfig.animOutIdle, true);
        } else if (type == GameConfig.animMoreGames) {
            morePanel.setAnimation(GameConfig.animOutIdle, true);
            String url = Utility.buildMoreGamesUrl(Utility.buildPostParams(false));
            // Strips one leading '&' from the built URL, which is then opened on a separate
            // thread.
            if (url.startsWith("&")) url = url.substring(1); //Strip leading &
            final String MoreGamesUrl = url;

            Thread[] newThread = new Thread[1];
            newThread[0] = new Thread(new OpenUrlTask(this, MoreGamesUrl));
            newThread[0].start();
        } else if (type == GameConfig.animMessage) {
            morePanel.setAnimation(GameConfig.animOutIdle, true);

            DialogManager.openInbox();
        } else if (type == GameConfig.animComing) {
            // The "coming" animation settles into in-idle only once the menu is ready.
            if (isReady) {

                morePanel.setAnimation(GameConfig.animInIdle, true);
            }
        } else if (type == GameConfig.animMessage) {
            morePanel.setAnimation(GameConfig.animOutIdle, true);

            DialogManager.openInbox();
        } else if (type == GameConfig.animVibration) {
            morePanel.setAnimation(GameConfig.animOutIdle, true);
            updateVibrationSlot();
        }
    }

    /**
     * Cancels the first pending ad request, if any, before showing quit dialog 3.
     */
    public static void showQuitDialog() {
        if (GameSession.instance.adRequests != null && !GameSession.instance.adRequests.isEmpty()) {
            if (GameSession.instance.adRequests.get(0) != null) {
                GameSession.instance.adRequests.get(0).cancel();
            }
        }
        DialogManager.show(3, "Adventure Story 2", "Do you want to quit?", new String[]{"YES", "NO"});

    }

    public void requestQuit() {
        // When neither flagY nor flagZ is set and an "end" ad is cached, that ad is shown and
        // isNavigating blocks repeat requests. In every other case the quit dialog is shown.
        if (isNavigating == true) return;

            if (!GameApp.flagY && !GameApp.flagZ) {
                if (AdManager.hasCachedAd("end")) {
                    isNavigating = true;
                    GameApp.maxCoins = 54;
                    AdManager.show("end");

                } else {
                    showQuitDialog();
                }
            } else {
                showQuitDialog();
            }

    }



    @Override
    public void onStatusChanged(String message) {
        super.onStatusChanged(message);
        // Lower-casing with Locale.ENGLISH keeps the "video" match independent of the device's
        // default locale.
        message = message.toLowerCase(Locale.ENGLISH);
        if (videoPanel != null) {
            // A status mentioning video switches the panel to loading, unless it already shows the
            // fruit animation.
            if (videoPanel.currentAnim != AdRewardEgg.tvFruitKey
                    && message.contains("video")
            )
                videoPanel.setAnimation(AdRewardEgg.loadingKey, true);
        }

    }

    @Override
    public void onStatusChangedText(String message) {
        super.onStatusChangedText(message);
        message = message.toLowerCase(Locale.ENGLISH);
        // A text status mentioning video switches the panel to the fruit animation.
        if (videoPanel != null && message.contains("video")) {
            videoPanel.setAnimation(AdRewardEgg.tvFruitKey, true);
        }
    }

    /**
     * Returns -1 to block a quit while input is ignored, and 0 to allow it.
     */
    public int onQuitRequested() {
        //Do not process anything while buttons are active.

        if (GameManager.ignoreInput) {
            return -1;
        }

        return 0; //Allow event
    }

    public final void loadPreferences() {
        //----------Fetching Remote Config Values
        {
            // Each value is read as a string with a default; the current field value is passed as
            // the default, so a missing key keeps it. A non-numeric remote value makes parseInt
            // throw out of the constructor.
            RemoteConfig.fetch();
            ProductIds.offerProductId = RemoteConfig.getString("fullGamePurchase", "full_game");

            GameConfig.menuIndex = Integer.parseInt(RemoteConfig.getString("NO_OF_LIFES", "5"));

            GameConfig.scrollMargin = Integer.parseInt(RemoteConfig.getString("WITCH_HP", Integer.toString(GameConfig.scrollMargin)));
            GameConfig.tileSize = Integer.parseInt(RemoteConfig.getString("HADDI_HP", Integer.toString(GameConfig.tileSize)));
            GameConfig.gravityStep = Integer.parseInt(RemoteConfig.getString("SMUDGE_HP", Integer.toString(GameConfig.gravityStep)));

        }
    }

    /*
    Main Panel Control
     */
    public final void exitGame() {
        GameApp.playClickSound();
        // Starting animExit leads to requestQuit once onStateEnd receives that animation.
        mainPanel.setAnimation(GameConfig.animExit, false);
    }

    //Control More Menu
    public final void applyMusicState() {
        // Brings playback in line with the musicOn preference.
        if (GameApp.musicOn) {
            MusicPlayer.resume();
        } else {
            MusicPlayer.pause();
        }
    }

    /**
     * Slides the options panel in from out-idle or out from in-idle. Taps during the slide are
     * ignored, and onStateEnd settles each slide into its idle animation.
     */
    public final void handleOptionsBack() {
        if (morePanel.currentAnim == GameConfig.animOutIdle) {
            morePanel.setAnimation(GameConfig.animIn2, false);
        } else if (morePanel.currentAnim == GameConfig.animInIdle) {
            morePanel.setAnimation(GameConfig.animOut2, false);
        }
    }

    public final void resetMorePanel() {
        // One update poses the panel at the start of the "coming" animation.
        morePanel.setAnimation(GameConfig.animComing, false);
        morePanel.update();
    }

    public final void updateMusicSlot() {
        // Swaps the "music" slot's attachment between "music" and "music_off".
        String slot = (GameApp.musicOn ? "music" : "music_off");
        morePanel.skeleton.setAttachment("music", slot);
    }

    public final void updateSoundSlot() {

        String slot = (GameApp.soundsOn ? "sound" : "sound_off");
        // Unlike the other slot updates, a failure here is caught and logged.
        try {
            morePanel.skeleton.setAttachment("sound", slot);
        } catch (Exception e) {
            Log2.log("Error changing slot");
        }
    }

    public final void updateVibrationSlot() {
        // The vibration slot is named "vibration_on" and shows either "vibration_on" or
        // "vibration_off".
        String slot = (GameApp.vibrateOn ? "vibration_on" : "vibration_off");
        morePanel.skeleton.setAttachment("vibration_on", slot);
    }


}
