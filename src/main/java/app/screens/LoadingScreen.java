/*
 * Shows a loading bar over a background while it tears down the previous level and builds the next
 * one, then hands control back to gameplay. update steps through a small state machine. Its first
 * pass tells DialogManager that loading has begun and returns, its second pass runs loadLevel in
 * one go, and later passes only wait for the bar to fill. paint advances currentProgress by
 * progressStep, which update grows each call, and clamps it at progress. Once update sees the bar
 * full it switches screens. paintGUI draws the bar, tips, any messages and the level title, and
 * turns a Throwable during drawing into the static loadFailed flag.
 */
package app.screens;

import app.TextureBinder;
import app.camera.CameraController;
import app.collision.BitmapFont;
import app.collision.Button;
import app.collision.ClassRegistry;
import app.collision.GameManager;
import app.collision.GameSession;
import app.collision.GameView;
import app.collision.Rect;
import app.collision.Vector2;
import app.game.player.CandyItems;
import app.game.player.Player2;
import app.tools.Log2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.enemy.EnemyBase;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.level.Ads;
import game.level.Assets;
import game.level.CandyPickup;
import game.level.CandyPickup2;
import game.level.DownloadScreen;
import game.level.FlowerActor;
import game.level.FrameTimer;
import game.level.FruitCounter;
import game.level.GameApp;
import game.level.GameProgress;
import game.level.GameplayScreen;
import game.level.InputRouter;
import game.level.MusicPlayer;
import game.level.SceneBuilder;
import game.level.SoundPlayer;
import game.level.TipsPanel;
import game.stage.Stage;

import java.io.IOException;
import java.util.Locale;

public class LoadingScreen extends Screen {

    /**
     * Set only when paintGUI catches a Throwable; load and clearLoadFailed reset it. It is static,
     * so it can be read without holding the screen.
     */
    public static boolean loadFailed;
    public float currentProgress;
    public TipsPanel tipsPanel;
    public Bitmap2 background;
    public Bitmap2 barStart;
    public Bitmap2 barFill;
    public Bitmap2 barEnd;
    public Vector2 barStartPos;
    public Vector2 barFillPos;
    public Vector2 barEndPos;
    /**
     * Amount paint adds per frame. It starts at progress * 0.001 (0.58) and update multiplies it
     * by 1.1 on every call, so the bar fills faster and faster: after 10 updates a step is about
     * 1.5.
     */
    public float progressStep;
    /**
     * Value at which the bar counts as full. Because the end cap is drawn at 117 +
     * currentProgress, a full bar puts it at x 697.
     */
    public int progress = 580;
    public float fillScale;
    /**
     * Text lines drawn at the top left. While the array is non-empty, update returns at once and
     * no loading happens.
     */
    public String[] messages = new String[0];
    public boolean dialogsPrepared;
    public boolean levelLoaded;
    public boolean finished;
    public BitmapFont font;

    public static void clearLoadFailed() {
        loadFailed = false;
    }

    public LoadingScreen(int i, GameView view) {
        super(i, view);
        TextureBinder.enabled = false;
    }

