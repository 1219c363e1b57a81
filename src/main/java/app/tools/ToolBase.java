/*
 * A Screen with an active flag. activate and deactivate set the flag before calling onEnter or
 * onExit, so each hook sees the new state, and toggle picks between them by the current flag.
 */
package app.tools;

import app.collision.Screen;

public abstract class ToolBase extends Screen {

	public boolean active;

	public final void activate(String message)
	{
		this.active = true;
		onEnter(message);
	}

	public final void deactivate(String message)
	{
		this.active = false;
		onExit(message);
	}

	public void toggle(String msg)
	{
		if (active) deactivate(msg);
		else activate(msg);
	}

	public abstract void onEnter(String msg);
	public abstract void onExit(String msg);
}
