package app.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.camera.CameraController;
import app.camera.CameraNode;
import app.collision.Button;
import app.collision.GameManager;
import app.collision.GameMap;
import app.collision.Rect;
import app.collision.Screen;
import app.collision.Vector2;
import game.graphics.Bitmap2;
import game.graphics.ObjectList;
import game.graphics.Prefs;
import game.level.Assets;
import game.level.EntitySpawner2;
import game.level.GameApp;
import game.level.GameConfig;
import game.level.GameProgress;
import game.level.LevelInfo;
import game.level.screen.LevelAnimationItem;
import game.level.screen.LevelSelectArea;
import game.scenery.AnimatedObject;

/**
 * World map of the first episode (505; GameApp.state 1): a map of the game's own format whose levelAnimation objects
 * are the animated level nodes and whose levelSelectArea objects are the areas that start a level. The map scrolls
 * sideways with a drag; a tap on the area of an unlocked level starts it, the back button returns to the menu.
 * ResultScreen (511) and PauseScreen (512) are the maps of the other episodes.
 */
public class MapScreen extends Screen {

    /** the world map on screen, null when none: its origin is the scroll position of the map */
    public static MapScreen map;
    /** the level-select camera node of the map (its area bounds the scrolling) */
    public static CameraNode selectedNode;
    public static ObjectList<LevelAnimationItem> animations = new ObjectList<LevelAnimationItem>();
    public static ObjectList<LevelSelectArea> selectAreas = new ObjectList<LevelSelectArea>();
    public static ObjectList<AnimatedObject> clickables = new ObjectList<AnimatedObject>();

    public GameMap world;
    public Vector2 origin;
    public Button backButton;
    public int pressedPointer = -1;
    public int lastX;
    public int dragDistance;

    public static void resetStaticState() {
        map = null;
        selectedNode = null;
        animations = new ObjectList<LevelAnimationItem>();
        selectAreas = new ObjectList<LevelSelectArea>();
        clickables = new ObjectList<AnimatedObject>();
    }

    public static void addAnimation(LevelAnimationItem item) {
        animations.add(item);
    }

    public static void addSelectArea(LevelSelectArea area) {
        selectAreas.add(area);
    }

    /** a clickable animated object of the map */
    public static void attach(AnimatedObject object) {
        clickables.add(object);
    }

    public MapScreen() {
        this(505, 1, "maps/levelSelect/levelSelect.map");
    }

    public MapScreen(int id, int state, String mapPath) {
        screenId = id;
        GameApp.state = state;
        resetStaticState();
        CameraController.reset();
        CameraController.viewRect = new Rect(0, 0, GameManager.screenWidth, GameManager.screenHeight);
        // the episode's progress starts at its first level: the level-cleared screen opens the level after the
        // latest unlocked one
        String latestKey = GameConfig.getLatestUnlockedKey(getEpisode());
        if (Prefs.getString(latestKey, null) == null) {
            Prefs.putString(latestKey, LevelInfo.create(getEpisode() == 1 ? 1 : getEpisode() == 2 ? 101 : 201).getLevelName());
        }
        world = new GameMap(mapPath, null, ".tex", "gameData", new EntitySpawner2());
        origin = world.cameraOffset;
        map = this;
        Assets.loadLevelSelectIcons();
        backButton = Button.create(1, (int) (GameManager.screenWidth * 0.07f), (int) (GameManager.screenHeight * 0.1f),
                new Bitmap2("Images/GUI/Credits/back.png"));
        if (LevelSelectScreen.state == 506) {
            // back from the end story: the map opens at its end
            LevelSelectScreen.state = 0;
            scrollBy(Float.MAX_VALUE / 4);
        } else {
            scrollBy(0);
        }
    }

    /** the episode whose levels the map shows */
    public int getEpisode() {
        return GameApp.state == 1 ? 1 : GameApp.state == 2 ? 3 : 2;
    }

    /**
     * true when the level can be played: the first of its episode, one the level-cleared screen opened (its code
     * stored as "OPEN"), or one up to the latest unlocked level of its episode
     */
    public static boolean isUnlocked(LevelInfo level) {
        if (level.getId() % 100 == 1 || "OPEN".equals(Prefs.getString(level.getLevelName(), null))) {
            return true;
        }
        LevelInfo latest = findLevel(Prefs.getString(GameConfig.getLatestUnlockedKey(level.stage), null), level.stage);
        return latest != null && latest.getId() >= level.getId();
    }

