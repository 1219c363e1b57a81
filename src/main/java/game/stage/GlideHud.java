/*
 * Keeps a static glide amount, counted in milliseconds and capped at maxGlide of 2000, and turns
 * it into a bar fill width and a smoothed angle. fill tops it up, and decay takes off one 60 fps
 * frame and reports whether any glide is left. updateLayout, run from each HudContainer tick, adds
 * 8 while the player is off the ground, clamps glide to 0 through maxGlide, and rotates both bar
 * quads with the container angle. containerType 2 makes HudContainer.draw skip the frame image.
 */
package game.stage;

import app.collision.MathUtils;
import app.collision.Quad;
import app.game.player.Player2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.Bitmap2;
import game.level.Assets;

public class GlideHud extends HudContainer {

	public static int maxGlide = 2000;

	public Quad backBar;

	public Quad baseBar;

	public static float glide;

	public static GlideHud instance;

	public static float angle2;

	public float fillWidth;

	public Bitmap2 fillImage;

	public float barWidth;

	public float offsetX;

	public float offsetY;

	public float textOffsetX;

	public float textOffsetY;

	public Bitmap2 image3;

	public GlideHud() {
		super("HUDContainerGlide", 2);
		image = Assets.headerExtensionImage;
		image3 = Assets.bananaImage;
		offsetX = 10f;
		offsetY = 10f;
		instance = this;
		
		textOffsetX = 20f;
		textOffsetY = 10f;
		
		backBar = new Quad(new Bitmap2("Images/GUI/HUD/glideBarBack"));
		baseBar = new Quad(new Bitmap2("Images/GUI/HUD/glideBarBase"));
		fillImage = new Bitmap2("Images/GUI/HUD/glideBarFill");
		barWidth = backBar.owner.getHeight() * 0.87f;
		fillWidth = barWidth;
	}

	public static void reset() {
		glide = 0f;
		instance = null;
		angle2 = 0f;
	}
	
	public static GlideHud getInstance() {
		return instance;
	}
	
	public static boolean isGliding() {
		return glide > 0.0f;
	}

	public static void create() {
		instance = new GlideHud();
	}

	public static void fill() {
		glide = maxGlide;
	}

	public static boolean decay() {
		// one frame at 60 fps, in milliseconds
		glide -= 16.6666;
		return isGliding();
	}

	public static void hide() {

	}

	public void retract2() {
		instance.popUp();
	}

	/**
	 * Returns early only when the container is disabled and not retracting. Otherwise retract2
	 * calls popUp, so the container starts popping.
	 */
	public static void tryRetract() {
		if (instance.disabled && !instance.isRetracting()) {
			return;
		}
		instance.retract2();
	}

	@Override
	public void onShown() {
		instance.retract();
	}

	@Override
	public void updateLayout() {
		if (!game.level.GameplayScreen.player.onGround) {
			glide += 8;
		}
		glide = (glide < 0.0f ? 0.0f : glide);
		glide = (glide > maxGlide ? maxGlide : glide);
		// Example: glide 1000 of 2000 gives half of barWidth, and angle2 moves a tenth of the way
		// toward about 180 degrees on each tick.
		fillWidth = (barWidth * glide / maxGlide);
		angle2 = MathUtils.interpolate(angle2, (359.9999f * (glide / (float) maxGlide)), 0.1f);
		angle2 = (angle2 < 0.0f ? 0.0f : angle2);
		angle2 = (angle2 > 359.999f ? 359.999f : angle2);
		idleFrames = 0;
		if (backBar != null && baseBar != null) {
			backBar.rotateTo(0f, 10f, angle);
			baseBar.rotateTo(0f, 10f, angle);
		}
	}

	@Override
	public void drawContent(PolygonSpriteBatch canvas) {
	}
}
