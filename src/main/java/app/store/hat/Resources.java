package app.store.hat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

import app.collision.BitmapFont;
import app.collision.Button;
import app.collision.GameManager;
import app.collision.Screen;
import app.game.collision.Actor;
import app.game.player.CandyItems;
import app.store.popup.BaseScene;
import app.store.popup.StorePopup;
import game.graphics.Bitmap2;
import game.level.Assets;
import game.level.GameApp;
import game.level.GameProgress;

/**
 * The store (507; 510 when opened on the way to play): a page of items (the hats) under the candy counter, with a
 * back button that lets the page's items leave and a close button that closes the page. A chosen item opens its
 * buy popup (a scene over the page). The store is left with the back key: to the menu, or on to the game when it
 * was opened on the way to play.
 */
public class Resources extends Screen {

    /** the store's pages: the one opened on 507 and the one opened on the way to play (510) */
    public static BaseScreen pack;
    public static BaseScreen packAlt;
    /** the page a page's close button returns to (none: the store's own list of pages) */
    public static BaseScreen menuScreen;
    public static BaseScreen currentScreen;
    /** the candy offer, which open(defaultPage) shows first */
    public static int defaultPage = 0;
    public static int pendingPage = -1;
    public static BaseScene scene;
    /** the offer shown when the player agrees to buy candies */
    public static BaseScene popUpScene;
    public static boolean menuActive;
    public static boolean overlayActive;
    public static boolean upgradeMaxed;
    public static TextureAtlas itemAtlas;
    public static SkeletonData itemSkeletonData;
    public static BitmapFont defaultFont;
    public static BitmapFont storeFont;
    /** the skins of the skins page, which fly once bought with flying skins on */
    public static Actor skinPlayer0, skinPlayer1, skinPlayer2, skinPlayer3, skinPlayer4, skinPlayer5;
    public static Button backButton;
    public static Button closeButton;

    public Bitmap2 background;
    public Bitmap2 candyImage;
    public Button hatsButton;

    public static void resetState() {
        pack = null;
        packAlt = null;
        menuScreen = null;
        currentScreen = null;
        pendingPage = -1;
        scene = null;
        popUpScene = null;
        menuActive = false;
        overlayActive = false;
        upgradeMaxed = false;
        itemAtlas = null;
        itemSkeletonData = null;
        defaultFont = null;
        storeFont = null;
        skinPlayer0 = skinPlayer1 = skinPlayer2 = skinPlayer3 = skinPlayer4 = skinPlayer5 = null;
        backButton = null;
        closeButton = null;
    }

