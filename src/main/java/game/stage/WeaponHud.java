/*
 * Weapon-count popup kept as a singleton in instance, built on HudContainer's states. setWeapon
 * stores the slot and count, then pops a hidden container, leaves a popping one alone, or shakes
 * one that is shown or shaking. For slot 0 it also picks the small stone icon and FruitCounter's
 * default limit. updateLayout rebuilds the label each tick, and onShown retracts the container.
 */
package game.stage;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.Bitmap2;
import game.level.Assets;
import game.level.GameConfig;
import game.level.FruitCounter;

public class WeaponHud extends HudContainer {

	public static WeaponHud instance;

	public WeaponHud() {
		super("HUDContainerWeapons", 1);
		image = Assets.headerExtensionImage;
		width = Assets.headerExtensionImage.getHeight() * 0.96f;
		instance = this;
		iconOffsetX = 15f;
		iconOffsetY = 5f;
		labelOffsetX = 40f;
		labelOffsetY = 5f;
	}

	public static void reset() {
		instance = null;
	}

	public static WeaponHud getInstance() {
		return instance;
	}

	public static void create() {
		instance = new WeaponHud();
	}

	public static void setWeapon(int slot, int count) {
		instance.slot = slot;
		instance.count = count;
		if (instance.isHidden()) {
			instance.show();
		} else if (instance.isPopping()) {
			// Returning here also skips the slot 0 setup below, so a popping container keeps its
			// current icon and offsets.
			return;
		} else if (instance.isShown() || instance.isShaking()) {
			instance.shake();
		}
		if (instance.slot == 0) {
			instance.image4 = Assets.hudSmallStoneImage;
			instance.weaponId = FruitCounter.defaultLimit;
			instance.iconOffsetY = 5f;
		}
	}

	@Override
	public void onShown() {
		instance.retract();
	}

	@Override
	public void updateLayout() {
		label = "x " + count;
		// With a positive count, idleFrames is zeroed every tick, so the 180-tick timeout only
		// runs down at a count of 0 or less.
		if (count > 0) {
			idleFrames = 0;
		}
	}

	public void show() {
		// While GameConfig.musicEnabled is true, the container is neither popped nor added to
		// Stage.
		if (GameConfig.musicEnabled) {
			return;
		}
		instance.popUp();
		Stage.addContainer(instance);
	}

	@Override
	public void drawContent(PolygonSpriteBatch canvas) {
		// Until image4 is set, which setWeapon does for slot 0, nothing is drawn, not even the
		// label.
		if (image4 == null) {
			return;
		}
		if (isPopping() || isRetracting()) {
			Bitmap2.draw(canvas, image4, x + iconOffsetX, y + iconOffsetY, -20f, image4.getWidth() * 0.5f, angle, 1f, 1f,
					alpha);
			Assets.font.drawTextRotated(label, canvas, (int) (x + labelOffsetX), (int) (y + labelOffsetY), 255, 255,
					255, alpha, 0.7f, -labelOffsetX, Assets.font.lineHeight * 0.5f, angle);
		} else {
			if (isShaking()) {
				Bitmap2.draw(canvas, image4, (int) (x + shakeOffset + iconOffsetX), (int) (y + iconOffsetY), 255, 255,
						255, alpha);
				Assets.font.drawTextRotated(label, canvas, (int) (x + shakeOffset + labelOffsetX), (int) (y + labelOffsetY), 255,
						255, 255,  alpha, 0.7f, 0.0f, 0.0f, 0.0f);
			} else {
				Bitmap2.draw(canvas, image4, (int) (x + iconOffsetX), (int) (y + iconOffsetY), 255, 255, 255, alpha);
				Assets.font.drawTextRotated(label, canvas, (int) (x + labelOffsetX), (int) (y + labelOffsetY), 255, 255, 255,
						 alpha, 0.7f, 0.0f, 0.0f, 0.0f);
			}
		}
	}

	public int count;

	public int slot;

	public float iconOffsetX;

	public float iconOffsetY;

	public float labelOffsetX;

	public float labelOffsetY;

	public int weaponId;

	public String label;

	public Bitmap2 image4;

}
