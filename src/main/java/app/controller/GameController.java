/*
 * Receives libGDX controller events and turns buttons, analog sticks and the POV hat into key
 * presses and releases on whichever KeyHandler is active. getInstance builds one shared instance
 * lazily, and its constructor fills the static handler slots, so it must run before any event
 * reaches activeHandler. On each button press, selectHandler picks the primary handler or the game
 * handler from the controller name and button, and later button releases go to that same handler.
 * Stick and hat input share the horizontalAction and verticalAction fields, which remember the
 * direction currently held so a later release can send the matching key code.
 */
package app.controller;

import app.collision.GameManager;
import game.graphics.KeyAction;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;

public class GameController implements ControllerListener {

	public static GameController instance;
	/**
	 * Static, so every instance and selectHandler share the same slots; activeHandler always
	 * points at either gameHandler or primaryHandler.
	 */
	public static KeyHandler gameHandler, activeHandler, primaryHandler;
	/**
	 * Direction currently held on each axis, or NO_ACTION; stick and hat share these, so a centred
	 * hat or a stick back in the dead zone releases what either one pressed.
	 */
	public KeyAction horizontalAction = KeyAction.NO_ACTION, verticalAction = KeyAction.NO_ACTION;

	/**
	 * Each construction replaces all three static handlers with new objects.
	 */
	public GameController() {
		primaryHandler = new RemoteControllerListener();
		gameHandler = new GameKeyHandler();
		activeHandler = gameHandler;
	}

	public static GameController getInstance() {
		if (instance == null) {
			instance = new GameController();
		}
		return instance;
	}

	public static boolean isNull() {
		return instance == null;
	}

	@Override
	public void connected(Controller controller) {
		System.out.println("Controller>>>>>>>>>>> Controller connected "+controller);
	}

	@Override
	public void disconnected(Controller controller) {
		System.out.println("Controller>>>>>>>>>>> Controller disconnected "+controller);
	}

	@Override
	public boolean buttonDown(Controller controller, int buttonCode) {
		System.out.println("Controller>>>>>>>>>>> Controller buttonDown "+buttonCode);
		// The handler is chosen before dispatch so this press reaches the handler that maps this
		// button; buttonUp does not reselect, so a release goes to whichever handler the latest
		// press chose.
		selectHandler(controller.getName(), buttonCode);
		activeHandler.onKeyPressed(buttonCode);
		return false;
	}

	@Override
	public boolean buttonUp(Controller controller, int buttonCode) {
		System.out.println("Controller>>>>>>>>>>> Controller button up "+buttonCode);
		activeHandler.onKeyReleased(buttonCode);
		return false;
	}

	@Override
	public boolean axisMoved(Controller controller, int axisCode, float value) {
		try {
			System.out.println("Controller>>>>>>>>>>> Controller axis moved");
			// Axis 0 is treated as horizontal and axis 1 as vertical; any other axis is ignored
			// but still reported as handled.
			if (axisCode == 0){
				return handleHorizontalAxis(value);
			}else if (axisCode == 1){
				return handleVerticalAxis(value);
			}
			return true;
		} catch (Throwable ex) {
			ex.printStackTrace();
			return true;
		}

	}

	@Override
	public boolean povMoved(Controller controller, int povCode, PovDirection value) {
		try {
			System.out.println("Controller>>>>>>>>>>> Controller povMoved");
			KeyAction action = KeyAction.NO_ACTION;
			switch (value) {
	    	case center:
	    		System.out.println("Controller>>>>>>>>>>> Controller povMoved CENTER "+value);
	    		// Centre releases the horizontal direction first and returns, so with both held
	    		// the vertical one stays pressed until the next centre event.
	    		if (horizontalAction != KeyAction.NO_ACTION){
	    			activeHandler.onKeyReleased(horizontalAction.keyCode);
	    			horizontalAction = KeyAction.NO_ACTION;
	    			return true;
	    		}
	    		if (verticalAction != KeyAction.NO_ACTION){
	    			activeHandler.onKeyReleased(verticalAction.keyCode);
	    			verticalAction = KeyAction.NO_ACTION;
	    			return true;
	    		}
	    		break;
	    	case north:
	    		System.out.println("Controller>>>>>>>>>>> Controller povMoved NORTH"+value);
	    		action = KeyAction.ACTION_UP;
				break;
	    	case south:
	    		System.out.println("Controller>>>>>>>>>>> Controller povMoved  SOUTH"+value);
	    		action = KeyAction.ACTION_DOWN;
	    		break;
	    	case east:
	    		System.out.println("Controller>>>>>>>>>>> Controller povMoved  EAST"+value);
	    		action = KeyAction.MOVE_FORWARD;
	    		break;
	    	case west:
	    		System.out.println("Controller>>>>>>>>>>> Controller povMoved  WEST"+value);
	    		action = KeyAction.MOVE_BACKWARD;
	    		break;
	    	default:
	    		break;
	    	}
			// A new direction is stored in its axis slot and pressed; a direction already in that
			// slot is overwritten without a release.
			if (action != KeyAction.NO_ACTION){
				if (action == KeyAction.ACTION_UP || action == KeyAction.ACTION_DOWN){
					verticalAction = action;
				}else {
					horizontalAction = action;
				}
				activeHandler.onKeyPressed(action.keyCode);
			}
			return true;
		} catch (Throwable ex) {
			ex.printStackTrace();
			return true;
		}
	}

