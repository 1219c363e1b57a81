/*
 * Loading screen shown while an asset bundle downloads. It paints a background, a three-piece bar
 * whose fill length follows the static progress value, and a centred caption. Other code writes
 * progress through setProgress, and paint reads it on every frame. hasInternet shows a dialog only
 * while this screen, id 411, is current. deallocate releases the screen's bitmaps and then the
 * shared bitmap packages.
 */
package game.level;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import app.collision.AssetBundleManager;
import app.collision.BitmapFont;
import app.collision.GameManager;
import app.collision.Screen;
import app.collision.Vector2;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import app.tools.Log2;

public class DownloadScreen extends Screen {

	/**
	 * Static, so code that writes it need not hold the screen; the constructor resets it to 0.
	 */
	public static float progress;
	public BitmapFont fonts;
	public Bitmap2 background;
	public Bitmap2 loadingBar1;
	public Bitmap2 loadingBar2;
	public Bitmap2 loadingBar3;
	public Vector2 startPos;
	public Vector2 endPos;
	public Vector2 fillPos;
	public float barScale;
	public float zoom;
	public int screenHeight = 580;
	public boolean disposing = false;


	public DownloadScreen() {
		screenId = 411;
		// If any load throws, every field after it stays null; paint then fails inside its own
		// catch and only logs.
		try {

			fonts = new BitmapFont(
					"Images/GUI/LoadingScreen/fonts");
			background = new Bitmap2(
					"Images/GUI/LoadingScreen/background.png");
			loadingBar1 = new Bitmap2(
					"Images/GUI/LoadingScreen/loadingBar1.png");
			loadingBar2 = new Bitmap2(
					"Images/GUI/LoadingScreen/loadingBar2.png");
			loadingBar3 = new Bitmap2(
					"Images/GUI/LoadingScreen/loadingBar3.png");

			// All bar pieces share y 379: the left cap is at x 98 and the fill starts at 117.
			startPos = new Vector2(98, 379);
			fillPos = new Vector2(117, 379);
			endPos = new Vector2(706, 379);

		} catch (Exception e) {

			e.printStackTrace();
		}
		progress = 0.0f;
		zoom = screenHeight * 0.01f; // = 5.8f
		// the bundle this screen waits for goes back to the menu if it can't be had
		AssetBundleManager.setMenuPending(true);
	}

	public static boolean hasInternet() {
		if (!GameApp.isNetworkAvailable()) {

			// The dialog appears only when this download screen is current; without a network the
			// method returns false either way.
			if (GameManager.currentScreen != null
					&& GameManager.currentScreen.screenId == 411) {
				DialogManager
						.show("No Internet Connection",
								"Please check your internet connection and try again later. ");
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * @return the progress
	 */
	public static float getProgress() {
		return progress;
	}

	/*
	 * @see app.collision.Screen#paint2(b.b.a.e.a.e_2)
	 */
	@Override
	public void paint(PolygonSpriteBatch c, float frameTime) {

		try {

			// height * barScale cancels back to progress, so the right cap sits progress pixels
			// after fillPos. For example, progress 300 puts it at 117 + 300 = 417.
			barScale = progress / loadingBar2.getHeight();

			endPos.x = fillPos.x + loadingBar2.getHeight() * barScale;

			Bitmap2.draw(c, background, 0f, 0f);

			Bitmap2.draw(c, loadingBar1, startPos.x,
					startPos.y);

			Bitmap2.draw(
					c,
					loadingBar2,
					fillPos.x,
					fillPos.y,
					0f,
					0f,
					0f,
					barScale,
					1f);

			Bitmap2.draw(
					c,
					loadingBar3,
					fillPos.x + (int)
					(loadingBar2.getHeight() * barScale),
					endPos.y);


			// The caption is centred by subtracting half its measured width from the screen
			// centre, and placed two line heights above the bar.
			float textWidth = fonts.measureWidth("Downloading: ");
			fonts.drawTextTinted(
					"Downloading: ",
					c,
					GameManager.screenWidth * 0.5f - textWidth * 0.5f,
					(int) (startPos.y - fonts.lineHeight * 2),
					255,
					255,
					255,
					255, 1f);
		} catch (Throwable e) {
			// Throwable is caught so that a failed draw is logged and does not propagate out of
			// paint.
			Log2.log("Caught Throwable - downloadView paint()", (short) 1);
			e.printStackTrace();
		}
	}

	@Override
	public void deallocate() {
		releaseResources();
		Bitmap2.disposePackages();
	}

	@Override
	public void keyPressed(int keyCode) {

	}

	@Override
	public void keyReleased(int keyCode) {

	}

	@Override
	public void pointerPressed(int pointer, int x, int y) {

	}

	@Override
	public void pointerDragged(int pointer, int x, int y) {

	}

	public void onTouchDrag(int x, int y, int pointer) {

	}

	@Override
	public void pointerReleased(int pointer, int x, int y) {

	}

	@Override
	public void onMessageReceived(String str) {

	}

	@Override
	public void onResize(int width, int height) {
	}

	@Override
	public void update() {
		// zoom grows 8% per update from 5.8, reaching about 12.5 after ten updates.
		zoom *= 1.08f;
	}

	public void releaseResources() {

		// disposing blocks re-entry during a release and is cleared at the end. A later call runs
		// again, but the fields are already null, so nothing is disposed twice.
		if (disposing) {
			return;
		}
		disposing = true;

		if (startPos != null) {
			startPos = null;
		}

		startPos = null;
		if (fillPos != null) {
			fillPos = null;
		}
		fillPos = null;
		if (endPos != null) {
			endPos = null;
		}
		endPos = null;
		fonts = null;
		if (background != null) {
			background.dispose2();
		}
		background = null;
		if (loadingBar1 != null) {
			loadingBar1.dispose2();
		}
		loadingBar1 = null;
		if (loadingBar2 != null) {
			loadingBar2.dispose2();
		}
		loadingBar2 = null;
		if (loadingBar3 != null) {
			loadingBar3.dispose2();
		}
		loadingBar3 = null;
		background = null;

		disposing = false;

	}

	/**
	 * @param progress
	 *            the progress to set
	 */
	public static void setProgress(float progress) {
		DownloadScreen.progress = progress;
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	public void onEvent(String name) {

	}

	public void onCommand(String name) {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void paintGUI(PolygonSpriteBatch c) {

	}

}
