/*
 * An overlay that lists the strings in items, 19 rows at a time, inside a framed panel. It draws
 * only while both the ToolBase active flag and visible are true. Holding a touch in the middle
 * 40–60% of the screen width, in the top or bottom fifth of the height, sets scrollUp or
 * scrollDown. Each onRender call then moves the fractional scrollOffset by 0.2 rows, so one row
 * takes five frames. scrollIndex is the integer part of that offset and is the first row drawn.
 */
package app.tools;

import app.collision.GameManager;
import game.graphics.Bitmap2;
import game.level.GameApp;
import game.graphics.ObjectList;
import b.b.a.e.a.e_2;

public class ScrollList extends ToolBase
{

	public static ScrollList instance;


	public boolean isDesktop;

	public boolean visible;

	public static ScrollList getInstance()
	{

		if (instance == null)
		{
			instance = new ScrollList();
			// Set only here, on first creation, by an exact string comparison with the shell's
			// project name.
			instance.isDesktop = GameApp.instance.shell.getProjectName().equals("NewGameProject Desktop");
		}

		return instance;
	}

	/**
	 * Entries may be null; a null entry leaves its row blank rather than moving later rows up.
	 */
	public ObjectList<String> items = new ObjectList<String>();
	public int scrollIndex;
	public boolean scrolling = false;
	public boolean scrollUp = false;
	public boolean scrollDown = false;
	public float scrollOffset = 0.0f;


	public ScrollList()
	{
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
		if (this.active == false) return;

		if (this.visible == false) return;

		// Draws a translucent panel (alpha 100) behind the text, then opaque 5-pixel borders just
		// outside it.
		Bitmap2.fillRect(canvas, 20, 20, 760, 440, 57, 69, 49, 100);

		// the bounds
		Bitmap2.fillRect(canvas, 15, 15, 5, 450, 57, 69, 49, 255);
		Bitmap2.fillRect(canvas, 775, 15, 5, 450, 57, 69, 49, 255);
		Bitmap2.fillRect(canvas, 15, 15, 760, 5, 57, 69, 49, 255);
		Bitmap2.fillRect(canvas, 15, 460, 760, 5, 57, 69, 49, 255);
		
		if (this.scrollUp) {
			// Clamped at 0, so scrolling up at the top stays on the first entry.
			scrollOffset -= 0.2f;
			scrollOffset = scrollOffset < 0 ? 0 : scrollOffset;
			scrollIndex = (int) scrollOffset;
			scrolling = true;
		} else if (scrollDown ) {
			scrollOffset += 0.2f;
			scrollIndex = (int)scrollOffset;
			
			// The last valid first row is size - 19, so the final page is full. With 25 items that
			// row is 6: offset 6.8 still gives index 6, but once the offset reaches 7 the index is
			// 7, so both are reset to 6.
			if (scrollIndex > items.size() - 19) {
				scrolling = false;
				// a list shorter than one page stays at its first entry
				scrollIndex = Math.max(0, items.size() - 19);
				scrollOffset = scrollIndex;
			}

		}
		
	
		
		for (int i = 0; i < 19; i++)
		{

			int 	index = (scrollIndex) + i;

					// Stops at the end of the list, so a short list or the last page draws fewer
					// than 19 rows.
					if (index >= items.size() || index < 0) break;


					if (this.items.get(index) != null)
					{
						// Rows are spaced one full font height apart, starting at y 30, in white
						// at full alpha.
						Bitmap2.drawText(canvas, this.items.get(index), 30, 30 + (i * Bitmap2.getFontHeight()), 255, 255, 255,
								255, 0.5f);
					}
		}
	}

	@Override
	public void onTouchDown(int pointer, int x, int y) {
		if (this.active == false) return;
			// Touches outside the middle strip, or in the middle 60% of the height, change
			// nothing; a touch in one zone also clears the other direction.
			if (x > GameManager.screenWidth * 0.4f && x < GameManager.screenWidth * 0.6f) {
				if (y < GameManager.screenHeight * 0.2f) {
					this.scrollUp = true;
					this.scrollDown = false;
				} else if (y > GameManager.screenHeight * 0.8f) {
					this.scrollDown = true;
					this.scrollUp = false;

				}
			}
	}

	@Override
	public void onTouchUp(int pointer, int x, int y) {
		if (this.active == false) return;
		// A flag is cleared only when the finger lifts inside that flag's own zone; lifting
		// anywhere else leaves scrolling running.
		if (x > GameManager.screenWidth * 0.4f && x < GameManager.screenWidth * 0.6f) {
			if (y < GameManager.screenHeight * 0.2f) {
				this.scrollUp = false;
			} else if (y > GameManager.screenHeight * 0.8f) {
				this.scrollDown = false;

			}
		}

			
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
	public void onKeyPressed(int keyCode) {

	}

	@Override
	public void onKeyReleased(int keyCode) {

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