	@Override
	public boolean accelerometerMoved(Controller controller, int accelerometerCode, Vector3 value) {
		return false;
	}

	@Override
	public boolean xSliderMoved(Controller controller, int sliderCode, boolean value) {
		System.out.println("Controller>>>>>>>>>>> Controller xSliderMoved");
		return false;
	}

	@Override
	public boolean ySliderMoved(Controller controller, int sliderCode, boolean value) {
		System.out.println("Controller>>>>>>>>>>> Controller ySliderMoved");
		return false;
	}

	/**
	 * Dead zone of 0.4: negative values press ACTION_UP, positive ones ACTION_DOWN. Example: -0.7
	 * presses ACTION_UP and stores it; a later 0.1 releases it and resets the slot. Every event
	 * outside the dead zone presses again, and a value of exactly 0.4 or -0.4 passes neither test
	 * and returns false with no change.
	 */
	public final boolean handleVerticalAxis(float value) {
		try {

			KeyAction action = KeyAction.NO_ACTION;
			if (Math.abs(value) > .4f){
				if (value < 0){
					action = KeyAction.ACTION_UP;
				}else {
					action = KeyAction.ACTION_DOWN;
				}
			}
			if (Math.abs(value) < .4f){
				if (verticalAction != KeyAction.NO_ACTION){
    				activeHandler.onKeyReleased(verticalAction.keyCode);
    				verticalAction = KeyAction.NO_ACTION;
					return true;
    			}
    			return false;
			}
			if (action != KeyAction.NO_ACTION) {
				activeHandler.onKeyPressed(action.keyCode);
				verticalAction = action;
				return true;
			}
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return true;
		}
	}

	/**
	 * Same dead-zone logic as the vertical axis, but positive values mean MOVE_FORWARD and
	 * negative ones MOVE_BACKWARD; 0.9 presses forward, and 0.2 afterwards releases it.
	 */
	public final boolean handleHorizontalAxis(float value) {
		try {

			KeyAction action = KeyAction.NO_ACTION;
			if (Math.abs(value) > .4f){
				if (value > 0){
					action = KeyAction.MOVE_FORWARD;
				}else {
					action = KeyAction.MOVE_BACKWARD;
				}
			}
			if (Math.abs(value) < .4f){
				if (horizontalAction != KeyAction.NO_ACTION){
    				activeHandler.onKeyReleased(horizontalAction.keyCode);
    				horizontalAction = KeyAction.NO_ACTION;
					return true;
    			}
    			return false;
			}
			if (action != KeyAction.NO_ACTION) {
				activeHandler.onKeyPressed(action.keyCode);
				horizontalAction = action;
				return true;
			}
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return true;
		}
	}

	/**
	 * The name is lowercased before the lookup, so it must not be null; the chosen handler gets
	 * that lowercased name, replacing any name set by an earlier press.
	 */
	public static void selectHandler(String ControllerName, int keyCode) {
		ControllerName = ControllerName.toLowerCase();
		if (RemoteControllerListener.isMapped(ControllerName, keyCode)) {
			activeHandler = primaryHandler;
			activeHandler.name = ControllerName;

		} else {
			activeHandler = gameHandler;
			activeHandler.name = ControllerName;
		}
	}

}
