/*
 * Adds up the dialogId values of onDialogCanceled calls that arrive within windowMillis (1000 ms)
 * of each other, and restarts the sum after a longer gap. When the sum equals exactly 242, 354,
 * 357 or 360, the matching action runs and the sum resets. These actions call g_2.d.a(true) and
 * log, toggle Throttle's paused or slowMode flag, or toggle ScrollList's visible flag. getInstance
 * also runs DialogManager.init on first creation if GameApp has no dialog manager.
 */
package app.tools;

import game.graphics.DialogManager;
import game.level.GameApp;
import b.b.a.e.a.e_2;
import b.b.a.g_2;

public class TapCounter extends ToolBase
{
	public static TapCounter instance;
	
	public static TapCounter getInstance()
	{
		if (TapCounter.instance == null)
		{
			TapCounter.instance = new TapCounter();

			// Checked only on first creation; later calls to getInstance never look at the dialog
			// manager.
			if (GameApp.instance.dialogManager == null)
			{
				DialogManager.init();
			}
		}
		
		return TapCounter.instance;
	}

	public int count;
	public long lastTime;
	public final int windowMillis = 1000;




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
		long now = DialogManager.now();

		// Example: ids 200 then 42 within a second sum to 242 and fire the first action. The same
		// pair with a gap of more than 1000 ms resets first, leaving only 42.
		if (now - lastTime > windowMillis)
		{
			count = 0;
		}

		lastTime = now;
		// reason is not used; only dialogId feeds the total. A sum that passes every target
		// without matching keeps growing until a gap of more than a second resets it.
		count += dialogId;

		switch (count)
		{
			case 242:
				{
					g_2.d.a(true);
					Log2.log("showing keyboard");
					count = 0;
				}
				break;
            case 354: 
                {
            		Throttle.getInstance().paused = !Throttle.getInstance().paused;
            		count = 0;
                }
            	break;
            case 357: 
                {
                	Throttle.getInstance().slowMode = !Throttle.getInstance().slowMode;
                	count = 0;
                }
            	break;
            // Case 360 has no break and runs into default, which only breaks, so the result is the
            // same.
            case 360: 
                {
                	ScrollList.getInstance().visible = !ScrollList.getInstance().visible;
                	count = 0;
                }
            	
		default:
			break;
		}
	}

	@Override
	public void onMessageReceived(String message) {

	}

	@Override
	public void onEnter(String message) {

	}

	@Override
	public void onExit(String message) {

	}
}
