/*
 * Carries one mapped remote key press from RemoteControllerListener, which posts it with
 * Gdx.app.postRunnable. Its run forwards only action.code to GameApp.instance.onKeyPressed;
 * keyCode is only printed.
 */
package app.controller;

import game.level.GameApp;
import game.graphics.KeyAction;

public class KeyPressConsumer implements Runnable{

	public final RemoteControllerListener controller;
	public final int keyCode;
	public final KeyAction action;

	public KeyPressConsumer(RemoteControllerListener controller, int keyCode, KeyAction action){
		this.controller = controller;
		this.keyCode = keyCode;
		this.action = action;
	}

	@Override public void run(){
		System.out.println("Controller Remote>>>>>>>>>>>  WILL CONSUME, keyPressed " + keyCode);
		// If GameApp has no instance yet, the press is dropped rather than queued.
		if (GameApp.instance != null)
			GameApp.instance.onKeyPressed(action.code);
	}
};
