package game.level;

import b.b.a.e.a.e_2;
import app.collision.BitmapFont;
import game.collision.GameManager;
import app.collision.Screen;
import app.collision.Vector2;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import app.tools.Log2;

public class LoadingScreen extends Screen {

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


	public LoadingScreen() {
		screenId = 411;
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

			startPos = new Vector2(98, 379);
			fillPos = new Vector2(117, 379);
			endPos = new Vector2(706, 379);

		} catch (Exception e) {

			e.printStackTrace();
		}
		progress = 0.0f;
		zoom = screenHeight * 0.01f; // = 5.8f
	}

	public static boolean hasInternet() {
		if (!game.graphics.GameManager.instance.network.isOnline()) {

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
	public void paint2(e_2 c) {

		try {

			barScale = progress / loadingBar2.getHeight();

			endPos.b = fillPos.b + loadingBar2.getHeight() * barScale;

			Bitmap2.draw(c, background, 0f, 0f);

			Bitmap2.draw(c, loadingBar1, startPos.b,
					startPos.c);

			Bitmap2.draw(
					c,
					loadingBar2,
					fillPos.b,
					fillPos.c,
					0f,
					0f,
					0f,
					barScale,
					1f);

			Bitmap2.draw(
					c,
					loadingBar3,
					fillPos.b + (int)
					(loadingBar2.getHeight() * (float) barScale),
					endPos.c);


			float textWidth = fonts.measureWidth("Downloading: ");
			fonts.drawTextTinted(
					"Downloading: ",
					c,
					GameManager.screenWidth * 0.5f - textWidth * 0.5f,
					(int) (startPos.c - fonts.lineHeight * 2),
					255,
					255,
					255,
					255, 1f);
		} catch (Throwable e) {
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
	public void onKeyDown(int keyCode) {

	}

	@Override
	public void onKeyUp(int keyCode) {

	}

	@Override
	public void onTouchDown(int x, int y) {

	}

	@Override
	public void onTouchMove(int x, int y, int pointer) {

	}

	@Override
	public void onTouchDrag(int x, int y, int pointer) {

	}

	@Override
	public void onTouchUp(int x, int y, int pointer) {

	}

	@Override
	public void onMessage(String str) {

	}

	@Override
	public void onResize(int width, int height) {
	}

	@Override
	public void update() {
		zoom *= 1.08f;
	}

	public void releaseResources() {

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
		LoadingScreen.progress = progress;
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onEvent(String name) {

	}

	@Override
	public void onCommand(String name) {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void renderOverlay(e_2 c, float darkness) {

	}

}
