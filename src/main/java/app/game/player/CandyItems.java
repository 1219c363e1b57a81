/*
 * Candy-priced purchases and the candy HUD, all through static members. useWeapon, useHealth and
 * useOneUp each log an analytics event with level, lives, candies and bucketed player position.
 * Each then compares FruitCounter's count against a price held in GameConfig (timerStep,
 * bonusPoints or bonusLimit). If the player has enough, the price is deducted and the item
 * granted; if not, a "Need N Candies" message and the buy-candies dialog appear. Feedback is
 * floating overlay text near the player, moved right when it would cross the left screen edge.
 * reduceCosts divides those three prices, so later purchases read the reduced values.
 */
package app.game.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import app.collision.BitmapFont;
import app.collision.GameManager;
import app.collision.MathUtils;
import app.collision.Vector2;
import game.level.FruitCounter;
import game.level.GameApp;
import game.level.GameConfig;
import game.level.GameProgress;
import game.level.GameplayScreen;
import game.level.SoundPlayer;
import game.level.Character;
import game.graphics.Bitmap2;
import game.graphics.Prefs;
import app.analytics.AnalyticsManager;
import app.util.ParamMap;
import app.tools.Log2;

public class CandyItems {
	/**
	 * Cached weapon count, kept in step with the "PLAYER_WEAPON" preference by loadWeaponCount and
	 * setWeaponCount.
	 */
	public static int weaponCount;
	/**
	 * Pending counters; resetFields sets these and pendingCosts back to zero.
	 */
	public static int pendingWeapons;
	public static int pendingCandies;
	public static int pendingLives;
	public static int pendingHealth;
	public static int pendingBonus;

	/**
	 * Zeroes every pending counter; weaponCount is left as it is.
	 */
	public static void resetFields() {
		pendingWeapons = 0;
		pendingCandies = 0;
		pendingLives = 0;
		pendingHealth = 0;
		pendingBonus = 0;
		pendingCosts = 0;
	}

	public static int pendingCosts;

	public CandyItems() {
		super();
	}

	/**
	 * Draws the candy icon and count anchored at 78% of screen width and 10% of screen height,
	 * with x offsets taken from the icon's height and y offsets from its width. Example:
	 * screenWidth 1000 and icon height 50 put the icon at x 780 + 10 = 790 and the text at 780 +
	 * 60 = 840.
	 */
	public static void drawCandyHud(PolygonSpriteBatch canvas, BitmapFont font,
                                    Bitmap2 img, float fontScale) {
		// The leading space keeps the number apart from the icon.
		String text = " " + GameplayScreen.formatScore(FruitCounter.getFruitCount());
		if (img != null) {
			Bitmap2.draw(
					canvas,
					img,
					(GameManager.screenWidth * 0.78f)
							+ (img.getHeight() * 0.2f),
					(GameManager.screenHeight * 0.1f)
							- (img.getWidth() * 1.3f), 0, 0, 0, 1.2f, 1.2f);
		}
		// The text also needs img, because its position is computed from the icon's size.
		if (font != null && img != null) {
			font.drawTextTinted(text, canvas, (GameManager.screenWidth * 0.78f)
					+ (img.getHeight() * 1.2f), (GameManager.screenHeight * 0.1f)
					- (img.getWidth() * 1.0f), 255, 255, 255, 255, fontScale);
		}
	}

