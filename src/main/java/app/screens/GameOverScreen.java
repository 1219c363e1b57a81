/*
 * Runs the game over screen, where Spine skeletons draw a cloud background, a dying character
 * carrying restart and quit boxes, a save-me panel for buying a revive, and a watch-ad button when
 * ads are on. Presses are hit-tested against named boxes on those skeletons and mostly just start
 * an animation. The real action happens in onStateEnd when it reports that animation's id, such as
 * restarting after up and then wait, or ending the game after die. The flags exiting,
 * restartPending and reviveBought carry a choice from the press to that callback. load, called
 * from the constructor and from reset, rebuilds the actors, while pause disposes the music and
 * deallocate drops the actor references.
 */
package app.screens;

import ads.manager.AdManager;
import app.analytics.AnalyticsManager;
import app.collision.Button;
import app.collision.Camera;
import app.collision.GameManager;
import app.collision.GameView;
import app.collision.MathUtils;
import app.collision.Vector2;
import app.game.player.CandyItems;
import app.game.player.Player2;
import app.store.popup.StorePopup;
import app.tools.Log2;
import app.util.ParamMap;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonBinary;
import app.TextureBinder;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.Drawable;
import game.graphics.MusicTrack;
import game.graphics.ObjectList;
import game.graphics.Prefs;
import game.graphics.SkeletonDrawer;
import game.level.AdRewardEgg;
import game.level.Ads;
import game.level.Assets;
import game.level.FruitCounter;
import game.level.GameApp;
import game.level.GameConfig;
import game.level.GameProgress;
import game.level.GameplayScreen;
import game.level.MusicPlayer;
import game.level.SoundPlayer;
import game.stage.Stage;
import game.store.ShopManager;

public class GameOverScreen extends Screen implements Drawable {
	/**
	 * Threshold for gameOverCount; once the count exceeds it and GameProgress has an unblocked,
	 * non-null offer, setupAnimations moves the save-me panel to x 100000.
	 */
	public static int candyCheck;
	public MusicTrack gameOverMusic;
	public SkeletonDrawer overlayActor;
	public ObjectList<Button> buttons;
	public Bitmap2 transition;
	public TextureAtlas bgAtlas;
	public SkeletonData bgSkeleton;

	public Bone candyBone;
	public TextureAtlas foregroundAtlas;
	public SkeletonData foregroundSkeleton;
	public SkeletonDrawer dieActor;
	public SkeletonDrawer cloudActor;

	public TextureAtlas saveMeAtlas;
	public SkeletonData saveMeSkeleton;
	public SkeletonDrawer saveMeActor;

	
	/**
	 * Set once restart or quit is chosen; pointerPressed then ignores every press until reset
	 * clears it.
	 */
	public boolean exiting; //Animation waiting
	/**
	 * Set by a successful purchaseRevive. It hides the save-me panel, blocks further revive
	 * presses and, when wait ends, leads to showResetScreen.
	 */
	public boolean reviveBought;
	/**
	 * Checked before reviveBought when wait ends, so a restart wins if both are set.
	 */
	public boolean restartPending; // Animation waiting
	
	/**
	 * Hit areas built from the save-me and die skeletons; hitTest returns the name of the box
	 * under the point, compared case-insensitively.
	 */
	public Camera reviveHitbox;
	public Camera restartQuitHitbox;

	public float stateTime;
	public static int gameOverCount;
	public static float panelWidth;
	public static float panelHeight;
	public Bone saveMeBone;
	/**
	 * Candy price of a revive, also drawn as text on the save-me panel.
	 */
	public static int reviveCost = 600;

	/**
	 * Animation ids are looked up by name once per instance and compared against onStateEnd's
	 * reason and each actor's currentAnim.
	 */
	public final int cloudBgAnim = DialogManager.getAnimationId("cloudBG");
	public final int dieLoopAnim = DialogManager.getAnimationId("dieLoop");
	public final int upAnim = DialogManager.getAnimationId("up");
	public final int waitAnim = DialogManager.getAnimationId("wait");
	public final int dieAnim = DialogManager.getAnimationId("die");
	public final int saveMeIdleAnim = DialogManager.getAnimationId("saveMeIdle");
	public final int saveMeIdleCostAnim = DialogManager.getAnimationId("saveMeIdleCost");
	public final int idle01Anim = DialogManager.getAnimationId("idle01");
	public final int idleAnim = DialogManager.getAnimationId("idle");
	public final int videoAnim = DialogManager.getAnimationId("video");
	public final int fruitsAnim = DialogManager.getAnimationId("fruits");
	public final int backPressAnim = DialogManager.getAnimationId("backPress");


