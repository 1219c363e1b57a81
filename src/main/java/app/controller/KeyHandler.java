/*
 * Base type for key handlers: press and release callbacks plus a shared name, enabled flag and key
 * code.
 */
package app.controller;

public abstract class KeyHandler {

	public String name;
	public abstract void onKeyPressed(int keyCode);
	public abstract void onKeyReleased(int keyCode);
	public boolean enabled;
	public int keyCode = -1;

}
