/*
 * Returns the game's static state to a starting point by running a fixed sequence of reset, clear,
 * release and initialize calls. The calls cover engine, graphics, level, enemy, menu, store, HUD,
 * player-state and screen classes. It then assigns default values to a set of static fields
 * directly. initialize holds the whole sequence and ends by calling resetStatics, which can also
 * be called alone for just the direct assignments. None of the steps is conditional, so every call
 * runs on every invocation, in the order written.
 */
package app.collision;

import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.MusicTrack;
import game.graphics.ObjectList;
import game.graphics.Prefs;
import app.graphics.RenderState;
import app.graphics.ShaderCache;
import game.level.Assets;
import app.level.Bomber;
import app.level.BonusPickup;
import app.level.Boss;
import game.level.CandyPickup;
import game.level.CandyPickup2;
import game.level.ChaserEnemy;
import game.level.Drifter;
import game.level.FlowerActor;
import game.level.FruitCounter;
import game.level.GameApp;
import game.level.GameProgress;
import game.level.GameplayScreen;
import game.level.InputRouter;
import app.level.LevelData;
import game.level.MusicPlayer;
import app.level.Player2;
import game.level.SceneBuilder;
import app.level.SceneCache;
import app.level.SceneList;
import game.level.SoundPlayer;
import app.level.Sprinkler;
import game.level.StoryScreen;
import app.level.Turret;
import app.level.actors.ActorGroup;
import app.animation.ImageRotateAnimation;
import app.level.camera.CameraTracker;
import app.level.enemy.Crawler;
import app.level.enemy.Flyer;
import app.level.enemy.Hopper;
import game.enemy.PatrolEnemy;
import app.level.enemy.Shooter;
import app.level.enemy.Walker;
import app.input.InputController;
import app.input.TouchControls;
import app.menu.BonusScreen;
import app.menu.HelpScreen;
import app.menu.LevelSelectScreen;
import app.menu.MainMenuScreen;
import app.menu.MapScreen;
import app.level.menu.MenuButtons;
import app.level.menu.MenuExtra;
import app.level.menu.MenuHub;
import app.level.menu.MenuPanel;
import app.level.menu.MenuTimer;
import app.menu.PauseScreen;
import app.store.hat.BaseScreen;
import app.store.hat.HatItem;
import app.level.menu.store.HatShop;
import app.store.hat.Resources;
import app.store.popup.SceneHolder;
import app.store.popup.StorePopup;
import app.level.physics.GravitySettings;
import app.level.player.BounceState;
import app.game.player.CandyItems;
import app.game.player.CatchState;
import app.game.player.ChargeState;
import app.game.player.ClimbState;
import app.level.player.CrouchState;
import app.level.player.DeathState;
import app.level.player.DuckState;
import app.level.player.FallState;
import app.level.player.FloatState;
import app.game.player.GrappleState;
import app.game.player.GravityFlipState;
import app.level.player.HurtState;
import app.level.player.IdleState;
import app.game.player.ItemUseState;
import app.game.player.JumpState;
import app.level.player.KickState;
import app.level.player.LandState;
import app.level.player.Player;
import app.level.player.PlayerSpawn;
import app.game.player.PlayerStateManager;
import app.level.player.PushState;
import app.game.player.ReturnState;
import app.game.player.RunState;
import app.game.player.RunState2;
import app.game.player.Runner;
import app.game.player.ShootState;
import app.level.player.SlideDownState;
import app.game.player.SlideState;
import app.level.player.SpinState;
import app.level.player.SprintState;
import app.game.player.SwingState;
import app.level.player.WaitState;
import app.level.player.WallState;
import app.level.scenery.Scenery;
import app.screens.ChapterFinishedScreen;
import app.screens.GameOverScreen;
import app.screens.LoadingScreen;
import app.screens.PauseScreen2;
import app.level.screens.ResultsScreen;
import game.stage.FruitHud;
import game.stage.GlideHud;
import game.stage.Stage;
import game.stage.WeaponHud;
import app.tools.Log2;

/**
 * Has no instance state; both methods are static.
 */
public class GameSetup {