	/**
	 * Calls load before setting the static panel size to 400 by 150.
	 */
	public GameOverScreen(int id, GameView parent) {
		super(id, parent);
		load();
		panelWidth = 400;
		panelHeight = 150;
		TextureBinder.rebindRequired = true;


	}

	/**
	 * Zeroes the static panel size that the constructor sets.
	 */
	public static void resetPanelSize() {
		panelWidth = 0;
		panelHeight = 0;
	}

	@Override
	public void onStateEnd(int reason) {
		// Chains animations: up is followed by a non-looping wait, and the end of wait performs
		// the pending restart or revive, clearing its flag so it runs once.
		if (reason == upAnim) {
			dieActor.setAnimation(waitAnim, false);
		}
		else if (reason == waitAnim) {
			if (restartPending == true) {
				((GameplayScreen)owner).restartGame();
				restartPending = false;
			}
			else if (reviveBought) {
				GameplayScreen.getInstance().showResetScreen();
				reviveBought = false;
			}
		}
		else if (reason == dieAnim) {
			// Quit path: die was started by a quitbox press, and game end is reported with 501
			// once it finishes.
			GameApp.onGameEnd(501);
		}
		else if (reason == idle01Anim) {
			// idle01 leads into the looping idle animation, the only state in which pointerPressed
			// accepts the freeAd, cost and back boxes.
			saveMeActor.setAnimation(idleAnim, true);
		}
		else if(reason==videoAnim){
			// After the video animation, sets lastRewardId to 2, shows an ad and returns the panel
			// to its idle loop.
			GameApp.lastRewardId=2;
			GameApp.showAdNow();
			saveMeActor.setAnimation(saveMeIdleAnim,true);
		}
		else if(reason==fruitsAnim){
			purchaseRevive();
		} else if (reason == backPressAnim) {
			saveMeActor.setAnimation(saveMeIdleAnim, true);
		} else if (reason == saveMeIdleCostAnim) {
			// saveMeIdleCost is started again as a loop when it reports its end.
			saveMeActor.setAnimation(saveMeIdleCostAnim, true);
		}
	}