	/**
	 * Buys weapon ammo for GameConfig.timerStep candies, unless GameConfig.musicEnabled is set, in
	 * which case no candies change hands and only the unlimited-weapons message and insufficient
	 * sound play.
	 */
	public static void useWeapon() {
		String noWeapon = "";
		// Analytics are built inside try, so any exception here, such as a missing current level
		// or player, is only logged and the purchase still runs.
		try {
			ParamMap t = new ParamMap();
			t.put("Current Level ", GameProgress.getCurrentLevel().getLevelName());
			t.put("Lives ", Player2.lives + "");
			t.put("Launch Count ", Prefs.getString("launchCount", "Unable To read Launch Count"));
			t.put("UnlockedLevels", Prefs.getString("LatestUnlocked", "Unable To read LatestUnlocked"));
			t.put("Current Candies", FruitCounter.getFruitCount() + "");
			// Rounds the position down to screen-sized cells: x 2500 with screenWidth 800 gives
			// (int) 3.125 = 3, reported as 2400.0.
			t.put("screenPosition", "(" + (float) ((int) (GameplayScreen.player.position.x / GameManager.screenWidth) * GameManager.screenWidth) + " , "
					+ (float) ((int) (GameplayScreen.player.position.y / GameManager.screenHeight) * GameManager.screenHeight) + ")");
			// Buckets of 100 horizontally and 50 vertically: (2537, 180) is reported as (2500.0,
			// 150.0).
			t.put("PlayerPosition", "(" + (float) ((int) (GameplayScreen.player.position.x / 100) * 100) + " , "
					+ (float) ((int) (GameplayScreen.player.position.y / 50) * 50) + ")");
			t.put("currentWeapon", FruitCounter.getMode() + " ");
			AnalyticsManager.logEvent("Ingame Add weapon", t, false);
		} catch (Exception e) {
			Log2.logError("Error While Creating Analytics add weapon Event");
		}

		// A mode of -1 means none is chosen yet: it falls back to water
		int mode = FruitCounter.getMode();
		// Label used only in the "+10 ..." success text.
		String weaponType = "water";
		if (mode == -1) {
			// Storing 0 means the next call takes the mode-0 path directly.
			FruitCounter.setMode(0);
		} else if (FruitCounter.getMode() != 0) {
			// Mode 2 labels the purchase "IceBalls"; any other nonzero mode uses noWeapon as the
			// label.
			weaponType = FruitCounter.getMode() == 2 ? "IceBalls" : noWeapon;
		}

		if (GameConfig.musicEnabled) {
			int len = game.level.Assets.font.measureWidth("You Have Unlimited Weapons");
			// Keep the floating text on screen near the left edge
			if (MathUtils.toScreenX(GameplayScreen.player.position.x) - (float)(len / 2) <= 0.0f) {
				// Worked example: text 200 px wide with the player at screen x 60 gives 60 - 100
				// <= 0, so the text is placed at x 105. Because len / 2 is integer division, a
				// width of 201 also gives 100.
				GameplayScreen.gameWorld.overlay.show(
						"You Have Unlimited Weapons",
						2000,
						new Vector2(
								(len / 2) + 5,
								MathUtils.toScreenY(GameplayScreen.player.position.y)),
						new Vector2(0, -1), 255, 255, 255, 0.75f);
			} else {
				GameplayScreen.gameWorld.overlay.show(
						"You Have Unlimited Weapons",
						2000,
						new Vector2(
								MathUtils.toScreenX(GameplayScreen.player.position.x),
								MathUtils.toScreenY(GameplayScreen.player.position.y)),
						new Vector2(0, -1), 255, 255, 255, 0.75f);
			}

			GameApp.playInsufficientSound();
		} else {
			// has required candies?
			if (FruitCounter.getFruitCount() >= GameConfig.timerStep
					&& !GameConfig.musicEnabled) {
				int len = game.level.Assets.font.measureWidth("+10 "
						+ weaponType);
				// Adds 10 to FruitCounter's saved count, then deducts the price and persists it.
				// Example: 35 candies with timerStep 20 leaves 15; exactly 20 succeeds and leaves
				// 0.
				FruitCounter.setSavedCount(FruitCounter.getSavedCount() + 10);
				FruitCounter.setFruitCount(FruitCounter.getFruitCount()
						- GameConfig.timerStep);
				FruitCounter.saveFruitCount();
				if (MathUtils.toScreenX(GameplayScreen.player.position.x) - (float)(len / 2) <= 0.0f) {
					GameplayScreen.gameWorld.overlay.show(
							"+10 " + weaponType,
							2000,
							new Vector2(
									(len / 2) + 5,
									MathUtils.toScreenY(GameplayScreen.player.position.y)),
							new Vector2(0, -1), 0, 255, 0, 0.75f);
				} else {
					GameplayScreen.gameWorld.overlay.show(
							"+10 " + weaponType,
							2000,
							new Vector2(
									MathUtils.toScreenX(GameplayScreen.player.position.x),
									MathUtils.toScreenY(GameplayScreen.player.position.y)),
							new Vector2(0, -1), 0, 255, 0, 0.75f);
				}

				SoundPlayer.play(GameConfig.soundBuy.intValue());
				// A second overlay shows the deduction in red at a fixed spot, 14% across and 45%
				// up the screen, independent of the player.
				GameplayScreen.gameWorld.overlay.show(
						"-" + GameConfig.timerStep + " Candies",
						2000,
						new Vector2(GameManager.screenWidth * 0.14f,
								GameManager.screenHeight * 0.45f), new Vector2(0,
								-1), 255, 0, 0, 0.75f);
			} else {
				// Not enough candies: the price is shown, nothing is deducted and the buy dialog
				// is requested.
				int len =game.level.Assets.font.measureWidth("Need "
						+ GameConfig.timerStep + " Candies to Buy");
				if (MathUtils.toScreenX(GameplayScreen.player.position.x) - (float)(len / 2) <= 0.0f) {
					GameplayScreen.gameWorld.overlay.show(
							"Need " + GameConfig.timerStep
									+ " Candies to Buy",
							2000,
							new Vector2(
									(len / 2) + 5,
									MathUtils.toScreenY(GameplayScreen.player.position.y)),
							new Vector2(0, -1), 255, 255, 255, 0.75f);
				} else {
					GameplayScreen.gameWorld.overlay.show(
							"Need " + GameConfig.timerStep
									+ " Candies to Buy",
							2000,
							new Vector2(
									MathUtils.toScreenX(GameplayScreen.player.position.x),
									MathUtils.toScreenY(GameplayScreen.player.position.y)),
							new Vector2(0, -1), 255, 255, 255, 0.75f);
				}

				GameApp.playInsufficientSound();
				// dialogOpen is set even in devMode, where the dialog itself is skipped.
				GameplayScreen.dialogOpen = true;
				if (!GameApp.devMode) {
					GameplayScreen.showBuyCandiesDialog();
				}
			}
		}
	}