    public static LevelInfo findLevel(String code, int episode) {
        int first = episode == 1 ? 1 : episode == 2 ? 101 : 201;
        for (int n = first; n < first + 99; n++) {
            LevelInfo level = LevelInfo.create(n);
            if (level.getLevelName() != null && level.getLevelName().equalsIgnoreCase(code)) {
                return level;
            }
        }
        return null;
    }

    /** moves the view sideways, kept inside the map's camera area */
    public void scrollBy(float dx) {
        float x = origin.x + dx;
        if (selectedNode != null && selectedNode.bounds != null) {
            Rect bounds = selectedNode.bounds;
            x = Math.min(x, bounds.right - GameManager.screenWidth);
            x = Math.max(x, bounds.left);
        } else {
            x = 0;
        }
        origin.x = x;
        CameraController.viewRect.set(origin.x, origin.y, GameManager.screenWidth, GameManager.screenHeight);
    }

    public void startLevel(LevelInfo level) {
        GameApp.playClickSound();
        GameProgress.activate(level);
        LevelSelectScreen.selectedLevel = level.getId();
        GameApp.returnToMap = true;
        GameApp.changeScreen(506);
    }

    @Override
    public void update() {
        world.update();
        for (int i = 0; i < clickables.size(); i++) {
            clickables.get(i).update();
        }
    }

    @Override
    public void paint(PolygonSpriteBatch batch, float frameTime) {
        Bitmap2.clearBuffers();
        world.renderObjects(batch);
    }

    @Override
    public void paintGUI(PolygonSpriteBatch batch) {
        world.renderForeground(batch);
        for (int i = 0; i < selectAreas.size(); i++) {
            LevelSelectArea area = selectAreas.get(i);
            LevelInfo level = findLevel(area.levelName, getEpisode());
            if (level == null) {
                continue;
            }
            Bitmap2 icon = !isUnlocked(level) ? Assets.lockImage
                    : Prefs.getString(level.getLevelName() + "cleared", null) != null ? Assets.tickImage : Assets.unlockImage;
            if (icon != null) {
                float cx = (area.x1 + area.x2) / 2 - origin.x;
                float cy = (area.y1 + area.y2) / 2 - origin.y;
                Bitmap2.draw(batch, icon, cx - icon.getWidth() / 2f, cy - icon.getHeight() / 2f);
            }
        }
        backButton.draw(batch);
    }

    @Override
    public void pointerPressed(int pointer, int x, int y) {
        if (pressedPointer == -1) {
            pressedPointer = pointer;
            lastX = x;
            dragDistance = 0;
        }
    }

    @Override
    public void pointerDragged(int pointer, int x, int y) {
        if (pointer == pressedPointer) {
            scrollBy(lastX - x);
            dragDistance += Math.abs(lastX - x);
            lastX = x;
        }
    }

    @Override
    public void pointerReleased(int pointer, int x, int y) {
        if (pointer != pressedPointer) {
            return;
        }
        pressedPointer = -1;
        if (dragDistance > 10) {
            return;
        }
        if (backButton.contains(x, y)) {
            onBackKey();
            return;
        }
        float wx = x + origin.x;
        float wy = y + origin.y;
        for (int i = 0; i < selectAreas.size(); i++) {
            LevelSelectArea area = selectAreas.get(i);
            if (wx >= area.x1 && wx <= area.x2 && wy >= area.y1 && wy <= area.y2) {
                LevelInfo level = findLevel(area.levelName, getEpisode());
                if (level != null && isUnlocked(level)) {
                    startLevel(level);
                } else {
                    GameApp.playErrorSound();
                }
                return;
            }
        }
        for (int i = 0; i < clickables.size(); i++) {
            AnimatedObject object = clickables.get(i);
            if (object.boundingBoxes != null && !object.boundingBoxes.hitTest((int) wx, (int) wy).equals("")) {
                GameApp.playClickSound();
                object.animation.setAnimation(object.animation.current, true, 1);
                return;
            }
        }
    }

    @Override
    public void onBackKey() {
        GameApp.playClickSound();
        GameApp.changeScreen(501);
    }

    @Override
    public void deallocate() {
        world.dispose();
        world = null;
        resetStaticState();
        CameraController.viewRect = new Rect(0, 0, GameManager.screenWidth, GameManager.screenHeight);
    }
}
