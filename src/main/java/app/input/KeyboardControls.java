/*
 * Keyboard input source that maps fixed key codes onto listener calls, using layer 1. Pressing a
 * jump key calls jump and releasing it calls switchWeapon. Pressing an attack key calls attack, or
 * switchWeapon while the player is flying, and releasing it calls throwItem. The left and right
 * keys keep InputRouter's held flags and call the matching move. Every listener call is skipped
 * while no listener is set, and pointer and paint events are ignored.
 */
package app.input;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import app.collision.GameManager;
import game.level.Ads;
import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.InputRouter;

public class KeyboardControls extends InputController {

    public KeyboardControls() {
        layer = 1;
    }

    @Override
    public void keyDown(int keyCode) {
        // jump keys
        if (keyCode == 114 || keyCode == 104 || keyCode == 105 || keyCode == 106) {
            if (listener != null) {
                listener.jump();
            }
        // attack keys
        } else if (keyCode == 150 ||
                keyCode == 107 ||
                keyCode == 108 ||
                keyCode == 109) {
            // while flying, the attack keys switch weapon instead
            if (GameplayScreen.levelLoaded && GameplayScreen.player != null) {
                // The flying check needs a loaded level and a player; when it matches, the return
                // skips the attack call, so one press reports only switchWeapon.
                if (GameplayScreen.player.animState.current == GameConfig.animFlying) {
                    if (listener != null) {
                        listener.switchWeapon();
                    }
                    return;
                }
            }
            if (listener != null) {
                listener.attack();
            }
        } else if (keyCode == Ads.KEY_RIGHT) {
            // Pressing one direction clears the other, so at most one held flag is true after a
            // key press.
            InputRouter.rightHeld = true;
            InputRouter.leftHeld = false;
            if (listener != null) {
                listener.moveRight();
            }
        } else if (keyCode == Ads.KEY_LEFT) {
            InputRouter.leftHeld = true;
            InputRouter.rightHeld = false;
            if (listener != null) {
                listener.moveLeft();
            }
        }
    }

    @Override
    public void keyUp(int keyCode) {
        // A jump-key release reports switchWeapon, the same call the touch controller makes when
        // its jump button is released.
        if (keyCode == 114 || keyCode == 104 || keyCode == 105 || keyCode == 106) {
            if (listener != null) {
                listener.switchWeapon();
            }
        } else if (keyCode == 150 ||
                keyCode == 107 ||
                keyCode == 108 ||
                keyCode == 109) {
            if (listener != null) {
                listener.throwItem();
            }
        } else if (keyCode == Ads.KEY_RIGHT) {
            // A release clears only its own flag, so releasing left after pressing right leaves
            // right held.
            InputRouter.rightHeld = false;
        } else if (keyCode == Ads.KEY_LEFT) {
            InputRouter.leftHeld = false;
        }
    }

    @Override
    public void pointerDown(int index, int x, int y) {

    }

    @Override
    public void pointerUp(int index, int x, int y) {

    }

    @Override
    public void pointerDrag(int index, int x, int y) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void paintAnchorLabel(PolygonSpriteBatch g) {

    }

    @Override
    public void clearLinked() {

    }
}
