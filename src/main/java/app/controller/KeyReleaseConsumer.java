/*
 * Carries one mapped remote key release from RemoteControllerListener, which posts it with
 * Gdx.app.postRunnable. Its run forwards only action.code to GameApp.instance.onKeyReleased;
 * keyCode is only printed.
 */
package app.controller;

import game.level.GameApp;
import game.graphics.KeyAction;

public class KeyReleaseConsumer implements Runnable{

	public final RemoteControllerListener controller;
	public final int keyCode;
	public final KeyAction action;

	public KeyReleaseConsumer(RemoteControllerListener controller, int keyCode, KeyAction action){
		this.controller = controller;
		this.keyCode = keyCode;
		this.action = action;
	}

	@Override public void run(){
		System.out.println("Controller Remote>>>>>>>>>>> POSTED WILL CONSUME keyReleased" + keyCode);
		// If GameApp has no instance yet, the release is dropped rather than queued.
		if (GameApp.instance != null)
			GameApp.instance.onKeyReleased(action.code);
	}
};
