/*
 * Carries one mapped release to the thread that runs it and forwards the action's code to
 * GameManager.instance, doing nothing if no manager exists; owner and key code are only stored or
 * logged.
 */
package app.controller;

import app.collision.GameManager;
import game.graphics.KeyAction;

public class KeyReleaseTask implements Runnable {
	public final GameKeyHandler owner;
	public final int keyCode;
	public final KeyAction action;

	public KeyReleaseTask(GameKeyHandler owner, int keyCode, KeyAction action) {
		this.owner = owner;
		this.keyCode = keyCode;
		this.action = action;
	}

	@Override
	public void run() {
		System.out.println("Controller GameController>>>>>>>>>>> POSTED WILL CONSUME, keyReleased "+keyCode);
		GameManager manager = GameManager.instance;
		if (manager != null) {
			manager.keyReleased(action.code);
		}
	}
}
