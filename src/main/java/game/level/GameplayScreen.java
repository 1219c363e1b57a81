/*
 * The view that runs a level: the constructor resets globals, starts the power-up cooldowns,
 * builds the HUD buttons and opens the loading overlay. Most state is static, such as the map, the
 * player, the overlay screens and the pending player swap, so static helpers and other classes can
 * reach it without a reference. Each frame, update() either passes control to currentScreen or
 * advances the world through updateGameWorld. That method applies any swap recorded by
 * scheduleScene between the world update and lateUpdate. Painting and input take the same split:
 * with an overlay up it receives them, and otherwise they go to the world, InputRouter and the
 * HUD.
 */
package game.level;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.Color;
import com.game.Display;
import com.game.debug.DebugConsole;
import app.tools.Log2;
import app.tools.Notifier;
import app.collision.AnimationState;
import app.collision.Button;
import app.collision.ClassRegistry;
import app.collision.GameManager;
import app.collision.GameMap;
import app.collision.GameObject;
import app.collision.GameView;
import app.collision.MathUtils;
import app.collision.Rect;
import app.collision.Vector2;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.ObjectList;
import app.graphics.Platform;
import game.graphics.Prefs;
import com.game.graphics.ScreenTracker;
import app.camera.CameraController;
import game.enemy.EnemyBase;
import com.game.level.enemies.EnemyManager;
import app.game.player.CandyItems;
import app.game.player.Player;
import app.game.player.Player2;
import app.game.player.Runner;
import app.screens.ChapterFinishedScreen;
import game.level.FlowerActor;
import app.collision.AssetBundleManager;
import app.collision.Screen;
import app.screens.LoadingScreen;
import game.store.ShopManager;
import game.stage.GlideHud;
import game.stage.Stage;
import app.store.popup.StorePopup;
import com.game.level.transition.Transition;
import ads.manager.AdManager;
import app.analytics.AnalyticsManager;
import app.util.ParamMap;
import com.game.services.social.cloud.api.CloudSession;

/**
 * The constructor publishes the live view in the static instance field, which updateGameWorld and
 * getInstance rely on.
 */
public class GameplayScreen extends GameView {

	public static int startingStage = 1;

	public static int lastScreenId = -1;

	public SceneBuilder stage;
	public Rect inputHandler;

	public Button pauseButton;

	public long elapsedTime = 0;
	public long frameStart = 0;

	/**
	 * Cooldown for the health button: canUseHealth is cleared when health is used, and update()
	 * sets it again once healthTimer ticks.
	 */
	public Button healthButton;
	public FrameTimer healthTimer;
	public boolean canUseHealth;

	/**
	 * Same cooldown scheme as health, for the one-up button; the button is neither drawn nor
	 * clickable in boss rush.
	 */
	public Button oneUpButton;
	public FrameTimer oneUpTimer;
	public boolean canUseOneUp;

	public Button debugOverlay;

	public long gameOverTime = -1;
	public long levelEndTime = -1;

	/**
	 * Set when onGameOver hands off to an ad, so a second call returns before showing anything;
	 * showGameOverScreen clears it.
	 */
	public boolean gameOverHandled = false;

	/**
	 * Spawn index applied to the next low or high swap, where -1 means none; scheduleScene resets
	 * it, which is why scheduleSceneWithIndex writes it afterwards.
	 */
	public static int pendingIndex = -1;

	public static boolean isTutorialMode = false;

	public TutorialScreen tutorialScreen;

	public static boolean tutorialActive = false;

	/**
	 * A player swap recorded by scheduleScene and carried out once by processPendingSwitch: type 1
	 * goes low, 2 goes high, 4 goes back to normal, and 5 goes back to normal and resumes. Type 5
	 * also writes pendingScreenId: -1, or 1 or 2 for the variant it left.
	 */
	public static boolean hasPendingSwitch = false;
	public static int pendingSwitchType = 0;
	public static int pendingScreenId = 0;

	public static Button weaponButton;

	/**
	 * Set by showLoadingScreen and cleared by clearStatics; while set, the pause-button touch
	 * skips sound 6.
	 */
	public static boolean isFrozen = false;

	public static FrameTimer blinkTimer;

	/**
	 * The live view; clearStatics sets it back to null.
	 */
	public static GameplayScreen instance = null;

	public static boolean inputLocked;
	public static boolean closing;

	/**
	 * The loaded level map; its renderQueue and dynamicObjects lists both hold the player, at
	 * positions the swap methods keep.
	 */
	public static GameMap gameWorld;

	/**
	 * The current player object; the swap methods replace it with a new one of another class.
	 */
	public static Player2 player;

	/**
	 * One-shot flag: the next update() clears it, changes to screen 507 and skips the rest of that
	 * frame.
	 */
	public static boolean levelLoaded;
	public static boolean levelClearShown;
	public static boolean dialogOpen;
	/**
	 * While set, the first update() with no overlay up resumes the music and clears it.
	 */
	public static boolean gameOverPending;
	/**
	 * While set, both paint methods draw nothing, and the next update() changes to screen 501 and
	 * clears it.
	 */
	public static boolean exiting;

	/**
	 * Both tracks are stopped by stopAllEffects on every world frame.
	 */
	public static AnimationState soundA;
	public static AnimationState soundB;

	/**
	 * The overlay on top of play; null means live gameplay, and most handlers branch on it.
	 */
	public static Screen currentScreen;

	/**
	 * Overlay screens that switchScreen places in currentScreen; deallocate and clearStatics null
	 * them.
	 */
	public static Screen pauseScreen;
	public static Screen adjustScreen;
	public static Screen resetScreen;
	public static Screen gameOverScreen;
	public static Screen levelClearScreen;
	public static Screen playerDieScreen;
	public static Screen debugScreen;
	public static Screen bossRushScreen;

	public static long frameCount;

	// The screen of the current level; a level whose map is still in its bundle gets the download screen, which
	// AssetBundleManager leaves for the screen asked for once the bundle is there (or for the menu, failing).
	public static Screen create() {
		// With no current level the download check is skipped and play starts directly.
		LevelInfo level = GameProgress.getCurrentLevel();
		if (level != null && AssetBundleManager.ensureAssetLoaded(level.getMapPath()))
			return new DownloadScreen();
		return new GameplayScreen();
	}

