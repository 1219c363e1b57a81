/*
 * Translates Android key codes from a controller into game KeyActions and hands each mapped press
 * or release to the libGDX render thread as a KeyPressTask or KeyReleaseTask. Several buttons
 * depend on the current screen: A, B and D-pad up become JUMP only when GameManager.currentScreen
 * has screenId 500 and GameplayScreen.currentScreen is null; otherwise A selects, up moves up and
 * B does nothing. The screen is checked again on release, so the release action follows the screen
 * at that moment rather than the one seen on press. Back and select call the screen's onBackKey
 * directly instead of posting a task.
 */
package app.controller;

import android.view.KeyEvent;

import app.collision.GameManager;
import game.graphics.KeyAction;
import game.level.GameplayScreen;

import com.badlogic.gdx.Gdx;

public class GameKeyHandler extends KeyHandler {

	public GameKeyHandler() {
		// Replaces the base class default of -1; this class does not read the field itself.
		keyCode = 2;

	}

	@Override
	public void onKeyPressed(int keyCode) {

		System.out.println("Controller GameController>>>>>>>>>>>  keyPressed() "+keyCode);
		KeyAction action = KeyAction.NO_ACTION;
		switch (keyCode) {
    	case KeyEvent.KEYCODE_BUTTON_A:
    		// Example: on screen 500 with no GameplayScreen.currentScreen, A posts JUMP; on any
    		// other screen, or with no current screen, it posts SELECT.
    		if (GameManager.currentScreen != null && GameManager.currentScreen.screenId == 500 && GameplayScreen.currentScreen == null){
    			System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_A  Action ACTION_JUMP keyPressed"+keyCode);
    			action = KeyAction.JUMP;
    		}else {
    			System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_A  Action ACTION_SELECT keyPressed"+keyCode);
    			action = KeyAction.SELECT;
    		}
			break;
    	case KeyEvent.KEYCODE_BUTTON_X:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_X  Action ACTION_WEAPON keyPressed"+keyCode);
    		action = KeyAction.WEAPON;
    		break;
    	case KeyEvent.KEYCODE_BUTTON_Y:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_Y  Action ACTION_INSTALL keyPressed"+keyCode);
    		// Y yields the same SELECT action that A gives outside that screen.
    		action = KeyAction.SELECT;
    		break;
    	case KeyEvent.KEYCODE_BUTTON_B:
    		// B has no action off that screen, so nothing is posted for it.
    		if (GameManager.currentScreen != null && GameManager.currentScreen.screenId == 500 && GameplayScreen.currentScreen == null){
    			System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_B  Action ACTION_JUMP keyPressed"+keyCode);
    			action = KeyAction.JUMP;
    		}
    		break;
    	case KeyEvent.KEYCODE_BACK:
    	case KeyEvent.KEYCODE_BUTTON_SELECT:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.BUTTON_BACK  Action BACKKEY keyPressed"+keyCode);
    		// Runs onBackKey on the calling thread at once, without a task, and leaves action at
    		// NO_ACTION, so no task is posted either.
    		if (GameManager.currentScreen != null){
    			GameManager.currentScreen.onBackKey();
    		}
    		break;
    	case KeyEvent.KEYCODE_DPAD_LEFT:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_LEFT keyPressed "+keyCode);
    		action = KeyAction.MOVE_BACKWARD;
    		break;
    	case KeyEvent.KEYCODE_DPAD_RIGHT:
    		System.out.println("Controller GameController >>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_RIGHT keyPressed"+keyCode);
    		action = KeyAction.MOVE_FORWARD;
    		break;
    	case KeyEvent.KEYCODE_DPAD_UP:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_UP but Action UP keyPressed"+keyCode);
    		// Up doubles as jump under the same screen test as A and B; down never does.
    		if (GameManager.currentScreen != null && GameManager.currentScreen.screenId == 500 && GameplayScreen.currentScreen == null){
    			action = KeyAction.JUMP;
    		}else {
    			action = KeyAction.ACTION_UP;
    		}
			break;
    	case KeyEvent.KEYCODE_DPAD_DOWN:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_DOWN but Action ACTION_DOWN, keyReleased"+keyCode);
    		action = KeyAction.ACTION_DOWN;
    		break;
    	case KeyEvent.KEYCODE_DPAD_CENTER:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_CENTER but Action ACTION_INSTALL keyPressed"+keyCode);
    		// Centre maps to JUMP whatever the screen.
    		action = KeyAction.JUMP;
    		break;
    	// Shoulder buttons are only logged and leave action at NO_ACTION.
    	case KeyEvent.KEYCODE_BUTTON_R2:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_R2 keyPressed"+keyCode);
    		break;
    	case KeyEvent.KEYCODE_BUTTON_L2:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_L2 keyPressed"+keyCode);
    		break;
    	case KeyEvent.KEYCODE_BUTTON_R1:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_R1 keyPressed"+keyCode);
    		break;
    	case KeyEvent.KEYCODE_BUTTON_L1:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_L1 keyPressed"+keyCode);
    		break;
    	default:
    		System.out.println("Controller GameController>>>>>>>>>>>No Match found for KeyPressed"+keyCode);
    		break;
		}
		// Actions are compared by code, so any action with NO_ACTION's code is dropped too;
		// postRunnable defers the GameManager call to the render thread instead of running it on
		// the input callback's thread.
		if (action.code != KeyAction.NO_ACTION.code){//any thing except NO_ACTION
			 Gdx.app.postRunnable(
							new KeyPressTask(this, keyCode,	action));
		}
	}

