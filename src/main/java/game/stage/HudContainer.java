/*
 * Base for HUD popups that cycle through hidden, popping, shown, shaking and retracting. popUp and
 * shake start a damped swing from 90 degrees. retract swings out from 0 until the angle passes
 * 180, then hides the container. Each tick advances the angle, calls the subclass updateLayout and
 * counts ticks spent shown. draw renders the state's frame image, then always calls drawContent.
 */
package game.stage;

import app.collision.MathUtils;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.Bitmap2;

public abstract class HudContainer {

	public void draw(PolygonSpriteBatch canvas) {
		// the glide container draws no frame of its own
		if (containerType != 2) {
			// Hidden draws no frame. Popping and retracting rotate the frame about half its image
			// width, and shaking shifts it by shakeOffset.
			switch (state) {
			case popping:
				Bitmap2.draw(canvas, image, x, y, 0f, image.getWidth() / 2, angle, 1f, 1f, alpha);
				break;
			case shown:
				Bitmap2.draw(canvas, image, (int) x, (int) y, 255, 255, 255, alpha);
				break;
			case shaking:
				Bitmap2.draw(canvas, image, (int) (x + shakeOffset), (int) y, 255, 255, 255, alpha);
				break;
			case retracting:
				Bitmap2.draw(canvas, image, x, y, 0f, image.getWidth() / 2, angle, 1f, 1f, alpha);
				break;
			default:
				break;
			}
		}
		drawContent(canvas);
	}

	public abstract void drawContent(PolygonSpriteBatch canvas);

	public boolean isHidden() {
		return state == PopupState.hidden;
	}

	public boolean isPopping() {
		return state == PopupState.popping;
	}

	public boolean isRetracting() {
		return state == PopupState.retracting;
	}

	public boolean isShaking() {
		return state == PopupState.shaking;
	}

	public boolean isShown() {
		return state == PopupState.shown;
	}
	
	public abstract void onShown();

	public void popUp() {
		velocity = -10;
		angle = 90.0f;
		angularVelocity = -(angle / 2);
		state = PopupState.popping;
		alpha = 255;
		displayTime = 3000;
	}

	public void retract() {
		velocity = 10;
		angle = 0.0f;
		angularVelocity = 90.0f;
		state = PopupState.retracting;
	}
	

	public void shake() {
		velocity = -10;
		angle = 90.0f;
		angularVelocity = -(angle / 2);
		state = PopupState.shaking;
		alpha = 255;
		displayTime = 3000;
	}
	
	public void tick() {
		if (state == PopupState.popping) {
			angle += velocity;
			// The angle passes the bound when it has the same sign and a larger magnitude;
			// velocity then reverses at half strength and the bound shrinks fourfold with flipped
			// sign. Trace: starting from 90 with step -10, the angle reaches -50 past -45, giving
			// velocity 5 and bound 11.25. The swing settles once the bound falls below 0.01.
			if (angle / angularVelocity > 0.0f && Math.abs(angle) > Math.abs(angularVelocity)) {
				velocity = -velocity / 2.0f;
				angularVelocity = -angularVelocity / 4.0f;
				if (Math.abs(angularVelocity) < 0.01f) {
					angle = 0f;
					state = PopupState.shown;
				}
			}
		} else if (state == PopupState.retracting) {
			angle += velocity;
			// Starting from 0 at a step of 10, it takes 19 ticks to exceed 180 and snap to hidden.
			if (angle > 180.0f) {
				angle = 180.0f;
				state = PopupState.hidden;
			}
		} else if (state == PopupState.shaking) {
			angle += velocity;
			if (angle / angularVelocity > 0.0f && Math.abs(angle) > Math.abs(angularVelocity)) {
				velocity = -velocity / 2.0f;
				angularVelocity = -angularVelocity / 4.0f;
				if (Math.abs(angularVelocity) < 0.01f) {
					angle = 0f;
					state = PopupState.shown;
				}
			}
			// Swings between plus and minus 15 pixels, following the sine of the shaking angle.
			shakeOffset = MathUtils.sinDeg(angle) * 15f;
		} else {
			angle = 0.0f;
		}
		// Runs in every state, including hidden and retracting.
		updateLayout();
		// after 180 frames in the shown state the container is told to go away
		if (isShown()) {
			idleFrames++;
			if (idleFrames >= 180) {
				onShown();
			}
		} else if (isPopping() || isShaking()) {
			// Popping or shaking holds the counter at zero, while retracting and hidden leave it
			// as it was.
			idleFrames = 0;
		}
	}
	
	public HudContainer(String name, int containerType) {
		this.name = name;
		this.containerType = containerType;
		state = PopupState.hidden;
		disabled = false;
		alpha = 255;
		displayTime = 3000;
	}
	
	@Override
	public String toString() {
		return name;
	}

	public abstract void updateLayout();
	

	public float x;

	public float y;

	public float width;

	public int alpha;

	public float velocity;

	public int idleFrames;

	public float angle;

	public float angularVelocity;

	public PopupState state;

	public int index;

	public float shakeOffset = 0;

	public String name;

	public int containerType;

	public Bitmap2 image;

	public boolean disabled;

	public int displayTime;

	private enum PopupState {
		hidden, popping, shown, shaking, retracting,
		
	}

	

}