	public GameplayScreen() {
		EnemyBase.frozen = false;
		GameApp.inGame = true;
		// The value 50 is the one pause() needs before it opens the pause menu; the ad paths in
		// onGameOver and onLevelClear change it to 52 or 53.
		GameApp.maxCoins = 50;

		exiting = false;
		SoundPlayer.init();
		
		screenId = 500;
		
		// A fresh timer on each construction; update() stops it the first time it ticks.
		blinkTimer = new FrameTimer(7.0f);

		
		if (!GameApp.firstLaunchDone)
		{
			GameApp.firstLaunch = true;
		}
		else
		{
			GameApp.firstLaunch = false;
		}
		
		// Published before anything below runs, so static paths such as updateGameWorld find this
		// view.
		instance = this;
	

		// Analytics failures are only logged, so construction always continues.
		try
		{
			ParamMap analyticsParams = new ParamMap();
			
			analyticsParams.put("Lives " , "" + Player2.lives);
			analyticsParams.put("Launch Count " , Prefs.getString("launchCount", "Unable To read Launch Count"));
			analyticsParams.put("Current Candies" , "" + FruitCounter.getFruitCount());
			
		   AnalyticsManager.logEvent("ViewGamePlay", analyticsParams,false);
			
		}catch(Exception e)
		
		{
			Log2.debug("Error While Creating Analytics View gamePlay Event");
			
		}
		
		
		
		// With no level chosen, play defaults to chapter 1, stage 1.
		if (!GameProgress.hasLevelSelected())
		{
			GameProgress.setChapter(1);
			GameProgress.setStage(1);

			
		}

		// With the loading overlay in currentScreen, update() passes each frame to it, so the
		// world is not updated until the overlay is cleared.
		initCurrentScreen();

		if (isTutorialMode) {
			tutorialScreen = new TutorialScreen();
			tutorialActive = true;
		} else {
			tutorialActive = false;
		}

		Player2.started = false;

		// The timers are started here; the buttons are created next, and update() checks the
		// timers only once no overlay is up.
		initPowerUps();
		initButtons();

		// Outside boss rush, lives start at GameConfig.pendingState, and are overwritten by the
		// current level's stored lives when livesData and a level exist; flowers follow the same
		// rule. In boss rush, lives and counters keep their earlier values.
		if (!GameProgress.bossRushMode) {
			FruitCounter.loadCounters();
			Player2.lives = GameConfig.pendingState;
			if (GameProgress.livesData != null) {
				if (GameProgress.getCurrentLevel() != null)
									Player2.lives = GameProgress.getCurrentLevel().lives;
			}

			if (GameProgress.flowerData != null) {
				if (GameProgress.getCurrentLevel() != null)
									FlowerActor.flowers = GameProgress.getCurrentLevel().flowers;
			}
		}

		
		
		// NOTE DEBUGGING BUTTON
		int debugX = (int) (GameManager.screenWidth * 0.5f);  
		int debugY = (int) (GameManager.screenHeight * 0.1f);
			
		debugOverlay =	
				Button.create(screenId,
						"Debug (9)",debugX, 
						debugY,
						Bitmap2.font.measureWidth("Debug (9)0")+10,
						Bitmap2.font.getLineHeight() + 10);

		
		// currentScreen now holds the loading screen (id 400), which is neither 402 nor 406, so
		// the controls start hidden.
		updateOverlayVisibility();
		
		Platform.instance.refresh();
	}

	// Swaps the player for the low variant, keeping its place in the draw and update lists.
	public static void restartSceneLow() {
		if (!Player2.lowMode) {
			int drawIndex = gameWorld.renderQueue.indexOf(player);
			int updateIndex = gameWorld.dynamicObjects.indexOf(player);
			// This is the old player's position object; its x, y and z are read after the new
			// player is set up.
			Vector2 position = player.position;
			Player2.timeScale = 1.0f;
			Player2.lowMode = true;
			Player2.highMode = false;
			if (Player2.boosting)
				player.stopBoost();
			Player2.boosting = false;
			Player.cachedSprite = null;
			int layer = player.layer;
			Color tint = player.tintColor;
			// The old player leaves every grid cell before its replacement is created.
			detachSprite(player);
			player = Player.create();
			player.owner = player;

			// The camera follows the new player only if it was following a player before.
			if (CameraController.getFollowed() instanceof Player2) {
				SceneBuilder.attach(player);
				CameraController.follow(player);
			}
			// A spawn index passed through scheduleSceneWithIndex is used once, then cleared.
			if (pendingIndex != -1) {
				player.spawnIndex = pendingIndex;
				pendingIndex = -1;
			}
			player.tintColor = tint;
			// setup() runs before the layer and position are written, so those two values override
			// whatever setup chose.
			player.setup();
			player.layer = layer;
			Player2.hurt = false;
			Player2.stunned = false;
			player.floating = false;
			Vector2 newPosition = player.position;
			newPosition.x = position.x;
			// Example: an old y of 100 gives 76.692; finishSceneTransition adds the same 23.308
			// back when the player is in the air.
			newPosition.y = position.y - 23.308f;
			newPosition.z = position.z;
			// Removing first and then inserting at the same index puts the new player exactly
			// where the old one was.
			gameWorld.renderQueue.remove(drawIndex);
			gameWorld.renderQueue.insert(drawIndex, player);
			gameWorld.dynamicObjects.remove(updateIndex);
			gameWorld.dynamicObjects.insert(updateIndex, player);
		}
	}

	// Swaps the player for the high variant, keeping its place in the draw and update lists.
	public static void restartSceneHigh() {
		if (!Player2.highMode) {
			if (Player2.boosting)
				player.stopBoost();
			Player2.boosting = false;
			int drawIndex = gameWorld.renderQueue.indexOf(player);
			int updateIndex = gameWorld.dynamicObjects.indexOf(player);
			Vector2 position = player.position;
			Player2.lowMode = false;
			Player2.highMode = true;
			Player2.timeScale = 1.0f;
			Runner.cachedSprite = null;
			int layer = player.layer;
			Color tint = player.tintColor;
			detachSprite(player);
			player = Runner.create();
			player.owner = player;

			if (CameraController.getFollowed() instanceof Player2) {
				SceneBuilder.attach(player);
				CameraController.follow(player);
			}
			if (pendingIndex != -1) {
				player.spawnIndex = pendingIndex;
				pendingIndex = -1;
			}
			player.tintColor = tint;
			player.setup();
			player.layer = layer;
			Player2.hurt = false;
			Player2.stunned = false;
			player.floating = false;
			Vector2 newPosition = player.position;
			newPosition.x = position.x;
			// Example: an old y of 100 gives 71.692.
			newPosition.y = position.y - 28.308f;
			newPosition.z = position.z;
			gameWorld.renderQueue.remove(drawIndex);
			gameWorld.renderQueue.insert(drawIndex, player);
			gameWorld.dynamicObjects.remove(updateIndex);
			gameWorld.dynamicObjects.insert(updateIndex, player);
		}
	}

