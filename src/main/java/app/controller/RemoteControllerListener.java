/*
 * Translates TV remote key codes into game KeyActions and hands them to the libGDX render thread.
 * Presses and releases each go through a switch. Its centre, up and down cases depend on shared
 * screen state read from GameManager and GameplayScreen. A mapped action is wrapped in a
 * KeyPressConsumer or KeyReleaseConsumer and posted with Gdx.app.postRunnable, so the game sees it
 * before its next render instead of on the input thread. The back key is handled directly on press
 * by the current screen and is never posted.
 */
package app.controller;

import app.collision.GameManager;
import game.graphics.KeyAction;
import game.level.GameplayScreen;
import com.badlogic.gdx.Gdx;

public class RemoteControllerListener extends KeyHandler {

	/** a key of a TV remote: the directions, the centre and back (a gamepad's other buttons go to GameKeyHandler) */
	public static boolean isMapped(String controllerName, int keyCode) {
		// Only keyCode decides the result: 4, or 19 through 23 inclusive. So 21 gives true and 24
		// gives false, whatever controllerName holds.
		return keyCode == 4 || keyCode >= 19 && keyCode <= 23;
	}

	public RemoteControllerListener(){
		super();
		// Sets the keyCode field inherited from KeyHandler. The two handlers below use their own
		// parameter of the same name, not this field.
		keyCode = 6;

	}

	@Override
	public void onKeyPressed(int keyCode) {
		System.out.println("Controller Remote>>>>>>>>>>> KeyPressed() ==>" + keyCode);
		// Starts from NO_ACTION so that unmatched codes and the back key leave nothing to post at
		// the end.
		KeyAction action = KeyAction.NO_ACTION;

		switch (keyCode) {
		case 23:
			// The same three-part test appears in the up and down cases: a current screen whose
			// screenId is 500 while GameplayScreen has no current screen. For example, centre
			// gives JUMP there and SELECT anywhere else, including when GameManager.currentScreen
			// is null.
			if (GameManager.currentScreen != null && GameManager.currentScreen.screenId == 500 && GameplayScreen.currentScreen == null) {
				System.out.println("Controller Remote>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_CENTER Action install, keyPressed " + keyCode);
				action = KeyAction.JUMP;
			} else {
				System.out.println("Controller Remote>>>>>>>>>>>  Matched KeyEvent.KEYCODE_DPAD_CENTER Action select, keyPressed" + keyCode);
				action = KeyAction.SELECT;
			}

			break;

		// Left and right map to MOVE_BACKWARD and MOVE_FORWARD whatever screen is showing.
		case 21:
			System.out.println("Controller Remote>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_LEFT, keyPressed " + keyCode);
			action = KeyAction.MOVE_BACKWARD;
			break;

		case 22:
			System.out.println("Controller Remote>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_RIGHT, keyPressed" + keyCode);
			action = KeyAction.MOVE_FORWARD;
			break;

		case 19:
			if (GameManager.currentScreen != null && GameManager.currentScreen.screenId == 500 && GameplayScreen.currentScreen == null) {
				System.out.println("Controller Remote>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_UP but Action JUMP, keyPressed " + keyCode);
				action = KeyAction.JUMP;
			} else {
				System.out.println("Controller Remote>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_UP but Action UP, keyPressed" + keyCode);
				action = KeyAction.ACTION_UP; 
			}

			break;
		case 20:
			if (GameManager.currentScreen != null && GameManager.currentScreen.screenId == 500 && GameplayScreen.currentScreen == null) {
				System.out.println("Controller Remote>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_DOWN but Action WEAPON, keyPressed " + keyCode);
				action = KeyAction.WEAPON;
			} else {
				System.out.println("Controller Remote>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_DOWN but Action ACTION_DOWN, keyPressed" + keyCode);
				action = KeyAction.ACTION_DOWN;
			}

			break;
		// Back acts at once on the calling thread instead of being posted. Because action stays
		// NO_ACTION, nothing reaches GameApp for it.
		case 4:
			if (GameManager.currentScreen != null) {
				GameManager.currentScreen.onBackKey();
			}
			System.out.println("Controller Remote>>>>>>>>>>>  Matched KeyEvent.KEYCODE_BACK keyPressed" + keyCode);
			break;
		default:
			System.out.println("Controller Remote>>>>>>>>>>>  No Match found for KeyPressed, KeyCode = " + keyCode);
			break;
		}

		// Compares codes rather than references, so any action whose code equals NO_ACTION's is
		// also not posted.
		if (action.code != KeyAction.NO_ACTION.code) {
			Gdx.app.postRunnable(new KeyPressConsumer(this, keyCode, action));
		}

	}

	/**
	 * Mirrors onKeyPressed, but the screen test is evaluated again at release time. If the screen
	 * state changes in between, press and release can differ: pressing centre on the matching
	 * screen posts JUMP, and releasing it elsewhere posts SELECT.
	 */
	@Override
	public void onKeyReleased(int keyCode) {
		System.out.println("Controller Remote>>>>>>>>>>> KeyReleased() ==> " + keyCode);
		KeyAction action = KeyAction.NO_ACTION;

		switch (keyCode) {
		case 23:
			if (GameManager.currentScreen != null && GameManager.currentScreen.screenId == 500 && GameplayScreen.currentScreen == null) {
				System.out.println("Controller Remoter>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_CENTER Action install, keyReleased" + keyCode);
				action = KeyAction.JUMP;
			} else {
				System.out.println("Controller Remote>>>>>>>>>>>  Matched KeyEvent.KEYCODE_DPAD_CENTER Action select, keyReleased" + keyCode);
				action = KeyAction.SELECT;
			}

			break;

		case 21:
			System.out.println("Controller Remote>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_LEFT, keyReleased" + keyCode);
			action = KeyAction.MOVE_BACKWARD;
			break;

		case 22:
			System.out.println("Controller Remote>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_RIGHT, keyReleased" + keyCode);
			action = KeyAction.MOVE_FORWARD;
			break;

		case 19:
			if (GameManager.currentScreen != null && GameManager.currentScreen.screenId == 500 && GameplayScreen.currentScreen == null) {
				System.out.println("Controller Remote>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_UP but Action JUMP, keyReleased" + keyCode);
				action = KeyAction.JUMP;
			} else {
				System.out.println("Controller Remote>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_UP but Action UP, keyReleased" + keyCode);
				action = KeyAction.ACTION_UP;
			}

			break;
		case 20:
			if (GameManager.currentScreen != null && GameManager.currentScreen.screenId == 500 && GameplayScreen.currentScreen == null) {
				System.out.println("Controller Remote>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_DOWN but Action WEAPON, keyReleased" + keyCode);
				action = KeyAction.WEAPON;
			} else {
				System.out.println("Controller Remote>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_DOWN but Action ACTION_DOWN, keyReleased" + keyCode);
				action = KeyAction.ACTION_DOWN;
			}

			break;
		// Back was already handled on press, so its release only logs and posts nothing.
		case 4:
			System.out.println("Controller Remote>>>>>>>>>>>  Matched KeyEvent.KEYCODE_BACK, keyReleased" + keyCode);
			break;
		// Unmatched codes are ignored without a log here, unlike in onKeyPressed.
		default:
			break;
		}

		if (action.code != KeyAction.NO_ACTION.code) {
			Gdx.app.postRunnable(new KeyReleaseConsumer(this, keyCode, action));
		}
	}
};