	public static int getWeaponCount() {
		return weaponCount;
	}

	/**
	 * Refills health for GameConfig.bonusPoints candies, but only while health is below getMaxHp;
	 * at or above it nothing is charged and "Health Already Full" is shown.
	 */
	public static void useHealth() {
		try {
			ParamMap t = new ParamMap();
			t.put("Current Level ", GameProgress.getCurrentLevel().getLevelName());
			t.put("Lives ", Player2.lives + "");
			t.put("Launch Count ", Prefs.getString("launchCount", "Unable To read Launch Count"));
			t.put("UnlockedLevels", Prefs.getString("LatestUnlocked", "Unable To read LatestUnlocked"));
			t.put("Current Candies", FruitCounter.getFruitCount() + "");
			t.put("screenPosition", "(" + (float) ((int) (GameplayScreen.player.position.x / GameManager.screenWidth) * GameManager.screenWidth) + " , "
					+ (float) ((int) (GameplayScreen.player.position.y / GameManager.screenHeight) * GameManager.screenHeight) + ")");
			t.put("PlayerPosition", "(" + (float) ((int) (GameplayScreen.player.position.x / 100) * 100) + " , "
					+ (float) ((int) (GameplayScreen.player.position.y / 50) * 50) + ")");
			AnalyticsManager.logEvent("Ingame Refill Health", t, false);
		} catch (Exception e) {
			Log2.logError("Error While Creating Analytics in game health refill Event");
		}

		if (GameplayScreen.player.health < GameplayScreen.player.getMaxHp()) {
			if (FruitCounter.getFruitCount() >= GameConfig.bonusPoints) {
				SoundPlayer.play(GameConfig.soundBuy.intValue());
				// Uses spendFruits for the deduction, where the other purchases call setFruitCount
				// and saveFruitCount.
				FruitCounter.spendFruits(GameConfig.bonusPoints);
				// Heals by 100 through the static Character.heal; the "Health Full" text below is
				// placed at the player's screen position with no left-edge adjustment.
				Character.heal(100.0f);
				GameplayScreen.gameWorld.overlay.show(
						"-" + GameConfig.bonusPoints + " Candies",
						2000,
						new Vector2(GameManager.screenWidth * 0.14f,
								GameManager.screenHeight * 0.45f), new Vector2(0,
								-1), 255, 0, 0, 0.75f);
				GameplayScreen.gameWorld.overlay.show(
						"Health Full",
						2000,
						new Vector2(
								MathUtils.toScreenX(GameplayScreen.player.position.x),
								MathUtils.toScreenY(GameplayScreen.player.position.y)),
						new Vector2(0, -1), 0, 255, 0, 0.75f);
			} else {
				GameApp.playInsufficientSound();
				int len = game.level.Assets.font.measureWidth("Need "
						+ GameConfig.bonusPoints + " Candies to Buy");
				if (MathUtils.toScreenX(GameplayScreen.player.position.x) - (float)(len / 2) <= 0.0f) {
					GameplayScreen.gameWorld.overlay.show(
							"Need " + GameConfig.bonusPoints
									+ " Candies to Buy",
							2000,
							new Vector2(
									(len / 2) + 5,
									MathUtils.toScreenY(GameplayScreen.player.position.y)),
							new Vector2(0, -1), 255, 255, 255, 0.75f);
				} else {
					GameplayScreen.gameWorld.overlay.show(
							"Need " + GameConfig.bonusPoints
									+ " Candies to Buy",
							2000,
							new Vector2(
									MathUtils.toScreenX(GameplayScreen.player.position.x),
									MathUtils.toScreenY(GameplayScreen.player.position.y)),
							new Vector2(0, -1), 255, 255, 255, 0.75f);
				}

				// As with the weapon purchase, the dialog flag is set before the devMode check.
				GameplayScreen.dialogOpen = true;
				if (!GameApp.devMode) {

					GameplayScreen.showBuyCandiesDialog();
				}
			}
		} else {
			GameApp.playInsufficientSound();
			int len = game.level.Assets.font.measureWidth("Health Already Full");

			if (MathUtils.toScreenX(GameplayScreen.player.position.x) - (float)(len / 2) <= 0.0f) {
				GameplayScreen.gameWorld.overlay.show(
						"Health Already Full",
						2000,
						new Vector2(
								(len / 2) + 5,
								MathUtils.toScreenY(GameplayScreen.player.position.y)),
						new Vector2(0, -1), 255, 255, 255, 0.75f);
			} else {
				GameplayScreen.gameWorld.overlay.show(
						"Health Already Full",
						2000,
						new Vector2(
								MathUtils.toScreenX(GameplayScreen.player.position.x),
								MathUtils.toScreenY(GameplayScreen.player.position.y)),
						new Vector2(0, -1), 255, 255, 255, 0.75f);
			}

		}
	}

