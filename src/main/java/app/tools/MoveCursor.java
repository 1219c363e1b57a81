/*
 * An entity that serves as a free-moving cursor in the game world. Four static direction flags are
 * set and cleared by pressKey and releaseKey using key codes 114 up, 115 down, 117 right and 116
 * left. Every instance shares these flags, and each move call reads them and shifts the position
 * along one axis. draw renders a crosshair at the position, four corner brackets 150 pixels out
 * and a small dot, all offset by the scroll offset into screen space.
 */
package app.tools;

import app.collision.Entity;
import app.collision.GameObject;
import app.collision.Rect;
import app.collision.Vector2;
import game.graphics.Bitmap2;
import b.b.a.e.a.e_2;

public class MoveCursor extends Entity {

	/**
	 * Static, so a set flag moves every MoveCursor in the world, and it stays set until its
	 * matching code reaches releaseKey.
	 */
	public static boolean movingUp;
	public static boolean movingDown;
	public static boolean movingRight;
	public static boolean movingLeft;

	/**
	 * Starts at the given world position and moves 40 units per move call on each axis.
	 */
	public MoveCursor(final float x, final float y) {
		super();

		this.position = new Vector2(x, y);
		this.speed = new Vector2(40, 40);
	}
	
	/**
	 * Speed is zero, so this cursor stays in place even when flags are set.
	 */
	public MoveCursor() {
		super();
	
		this.position = new Vector2(0, 0);
		this.speed = new Vector2(0, 0);
	}
	
	public static void pressKey(final int keyCode) {

		if(keyCode == 114) {
			movingUp = true;
		} else if(keyCode == 115) {
			movingDown = true;
		} else if(keyCode == 117) {
			movingRight = true;
		} else if(keyCode == 116) {
			movingLeft = true;
		}

	}

	public static void releaseKey(final int keyCode) {
		
		if(keyCode == 114) {
			movingUp = false;
		} else if(keyCode == 115) {
			movingDown = false;
		} else if(keyCode == 117) {
			movingRight = false;
		} else if(keyCode == 116) {
			movingLeft = false;
		}
		
	}
	
	
	@Override
	public void move() {
		// Only the first set flag in the order up, down, left, right takes effect, so holding up
		// and left together moves only up, 40 units per call.
		if(movingUp) {
			this.position.y -= this.speed.y;
		} else if(movingDown) {
			this.position.y += this.speed.y;
		} else if(movingLeft) {
			this.position.x -= this.speed.x;
		} else if(movingRight) {
			this.position.x += this.speed.y;
		}
	}

	@Override
	public void onEvent(final int eventId) {

	}

	@Override
	public void onEvent(final int eventId, final float value, final String message) {

	}

	@Override
	public void onEvent(final int eventId, final GameObject object) {

	}

	/**
	 * Always reports visible, so any culling by area never skips this entity.
	 */
	@Override
	public boolean isVisibleIn(final Rect area) {
		return true;
	}

	/**
	 * Every coordinate subtracts scrollOffset to turn the world position into a screen position.
	 * The centre bars are 45 long and start 20 before the position, so they reach 20 on one side
	 * and 25 on the other.
	 */
	@Override
	public void draw(final e_2 canvas, final Vector2 scrollOffset) {		
	
		// horizontal
		Bitmap2.fillRect(canvas, this.position.x - scrollOffset.x - 20, this.position.y - scrollOffset.y, 45, 5, 255, 255, 255, 255);
		
		// vertical
		Bitmap2.fillRect(canvas, this.position.x - scrollOffset.x , this.position.y - scrollOffset.y - 20, 5, 45, 255, 255, 255, 255);
		
	
		
		// top-left 
		// vertical
		Bitmap2.fillRect(canvas, this.position.x - scrollOffset.x - 150, this.position.y - scrollOffset.y - 150, 5, 45, 255, 255, 255, 255);
		// horizontal
		Bitmap2.fillRect(canvas, this.position.x - scrollOffset.x -150 , this.position.y - scrollOffset.y - 150, 45, 5, 255, 255, 255, 255);
		
		
		// bottom-right
		Bitmap2.fillRect(canvas, this.position.x - scrollOffset.x + 150, this.position.y - scrollOffset.y + 150, 5, -45, 255, 255, 255, 255);
		// The horizontal stroke starts 40 left of the +150 corner and is 45 long, so it ends at
		// +155, flush with the right edge of the 5-wide vertical stroke.
		Bitmap2.fillRect(canvas, this.position.x - scrollOffset.x + 150 -40, this.position.y - scrollOffset.y + 150, 45, 5, 255, 255, 255, 255);
		
		
		// bottom-left
		Bitmap2.fillRect(canvas, this.position.x - scrollOffset.x - 150, this.position.y - scrollOffset.y + 150, 5, -45, 255, 255, 255, 255);
		Bitmap2.fillRect(canvas, this.position.x - scrollOffset.x - 150, this.position.y - scrollOffset.y + 150, 45, 5, 255, 255, 255, 255);		
		
		
		// top-right
		Bitmap2.fillRect(canvas, this.position.x - scrollOffset.x + 150, this.position.y - scrollOffset.y - 150 + 50, 5, -45, 255, 255, 255, 255);
		Bitmap2.fillRect(canvas, this.position.x - scrollOffset.x + 150 - 40, this.position.y - scrollOffset.y - 150 + 5, 45, 5, 255, 255, 255, 255);
		
		// A 5 by 5 dot in colour (0, 0, 255) marks the exact position; it is drawn last, so it
		// sits on top of the crosshair.
		Bitmap2.fillRect(canvas, this.position.x - scrollOffset.x, this.position.y - scrollOffset.y, 5, 5, 0, 0,255, 255);
	}

	@Override
	public boolean onContact(final Entity entity) {

		return false;
	}

	@Override
	public void deallocate() {

	}

}