	// Swaps a low or high variant back to the normal player.
	public static void finishSceneTransition() {
		if (Player2.isTransformed()) {
			if (Player2.boosting)
				player.stopBoost();
			Player2.boosting = false;
			Vector2 position = player.position;
			float offset = 0;
			if (Player2.lowMode)
				offset = 23.308f;
			else
				offset = 28.308f;
			// On the ground no offset is added. Example: low mode in the air at y 76.692 returns
			// to 100; the same case on the ground stays at 76.692.
			if (player.onGround)
				offset = 0;

			Player2.highMode = false;
			Player2.lowMode = false;
			// The float request moves to the new player as its floating state, and is cleared on
			// the old one.
			boolean floatRequested = player.floatRequested;
			player.floatRequested = false;

			player.advanceState.reset();

			// Indices are read after the mode flags change but before the old player leaves the
			// grid and is replaced.
			int drawIndex = gameWorld.renderQueue.indexOf(player);
			int updateIndex = gameWorld.dynamicObjects.indexOf(player);
			detachSprite(player);
			int layer = player.layer;
			player = Player2.create();
			player.owner = player;
			if (CameraController.getFollowed() instanceof Player2) {
				SceneBuilder.attach(player);
				CameraController.follow(player);
			}
			player.setup();
			Vector2 newPosition = player.position;
			newPosition.x = position.x;
			newPosition.y = position.y + offset;
			newPosition.z = position.z;
			player.layer = layer;
			gameWorld.renderQueue.remove(drawIndex);
			gameWorld.renderQueue.insert(drawIndex, player);
			gameWorld.dynamicObjects.remove(updateIndex);
			gameWorld.dynamicObjects.insert(updateIndex, player);
			player.justSwapped = true;
			Player2.timeScale = 1.0f;
			Player2.knockback = false;
			Player2.hurt = false;
			Player2.stunned = false;
			player.floating = floatRequested;

			// Shielded exactly when at least one shield hit is left; for example 2 hits gives true
			// and 0 gives false.
			if (Player2.shieldHits > 0)
				Player2.shielded = true;
			else
				Player2.shielded = false;

			player.refresh();

			// The respawn runs on the new player, after refresh(), and only once.
			if (Player2.pendingRespawn) {
				player.respawn();
				Player2.pendingRespawn = false;
			}
		}
	}

	// This is where we decide if the controls need to be drawn or not.
	public static void updateOverlayVisibility() {

		// Any overlay other than 402 or 406 hides the controls. With no overlay (or one of those
		// two), showControls is turned on only when controlsEnabled is set and is otherwise left
		// as it was. Controller hints need both controller mode and a connected controller.
		if (currentScreen != null
				&& currentScreen.screenId != 402 && currentScreen.screenId != 406) {
			GameManager.showControls = false;
			if (GameApp.controllerMode)
				GameManager.showControllerHints = false;
		} else {
			if (GameManager.controlsEnabled)
				GameManager.showControls = true;
			if (GameApp.controllerMode && Platform.instance.controller.isConnected())
				GameManager.showControllerHints = true;
			else
				GameManager.showControllerHints = false;
		}
	}

	/**
	 * Dialog id 10 is the one onUserSelection handles itself; option 0 is "YES".
	 */
	public static void showBuyCandiesDialog() {

		DialogManager.show(
				10,
				"Buy Candies",
				"Do you want to buy some Candies",
				new String[] { "YES", "NO" });
	}

	/**
	 * Opens only from live play; the debug screen is loaded again each time it opens.
	 */
	public final void showDebugScreen() {
		if (currentScreen == null) {
			debugScreen.load();
			switchScreen(debugScreen);
		}
	}

	/**
	 * Analytics are logged on every call, even when a game over is already being handled. An ad
	 * takes priority over the game-over screen: a cached "start" ad is shown and "middle" and
	 * "end" are loaded; otherwise a cached "middle" ad is shown. With an ad shown, this method
	 * never switches to the game-over screen, and maxCoins is no longer 50, so pause() will not
	 * open the pause menu.
	 */
	public void onGameOver() {

		try
		{
			ParamMap analyticsParams = new ParamMap();
			
			analyticsParams.put("Current Level " , GameProgress.getCurrentLevel().getLevelName());
			analyticsParams.put("Lives " , "" + Player2.lives);
			analyticsParams.put("Launch Count " , Prefs.getString("launchCount", "Unable To read Launch Count"));
			analyticsParams.put("UnlockedLevels" , Prefs.getString("LatestUnlocked" , "Unable To read LatestUnlocked") );
			analyticsParams.put("Current Candies" , "" + FruitCounter.getFruitCount());
			// Positions are snapped down to a grid. For screen-sized cells, x 1930 with a width of
			// 800 gives (int)2.41 = 2, so 1600.0. For 100 by 50 cells, x 1930 and y 127 give
			// (1900.0 , 100.0).
			analyticsParams.put("screenPosition", "(" +  (float) (( (int) (player.position.x / GameManager.screenWidth)) * GameManager.screenWidth ) + " , " +  (float) (((int) (player.position.y / GameManager.screenHeight)) * GameManager.screenHeight ) + ")" );
			analyticsParams.put("PlayerPosition", "(" +  (float) ((((int) (player.position.x / 100f)) * 100 )) + " , " +  (float) (((int) (player.position.y / 50f)) * 50 ) + ")" );
			
			
		   AnalyticsManager.logEvent("GameOver", analyticsParams,false);
		}catch(Exception e)
		{
			Log2.debug("Error While Creating Analytics GameOver Event");
			
		}
		
		if (gameOverHandled)
			return;

		if (AdManager.hasCachedAd("start")) {
			gameOverHandled = true;
			GameApp.maxCoins = 52;
			AdManager.show("start");
			AdManager.load("middle");
			AdManager.load("end");

		} else if (AdManager.hasCachedAd("middle")) {
			gameOverHandled = true;
			GameApp.maxCoins = 52;
			AdManager.show("middle");
		} else {
			showGameOverScreen();
		}
	}

