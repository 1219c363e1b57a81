package game.graphics;

import com.badlogic.gdx.Input;

public enum KeyAction {
    MOVE_FORWARD       (117),
    MOVE_BACKWARD      (116),
    ACTION_UP          (114),
    ACTION_DOWN        (115),
    JUMP               (104),
    WEAPON             (107),
    SELECT             (118),
    BACK               (123),
    NO_ACTION          (-999),
    weaponAdd          (112),
    refillHealth       (111),
    addOneLife         (110);
    public int code;

    KeyAction(int keyCode) {
        this.code = keyCode;
    }

}
