/*
 * Base for a popup scene drawn from a skeleton animation. Each update advances the painter and the
 * timer, then runs the subclass updateContent. The draw method renders the skeleton, then the
 * subclass overlay. The scene moves through three steps whose animation ids, looked up by name,
 * sit in stateIds: entry, idle and exit. When entry ends it switches to a looping idle, and when
 * exit ends it clears the scene through Resources. Pointer and animation events pass unchanged to
 * abstract handlers. painter and timer are not assigned here and must be set before update, draw
 * or enter.
 */
package app.store.popup;

import app.TextureBinder;
import app.collision.Camera;
import app.store.hat.BaseScreen;
import app.store.hat.Resources;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.Drawable;
import game.graphics.DialogManager;
import game.graphics.SkeletonDrawer;
import game.level.Ads;

public abstract class BaseScene implements Drawable {

	public void draw(PolygonSpriteBatch canvas) {
		SkeletonDrawer.draw(canvas, painter.skeleton);
		drawOverlay(canvas);
	}

	/**
	 * Clears TextureBinder.active on every entry. Only the first entry calls Ads.setVisible with
	 * true and hides every ad item whose string form is buybox; every later entry calls
	 * Ads.setVisible with false.
	 */
	public void enter() {
		TextureBinder.active = false;
		if (firstRun) {
			Ads.setVisible(painter.skeleton, true);
			// the buy box is hidden on the first entry only
			for (int i = 0; i < Ads.items.size(); i++) {
				if (Ads.items.get(i).toString().equals("buybox")) {
					Ads.hideItem(Ads.items.get(i));
				}
			}
			firstRun = false;
		} else {
			Ads.setVisible(painter.skeleton, false);
		}
	}

	public void onEnd() {
	}

	@Override
	public void onStateEnd(int id) {
		// The idle id lands in an empty branch, so handleEvent only receives ids other than the
		// three step ids.
		if (id == stateIds[0]) {
			setAnimation(stateIds[1], true);
		} else if (id == stateIds[1]) {
			// do nothing
		} else if (id == stateIds[2]) {
			Resources.setScene(null);
		} else {
			handleEvent(id);
		}
	}

	@Override
	public void onEvent(int id, float value, String data) {
		handleEventData(id, value, data);
	}

	public abstract void onStart();

	public void onPointerDown(int x, int y, int pointerId) {
		handleDown(x, y, pointerId);
	}

	public void onPointerMove(int x, int y, int pointerId) {
		handleMove(x, y, pointerId);
	}

	public void onPointerUp(int x, int y, int pointerId) {
		handleUp(x, y, pointerId);
	}

	public void onUpdate() {
		painter.update();
		timer.update();
		updateContent();
	}

	public BaseScene(int i, BaseScreen hat) {
		kind = i;
		parent = hat;
	}

	public abstract void handleEvent(int id);

	public abstract void handleEventData(int id, float value, String data);

	public abstract void handleDown(int x, int y, int pointerId);

	public abstract void drawOverlay(PolygonSpriteBatch canvas);

	public abstract void handlePhase(int step);

	public abstract void handleUp(int x, int y, int pointerId);

	public void updateContent() {
	}

	public abstract void handleMove(int x, int y, int pointerId);

	public final void setAnimation(int id, boolean loop) {
		painter.setAnimation(id, loop);
	}

	/**
	 * Step 0 plays entry once, 1 loops idle, and 2 plays exit once, then calls onShow on the
	 * current screen if there is one and sets TextureBinder.dirty. Any other value only updates
	 * the field.
	 */
	public void setStep(int step) {
		this.step = step;
		switch (step) {
		case 0:
			setAnimation(stateIds[step], false);
			break;
		case 1:
			setAnimation(stateIds[step], true);
			break;
		case 2:
			setAnimation(stateIds[step], false);
			if (Resources.currentScreen != null) {
				Resources.currentScreen.onShow();
			}
			TextureBinder.dirty = true;
			break;
		}
	}

	public int kind;

	public BaseScreen parent;

	public SkeletonDrawer painter;

	public Camera timer;

	public boolean firstRun = true;

	/**
	 * Indexed by step, 0 to 2. The names are resolved once per instance, when it is constructed.
	 */
	public int[] stateIds = new int[] { DialogManager.idOf("entry"), DialogManager.idOf("idle"),
			DialogManager.idOf("exit") };

	public int step;
}