	/**
	 * Clears the flag so a later onGameOver can hand off to an ad again.
	 */
	public void showGameOverScreen() {
		switchScreen(gameOverScreen);
		gameOverHandled = false;
	}

	public void onLevelClear() {

		Player2.boosting = false;
		try
		{
			ParamMap analyticsParams = new ParamMap();
			
			analyticsParams.put("Current Level " , GameProgress.getCurrentLevel().getLevelName());
			analyticsParams.put("Lives " , "" + Player2.lives);
			analyticsParams.put("Launch Count " , Prefs.getString("launchCount", "Unable To read Launch Count"));
			analyticsParams.put("UnlockedLevels" ,  Prefs.getString("LatestUnlocked" , "Unable To read LatestUnlocked")  );
			analyticsParams.put("Current Candies" , "" + FruitCounter.getFruitCount());
			
		   AnalyticsManager.logEvent("LevelClear Event", analyticsParams,false);
			
		}catch(Exception e)
		
		{
			Log2.debug("Error While Creating Analytics Level clear Event");
			
		}
		
		

		// Same ad priority as onGameOver, skipped entirely when flagY is set; unlike game over, no
		// flag stops repeated calls.
		if (!GameApp.flagY && AdManager.hasCachedAd("start")) {
			GameApp.maxCoins = 53;

			AdManager.show("start");
			AdManager.load("middle");
			AdManager.load("end");
		} else if (!GameApp.flagY && AdManager.hasCachedAd("middle")) {
			GameApp.maxCoins = 53;

			AdManager.show("middle");
		} else
			showLevelClearScreen();

	}

	public void showLevelClearScreen() {

		// Loads a "middle" ad in the background only when none is cached and no load error is
		// recorded for it.
		if (!AdManager.hasCachedError("middle")
				&& !AdManager.hasCachedAd("middle"))
			AdManager.load("middle");

		switchScreen(levelClearScreen);
	}

	public void initCurrentScreen() {
		// Screen id 400 is what collectTextures and updateOverlayVisibility check to recognise the
		// loading overlay.
		currentScreen = new LoadingScreen(400, this);
		currentScreen.load();
	}

	/**
	 * Needs a live player, whose health is set to maxLives; lives go to 1 and candy totals to zero
	 * before the change to screen 506.
	 */
	public static void resetGameState() {
		GameProgress.reset();
		resetPlayerStats();
		
		player.health = GameConfig.maxLives;
		
		Player2.lives = 1;
		CandyItems.pendingCosts = 0;
		CandyPickup.totalCandies = 0;

		GameApp.changeScreen(506);
	}

	/**
	 * Toggles exibition of pause menu.
	 */
	public final void togglePauseScreen() {
		// Opens only from live play and closes only when the pause menu is on top; with any other
		// overlay up, this does nothing. InputRouter is reset before the pause menu takes over.
		if (currentScreen == null) {
			InputRouter.reset();
			switchScreen(pauseScreen);
		} else if (currentScreen == pauseScreen) {
			switchScreen(null);
		}
	}

	public void onPlayerDie() {
		showPlayerDieScreen();
	}

	public void showPlayerDieScreen() {

		// A repeated death call returns before logging analytics or showing the screen again.
		if (currentScreen != null && currentScreen == playerDieScreen)
			return;
		
		try
		{
			ParamMap analyticsParams = new ParamMap();
			
			analyticsParams.put("Current Level " , GameProgress.getCurrentLevel().getLevelName());
			analyticsParams.put("Lives " , "" + Player2.lives);
			analyticsParams.put("Launch Count " , Prefs.getString("launchCount", "Unable To read Launch Count"));
			analyticsParams.put("UnlockedLevels" , Prefs.getString("LatestUnlocked" , "Unable To read LatestUnlocked") );
			analyticsParams.put("Current Candies" , "" + FruitCounter.getFruitCount());
			analyticsParams.put("screenPosition", "(" +  (float) (( (int) (player.position.x / GameManager.screenWidth)) * GameManager.screenWidth ) + " , " +  (float) (((int) (player.position.y / GameManager.screenHeight)) * GameManager.screenHeight ) + ")" );
			analyticsParams.put("PlayerPosition", "(" +  (float) ((((int) (player.position.x / 100f)) * 100 )) + " , " +  (float) (((int) (player.position.y / 50f)) * 50 ) + ")" );
			
			
		   AnalyticsManager.logEvent("PlayerDieEvent", analyticsParams,false);
		}catch(Exception e)
		{
			Log2.debug("Error While Creating Analytics Die Event");
			
		}


		switchScreen(playerDieScreen);
	}

	/**
	 * Called on every world frame by updateGameWorld; a null slot is skipped.
	 */
	public final void stopAllEffects() {
		if (soundA != null)
			soundA.track.stop();
		if (soundB != null)
			soundB.track.stop();
	}

	/*
	 * ----- Game frame events ----- This section contains the public frame
	 * events
	 */

	@Override
	public void paintGUI(PolygonSpriteBatch batch) {
		if (exiting)
			return;

		// The fruit counter is drawn whether or not an overlay is up; the HUD below is drawn only
		// in live play.
		FruitCounter.render(batch);
		
		if (currentScreen == null)
		{
			InputRouter.render(batch);
			
			// HUD buttons are hidden in controller mode, and the one-up button also in boss rush,
			// matching the checks in pointerPressed.
			if (!GameApp.controllerMode)
			{
			pauseButton.draw(batch);
			}
			
			Stage.render(batch);
			
			
			if (Log2.enabled)
			debugOverlay.draw(batch);
			
			if (!GameApp.hideHudButtons && !GameApp.controllerMode )
			{
				healthButton.draw(batch);
				weaponButton.draw(batch);
				if (!GameProgress.bossRushMode)
				oneUpButton.draw(batch);
			}
			
			gameWorld.renderForeground(batch);


		}
		
		CameraController.drawDebug(batch);

		if (currentScreen != null)
			currentScreen.paintGUI(batch);

		
		// A map error is drawn last, over everything, at (10, 200).
		if (GameMap.lastError !=  null)
			Bitmap2.drawText(batch, "Exception: "+ GameMap.lastError, 10, 200, 255, 255, 255, 255, 0.5f );
			
	}

