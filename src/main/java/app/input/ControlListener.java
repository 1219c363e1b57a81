package app.input;

/** What the control schemes report: presses of the buttons and the release of jump (switchWeapon) and attack (throwItem). */
public interface ControlListener {

    void attack();

    void moveLeft();

    void jump();

    void throwItem();

    void switchWeapon();

    void moveRight();
}
