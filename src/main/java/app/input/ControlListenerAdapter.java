/*
 * Turns each ControlListener callback into a matching abstract on* hook, so subclasses implement
 * only the hooks; throwItem forwards to onThrow and switchWeapon forwards to onSwitch.
 */
package app.input;

public abstract class ControlListenerAdapter implements ControlListener {

    @Override
    public void attack() {
        onAttack();
    }

    public abstract void onAttack();

    @Override
    public void moveLeft() {
        onMoveLeft();
    }

    public abstract void onMoveLeft();

    @Override
    public void jump() {
        onJump();
    }

    public abstract void onJump();

    @Override
    public void throwItem() {
        onThrow();
    }

    public abstract void onThrow();

    @Override
    public void switchWeapon() {
        onSwitch();
    }

    public abstract void onSwitch();

    @Override
    public void moveRight() {
        onMoveRight();
    }

    public abstract void onMoveRight();
}