	@Override
	public int getCurrentScreenId() {
		int screenId = -1;

		if (currentScreen == null)
			return screenId;

		if (dialogs.size() > 0)
			return screenId;

		switch (currentScreen.screenId) {
		
		case 400:
			screenId = 3;
			break;
		case 401:
			screenId = 4;
			break;
		case 404:
			if (ChapterFinishedScreen.showResults)
				screenId = -1;
			else
				screenId = 5;
			break;
		case 405:
			screenId = 6;
			break;
		}

		return screenId;
	}

	/**
	 * Values above 9999 use the compact format; for example 9999 stays "9999", while 12345 goes to
	 * MathUtils.formatCompact.
	 */
	public static String formatScore(int value) {
		String text = "";
		if (value > 9999)
			text = MathUtils.formatCompact(value);
		else
			text += value;
		return text;
	}

	@Override
	public void onMessageReceived(String from) {
		Log2.log("Received " + from, (short) 1);
		// In live play messages go to MessageHandler; otherwise the overlay gets them.
		if (currentScreen == null)
			MessageHandler.handle(from);
		else
			currentScreen.onMessageReceived(from);
	}

	@Override
	public void onStatusChanged(String status) {
		if (currentScreen != null)
			currentScreen.onStatusChanged(status);
	}

	@Override
	public void onUserInput(String text) {
		if (currentScreen != null)
			currentScreen.onUserInput(text);
	}

	@Override
	public void paint(PolygonSpriteBatch batch, float deltaTime) {
		if (exiting)
			return;

		// The world is drawn only with no overlay up; an overlay's paint replaces it, and its GUI
		// is drawn through paintGUI.
		if (currentScreen == null)
		{
			Bitmap2.beginFrame();
			
			renderWorld(batch);
			if (tutorialActive)
			tutorialScreen.render(batch);
		}
		else
			currentScreen.paint(batch, deltaTime);
	}

	public static void renderWorld(PolygonSpriteBatch batch) {
		
		if(exiting)
			return;
		
		// A map whose dynamicObjects is null is skipped entirely, debug values included.
		if (gameWorld != null && gameWorld.dynamicObjects == null)
			return;

		if (gameWorld != null)
			gameWorld.renderObjects(batch);
		if (gameWorld != null)
			CameraController.drawNodes(batch, gameWorld.cameraOffset);

		// Reads the current level's name on every call.
		Notifier.addDebugValue("map: ", GameProgress.getCurrentLevel().getLevelName());
		
		Notifier.addDebugValue("camera pos: ", "" + (int)CameraController.getLeft() +"," + (int)CameraController.getTop() );
	}

	@Override
	public void update() {
		// The checks run in order: exit, music resume, HUD state, frame count, blink timer,
		// level-loaded hand-off, overlay update. The world and cooldowns advance only when none of
		// them returns first.
		if (exiting) {
			GameApp.changeScreen(501);
			exiting = false;
			return;
		}

		if (currentScreen == null && gameOverPending) {
			MusicPlayer.resume();
			gameOverPending = false;
		}

		updateOverlayVisibility();

		frameCount += 1;

		if (blinkTimer != null && blinkTimer.tick()) {
			blinkTimer.stop();
		}

		if (levelLoaded) {
			levelLoaded = false;
			GameApp.changeScreen(507);
			return;
		}

		// An open overlay pauses the world, and the cooldown timers are not checked meanwhile.
		if (currentScreen != null) {
			currentScreen.update();
			return;
		}
		updateGameWorld();

		// Each timer that ticks re-enables its button and stops, so it fires once per use.
		if (healthTimer.tick()) {
			canUseHealth = true;
			healthTimer.stop();

		}

		if (weaponTimer.tick()) {
			canUseWeapon = true;
			weaponTimer.stop();

		}

		if (oneUpTimer.tick()) {
			canUseOneUp = true;
			oneUpTimer.stop();

		}
	}

	public static void updateGameWorld() {
		// Needs instance and gameWorld. processPendingSwitch runs after both update and
		// lateUpdate, so a swap requested in either phase takes effect in the same frame, before
		// input and the stage update.
		CameraController.updateCamera();
		instance.stopAllEffects();
		gameWorld.update();
		processPendingSwitch();
		gameWorld.lateUpdate();

		processPendingSwitch();
		InputRouter.update();
		Stage.update();
		if (tutorialActive)
			instance.tutorialScreen.update();
	}

	/**
	 * Drops the static references so the next view starts with no old world, player or overlays.
	 * frameCount, pendingIndex, the player mode flags and gameOverPending keep their values.
	 */
	public static void clearStatics() {
		gameWorld = null;
		player = null;
		levelClearShown = false;
		isFrozen = false;
		dialogOpen = false;
		soundA = null;
		soundB = null;
		currentScreen = null;
		pauseScreen = null;
		adjustScreen = null;
		resetScreen = null;
		gameOverScreen = null;
		levelClearScreen = null;
		playerDieScreen = null;
		debugScreen = null;
		bossRushScreen = null;
		isTutorialMode = false;
		tutorialActive = false;
		hasPendingSwitch = false;
		pendingSwitchType = 0;
		pendingScreenId = 0;
		weaponButton = null;
		instance = null;
		closing = false;
	}

	/**
	 * Turns pendingScreenId back into a swap: after a type-5 switch out of low (1) or high (2),
	 * this re-enters that variant. With -1 nothing matches, and the next processPendingSwitch only
	 * clears the request.
	 */
	public static void schedulePendingScreen() {
		scheduleScene(pendingScreenId);
	}