    @Override
    public void load() {
        // If any image throws IOException, the trace is printed and the assignments after it in
        // this block never run, so those fields keep their previous values.
        try {
            this.font = new BitmapFont("Images/GUI/LoadingScreen/fonts");
            this.background = new Bitmap2("Images/GUI/LoadingScreen/background.png");
            this.barStart = new Bitmap2("Images/GUI/LoadingScreen/loadingBar1.png");
            this.barFill = new Bitmap2("Images/GUI/LoadingScreen/loadingBar2.png");
            this.barEnd = new Bitmap2("Images/GUI/LoadingScreen/loadingBar3.png");
            this.barStartPos = new Vector2(98.0f, 379.0f);
            this.barFillPos = new Vector2(117.0f, 379.0f);
            this.barEndPos = new Vector2(706.0f, 379.0f);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Tips are anchored at half the screen width and 90% of its height, for example (400, 432)
        // on an 800x480 screen.
        this.tipsPanel = new TipsPanel(this.font, (int) (((float) GameManager.screenWidth) * 0.5f), (int) (((float) GameManager.screenHeight) * 0.9f));
        this.dialogsPrepared = false;
        this.levelLoaded = false;
        this.finished = false;
        this.currentProgress = 0.0f;
        this.progressStep = ((float) this.progress) * 0.001f;
        loadFailed = false;
        Bitmap2.clearLoadQueue();
        // Overwrites the zero set above, so the bar continues from the progress DownloadScreen
        // reports instead of starting empty.
        this.currentProgress = DownloadScreen.getProgress();
        if (GameSession.instance != null && GameSession.instance.hudAnimation != null && GameApp.showHud) {
            Ads.register(GameSession.instance.hudAnimation.skeleton, false);
        }
    }

    @Override
    public void update() {
        // nothing is loaded while messages are listed
        if (this.messages != null && this.messages.length > 0) {
            return;
        }
        // The first update after messages clear only notifies DialogManager and returns, so the
        // level load starts on the following update.
        if (!this.dialogsPrepared) {
            DialogManager.onLevelLoadStart();
            this.dialogsPrepared = true;
            return;
        }
        // Runs once, because loadLevel sets levelLoaded. Music, sounds and camera nodes are reset
        // before the load so nothing from the previous level carries over.
        if (!this.levelLoaded) {
            GameplayScreen.levelClearShown = false;
            MusicPlayer.reset();
            SoundPlayer.stopAll();
            SoundPlayer.releaseAll();
            CameraController.resetNodes();
            startLevelLoad();
            Stage.init();
            CameraController.clearNodes();
            ((GameplayScreen) this.owner).pauseButton = Button.create(122, GameManager.screenWidth - (Assets.pauseImage.getHeight() / 2), Assets.pauseImage.getWidth() / 2, Assets.pauseImage);
            DialogManager.onLevelLoadEnd();
            // The player only exists after loadLevel has created it, so the first checkpoint is
            // the spawn position.
            FlowerActor.checkpointX = GameplayScreen.player.position.x;
            FlowerActor.checkpointY = GameplayScreen.player.position.y;
        }
        // Grows on every update, including the one that ran the load.
        this.progressStep *= 1.1f;
        // Equality is reachable because paint clamps currentProgress to exactly progress. On
        // finishing, DownloadScreen is zeroed, so the next load's bar starts empty.
        if (this.currentProgress >= ((float) this.progress)) {
            this.finished = true;
            FrameTimer frameTimer = GameplayScreen.blinkTimer;
            if (frameTimer != null) {
                frameTimer.start();
            }
            GameplayScreen.switchScreen(null);
            InputRouter.reset();
            DownloadScreen.setProgress(0.0f);
        }
    }

    public final void startLevelLoad() {
        // Enemies are switched off before the level is rebuilt.
        EnemyBase.active = false;
        this.loadLevel();
    }

    /**
     * Order matters here. The HUD package and its flags come first, then game assets are queued,
     * and skeletons are loaded only after Bitmap2.finishLoading has completed the queued images.
     */
    public synchronized void loadLevel() {
        Bitmap2.loadPackage("Images/GUI/HUD/package");
        Bitmap2.useHudPackage = true;
        Bitmap2.cacheHudPackage = true;
        Assets.loadGameAssets();
        Bitmap2.finishLoading();
        Assets.loadGameSkeletons();
        // The old level is cleared and the stage re-initialised before the player's assets are
        // loaded and a new player is created.
        GameplayScreen.getInstance().clearLevel();
        Stage.init();
        Player2.loadAssets();
        GameplayScreen.player = Player2.create();
        resetCounters();
        // In boss rush mode, pending costs and the total candy count survive from level to level;
        // otherwise both start at zero.
        if (!GameProgress.bossRushMode) {
            CandyItems.pendingCosts = 0;
            CandyPickup.totalCandies = 0;
        }
        // A checkpoint start takes precedence when both flags are set: scene 1 for a checkpoint,
        // scene 2 for the boss.
        if (Player2.startAtCheckpoint) {
            GameplayScreen.scheduleScene(1);
        } else if (Player2.startAtBoss) {
            GameplayScreen.scheduleScene(2);
        }
        GameplayScreen.loadGameData();
        InputRouter.setup();
        ((GameplayScreen) this.owner).inputHandler = new Rect(0.0f, 0.0f, (float) GameManager.screenWidth, (float) GameManager.screenHeight);
        ((GameplayScreen) this.owner).stage = new SceneBuilder();
        Screen.loadImages();
        // Every overlay screen is rebuilt for each level against the same owner; the numbers are
        // their screen ids.
        GameplayScreen.pauseScreen = new PauseScreen2(401, this.owner);
        GameplayScreen.debugScreen = new DebugMenuScreen(408, this.owner);
        GameplayScreen.adjustScreen = new PauseScreen(403, this.owner);
        GameplayScreen.gameOverScreen = new GameOverScreen(405, this.owner);
        GameplayScreen.levelClearScreen = new ChapterFinishedScreen(404, this.owner);
        GameplayScreen.bossRushScreen = new BossRushOverScreen(409, this.owner);
        GameplayScreen.resetScreen = new ResetScreen(406, this.owner);
        GameplayScreen.playerDieScreen = new PlayerDieScreen(402, this.owner);
        // Set here rather than in update, so update's check is already satisfied on the next call.
        this.levelLoaded = true;
        SoundPlayer.loadAll();
        MusicPlayer.playTrack(0);
        if (GameProgress.bossRushMode) {
            GameplayScreen.startBossRush();
        }
        GameplayScreen.gameOverPending = true;
    }

    public final void resetCounters() {
        CandyPickup2.collectedCount = 0;
        CandyPickup.levelCandyCount = 0;
        FruitCounter.sessionCount = 0;
    }

    @Override
    public void paint(PolygonSpriteBatch canvas, float frameTime) {
        // For example, with progress 580, currentProgress 579.8 and a step of 1.2, the sum 581 is
        // clamped to 580.
        this.currentProgress += this.progressStep;
        this.currentProgress = this.currentProgress > ((float) this.progress) ? (float) this.progress : this.currentProgress;
    }

    @Override
    public void paintGUI(PolygonSpriteBatch canvas) {
        try {
            // scale of the middle bar segment for the current progress
            this.fillScale = this.currentProgress / ((float) this.barFill.getHeight());
            // fillScale times the fill height equals currentProgress, so the end cap lands at 117
            // + currentProgress, for example x 407 at progress 290. The draw below uses the
            // truncated integer of the same offset.
            this.barEndPos.x = this.barFillPos.x + (((float) this.barFill.getHeight()) * this.fillScale);
            Bitmap2.draw(canvas, this.background, 0.0f, 0.0f);
            Bitmap2.draw(canvas, this.barStart, this.barStartPos.x, this.barStartPos.y);
            Bitmap2.draw(canvas, this.barFill, this.barFillPos.x, this.barFillPos.y, 0.0f, 0.0f, 0.0f, this.fillScale, 1.0f);
            Bitmap2.draw(canvas, this.barEnd, this.barFillPos.x + ((float) ((int) (((float) this.barFill.getHeight()) * this.fillScale))), this.barEndPos.y);
            if (this.tipsPanel != null) {
                this.tipsPanel.drawTips(canvas);
            }
            int i = 0;
            for (String str : this.messages) {
                // Message lines are stacked 15 px apart from y 10, in white at half scale.
                Bitmap2.drawText(canvas, str, 20, (i * 15) + 10, 255, 255, 255, 255, 0.5f);
                i++;
            }
            String title;
            // In boss rush mode a fixed caption from drawChapterTitle replaces the title and
            // subtitle, and it is drawn only when the title is non-null.
            if (GameProgress.bossRushMode) {
                title = GameProgress.getCurrentLevel().getTitle();
                if (title != null) {
                    this.drawChapterTitle(canvas, title);
                }
            } else if (!GameProgress.bossRushMode) {
                title = GameProgress.getCurrentLevel().getTitle();
                int measureWidth = this.font.measureWidth(title);
                // The title is centred horizontally at 5% of the height. The subtitle is drawn at
                // scale 0.7, so 0.7 of its measured width is halved to centre it, and it sits one
                // font line below 7% of the height.
                this.font.drawTextTinted(title, canvas, (((float) GameManager.screenWidth) * 0.5f) - (((float) measureWidth) / 2.0f), (float) ((int) (((float) GameManager.screenHeight) * 0.05f)), 255, 255, 255, 255, 1.0f);
                String subtitle = GameProgress.getCurrentLevel().getSubtitle();
                measureWidth = this.font.measureWidth(subtitle);
                this.font.drawTextTinted(subtitle, canvas, (((float) GameManager.screenWidth) * 0.5f) - ((((float) measureWidth) * 0.7f) / 2.0f), (float) ((int) ((((float) GameManager.screenHeight) * 0.07f) + ((float) this.font.getLineHeight()))), 255, 255, 255, 255, 0.7f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            Log2.log("Caught Throwable - loadlevel paint()", (short) 1);
            th.printStackTrace();
            loadFailed = true;
        }
    }

    public final void drawChapterTitle(PolygonSpriteBatch canvas, String title) {
        int measureWidth;
        String caption = null;
        float f = 0.0f;
        // The title is upper-cased with the English locale, so its letter case does not affect the
        // match.
        if (title.toUpperCase(Locale.ENGLISH).equals("CHAPTER - 5")) {
            caption = "Loading : Candy Man";
            measureWidth = this.font.measureWidth(caption);
            f = (float) measureWidth;
        } else if (title.toUpperCase(Locale.ENGLISH).equals("CHAPTER - 9")) {
            caption = "Loading : Dead Bones";
            measureWidth = this.font.measureWidth(caption);
            f = (float) measureWidth;
        } else if (title.toUpperCase(Locale.ENGLISH).equals("CHAPTER - 14")) {
            caption = "Loading : Mr. Conjuro";
            measureWidth = this.font.measureWidth(caption);
            f = (float) measureWidth;
        }
        // The caption is centred at 5% of the height using its unscaled measured width f, although
        // it is drawn at scale 0.7.
        this.font.drawTextTinted(caption, canvas, (((float) GameManager.screenWidth) * 0.5f) - (f / 2.0f), (float) ((int) (((float) GameManager.screenHeight) * 0.05f)), 255, 255, 255, 255, 0.7f);
    }

    @Override
    public void pointerPressed(int i, int i2, int i3) {
    }

    @Override
    public void pointerReleased(int i, int i2, int i3) {
    }

    @Override
    public void deallocate() {
        if (this.background != null) {
            this.background.dispose2();
        }
        this.background = null;
        Bitmap2.removePackage("Images/GUI/LoadingScreen/package");
        ClassRegistry.register(this, null, false);
    }

    @Override
    public void reset() {
        // Runs load again, which also resets the flags, progress and loadFailed.
        TextureBinder.enabled = false;
        this.load();
    }

    @Override
    public void pause() {
        // Pausing releases the same resources as deallocate.
        this.deallocate();
    }

    @Override
    public void onUserSelection(int i, int i2) {
    }

    @Override
    public void onStateEnd(int i) {
    }

    @Override
    public void onUserInput(String str) {
    }

    @Override
    public void onEvent(int i, float f, String str) {
    }

    @Override
    public void onExit() {
    }

    @Override
    public void resume() {
    }
}
