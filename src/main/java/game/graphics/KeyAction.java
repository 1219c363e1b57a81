package game.graphics;

import com.badlogic.gdx.Input;

/**
 * What a key, button or stick of a controller does: keyCode is the device key of the action (the key the controller
 * handlers map), code the game's key code that GameManager.keyPressed hands to the screens.
 */
public enum KeyAction {
    MOVE_FORWARD       (Input.Keys.DPAD_RIGHT),
    MOVE_BACKWARD      (Input.Keys.DPAD_LEFT),
    ACTION_UP          (Input.Keys.DPAD_UP),
    ACTION_DOWN        (Input.Keys.DPAD_DOWN),
    JUMP               (Input.Keys.DPAD_UP),
    WEAPON             (29),
    SELECT             (Input.Keys.ENTER),
    BACK               (41),
    NO_ACTION          (-999),
    weaponAdd          (16),
    refillHealth       (15),
    addOneLife         (14);
    public int keyCode;
    public int code;

    KeyAction(int keyCode) {
        this.keyCode = keyCode;
        // the game's key codes, in the order of the actions above
        this.code = new int[] {117, 116, 114, 115, 104, 107, 118, 123, -999, 112, 111, 110}[ordinal()];
    }

}
