/*
 * Debug control over frame pacing using two flags, which TapCounter toggles and onExit clears.
 * While paused is set, each updateFrame call sleeps 450 ms and stalls whichever loop calls it.
 * While slowMode is set, each call runs the current screen's updateFrame two extra times.
 */
package app.tools;

import game.graphics.DialogManager;
import game.level.GameApp;
import b.b.a.e.a.e_2;

public class Throttle extends ToolBase
{
	public static Throttle instance;
	
	public int width = 400;
	public int height = 80;
	
	public boolean paused;
	public boolean slowMode;
	
	public static Throttle getInstance()
	{
		if (instance == null)
		{
			instance = new Throttle();
		}
		
		return instance;
	}

	@Override
	public void onEnter(String msg) {

	}

	@Override
	public void onExit(String msg) {
		// Leaving the tool clears both flags, so neither stays on after the tool exits.
		this.paused = false;
		this.slowMode = false;
	}

	@Override
	public void onKeyPressed(int keyCode) {

	}

	@Override
	public void onKeyReleased(int keyCode) {

	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void update(e_2 canvas, float frameTime) {

	}

	@Override
	public void updateFrame() {

		if (this.paused)
		{
			// A fixed 450 ms sleep per call lets the calling loop run at most about two updates
			// per second while paused.
			DialogManager.sleep(450);
		}

		if (this.slowMode)
		{
			// Two direct calls per Throttle update; if paused is also set, the sleep happens
			// before them.
			GameApp.instance.gameManager.currentScreen.updateFrame();
			GameApp.instance.gameManager.currentScreen.updateFrame();
		}

	}

	@Override
	public void onRender(e_2 canvas) {

	}

	@Override
	public void onTouchDown(int pointer, int x, int y) {

	}

	@Override
	public void onTouchUp(int pointer, int x, int y) {

	}

	@Override
	public void onTouchMove(int pointer, int x, int y) {

	}

	@Override
	public void deallocate() {

	}

	@Override
	public void onDialogResult(int dialogId, int result) {

	}

	@Override
	public void onDialogCanceled(int dialogId, int reason) {

	}

	@Override
	public void onMessageReceived(String message) {

	}
}
