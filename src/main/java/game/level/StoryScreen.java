/*
 * Plays a story cutscene as a Spine skeleton animation split into dialog parts, with a skip
 * button, tap-to-continue pauses and sounds driven by skeleton events. The static nextScreen picks
 * the screen that follows: gameplay, the main menu, a download screen or a new StoryScreen for
 * level 1 or for level 14 when the static ending flag is set. The constructor loads the atlas and
 * skeleton into static fields, and SkeletonDrawer then calls back into onEvent and onStateEnd,
 * which step through storyParts until finish hands control to GameApp.onGameEnd.
 */
package game.level;

import app.TextureBinder;
import app.collision.AssetBundleManager;
import app.collision.Button;
import app.collision.GameManager;
import app.collision.MathUtils;
import app.collision.Screen;
import app.collision.Vector2;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.Drawable;
import game.graphics.MusicTrack;
import game.graphics.Prefs;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import app.menu.LevelSelectScreen;
import app.menu.MainMenuScreen;
import app.game.player.Player2;
import app.analytics.AnalyticsManager;
import app.util.ParamMap;
import app.tools.Log2;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.EventData;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public class StoryScreen extends Screen implements Drawable {
	public static TextureAtlas atlas;
	public static SkeletonData skeletonData;
	/**
	 * Static so it can be set before a StoryScreen exists and read by nextScreen; when true,
	 * finish clears it and update and paintGUI run the shrinking effect.
	 */
	public static boolean ending;
	/**
	 * Dialog ids played in order, three for the start story and two for the end story, and indexed
	 * by partIndex.
	 */
	public int[] storyParts;
	public Vector2 offset = new Vector2(0, 0);
	public int partIndex = 0;
	/**
	 * Draw scale of the ending effect; it starts at 25 and update moves it toward 0 while ending
	 * is set.
	 */
	public float scale = 25;
	public StringMap<String, MusicTrack> sounds;
	public SkeletonDrawer animationState;
	public boolean paused;
	public Bitmap2 skipImage;
	public Bitmap2 nextImage;
	public Button skipControl;
	public Button nextControl;
	public boolean started;
	public Bitmap2 effect;

	public StoryScreen(int level, String dir) {
		screenId = 506;
		sounds = new StringMap<String, MusicTrack>();
		// Must run before the SkeletonDrawer is built, because that reads the static atlas and
		// skeletonData that loadStory assigns.
		loadStory(dir);
		animationState = new SkeletonDrawer(this, atlas, skeletonData);
		animationState.playAnimation(storyParts[0], 1);
		paused = false;
		animationState.skeleton.setPosition(
				GameManager.screenWidth / 2,
				GameManager.screenHeight / 2);

		skipImage = new Bitmap2("Images/GUI/story/skip.png");
		nextImage = new Bitmap2("Images/GUI/story/next.png");
		// Button x and y come from fractions of the screen, so at 1280 by 720 skip sits at (128,
		// 612) and next at (1024, 612).
		skipControl = Button.create(0, (int) (GameManager.screenWidth * 0.1f),
				(int) (GameManager.screenHeight * 0.85f), skipImage);
		nextControl = Button.create(1, (int) (GameManager.screenWidth * 0.8f),
				(int) (GameManager.screenHeight * 0.85f), nextImage);
		started = false;
		effect = new Bitmap2("Images/GameObjects/effects4.png");
		TextureBinder.enabled = true;
		Ads.register(skipImage);

	}

	public static void releaseAssets() {
		atlas = null;
		skeletonData = null;
	}

	/**
	 * Logs a ViewStory analytics event, swallowing any failure so navigation still goes on, then
	 * maps the current level to a story directory.
	 */
	public static Screen nextScreen() {
		try {
			ParamMap params = new ParamMap();
			params.put("Lives ", "" + Player2.lives);
			params.put("Launch Count ", Prefs.getString("launchCount", "Unable To read Launch Count"));
			params.put("Current Candies", "" + FruitCounter.getFruitCount());
			AnalyticsManager.logEvent("ViewStory", params, false);
		} catch (Exception e) {
			Log2.log("Error While Creating Analytics View Story Event");
		}

		if (GameProgress.finished)
			return GameplayScreen.create();
		if (GameProgress.getCurrentLevel() == null) {
			return new MainMenuScreen();
		}
		int levelID = GameProgress.getCurrentLevel().getId();
		String dir = "";
		switch (levelID) {
		case 1:
			dir = dir + "Images/GUI/story/startStory/skeleton";
			break;
		case 14:
			// Level 14 shows its story only when the ending flag is set, otherwise play goes
			// straight to gameplay.
			if (!StoryScreen.ending)
				return GameplayScreen.create();
			dir = dir + "Images/GUI/story/endStory/skeleton";
			break;
		default:
			return GameplayScreen.create();
		}
		// a story still in its bundle: the download screen shows until the bundle is there (or the menu, failing)
		if (AssetBundleManager.ensureAssetLoaded(dir + ".json"))
			return new DownloadScreen();
		return new StoryScreen(levelID, dir);
	}

	// Prepares a track for every skeleton event whose name mentions a sound
	public final void loadSounds(SkeletonData skeletonData) {
		Array<EventData> events = skeletonData.getEvents();
		if (events.size == 0) {
			return;
		}
		for (EventData e : events) {
			if (e.getName().contains("sound")) {
				// Backslashes become slashes so the key matches the name that onEvent normalizes
				// the same way before its lookup.
				String path = e.getString().replace('\\', '/');
				Log2.log(path);
				sounds.put(path, new MusicTrack(100, path, 1));
			}
		}
	}

	@Override
	public void pointerPressed(int id, int x, int y) {
		// The skip check runs first, so a tap on skip ends the story even while it is paused,
		// silencing every event sound and the music.
		if (skipControl.contains(x, y)) {
			for (Object s : sounds.values()) {
				((MusicTrack) s).stop();
			}
			MusicPlayer.stop();
			GameApp.playClickSound();
			finish();
		} else if (paused) {
			GameApp.playClickSound();
			paused = false;
			TextureBinder.enabled = true;
		}
	}

	@Override
	public void deallocate() {
		effect.dispose2();
	}

	@Override
	public void onResize(int w, int h) {
	}

	@Override
	public void keyPressed(int keycode) {
	}

	@Override
	public void keyReleased(int keycode) {
	}

	@Override
	public void handleSwipe(int velocityX, int velocityY) {
	}

	public void loadStory(String dir) {
		atlas = Assets.loadAtlas(dir + ".atlas");
		SkeletonJson json = new SkeletonJson(atlas);
		json.setScale(0.5f);
		// When this reports true, the method returns before skeletonData, the sounds and
		// storyParts are read or set.
		if (AssetBundleManager.ensureAssetLoaded(dir + ".json"))
			return;
		skeletonData = json.readSkeletonData(AssetBundleManager.getBundleFile(dir + ".json"));
		loadSounds(skeletonData);
		// The part list is chosen by substring, so the startStory path gets three parts and the
		// endStory path gets two.
		if (dir.contains("start")) {
			storyParts = new int[] { DialogManager.getId("startStorypart_1"),
					DialogManager.getId("startStorypart_2"), DialogManager.getId("startStorypart_3") };
		}
		if (dir.contains("end"))
			storyParts = new int[] { DialogManager.getId("end_story_part1"), DialogManager.getId("end_story_part2") };
	}

	@Override
	public void update() {
		if (!started) {
			// Music starts on the first update rather than in the constructor, and started keeps
			// it from restarting each frame.
			playStoryMusic();
			started = true;
		}
		if (ending)
			scale = MathUtils.interpolate(scale, 0, 0.1f);
		if (!paused)
			animationState.update();
	}

	public final void playStoryMusic() {
		if (GameProgress.getCurrentLevel().getId() != 14) {
			MusicPlayer.playTrack(8);
		} else {
			MusicPlayer.playTrack(9);
		}
	}

	public final void finish() {
		if (ending) {
			ending = false;
			// The ending path records the level as cleared under the key of its level name plus
			// "cleared" before reporting code 505; a normal story reports 500.
			LevelSelectScreen.state = 506;
			Prefs.putString(GameProgress.getCurrentLevel().getLevelName() + "cleared", "CLEARED");
			GameApp.onGameEnd(505);
		} else
			GameApp.onGameEnd(500);
	}

	@Override
	public void onStateEnd(int pointer) {
		// With three parts, parts 0 and 1 each advance partIndex when they end, and the end of
		// part 2 calls finish.
		if (partIndex >= storyParts.length - 1) {
			finish();
		} else {
			partIndex++;
			animationState.playAnimation(storyParts[partIndex], 1);
		}
	}

	@Override
	public void onEvent(int trackIndex, float time, String eventName) {
		// Event 11 pauses the story until the player taps
		if (trackIndex == 11)
			paused = true;
		else if (GameProgress.getCurrentLevel().getId() == 14 && trackIndex == 2) {
			MusicPlayer.playTrack(9);
			// Marks the music as started so update will not call playStoryMusic again.
			started = true;
		}
		// Event sounds play only when sounds are on and the normalized name matches a track that
		// loadSounds registered.
		if (eventName != null && GameApp.soundsOn) {
			Log2.log(eventName);
			String key = eventName.replace('\\', '/');
			Log2.log(sounds.get(key) + "" + sounds);
			if (sounds.get(key) != null) {
				sounds.get(key).play();
			}
		}
	}

	@Override
	public void paint(PolygonSpriteBatch c, float delta) {
		Bitmap2.clearBuffers();
	}

	@Override
	public void paintGUI(PolygonSpriteBatch c) {
		Bitmap2.clearBuffers();
		SkeletonDrawer.draw(c, animationState.skeleton);
		skipControl.draw(c);
		if (paused)
			nextControl.draw(c);
		if (ending) {
			// The effect is centered on the screen and shrinks as update lowers scale toward 0.
			Bitmap2.draw(
					c,
					effect,
					GameManager.screenWidth / 2 - (effect.getHeight() / 2) * scale,
					GameManager.screenHeight / 2 - (effect.getWidth() / 2) * scale,
					0, 0, 0, scale, scale);

		}
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void pointerDragged(int id, int mouseX, int mouseY) {
	}

	public void onDispose() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void onMessageReceived(String s) {
	}
}
