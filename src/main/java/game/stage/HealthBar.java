/*
 * Standalone bar drawn as background, fill and frame images at a fixed spot, with an optional icon
 * on top. setScale sets a target fraction, update eases displayedWidth toward it, and render
 * passes displayedWidth as the fill's last scale argument.
 */
package game.stage;

import app.collision.MathUtils;
import app.collision.Vector2;
import app.tools.Log2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.Bitmap2;

public class HealthBar {

	public HealthBar(String image) {
		if (image != null) {
			iconImage = new Bitmap2(image);
			iconPosition = new Vector2(710, 50);
		}
		scale = 1f;
		barPosition = new Vector2(710, 50);
		// Fill y is the background width, minus half the icon width, plus the bar y and 10. With
		// no icon, nothing is subtracted.
		float y = backgroundFill.getWidth() - (iconImage != null ? iconImage.getWidth() / 2 : 0) + barPosition.y + 10;
		Log2.log("" + y);
		barWidth = 190;
		textPosition = new Vector2(710, y);
	}
	
	public void setScale(float scale) {
		this.scale = scale;
	}

	public void update() {
		// The target is zero for scale below 0.001, at least 20 for any smaller positive width,
		// and otherwise barWidth times scale, all divided by the fill image width. Example: scale
		// 0.05 gives 9.5, which is raised to 20.
		displayedWidth = MathUtils.interpolate(displayedWidth, ((scale < 0.001) ? 0 : (barWidth * scale < 20 && barWidth * scale > 0 ? 20 : barWidth * scale)) / (float) fillImage.getWidth() , 0.1f);
	}

	public void render(PolygonSpriteBatch canvas) {
		Bitmap2.draw(canvas, backgroundFill, barPosition.x, barPosition.y);
		Bitmap2.draw(canvas, fillImage, (int) textPosition.x, (int) textPosition.y, 0f, fillImage.getWidth(), 0f, 1f, displayedWidth);
		Bitmap2.draw(canvas, frameImage, barPosition.x, barPosition.y);
		if (iconImage != null) {
			Bitmap2.draw(canvas, iconImage, (int) iconPosition.x, (int) iconPosition.y);
		}
	}

	public float barWidth;

	public float displayedWidth;

	public Bitmap2 iconImage;
	
	public Bitmap2 fillImage = new Bitmap2("Images/GUI/bossHealth/bossFill");
	
	public Bitmap2 frameImage = new Bitmap2("Images/GUI/bossHealth/bossFrame");

	public Bitmap2 backgroundFill = new Bitmap2("Images/GUI/bossHealth/bossBgFill");

	public Vector2 textPosition;

	public Vector2 barPosition;

	public Vector2 iconPosition;

	public float scale;
	
}