    public Resources() {
        screenId = 507;
        try {
            if (storeFont == null) {
                storeFont = new BitmapFont("Images/GUI/storeScreen/font/storeFont1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        defaultFont = storeFont;
        if (itemAtlas == null) {
            itemAtlas = Assets.loadAtlas("Images/GUI/storeScreen/items/skeleton.atlas");
            SkeletonJson loader = new SkeletonJson(itemAtlas);
            itemSkeletonData = loader.readSkeletonData(Gdx.files.internal("Images/GUI/storeScreen/items/skeleton.json"));
        }
        background = new Bitmap2("Images/GUI/Menu/menubg.png");
        candyImage = new Bitmap2("Images/GUI/HUD/banana");
        backButton = Button.create(0, (int) (GameManager.screenWidth * 0.07f), (int) (GameManager.screenHeight * 0.1f),
                new Bitmap2("Images/GUI/Credits/back.png"));
        closeButton = Button.create(1, (int) (GameManager.screenWidth * 0.93f), (int) (GameManager.screenHeight * 0.1f), 80, 80);
        hatsButton = Button.create(2, "HATS", (int) (GameManager.screenWidth * 0.5f), (int) (GameManager.screenHeight * 0.5f), 160, 60, 1.0f);
        pack = new HatScreen(507, this);
        packAlt = pack;
        popUpScene = StorePopup.create(202, null);
        show(menuScreen);
        if (pendingPage == defaultPage) {
            setScene(popUpScene);
        }
        pendingPage = -1;
    }

    /** shows the page when the store opens */
    public static void setPack(BaseScreen page) {
        show(page);
    }

    /** the store will open on that page */
    public static void open(int page) {
        pendingPage = page;
    }

    public static void show(BaseScreen page) {
        if (currentScreen != null && currentScreen != page) {
            currentScreen.onLeave();
        }
        currentScreen = page;
        menuActive = page == null;
        if (page != null) {
            page.onShow();
        }
    }

    public static void show(BaseScene popup) {
        setScene(popup);
    }

    public static void setScene(BaseScene popup) {
        scene = popup;
        overlayActive = popup != null;
        if (popup != null) {
            if (popup.step == 2) {
                // a popup shown again starts over
                popup.setStep(0);
            }
            popup.enter();
        }
    }

    @Override
    public void update() {
        if (currentScreen != null) {
            currentScreen.update();
        }
        if (scene != null) {
            scene.onUpdate();
        }
    }

    @Override
    public void paintGUI(PolygonSpriteBatch batch) {
        Bitmap2.draw(batch, background, 0, 0);
        if (currentScreen != null) {
            currentScreen.draw(batch);
            Bitmap2.drawRect(batch, closeButton.x - closeButton.width / 2, closeButton.y - closeButton.height / 2,
                    closeButton.width, closeButton.height, 255, 255, 255, 255, 2);
            Bitmap2.drawText(batch, "X", closeButton.x - Bitmap2.getTextWidth("X") / 2f, closeButton.y - Bitmap2.getFontHeight() / 2f);
        } else {
            Bitmap2.drawRect(batch, hatsButton.x - hatsButton.width / 2, hatsButton.y - hatsButton.height / 2,
                    hatsButton.width, hatsButton.height, 255, 255, 255, 255, 2);
            hatsButton.draw(batch);
        }
        backButton.draw(batch);
        CandyItems.drawPlayerHud(batch, storeFont, candyImage);
        if (scene != null) {
            scene.draw(batch);
        }
    }

    @Override
    public void pointerPressed(int pointer, int x, int y) {
        if (scene != null) {
            scene.onPointerDown(x, y, pointer);
        } else if (currentScreen != null) {
            currentScreen.onTouchDown(pointer, x, y);
        }
    }

    @Override
    public void pointerDragged(int pointer, int x, int y) {
        if (scene != null) {
            scene.onPointerMove(x, y, pointer);
        } else if (currentScreen != null) {
            currentScreen.onDrag(pointer, x, y);
        }
    }

    @Override
    public void pointerReleased(int pointer, int x, int y) {
        if (scene != null) {
            // the popup's buttons answer in its move handler (StorePopup.handleMove); its up handler does nothing
            scene.onPointerMove(x, y, pointer);
        } else if (currentScreen != null) {
            currentScreen.onTouchUp(pointer, x, y);
        } else if (hatsButton.contains(x, y)) {
            GameApp.playClickSound();
            show(pack);
        } else if (backButton.contains(x, y)) {
            onBackKey();
        }
    }

    /** back closes the popup, then the page, then the store */
    @Override
    public void onBackKey() {
        GameApp.playClickSound();
        if (scene != null) {
            setScene(null);
        } else if (currentScreen != null) {
            show(menuScreen);
        } else if (GameApp.iapStoreOpen) {
            GameApp.changeScreen(GameProgress.hasLevelSelected() ? 506 : 502);
        } else {
            GameApp.changeScreen(501);
        }
    }

    @Override
    public void deallocate() {
        show((BaseScreen) null);
        if (pack != null) {
            pack.dispose();
        }
        scene = null;
        popUpScene = null;
        pack = null;
        packAlt = null;
    }
}
