package game.level;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.game.player.Player2;
import app.input.ControlListenerAdapter;
import app.input.InputController;
import app.input.KeyboardControls;
import app.input.TouchControls;

/**
 * The hero's controls during play: touches go to the on-screen buttons (TouchControls), keys to KeyboardControls.
 * Both set the held directions and report the buttons to the listener, which works the hero. The states poll the
 * held directions, the jump button (isHeld) and the action press of the frame.
 */
public class InputRouter {

    /** a direction button or key is held (the hero walks that way) */
    public static boolean leftHeld, rightHeld;
    /** the action button went down since the last frame */
    public static boolean actionPressed;
    public static boolean jumpHeld;
    public static boolean jumpTapped;
    public static TouchControls touchControls;
    public static KeyboardControls keyboardControls;

    public static void setup() {
        touchControls = new TouchControls();
        keyboardControls = new KeyboardControls();
        ControlListenerAdapter listener = new ControlListenerAdapter() {
            @Override
            public void onAttack() {
                actionPressed = true;
                Player2 hero = GameplayScreen.player;
                if (hero != null && !GameplayScreen.inputLocked) {
                    hero.onAttackButton();
                }
            }

            @Override
            public void onMoveLeft() {
            }

            @Override
            public void onJump() {
                jumpHeld = true;
                jumpTapped = true;
                Player2 hero = GameplayScreen.player;
                if (hero != null && !GameplayScreen.inputLocked) {
                    hero.onJumpButton();
                }
            }

            @Override
            public void onThrow() {
            }

            @Override
            public void onSwitch() {
                jumpHeld = false;
            }

            @Override
            public void onMoveRight() {
            }
        };
        touchControls.setListener(listener);
        keyboardControls.setListener(listener);
        reset();
    }

    public static void keyDown(int keyCode) {
        if (keyboardControls != null) {
            keyboardControls.keyDown(keyCode);
        }
    }

    public static void keyUp(int keyCode) {
        if (keyboardControls != null) {
            keyboardControls.keyUp(keyCode);
        }
    }

    /**
     * a finger comes down: the controls' pointerDrag takes it (presses the button under it; in layout editing, picks
     * the button up), their pointerDown the moves (a finger sliding onto a button; in layout editing, the drag)
     */
    public static void touchDown(int pointer, int x, int y) {
        if (touchControls != null) {
            touchControls.pointerDrag(pointer, x, y);
        }
    }

    public static void touchUp(int pointer, int x, int y) {
        if (touchControls != null) {
            touchControls.pointerUp(pointer, x, y);
        }
    }

    public static void touchDragged(int pointer, int x, int y) {
        if (touchControls != null) {
            touchControls.pointerDown(pointer, x, y);
        }
    }

    /** draws the on-screen buttons */
    public static void render(PolygonSpriteBatch batch) {
        if (touchControls != null && !GameApp.controllerMode) {
            touchControls.paintAnchorLabel(batch);
        }
    }

    /** once a frame after the world: the button images follow the hero, the presses of the frame are used up */
    public static void update() {
        if (touchControls != null && GameplayScreen.player != null) {
            touchControls.shouldAnchor();
        }
        actionPressed = false;
        jumpTapped = false;
    }

    /** lets go of every button */
    public static void reset() {
        leftHeld = false;
        rightHeld = false;
        actionPressed = false;
        jumpHeld = false;
        jumpTapped = false;
        if (touchControls != null) {
            touchControls.resetButtons();
            touchControls.releaseJump();
            touchControls.releaseShoot();
        }
    }

    /** back to the saved button layout */
    public static void reload() {
        if (touchControls != null) {
            touchControls.loadPositions();
            touchControls.leftButton.setPosition((int) touchControls.leftPos.x, (int) touchControls.leftPos.y);
            touchControls.rightButton.setPosition((int) touchControls.rightPos.x, (int) touchControls.rightPos.y);
            touchControls.jumpButton.setPosition((int) touchControls.jumpPos.x, (int) touchControls.jumpPos.y);
            touchControls.shootButton.setPosition((int) touchControls.shootPos.x, (int) touchControls.shootPos.y);
        }
    }

    /** the controls are dropped (new game) */
    public static void release() {
        reset();
        touchControls = null;
        keyboardControls = null;
        InputController.clampToEdges();
        TouchControls.clampToEdges();
    }

    /** the held directions and presses are forgotten (the game comes back from an ad) */
    public static void clear() {
        leftHeld = false;
        rightHeld = false;
        actionPressed = false;
        jumpHeld = false;
    }

    /** the action press was used */
    public static void consume() {
        actionPressed = false;
    }

    /** the jump button is held */
    public static boolean isHeld() {
        return jumpHeld;
    }

    /** jump was pressed this frame */
    public static boolean isTapped() {
        return jumpTapped;
    }

    /** the controls are set up and take input */
    public static boolean isActive() {
        return (touchControls != null || keyboardControls != null) && !GameplayScreen.inputLocked;
    }
}