	// Read the weapon count from the preferences
	public static void loadWeaponCount() {
		// Integer.parseInt throws NumberFormatException if the stored value is not a decimal
		// integer; "10" is the fallback passed to Prefs.
		weaponCount = Integer.parseInt(Prefs.getString(
				"PLAYER_WEAPON", "10"));
	}

	// Divide all candy costs by 5
	public static void reduceCosts() {
		// Integer division rounds down: a price of 23 becomes 4 and a price of 4 becomes 0.
		// Calling twice divides by 25 overall, so this should run once per intended reduction.
		GameConfig.bonusPoints /= 5;
		GameConfig.bonusLimit /= 5;
		GameConfig.timerStep /= 5;
	}

	// Add an extra life if there are enough candies
	public static void useOneUp() {

		try {
			ParamMap t = new ParamMap();
			t.put("Current Level ", GameProgress.getCurrentLevel().getLevelName());

			t.put("Lives ", Player2.lives + "");
			t.put("Launch Count ", Prefs.getString("launchCount", "Unable To read Launch Count"));
			t.put("UnlockedLevels", Prefs.getString("LatestUnlocked", "Unable To read LatestUnlocked"));
			t.put("Current Candies", FruitCounter.getFruitCount() + "");
			t.put("screenPosition", "(" + (float) ((int) (GameplayScreen.player.position.x / GameManager.screenWidth) * GameManager.screenWidth) + " , "
					+ (float) ((int) (GameplayScreen.player.position.y / GameManager.screenHeight) * GameManager.screenHeight) + ")");
			t.put("PlayerPosition", "(" + (float) ((int) (GameplayScreen.player.position.x / 100) * 100) + " , "
					+ (float) ((int) (GameplayScreen.player.position.y / 50) * 50) + ")");
			AnalyticsManager.logEvent("Ingame Add player life", t, false);
		} catch (Exception e) {
			Log2.logError("Error While Creating Analytics Level clear Event");
		}

		// Price is GameConfig.bonusLimit; having exactly that many candies still succeeds and
		// leaves 0.
		if (FruitCounter.getFruitCount() >= GameConfig.bonusLimit) {
			Player2.lives++;
			// The new life count is persisted as a string under playerLifeKey before the candies
			// are deducted and saved.
			Prefs.putString(GameConfig.playerLifeKey, Player2.lives + "");

			int len = game.level.Assets.font.measureWidth("+1 Life");

			FruitCounter.setFruitCount(FruitCounter.getFruitCount()
					- GameConfig.bonusLimit);
			FruitCounter.saveFruitCount();

			if (MathUtils.toScreenX(GameplayScreen.player.position.x) - (float)(len / 2) <= 0.0f) {
				GameplayScreen.gameWorld.overlay.show(
						"+1 Life",
						2000,
						new Vector2(
								(len / 2) + 5,
								MathUtils.toScreenY(GameplayScreen.player.position.y)),
						new Vector2(0, -1), 0, 255, 0, 0.75f);
			} else {
				GameplayScreen.gameWorld.overlay.show(
						"+1 Life",
						2000,
						new Vector2(
								MathUtils.toScreenX(GameplayScreen.player.position.x),
								MathUtils.toScreenY(GameplayScreen.player.position.y)),
						new Vector2(0, -1), 0, 255, 0, 0.75f);
			}

			SoundPlayer.play(GameConfig.soundBuy.intValue());

			GameplayScreen.gameWorld.overlay.show(
					"-" + GameConfig.bonusLimit + " Candies",
					2000,
					new Vector2(GameManager.screenWidth * 0.14f,
							GameManager.screenHeight * 0.45f), new Vector2(0,
							-1), 255, 0, 0, 0.75f);
		} else {
			// Note the capital "To" in this message, unlike the weapon and health prompts.
			int len = game.level.Assets.font.measureWidth("Need "
					+ GameConfig.bonusLimit + " Candies To Buy");

			GameApp.playInsufficientSound();
			if (MathUtils.toScreenX(GameplayScreen.player.position.x) - (float)(len / 2) <= 0.0f) {
				GameplayScreen.gameWorld.overlay.show(
						"Need " + GameConfig.bonusLimit + " Candies To Buy",
						2000,
						new Vector2(
								(len / 2) + 5,
								MathUtils.toScreenY(GameplayScreen.player.position.y)),
						new Vector2(0, -1), 255, 255, 255, 0.75f);
			} else {
				GameplayScreen.gameWorld.overlay.show(
						"Need " + GameConfig.bonusLimit + " Candies To Buy",
						2000,
						new Vector2(
								MathUtils.toScreenX(GameplayScreen.player.position.x),
								MathUtils.toScreenY(GameplayScreen.player.position.y)),
						new Vector2(0, -1), 255, 255, 255, 0.75f);
			}

			GameplayScreen.dialogOpen = true;
			if (!GameApp.devMode) {

				GameplayScreen.showBuyCandiesDialog();
			}
		}
	}