	@Override
	public void reset() {
		exiting = false;
		// Each reset counts another game over, which setupAnimations compares with candyCheck.
		++gameOverCount;
		Stage.vehicle = null;
		FruitCounter.saveFruitCount();
		MusicPlayer.stop();
		// pause sets gameOverMusic to null, and only load, at the end of this method, recreates
		// it; so after a pause, no music starts on this reset.
		if (gameOverMusic != null && GameApp.soundsOn) {
			gameOverMusic.play();
		}
		transition = null;
		restartPending = false;
		reviveBought = false;
		load();
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDeactivate() {
		Ads.setButtonVisible(nextButton, false);
	}

	@Override
	public void onExit() {

	}

	@Override
	public void paintGUI(PolygonSpriteBatch g) {
		// Drawn back to front: clouds, the dying character, the watch-ad skeleton when ads are on,
		// then the save-me panel unless a revive was bought.
		SkeletonDrawer.draw(g,cloudActor.skeleton);
		SkeletonDrawer.draw(g,dieActor.skeleton);
		if (!GameApp.adsDisabled) {
			SkeletonDrawer.draw(g, skeletonPlayer.skeleton);
		}
		if (!reviveBought) {
			SkeletonDrawer.draw(g, saveMeActor.skeleton);
		}
		// The cost text position depends on the panel state. In saveMeIdleCost (only when flagT is
		// off) it sits right of the skeleton origin by half its width and half a line down. In
		// idle it follows bone3, shifted left by 30% of its width. Other states draw no cost.
		int candyWidth = Assets.font.measureWidth(reviveCost + "");
		int candyHeight = Assets.font.getLineHeight();
		if (!GameApp.flagT && saveMeActor.currentAnim == saveMeIdleCostAnim) {
			Assets.font.drawText(reviveCost + "", g, saveMeActor.skeleton.getX() + (candyWidth / 2), saveMeActor.skeleton.getY() - (candyHeight / 2));
		} else if (saveMeActor.currentAnim == idleAnim) {
			Assets.font.drawText(reviveCost + "", g, saveMeActor.skeleton.getX() + candyBone.getX() - (candyWidth * 0.3f), saveMeActor.skeleton.getY() + candyBone.getY() - (candyHeight / 2));
		}
		reviveHitbox.draw(g, Vector2.ORIGIN);
		restartQuitHitbox.draw(g, Vector2.ORIGIN);
		CandyItems.drawPlayerHudScaled(g, GameApp.fontsPrimary, Assets.bananaImage, 0.75f);
	}

	@Override
	public void load() {
		stateTime = 0;

		setupAnimations();
		buttons = new ObjectList<>();
		// Restart and exit buttons share a row at 83.3% of the screen height, at 37.5% and 62.5%
		// of the width.
		int restartButtonOffsetX = (int)(GameManager.screenWidth * 0.375f);
		int restartButtonOffsetY = (int)(GameManager.screenHeight * 0.833f);
		buttons.add(Button.create(0, restartButtonOffsetX, restartButtonOffsetY, Screen.restartImage));
		restartButtonOffsetX = (int)(GameManager.screenWidth * 0.625f);
		buttons.add(Button.create(2, restartButtonOffsetX, restartButtonOffsetY, Screen.exitImage));
		if (!GameApp.adsDisabled) {
			nextButton = Button.create(65, (int)(GameManager.screenWidth * 0.9f), (int)(GameManager.screenHeight * 0.2f), 100.0f, 100.0f);
			skeletonPlayer = new SkeletonDrawer(this, Assets.watchAdAtlas, Assets.watchAdData);
			// The watch-ad skeleton shows the loading animation while neither "video1" nor
			// "video2" has a cached ad, and the fruit one otherwise; it is updated once before
			// being moved to nextButton's position.
			if (!AdManager.hasCachedAd("video1") && !AdManager.hasCachedAd("video2")) {
				skeletonPlayer.setAnimation(AdRewardEgg.loadingKey, true);
			} else {
				skeletonPlayer.setAnimation(AdRewardEgg.tvFruitKey, true);
			}
			skeletonPlayer.update();
			skeletonPlayer.skeleton.setX(nextButton.getX());
			skeletonPlayer.skeleton.setY(nextButton.getY());
		}
		overlayActor = new SkeletonDrawer(this, Assets.demonAtlas, Assets.demonData);
		// Plays once, from position 400, 160.
		overlayActor.setAnimation(GameConfig.animIdleSleepingStart, false);
		overlayActor.skeleton.setPosition(400, 160);

		// The music track survives reset but not pause, which disposes it.
		if (gameOverMusic == null) {
			gameOverMusic = new MusicTrack(100, "audio/gameOver.ogg", 1);
		}
	}

	@Override
	public void pause() {
		// After deallocate, load must run again before update or paintGUI, since both use the
		// actors without null checks.
		gameOverMusic.dispose();
		gameOverMusic = null;
		if (transition != null)
			transition.dispose2();
		transition = null;
		deallocate();
	};

	public final void setupAnimations() {
		// Atlas and skeleton data load only while the atlas field is null, so repeated load calls
		// reuse them. deallocate clears the background and foreground pairs but not the save-me
		// pair, so the save-me data is read at most once per instance.
		if (bgAtlas == null) {
			bgAtlas = Assets.loadAtlas("Images/GUI/gameOverScreen/bg/" + "skeleton" + ".atlas");
			SkeletonBinary bgAtlasLoader = new SkeletonBinary(bgAtlas);
			bgAtlasLoader.setScale(1f);
			bgSkeleton = bgAtlasLoader.readSkeletonData(Gdx.files.internal("Images/GUI/gameOverScreen/bg/" + "skeleton" + ".skel"));
		}

		cloudActor = new SkeletonDrawer(this, bgAtlas, bgSkeleton);
		cloudActor.skeleton.setX(0);
		cloudActor.skeleton.setY(0);
		cloudActor.setAnimation(cloudBgAnim, true);

		if (foregroundAtlas == null) {
			foregroundAtlas = Assets.loadAtlas("Images/GUI/gameOverScreen/" + "skeleton" + ".atlas");
			SkeletonBinary foregroundAtlasLoader = new SkeletonBinary(foregroundAtlas);
			foregroundAtlasLoader.setScale(0.55f);
			foregroundSkeleton = foregroundAtlasLoader.readSkeletonData(Gdx.files.internal("Images/GUI/gameOverScreen/" + "skeleton" + ".skel"));
		}

		// The die actor starts at x -40 and y equal to the screen height plus 20, looping dieLoop;
		// restart and quit are only accepted during that loop.
		dieActor = new SkeletonDrawer(this, foregroundAtlas, foregroundSkeleton);
		dieActor.skeleton.setX(-40);
		dieActor.skeleton.setY(GameManager.screenHeight + 20);
		dieActor.setAnimation(dieLoopAnim, true);

		if (saveMeAtlas == null) {
			saveMeAtlas = Assets.loadAtlas("Images/GUI/gameOverScreen/saveme/" + "skeleton" + ".atlas");
			SkeletonBinary saveMeAtlasLoader = new SkeletonBinary(saveMeAtlas);
			saveMeAtlasLoader.setScale(0.5f);
			saveMeSkeleton = saveMeAtlasLoader.readSkeletonData(Gdx.files.internal("Images/GUI/gameOverScreen/saveme/" + "skeleton" + ".skel"));
		}

		// The saveMe bone on the die skeleton anchors the panel: x is the screen centre and y is
		// screen height minus the bone's world y minus 22, e.g. 480 - 200 - 22 = 258.
		saveMeBone = dieActor.skeleton.findBone("saveMe");
		Log2.log(saveMeBone.getWorldX() + " " + saveMeBone.getWorldY() + " ");
		saveMeActor = new SkeletonDrawer(this, saveMeAtlas, saveMeSkeleton);
		saveMeActor.skeleton.setX(GameManager.screenWidth / 2);
		saveMeActor.skeleton.setY(GameManager.screenHeight - saveMeBone.getWorldY() - 22);
		if (!GameProgress.blocked && GameProgress.offer != null && gameOverCount > candyCheck) {
			saveMeActor.skeleton.setPosition(100000, 0);
		}
		candyBone = saveMeActor.skeleton.findBone("bone3");
		// With flagT, the panel plays idle01 once and then idles with its choices; otherwise it
		// loops the cost view, where a saveMeBox press buys directly.
		if(GameApp.flagT)
		{
			saveMeActor.setAnimation(idle01Anim, false);

		}else
		{
			saveMeActor.setAnimation(saveMeIdleCostAnim, true);
		}

		reviveHitbox = new Camera(saveMeActor.skeleton);
		restartQuitHitbox = new Camera(dieActor.skeleton);
		Ads.trackBox("saveMeBox");
	}

	@Override
	public void pointerPressed(int pointerId, int screenX, int screenY) {
		if(exiting)
			return;
		if (!GameApp.adsDisabled) {
			if (nextButton.contains(screenX, screenY)) {
				GameApp.playClickSound();
				// Analytics failures are caught and logged, so the ad is still shown.
				try {
					ParamMap watchAdEvent = new ParamMap();
					watchAdEvent.put("Launch Count ", Prefs.getString("launchCount", "Unable To read Launch Count"));
					watchAdEvent.put("Current Candies", "" + FruitCounter.getFruitCount());
					AnalyticsManager.logEvent("watch Ad Boss Rush Over", watchAdEvent, false);
				} catch (Exception e) {
					Log2.log("Error While Creating Analytics watch ad gameObject Event");
				}
				GameApp.showAdNow();
			}

		}
		// Both hitboxes are tested on every press, so one press can act on the die and save-me
		// boxes in the same call.
		String hit = restartQuitHitbox.hitTest(screenX, screenY);
		// Both choices reset lives to GameConfig.menuIndex in memory and in Prefs. Restart then
		// goes through up, wait and restartGame, while quit plays die and then reports game end.
		if (hit.equalsIgnoreCase("restartbox") && dieActor.currentAnim == dieLoopAnim) { // check if animation is still on loop
			Prefs.putString(GameConfig.playerLifeKey, "" + GameConfig.menuIndex);
			Player2.lives = GameConfig.menuIndex;
			SoundPlayer.play(GameConfig.code501);
			restartPending = true;
			exiting = true;
			dieActor.setAnimation(upAnim, false);
		} else if (hit.equalsIgnoreCase("quitbox") && dieActor.currentAnim == dieLoopAnim) {
			Prefs.putString(GameConfig.playerLifeKey, "" + GameConfig.menuIndex);
			Player2.lives = GameConfig.menuIndex;
			exiting = true;
			SoundPlayer.play(GameConfig.code503);
			dieActor.setAnimation(dieAnim, false);
		}
		hit = reviveHitbox.hitTest(screenX, screenY);
		// Revive choices are ignored once one has been bought.
		if (!reviveBought == true) {
			if (hit.equalsIgnoreCase("saveMeBox")) {
				GameApp.playClickSound();
				if (GameApp.flagT) {
					saveMeActor.setAnimation(idle01Anim, false);
				} else {
					purchaseRevive();
				}
			} else if (saveMeActor.currentAnim == idleAnim) {
				if (hit.equalsIgnoreCase("freeAd")) {
					GameApp.playClickSound();
					saveMeActor.setAnimation(videoAnim, false);
				} else if (hit.equalsIgnoreCase("cost")) {
					GameApp.playClickSound();
					saveMeActor.setAnimation(fruitsAnim, false);
				} else if (hit.equalsIgnoreCase("back")) {
					GameApp.playClickSound();
					saveMeActor.setAnimation(backPressAnim, false);
				}
			}
		}
	}

	/**
	 * Example: with 750 candies, a revive leaves 150, adds a life saved to Prefs and plays up,
	 * whose wait then opens the reset screen. With 500, the panel returns to saveMeIdleCost when
	 * ads are disabled or to saveMeIdle otherwise, and a dialog offers more candies, or a plain
	 * message in devMode.
	 */
	public final void purchaseRevive() {
		if (FruitCounter.getFruitCount() >= reviveCost) {
			FruitCounter.setFruitCount(FruitCounter.getFruitCount() - reviveCost);
			++Player2.lives;
			Prefs.putString(GameConfig.playerLifeKey, "" + Player2.lives);
			reviveBought = true;
			dieActor.setAnimation(upAnim, false);
			GameApp.playPickupSound();
			if (saveMeActor != null)
				saveMeActor.setAnimation(saveMeIdleAnim, true);
			return;
		}
		if (saveMeActor != null) {
			if (GameApp.adsDisabled) {
				saveMeActor.setAnimation(saveMeIdleCostAnim, true);
			} else {
				saveMeActor.setAnimation(saveMeIdleAnim, true);
			}
		}
		GameApp.playInsufficientSound();
		if (!GameApp.devMode) {
			// Dialog id 7 is matched in onUserSelection.
			DialogManager.showDialog(7, "Not Enough Candies", "Would you Like to Buy some Candies?", new String[] { "YES", "NO" });
		}
		else {
			DialogManager.showMessage("Not enough Candies!", "Sorry you don't have sufficient Candies");
		}
	}

	@Override
	public void pointerReleased(int pointerId, int screenX, int screenY) {

	}

	@Override
	public void onEvent(int eventCode, float volume, String args) {
		Log2.log("In sound play event");
		// Only event codes 3 and 10 play a sound; every event is logged.
		if(eventCode==3){
			SoundPlayer.play(GameConfig.code528);
			Log2.log("Data int ="+ eventCode);
		}
		if(eventCode==10){
			SoundPlayer.play(GameConfig.code501);
			Log2.log("Data int ="+ eventCode);
		}

	}

	@Override
	public void deallocate() {
		overlayActor = null;
		buttons = null;
		bgAtlas = null;
		bgSkeleton = null;
		foregroundAtlas = null;
		foregroundSkeleton = null;
		dieActor = null;
		cloudActor = null;
	}

	@Override
	public void onUserSelection(int width, int height) {
		// Handles the answer to dialog 7: height 0 passes 215 to ShopManager.deliverPurchase,
		// while any other value returns the panel to saveMeIdle when flagT is on and skipIntro is
		// off, or to saveMeIdleCost otherwise.
		if (width == 7) {
			if (height == 0) {
				ShopManager.deliverPurchase(215, StorePopup.create(215, null));
			}
			else {
				if(GameApp.flagT && !GameApp.skipIntro){
					saveMeActor.setAnimation(saveMeIdleAnim, true);
				}else{
					saveMeActor.setAnimation(saveMeIdleCostAnim, true);
				}
			}
		}
	}

	@Override
	public void paint(PolygonSpriteBatch g, float frameTime) {

	}

	@Override
	public void onUserInput(String param) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void update() {
		overlayActor.update();
		cloudActor.update();
		dieActor.update();
		// The hitboxes and the save-me actor are null-checked here, unlike the three actors above.
		if (restartQuitHitbox != null) {
			restartQuitHitbox.update();
		}
		if (saveMeActor != null) {
			saveMeActor.update();
		}
		if (reviveHitbox != null) {
			reviveHitbox.update();
		}
		if (!GameApp.adsDisabled) {
			skeletonPlayer.update();
		}

		// stateTime is recomputed each frame from its last value and 150; load resets it to 0.
		stateTime = MathUtils.interpolate(stateTime, 150, 0.05f);
	}

}