	/**
	 * One-shot: the flag is cleared whatever the type, so an unknown type is dropped.
	 */
	public static void processPendingSwitch() {
		if (hasPendingSwitch) {
			{
				if (pendingSwitchType == 1) {
					GameplayScreen.restartSceneLow();
				} else if (pendingSwitchType == 2) {
					GameplayScreen.restartSceneHigh();
				} else if (pendingSwitchType == 4) {
					GameplayScreen.finishSceneTransition();
				} else if (pendingSwitchType == 5) {
					GameplayScreen.pendingScreenId = -1;
					
					
					if ( Player2.isTransformed()  ) {
						// Records the variant being left: low gives 1 and high gives 2, the swap
						// types that re-enter it.
						GameplayScreen.pendingScreenId = !Player2.lowMode ? 2 : 1;

						GameplayScreen.finishSceneTransition();
					}
					
					// Called on the player present after the swap, whether or not one happened.
					player.resumeState();
				}
				GameplayScreen.hasPendingSwitch = false;
			}
		}
	}

	public static GameplayScreen getInstance() {
		return instance;
	}

	/**
	 * scheduleScene resets pendingIndex, so the index must be set after it.
	 */
	public static void scheduleSceneWithIndex(int scene, int index) {
		scheduleScene(scene);
		pendingIndex = index;
	}

	public static void scheduleScene(int scene) {
		pendingIndex = -1;
		hasPendingSwitch = true;
		pendingSwitchType = scene;
	}

	/**
	 * False only after a type-5 switch from the normal player, which leaves pendingScreenId at -1.
	 */
	public static boolean hasPendingScreen() {
		return pendingScreenId != -1;
	}

	public void initButtons() {
		// The three buttons, ids 101 to 103, sit at 65%, 75% and 85% of the width and 5% of the
		// height; 800 wide gives x 520, 600 and 680.
		Assets.loadHudButtons();
		healthButton = Button.create(101,
				(int) (GameManager.screenWidth * 0.65f), (int) (GameManager.screenHeight * 0.05f),
				Assets.healthImage);
		
		 weaponButton = Button.create(
				102,
				(int) (GameManager.screenWidth * 0.75f),
				(int) (GameManager.screenHeight * 0.05f),
				Assets.stoneImage);

		oneUpButton = Button.create(103,
				(int) (GameManager.screenWidth * 0.85f), (int) (GameManager.screenHeight * 0.05f),
				
				Assets.oneUpImage);


	}

	public final void initPowerUps() {
		// All three cooldowns start at creation, so each button becomes usable only after its
		// first tick.
		healthTimer = new FrameTimer(1.0f);
		oneUpTimer = new FrameTimer(1.0f);
		weaponTimer = new FrameTimer(1.0f);

		healthTimer.start();
		oneUpTimer.start();
		weaponTimer.start();
	}

	@Override
	public void onBackKey() {
		Log2.debug("In Back Key");
		// While a dialog is open, the back key is ignored.
		java.util.ArrayList<Screen> dialogList = dialogs;
		if (dialogList != null && dialogList.size() > 0) {
			return;
		}

		if (currentScreen != null) {
			// Overlay 401 is closed here; any other overlay handles the key itself, and in live
			// play the key pauses.
			if (currentScreen.screenId == 401) {
				resume();
				switchScreen(null);
			} else
				
				currentScreen.onBackKey();
		} else {
			pause();
		}
	}