	// Store the weapon count and keep it in memory
	public static void setWeaponCount(int count) {
		// Stored as a string so loadWeaponCount can parse it back.
		Prefs.putString("PLAYER_WEAPON", count + "");
		weaponCount = count;
	}

	public static void drawPlayerHud(PolygonSpriteBatch canvas, BitmapFont font,
                                     Bitmap2 img) {
		// Default font scale of 0.8.
		drawPlayerHudScaled(canvas, font, img, 0.8f);
	}

	/**
	 * Same icon-and-text layout as drawCandyHud, but anchored at x 0 and y screenHeight instead of
	 * 78% and 10% of the screen.
	 */
	public static void drawPlayerHudScaled(PolygonSpriteBatch canvas, BitmapFont font,
                                           Bitmap2 img, float fontScale) {
		String text = " " + GameplayScreen.formatScore(FruitCounter.getFruitCount());
		if (img != null) {
			Bitmap2.draw(canvas, img, img.getHeight() * 0.2f,
					GameManager.screenHeight - (img.getWidth() * 1.3f), 0, 0, 0, 1.2f,
					1.2f);
		}
		if (font != null && img != null) {
			font.drawTextTinted(text, canvas, img.getHeight() * 1.2f,
					GameManager.screenHeight - (img.getWidth() * 1.0f), 255, 255, 255, 255, fontScale);
		}
	}

	/**
	 * Draws only the count text, at 79% of width and 4.8% of height. Unlike the other draw methods
	 * it has no null check, so font must be non-null.
	 */
	public static void drawCandyCount(PolygonSpriteBatch canvas, BitmapFont font,
                                      Bitmap2 img, float textScale, float textSize) {
		String text = " " + GameplayScreen.formatScore(FruitCounter.getFruitCount());
		font.drawTextTinted(text, canvas, GameManager.screenWidth * 0.79f,
                GameManager.screenHeight * 0.048f, 255, 255, 255, 255, textScale);
	}
}
