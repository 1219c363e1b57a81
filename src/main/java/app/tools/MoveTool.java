/*
 * Lets a cursor entity stand in for the player as the camera's target, then moves the player to
 * wherever the cursor ends up. Key code 154 toggles the mode; while the shared static flag is on,
 * presses and releases go to MoveCursor, and key 155 or a center tap copies the cursor position
 * onto the player and ends the mode.
 */
package app.tools;

import game.level.GameplayScreen;
import game.level.SceneBuilder;
import app.camera.CameraController;
import b.b.a.e.a.e_2;

public class MoveTool extends ToolBase
{
	public static MoveTool instance;
	
	/**
	 * Created at the player's position on each activation; detach removes it from the world but
	 * leaves this reference set.
	 */
	public static MoveCursor snapshot;

	public static boolean active2;
	
	public static MoveTool getInstance()
	{
		if (instance == null)
		instance = new MoveTool();
		
		return instance;
	}
	
	
	
	@Override
	public void onKeyReleased(int keyCode)
	{
		if (keyCode == 154)
		{
			MoveTool.active2 = !MoveTool.active2;

			if (MoveTool.active2)
			{
				MoveTool.snapshot = new MoveCursor(GameplayScreen.player.position.x, GameplayScreen.player.position.y);
				GameplayScreen.gameWorld.entities.add(MoveTool.snapshot);
				SceneBuilder.setFollowTarget(MoveTool.snapshot);
				CameraController.setTarget(MoveTool.snapshot);

			}
			else
			{
				this.detach();
			}
		}

		// Checked after the toggle, so the release of 154 that turns the mode on also reaches the
		// cursor, while a 155 that clears the flag is not forwarded.
		if (MoveTool.active2)
		{
			if (keyCode == 155)
				this.restorePosition();
		}

		if (MoveTool.active2)
		{
			MoveCursor.releaseKey(keyCode);
		}
	}



	@Override
	public void onKeyPressed(final int keyCode) {
		if (MoveTool.active2)
		{
			MoveCursor.pressKey(keyCode);
		}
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
	public void update(final e_2 canvas, final float frameTime) {

	}

	@Override
	public void updateFrame() {

	}

	@Override
	public void onRender(final e_2 canvas) {
	}

	@Override
	public void onTouchDown(final int pointer, final int x, final int y) {

		if(MoveTool.active2) {

			// A center tap also falls in the down region below, but restorePosition has cleared
			// the flag by then, so that press is not forwarded.
			if (x > 350 && x < 450 && y > 200 && y < 280)
			{
				this.restorePosition();
			}
		}

		if (x < 100 && y > 200 && y < 280) // left
		{
			this.onKeyPressed(116);
		}
		else if (x > 700 && y > 200 && y < 280) // right
		{
			this.onKeyPressed(117);
		}
		else if (x > 350 && x < 450 && y < 100) // up
		{
			this.onKeyPressed(114);
		}
		else if (x > 350 && x < 450 && y > 100) // down
		{
			this.onKeyPressed(115);
		}
	}

	public final void detach()
	{
		GameplayScreen.gameWorld.entities.remove(MoveTool.snapshot);
		SceneBuilder.setFollowTarget(GameplayScreen.player);
		CameraController.setTarget(GameplayScreen.player);
	}

	public final void restorePosition()
	{
		GameplayScreen.player.position.x = MoveTool.snapshot.position.x;
		GameplayScreen.player.position.y = MoveTool.snapshot.position.y;

		// Cleared before detaching so later key and touch events no longer reach the cursor.
		MoveTool.active2 = false;

		this.detach();
	}


	
	@Override
	public void onTouchUp(final int pointer, final int x, final int y) {
			// All four direction codes are released on any lift, whatever the pointer or position.
			this.onKeyReleased(116);
			this.onKeyReleased(117);

			this.onKeyReleased(114);
			this.onKeyReleased(115);
	}
	
	@Override
	public void onTouchMove(final int pointer, final int x, final int y) {

	}
	
	@Override
	public void deallocate() {

	}
	
	@Override
	public void onDialogResult(final int dialogId, final int result) {

	}
	
	@Override
	public void onDialogCanceled(final int dialogId, final int reason) {

	}
	
	@Override
	public void onMessageReceived(final String message) {

	}
	
	@Override
	public void onEnter(final String message) {
	}
	
	@Override
	public void onExit(final String message) {

	}
}
