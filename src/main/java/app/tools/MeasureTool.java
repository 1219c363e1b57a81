/*
 * Lets the user measure on screen by touch. A touch-down sets the start point, dragging keeps
 * moving the end point, and lifting the finger clears both. Rendering draws a 3-pixel horizontal
 * and vertical guide through each point and prints the start coordinates. Once an end point
 * exists, it also draws a connecting line and prints the MathUtils distance 60 pixels above the
 * end point. All state lives in the two Vector2 fields, and the other callbacks do nothing.
 */
package app.tools;

import app.collision.MathUtils;
import app.collision.Vector2;
import game.graphics.Bitmap2;
import b.b.a.e.a.e_2;

public class MeasureTool extends ToolBase
{
	/**
	 * Created lazily by getInstance on first use; getInstance has no synchronization, so the first
	 * call should come from one thread.
	 */
	public static MeasureTool instance;

	public static MeasureTool getInstance()
	{
		if (instance == null)
			instance = new MeasureTool();

		return instance;
	}

	/**
	 * Null while no touch is in progress; endPoint becomes non-null only after a move, and
	 * touch-up clears both together.
	 */
	public Vector2 startPoint;
	public Vector2 endPoint;

	@Override
	public void update(final e_2 canvas, final float frameTime) {

		if(this.startPoint != null) {

		}
	}

	@Override
	public void updateFrame() {

	}

	@Override
	public void onTouchDown(final int pointer, final int x, final int y) {
		this.startPoint = new Vector2();
		this.startPoint.x = x;
		this.startPoint.y = y;
	}

	@Override
	public void onTouchUp(final int pointer, final int x, final int y) {
		this.startPoint = null;
		this.endPoint = null;
	}

	@Override
	public void onRender(final e_2 canvas) {

		if(this.startPoint != null) {
			// The guide bars are 800 pixels long across and 480 down, drawn in colour (150, 110,
			// 0) at full alpha.
			Bitmap2.fillRect(canvas, 0, this.startPoint.y, 800, 3, 150, 110, 0, 255);
			Bitmap2.fillRect(canvas, this.startPoint.x, 0,3, 480, 150, 110, 0, 255);
			Bitmap2.drawPoint(canvas, this.startPoint);
			Bitmap2.drawText(canvas, "  " + this.startPoint.x + "," + this.startPoint.y , this.startPoint.x, this.startPoint.y);

			if(this.endPoint != null) {
				Bitmap2.fillRect(canvas, 0, this.endPoint.y, 800, 3, 150, 110, 0, 255);
				Bitmap2.fillRect(canvas, this.endPoint.x,0,  3, 480, 150, 110, 0, 255);
				Bitmap2.drawPoint(canvas, this.endPoint);

				Bitmap2.drawLine(canvas, this.startPoint.x, this.startPoint.y, this.endPoint.x, this.endPoint.y, 2, 255 , 0,0,255);
				Bitmap2.drawText(canvas, "" + MathUtils.distance(this.startPoint, this.endPoint),  this.endPoint.x, this.endPoint.y - 60, Vector2.color);
			}
		}

	}

	@Override
	public void onTouchMove(final int pointer, final int x, final int y) {
		// A move can arrive without a touch-down before it; in that case the start point is
		// created with Vector2's default coordinates, so rendering still has both ends.
		if(this.startPoint == null) {
			this.startPoint = new Vector2();
		}

		if(this.endPoint == null) {
			this.endPoint = new Vector2();
		}

		this.endPoint.x = x;
		this.endPoint.y = y;
	}

	@Override
	public void deallocate() {

	}

	@Override
	public void onKeyPressed(final int keyCode) {

	}

	@Override
	public void onKeyReleased(final int keyCode) {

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