    /**
     * Resets the static state of the game's classes.
     */
    public static void initialize() {

        // DialogManager is touched twice: clear here and clearAll after Constants.init and
        // RenderState.reset. Keep both in place when reordering.
        DialogManager.clear();

        Transitions.reset();
        // The running flag is dropped before Engine.reset is called, so reset sees the engine as
        // stopped.
        Engine.running = false;
        Engine.reset();

        Log2.flush();

        // Preferences are saved before any of the per-class resets below run.
        Prefs.save();

        CandyItems.loadWeaponCount();

        Constants.init();

        RenderState.reset();
        DialogManager.clearAll();

        // Graphics and audio come next: bitmaps, shaders and music, followed by extraction of the
        // asset bundles.
        Bitmap2.initialize();
        ShaderCache.dispose();
        MusicTrack.stopAll();
        GameApp.extractAssetBundles();

        // Level, scenery and enemy classes are reset here; a new class with static state must be
        // added to this list, or it will carry values over.
        GameManager.resetState();
        GameState.clearStatics();
        Turret.resetStatics();
        Assets.clearAllReferences();
        Sprinkler.resetStatics();
        CameraTracker.reset();
        Boss.resetStatics();
        Bomber.resetStatics();
        FlowerActor.resetCheckpoint();
        CandyPickup2.resetStatics();
        InputController.restore();
        TouchControls.clampToEdges();
        Scenery.resetStatics();
        SceneCache.clear();
        Crawler.resetStatics();
        Hopper.resetStatics();
        Flyer.resetStatics();
        Shooter.resetStatics();
        Walker.resetStatics();
        PatrolEnemy.resetSlowFactor();
        LevelData.clear();
        GameApp.resetState();
        ChaserEnemy.clearFinished();

        // Menu and store classes, ending with the store popup and its scene holder.
        MenuButtons.reset();
        MenuHub.reset();
        MenuPanel.reset();
        MenuTimer.reset();
        HatShop.initialize();
        HatItem.reset();
        StorePopup.reset();
        SceneHolder.clear();

        BaseScreen.releaseAtlases();

        Resources.resetState();

        MenuExtra.initialize();

        // Screen classes with static state; MainMenuScreen uses resetState rather than
        // resetStaticState.
        LevelSelectScreen.resetStaticState();
        HelpScreen.resetStaticState();
        MapScreen.resetStaticState();
        BonusScreen.resetStaticState();
        PauseScreen.resetStaticState();
        MainMenuScreen.resetState();

        // HUD pieces, the stage, secondary actors and game progress.
        FruitHud.reset();
        GlideHud.reset();
        WeaponHud.reset();
        Stage.reset();
        Player2.resetStatics();
        Drifter.resetStatics();
        GameProgress.reset();

        SceneBuilder.reset();
        SceneList.reset();
        MusicPlayer.reset();

        // PlayerSpawn is handled twice per initialize: resetStatics here, and resetForLevel later
        // inside resetStatics.
        PlayerSpawn.resetStatics();
        CandyItems.resetFields();

        // Each player state class is cleared by its own call; a new state class with statics needs
        // its own line here.
        RunState2.clearStatics();

        ReturnState.clearStatics();
        SwingState.clearStatics();
        PlayerStateManager.resetStatics();
        ChargeState.clearStatics();
        ItemUseState.clearStatics();
        CatchState.clearStatics();
        SlideState.clearStatics();
        GravityFlipState.clearStatics();
        RunState.clearStatics();

        GrappleState.clearStatics();
        ClimbState.clearStatics();
        ShootState.clearStatics();
        JumpState.clearStatics();
        IdleState.clearStatics();
        HurtState.clearStatics();
        DeathState.clearStatics();
        LandState.clearStatics();
        WallState.clearStatics();
        FallState.clearStatics();
        SpinState.clearStatics();
        DuckState.clearStatics();
        KickState.clearStatics();
        PushState.clearStatics();
        FloatState.clearStatics();
        WaitState.clearStatics();
        CrouchState.clearStatics();
        SprintState.clearStatics();
        SlideDownState.clearStatics();
        BounceState.clearStatics();

        // Remaining input, animation, screen, sound, physics and pickup classes; InputRouter gets
        // release here and reset later in resetStatics.
        FruitCounter.resetState();
        InputRouter.release();
        ImageRotateAnimation.resetStatics();
        GameOverScreen.resetPanelSize();
        ChapterFinishedScreen.clearAdWatched();
        LoadingScreen.clearLoadFailed();
        PauseScreen2.releaseAssets();
        ResultsScreen.releaseAssets();
        ActorGroup.resetAll();
        SoundPlayer.setup();
        GravitySettings.reset();
        CandyPickup.resetCounters();
        BonusPickup.resetStatics();
        GameplayScreen.resetStaticState();
        StoryScreen.releaseAssets();

        // Runs last, so its direct assignments are the final values of those fields after
        // initialize.
        resetStatics();

    }

    /**
     * Clearing CameraController.running lets the next shake call start a new shake.
     */
    public static void resetStatics(){

        CameraController.running = false;
        // A new list is assigned rather than the old one cleared, so any other reference to the
        // old list keeps its contents.
        Shooter.items = new ObjectList<>();
        Shooter.dead = false;
        Shooter.paused = false;
        LevelSelectScreen.selectedLevel = -1;

        // Jump speed goes back to 12, and both singleton references are dropped, so nothing from
        // the previous session stays reachable through them.
        Player.jumpSpeed = 12;
        Player.instance = null;
        Runner.instance = null;

        PlayerSpawn.resetForLevel();
        Sprinkler.active = false;
        ChaserEnemy.finished = false;
        Player2.lastX = 0;
        Player2.resetAllStatics();
        Drifter.resetOffset();
        MusicPlayer.stopMusic();
        FruitCounter.loadCounters();
        InputRouter.reset();

        // The frame counter restarts at 0, the starting stage is 1 and the last screen id is -1.
        GameplayScreen.frameCount = 0;
        GameplayScreen.startingStage = 1;
        GameplayScreen.lastScreenId = -1;

    }
}