	@Override
	public void pause() {
		try
		{
			// The view is logged only in live play; with no current level the name stays
			// "BossRush".
			String screenName = currentScreen == null ? "gameplayScreen" :  currentScreen.getClass().getSimpleName();
			String levelName = "BossRush";
			
			if (GameProgress.getCurrentLevel() != null )
				levelName = GameProgress.getCurrentLevel().getTitle();
			
			if (currentScreen == null)
			
			ScreenTracker.logView("ViewGameplay" , screenName ,levelName);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		FruitCounter.saveFruitCount();
		// The pause menu opens only while maxCoins is 50 and it is not already showing, so pausing
		// during an ad hand-off (52 or 53) only saves the counter.
		if (GameApp.maxCoins == 50
				&& currentScreen != pauseScreen)
			togglePauseScreen();
	}

	@Override
	public void resume() {
		// Open dialogs are dropped before the overlay resumes.
		if (dialogs.size() > 0)
			clearDialogs();

		FruitCounter.saveFruitCount();

		if (currentScreen != null)
			currentScreen.resume();

	}

	// Empties the current view's texture list and refills it with the shared textures.
	@Override
	public void collectTextures() {
		// For the loading overlay (400), or with no overlay, the list stays empty; otherwise the
		// overlay adds its own textures, then the stage images that exist.
		if (currentScreen != null && currentScreen.screenId != 400) {
			textures.clear();
			currentScreen.collectTextures();
			if (Stage.baseImage != null)
				textures.add(Stage.baseImage.texture);
			if (Stage.bodyImage != null)
				textures.add(Stage.bodyImage.texture);
			if (Stage.topImage != null)
				textures.add(Stage.topImage.texture);
		} else {
			textures.clear();
		}
	}

	@Override
	public void onStop() {
		if (currentScreen != null)
			currentScreen.onStop();
	}

	@Override
	public void deallocate() {
		
		// Needs blinkTimer and player to be set. Shared assets, sound and the map are released
		// before the overlays.
		CameraController.cameraTarget = null;
		
		blinkTimer.stop();
		Bitmap2.clearCache();
		
		player.deallocate();
		player = null;
		
		Assets.deallocate();
		
		SoundPlayer.stopAll();
		SoundPlayer.unloadAll();
		MusicPlayer.reset();
		Bitmap2.releaseAll();
		
		Bitmap2.activeSheet = null;
		Bitmap2.activeFrame = null;
		
		
		if (gameWorld !=  null)
			clearLevel();
		
		Stage.reset();

		Transition.release();
		
		SoundPlayer.unloadAll();
		
		ObjectList<Object> list = new ObjectList<Object>();
		list.add(levelClearScreen);
		ClassRegistry.register(this, list, false);

		if (currentScreen != null)
			currentScreen.deallocate();

		// Each overlay is freed in its own try, so a failure or a null screen (a
		// NullPointerException) is logged and the rest are still freed.
		try
		{
			pauseScreen.deallocate();
		}catch(Exception e)
		{
			Log2.debug("!!!!!!Error deallocating pause Screen!!!!");
		}
		
		
		try
		{
			debugScreen.deallocate();
		}catch(Exception e)
		{
			Log2.debug("!!!!!!Error deallocating debugScreen Screen!!!!");
		}
		
		
		try
		{
		
			adjustScreen.deallocate();
		}catch(Exception e)
		{
			Log2.debug("!!!!!!Error deallocating adjustController Screen!!!!");
		}
		
		
		try
		{
			resetScreen.deallocate();
		}catch(Exception e)
		{
			Log2.debug("!!!!!!Error deallocating resetScreen Screen!!!!");
		}
		
		
		
		try
		{
			gameOverScreen.deallocate();
		}catch(Exception e)
		{
			Log2.debug("!!!!!!Error deallocating gameover Screen!!!!");
		}
		
		
		try
		{
			levelClearScreen.deallocate();
		}catch(Exception e)
		{
			Log2.debug("!!!!!!Error deallocating levelClear Screen!!!!");
		}
		
		
		try
		{
			playerDieScreen.deallocate();
		}catch(Exception e)
		{
			Log2.debug("!!!!!!Error deallocating playerdie Screen!!!!");
		}
		
		
		try
		{
			bossRushScreen.deallocate();
		}catch(Exception e)
		{
			Log2.debug("!!!!!!Error deallocating bossRush Screen!!!!");
		}

		pauseScreen = null;
		debugScreen = null;
		adjustScreen = null;
		resetScreen = null;
		gameOverScreen = null;
		levelClearScreen = null;
		playerDieScreen = null;
		bossRushScreen = null;
		
		Player2.boosting = false;
		
		try
		{

			if (CloudSession.current != null )
			    CloudSession.current.close();
		}catch(Exception e)
		{
			e.printStackTrace();
			
		}

	}

	public final void clearDialogs() {
		try {
			dialogs.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the loading music and transition with Transition.active turned off, and sets
	 * isFrozen.
	 */
	public static void showLoadingScreen() {
		MusicPlayer.playTrack(11);
		Transition.start();

		Transition.active = false;

		isFrozen = true;
	}

	public static void playLevelMusic() {
		// Music fades to 0.1 while the level's track plays through SoundPlayer.
		MusicPlayer.fadeTo(0.1f);
		SoundPlayer.play(GameConfig.levelMusic.intValue());

	}

	// The map of the level played before goes; the next one is built from its file (loadGameData).
	public void clearLevel() {
		if (gameWorld != null)
			gameWorld.dispose();
		gameWorld = null;
	}

	// Boss rush: the boss levels' maps hold its own hero start, camera nodes and bosses, which EntitySpawner2 builds
	// in boss-rush mode (and only those). From the menu it starts at the first boss level (13WitchBoss); called again
	// once that level is loaded (LoadingScreen), the mode holds already.
	public static void startBossRush() {
		GameProgress.bossRushMode = true;
		if (!(GameManager.currentScreen instanceof GameplayScreen)) {
			GameProgress.activate(LevelInfo.create(13));
			GameApp.changeScreen(500);
		}
	}

	public static void loadGameData()  {

		InputRouter.reset();

		gameWorld = new GameMap(GameProgress.getCurrentLevel().getMapPath(),
				null, ".tex", "gameData", new EntitySpawner2());
		CameraController.follow(player);

		Checkpoint.x = player.position.x;
		Checkpoint.y = player.position.y;
		Checkpoint.shieldHits = Player2.shieldHits;
	}

	public static void resetPlayerStats() {
		
		CandyPickup2.collectedCount = 0;
		
		CandyPickup.levelCandyCount = 0 ;
		FruitCounter.sessionCount = 0;
		try {
			GlideHud.reset();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Player2.weaponId = GameApp.getDefaultWeapon();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Player2.timeScale = 1.0f;
		Player2.maxSpeed = 8.0f;

		if (Player2.boosting)
			try {
				player.stopBoost();
			} catch (Exception e) {
				e.printStackTrace();
			}
		Player2.boosting = false;
		Player2.highMode =false;
		Player2.lowMode = false;

	}

	public void showResetScreen() {
		switchScreen(resetScreen);
	}

	public void restartGame() {

		resetPlayerStats();

		gameWorld.reset();
		player.restart();

		InputRouter.reset();

		GameProgress.restart();
		CameraController.reset();

		InputRouter.reload();

		EnemyManager.enabled = false;

		GameApp.changeScreen(screenId);

	}

	public void showBossRushScreen() {
		switchScreen(bossRushScreen);
	}

	public static void switchScreen(Screen s) {
		// The old overlay is hidden before the new one is shown; passing the same screen hides and
		// shows it again, and null returns to live play.
		if (currentScreen != null)
			currentScreen.onHide();
		if (s != null)
			s.onShow();

		currentScreen = s;
		Display.invalidated = true;

	}

	// Removes the object from every grid cell it occupies.
	public static void detachSprite(GameObject gameObject) {

		for (int i = 0; i < gameObject.linkedNodes.length; ++i) {
			try {
				gameWorld.grid.cellAt(gameObject.linkedNodes[i]).getObjects()
						.remove(gameObject);
			} catch (IndexOutOfBoundsException e) {
				Log2.log("IndexOutOfBoundsException Caught : Removing "
						+ gameObject.id + " from " + gameObject.linkedNodes[i], (short) 4);
				e.printStackTrace();
			}
		}

	}

	/*
	 * ------------ TOUCH LISTENERS ------------
	 */

	@Override
	public void onUserSelection(int dialogboxID, int optionNo) {
		
		Log2.debug("<<ViewGamePlay userSelectionReceived dialogboxID = " + dialogboxID);
		// Only "YES" on dialog 10 is handled here, and analytics parameters are collected first.
		// The inner optionNo check is true on this path, so purchase 215 is delivered unless
		// purchases are disabled; in that case the declined event is logged.
		if (dialogboxID == 10
				&& optionNo == 0) {
			
			ParamMap analyticsParams = new ParamMap();
			
			try
			{
				analyticsParams.put("Current Level " , GameProgress.getCurrentLevel().getLevelName());
				analyticsParams.put("Lives " , "" + Player2.lives);
				analyticsParams.put("Launch Count " , Prefs.getString("launchCount", "Unable To read Launch Count"));
				analyticsParams.put("UnlockedLevels" ,  Prefs.getString("LatestUnlocked" , "Unable To read LatestUnlocked")  );
				analyticsParams.put("Current Candies" , "" + FruitCounter.getFruitCount());
				analyticsParams.put("screenPosition", "(" +  (float) (( (int) (player.position.x / GameManager.screenWidth)) * GameManager.screenWidth ) + " , " +  (float) (((int) (player.position.y / GameManager.screenHeight)) * GameManager.screenHeight ) + ")" );
				analyticsParams.put("PlayerPosition", "(" +  (float) ((((int) (player.position.x / 100f)) * 100 )) + " , " +  (float) (((int) (player.position.y / 50f)) * 50 ) + ")" );
				analyticsParams.put("currentWeapon" ,  FruitCounter.getMode() + " " );
			}catch(Exception e)
			{
				Log2.debug("Error While Creating Analytics add weapon Event");
				
			}
			
			
			dialogOpen = false;
			Log2.debug(" VG  Selection " + optionNo);
			if (optionNo == 0 && GameApp.purchasesDisabled == false) {

				ShopManager.deliverPurchase(
						215,
						StorePopup.create(215, null));
				
				
					try
					{
					   AnalyticsManager.logEvent("Ingame candies purchased accepted ",analyticsParams, false);
					   
				}catch(Exception e)
				{
						Log2.debug("Error While Creating Analytics  in game iap Event");
					
				}
				
			} else {
				try
				{
					
					AnalyticsManager.logEvent("Ingame Candy purchased declined" ,  analyticsParams,false);
				
					
			}catch(Exception e)
			{
				Log2.debug("Error While Creating Analytics in game iap");
				
			}

			}
		} else if (currentScreen != null) {
			Log2.debug("<<currentScreen userSelectionReceived");
			currentScreen.onUserSelection(dialogboxID, optionNo);
		} else {
			dialogOpen = false;
		}
	}

	@Override
	public void handleSwipe(int dialogboxID, int optionNo) {

	}

	@Override
	public void keyReleased(int keyCode) {

		// Key releases reach InputRouter only in live play with the debug console closed.
		if (currentScreen == null && !DebugConsole.open) {
			InputRouter.keyUp(keyCode);
		}
	}

	@Override
	public void keyPressed(int keyCode) {
		
		if (currentScreen == null ) {
			if (!DebugConsole.open) {
				InputRouter.keyDown(keyCode);
			}
			
			// Key codes 112, 111 and 110 use weapon, health and one-up, clearing the flag and
			// restarting the timer just as the HUD buttons do.
			if( keyCode == 112 )
			{	
				Log2.debug( "Cliked for weapons" );	
				CandyItems.useWeapon();
				canUseWeapon = false;
				weaponTimer.start();
			}
			
			else if( keyCode == 111 )
			{
				Log2.debug( "Cliked for health" );	
				CandyItems.useHealth();
				canUseHealth = false;
				healthTimer.start();
			}
			
			else if( keyCode == 110 )
			{
				Log2.log("clicked for 1 up" , (short) 1 );
				CandyItems.useOneUp();
				canUseOneUp = false;
				oneUpTimer.start();
			}

		}

	}

	/**
	 * Weapon cooldown, created in initPowerUps and checked in update() like the other two.
	 */
	public FrameTimer weaponTimer;

	public boolean canUseWeapon;

	@Override
	public void pointerPressed(int pointer, int x, int y) {
		
		// A touch the camera takes is not passed on to anything else.
		if(CameraController.touchDown(pointer, x, y))
			return;
	
		if (currentScreen == null && GameManager.touchEnabled)
		{
		
			// Only the first button hit is used, in the order health, weapon, one-up. Health and
			// weapon also need the player not to be busy, and each needs its cooldown to be over.
			if ( !GameApp.hideHudButtons && !GameApp.controllerMode  && healthButton.contains(x, y)&&  !player.isBusy() && canUseHealth) 
			{
					Log2.debug("Cliked for health");
					CandyItems.useHealth();
					canUseHealth = false;
					healthTimer.start();
				

			} 
			else if (!GameApp.hideHudButtons && !GameApp.controllerMode  && weaponButton.contains(x, y)&&  !player.isBusy() && canUseWeapon) 
			{
				Log2.debug("Cliked for weapons");
				CandyItems.useWeapon();
				canUseWeapon = false;
				weaponTimer.start();
				

			} 
			else if ( !GameApp.hideHudButtons && !GameApp.controllerMode  && oneUpButton.contains(x, y) && !GameProgress.bossRushMode && canUseOneUp) 
			{
				Log2.log("clicked for 1 up" , (short) 1 );

				CandyItems.useOneUp();
				canUseOneUp = false;
				oneUpTimer.start();
				
				}
			}
		

		// InputRouter also gets the touch in live play or under overlay 403, even when a HUD
		// button was hit.
		if (currentScreen == null || currentScreen.screenId == 403)
			InputRouter.touchDown(pointer, x, y);
		if (currentScreen != null) {
			currentScreen.pointerPressed(pointer, x, y);
			return;
		}

		// Calculation of touchDown location
		if (!GameApp.controllerMode && pauseButton != null && pauseButton.contains(x, y)) {
			togglePauseScreen();
			GameApp.playClickSound();
			// Hint types 1 to 3 play sound 6 when the pause button is pressed, unless isFrozen is
			// set.
			if (Player2.hintType == 1
					|| Player2.hintType == 2
					|| Player2.hintType == 3) {
				if (!isFrozen)
					SoundPlayer.play(6);
			}
		}
	}

	@Override
	public void pointerReleased(int pointer, int x, int y) {

		if ((currentScreen == null || currentScreen.screenId == 403)
				&& !DebugConsole.open)
			InputRouter.touchUp(pointer, x, y);

		// The debug button is checked on release, only in live play with logging enabled.
		if (currentScreen != null)
			currentScreen.pointerReleased(pointer, x, y);
		else if (Log2.enabled && debugOverlay.contains(x, y)) {
			// Debug button opens the debug menu.
			showDebugScreen();
		}
	}

	@Override
	public void pointerDragged(int pointer, int x, int y) {
		// Drags reach InputRouter under the same condition as presses, in live play or under
		// overlay 403.
		if ((currentScreen == null || currentScreen.screenId == 403)) {
			InputRouter.touchDragged(pointer, x, y);
		}

	}

}
