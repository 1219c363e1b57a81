package com.taltavik.platform;

import com.badlogic.gdx.Input;

public enum Action {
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

    Action(int keyCode) {
        this.keyCode = keyCode;
    }

}
