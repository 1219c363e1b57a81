/*
 * Count popup with a banana icon, kept as a singleton in instance and built on HudContainer's pop,
 * shake and retract states. setCount stores the value and pops the container up when it is hidden
 * or retracting, or shakes it when it is shown or shaking. Each call to show hands the container
 * to Stage. After the shown-state timeout, onShown retracts it.
 */
package game.stage;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.Bitmap2;
import game.level.Assets;
import game.level.GameplayScreen;

public class FruitHud extends HudContainer {

	public FruitHud() {
		super("HUDContainerFruits", 0);
		image = Assets.headerExtensionImage;
		width = Assets.headerExtensionImage.getHeight() * 0.96f;
		instance = this;
		image2 = Assets.bananaImage;
		
		offsetX = 8f;
		offsetY = 2f;
		textOffsetX = 40f;
		textOffsetY = 5f;
	}
	
	public static void reset() {
		instance = null;
		image2 = null;
	}
	
	/**
	 * Returns without change while popping, shaking or shown, so a visible container is not
	 * restarted. instance must already exist here.
	 */
	public static void ensureVisible() {
		if (instance.isPopping() || instance.isShaking() || instance.isShown()) {
			return;
		}
		instance.show();
	}

	public static FruitHud instance;
	
	public static float getOffsetX() {
		return instance.x;
	}
	
	public static float getOffsetY() {
		return instance.y;
	}
	
	public static void create() {
		instance = new FruitHud();
	}
	
	/**
	 * Unlike ensureVisible, this returns quietly when no instance exists. Zeroing idleFrames
	 * restarts the 180-frame countdown in HudContainer.tick.
	 */
	public static void setCount(int count) {
		if (instance == null) {
			return;
		}
		instance.count = count;
		if (instance.isHidden() || instance.isRetracting()) {
			instance.show();
		} else if (instance.isShown() || instance.isShaking()) {
			instance.shake();
		}
		instance.idleFrames = 0;
	}

	@Override
	public void onShown() {
		instance.retract();
	}
	
	@Override
	public void updateLayout() {
		idleFrames = 0;
	}

	public void show() {
		instance.popUp();
		Stage.addContainer(instance);
	}

	@Override
	public void drawContent(PolygonSpriteBatch canvas) {
		// A formatted count that contains k is drawn at the smaller 0.65 scale. The popping and
		// retracting branch ignores textSize and always uses 0.7.
		String text = "x " + GameplayScreen.formatScore(count);
		float textSize = 0.7f;
		if (text.contains("k")) {
			textSize = 0.65f;
		}
		
		// During pop and retract, the icon and text rotate with the container angle, and the text
		// pivots half a line high. While shaking, both shift sideways by shakeOffset.
		if (isPopping() || isRetracting()) {
			Bitmap2.draw(canvas, image2, x + offsetX, y + offsetY, -20f, image2.getWidth() * 0.5f, angle, 1f, 1f);
			Assets.font.drawTextRotated(
				text,
				canvas,
				(int) ((x + textOffsetX)),
				(int) (y + textOffsetY),
				255,
				255,
				255,
				255,
				0.7f,
				-textOffsetX,
				0.5f * Assets.font.lineHeight,
				angle
			);
		} else {
			if (isShaking()) {
				Bitmap2.draw(canvas, image2, x + shakeOffset + offsetX, y + offsetY);
				Assets.font.drawTextRotated(
						text,
						canvas,
						(int) ((x + shakeOffset + textOffsetX)),
						(int) (y + textOffsetY),
						255,
						255,
						255,
						255,
						textSize,
						0.0f,
						0.0f,
						0.0f);
			} else {
				Bitmap2.draw(canvas, image2, x + offsetX, y + offsetY);
				Assets.font.drawTextRotated(
						text,
						canvas,
						(int) ((x + textOffsetX)),
						(int) (y + textOffsetY),
						255,
						255,
						255,
						255,
						textSize,
						0.0f,
						0.0f,
						0.0f);
			}
		}
	}

	public int count;
	
	public float offsetX;
	
	public float offsetY;
	
	public float textOffsetX;
	
	public float textOffsetY;

	public static Bitmap2 image2;

}