	@Override
	public void onKeyReleased(int keyCode) {
		System.out.println("Controller GameController>>>>>>>>>>> keyReleased() "+keyCode);
		KeyAction action = KeyAction.NO_ACTION;
    	switch (keyCode) {
    	case KeyEvent.KEYCODE_BUTTON_A:
    		if (GameManager.currentScreen != null && GameManager.currentScreen.screenId == 500 && GameplayScreen.currentScreen == null){
    			System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_A  Action ACTION_JUMP, keyReleased"+keyCode);
    			action = KeyAction.JUMP;
    		}else {
    			System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_A  Action ACTION_SELECT, keyPressed"+keyCode);
    			action = KeyAction.SELECT;
    		}
			break;
    	case KeyEvent.KEYCODE_BUTTON_B:
    		if (GameManager.currentScreen != null && GameManager.currentScreen.screenId == 500 && GameplayScreen.currentScreen == null){
    			System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_B  Action ACTION_JUMP, keyReleased"+keyCode);
    			action = KeyAction.JUMP;
    		}
			break;
    	case KeyEvent.KEYCODE_BUTTON_X:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_X  Action ACTION_WEAPON, keyReleased"+keyCode);
    		action = KeyAction.WEAPON;
    		break;
    	case KeyEvent.KEYCODE_BUTTON_Y:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_Y  Action ACTION_INSTALL, keyReleased"+keyCode);
    		action = KeyAction.SELECT;
    		break;
    	// Back and select act only on press; their release produces no action.
    	case KeyEvent.KEYCODE_BACK:
    	case KeyEvent.KEYCODE_BUTTON_SELECT:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.BUTTON_BACK  Action BACKKEY, keyReleased"+keyCode);
    		break;
    	case KeyEvent.KEYCODE_DPAD_LEFT:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_LEFT, keyReleased "+keyCode);
    		action = KeyAction.MOVE_BACKWARD;
    		break;
    	case KeyEvent.KEYCODE_DPAD_RIGHT:
    		System.out.println("Controller GameController >>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_RIGHT, keyReleased"+keyCode);
    		action = KeyAction.MOVE_FORWARD;
    		break;
    	case KeyEvent.KEYCODE_DPAD_UP:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_UP but Action UP, keyReleased"+keyCode);
    		if (GameManager.currentScreen != null && GameManager.currentScreen.screenId == 500 && GameplayScreen.currentScreen == null){
    			action = KeyAction.JUMP;
    		}else {
    			action = KeyAction.ACTION_UP;
    		}
			break;
    	case KeyEvent.KEYCODE_DPAD_DOWN:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_DOWN but Action ACTION_DOWN, keyReleased"+keyCode);
    		action = KeyAction.ACTION_DOWN;
    		break;
    	case KeyEvent.KEYCODE_DPAD_CENTER:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_DPAD_CENTER but Action ACTION_INSTALL keyPressed"+keyCode);
    		action = KeyAction.JUMP;
    		break;
    	case KeyEvent.KEYCODE_BUTTON_R2:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_R2, keyReleased"+keyCode);
    		break;
    	case KeyEvent.KEYCODE_BUTTON_L2:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_L2, keyReleased"+keyCode);
    		break;
    	case KeyEvent.KEYCODE_BUTTON_R1:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_R1, keyReleased"+keyCode);
    		break;
    	case KeyEvent.KEYCODE_BUTTON_L1:
    		System.out.println("Controller GameController>>>>>>>>>>> Matched KeyEvent.KEYCODE_BUTTON_L1, keyReleased"+keyCode);
    		break;
    	}
		// Codes with no case, like the shoulder buttons, keep NO_ACTION and post no release task.
		if (action.code != KeyAction.NO_ACTION.code) {//any thing except NO_ACTION
			System.out.println("Controller GameController>>>>>>>>>>> POST RUNNABLE TO CONSUME EVENT, keyReleased"+keyCode);
			Gdx.app.postRunnable( new KeyReleaseTask(this, keyCode, action));
		}
	}

}
