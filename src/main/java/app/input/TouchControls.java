/*
 * Draws four on-screen buttons (left, right, jump and shoot) and turns touches on them into
 * listener calls and InputRouter held flags. During play, pointerDown and pointerDrag hit-test the
 * buttons in list order and call a press method, which binds that pointer index to the button;
 * pointerUp unbinds it and reports the release. In edit mode the buttons are moved instead: a drag
 * selects the button under the pointer through beginTouch, pointerDown moves a selected button
 * held by the same pointer, and pointerUp clears the selection. onRelease stores the button
 * positions in Prefs, and loadPositions reads them back when the object is built. shouldAnchor
 * picks the jump and shoot artwork and whether the shoot button shows.
 */
package app.input;

import app.collision.Button;
import app.collision.GameManager;
import app.collision.Vector2;
import app.game.player.GameState;
import app.game.player.Player2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.Bitmap2;
import game.graphics.ObjectList;
import game.graphics.Prefs;
import game.level.FruitCounter;
import game.level.GameplayScreen;
import game.level.InputRouter;

public class TouchControls extends InputController {

    /**
     * Single frames for the movement buttons; each array below holds two frames, the normal one at
     * index 0 and the pressed one at index 1.
     */
    public Bitmap2 leftImage, rightImage, leftPressedImage,
            rightPressedImage;

    public Bitmap2 [] jumpImages;
    public Bitmap2 [] glideImages;
    public Bitmap2 [] attackImages;
    public Bitmap2 [] throwImages;
    public Bitmap2 [] bulletImages;
    public Bitmap2 [] switchImages;
    public Bitmap2 [] skipImages;

    public final float buttonScale = 2.5f;

    /**
     * Filled in the order left, right, jump, shoot; pointerDrag acts on the first button in this
     * order that contains the point.
     */
    public ObjectList<Button> buttons;
    public Button jumpButton, shootButton, leftButton, rightButton;
    /**
     * Built by initPositions from fixed defaults and then replaced by any positions saved in
     * Prefs.
     */
    public Vector2 jumpPos, shootPos, leftPos, rightPos;

    // negative values mean no pointer is currently bound
    public int jumpKey = -9090, shootKey = -9099, leftKey = -399, rightKey = -499;

    /**
     * Used only while moving buttons in edit mode; releaseTouch puts back these same starting
     * values when a pointer lets go.
     */
    public int jumpPointer = -984, shootPointer = -546, leftPointer = -745, rightPointer = -635;
    /**
     * In edit mode, beginTouch sets one of these and clears the other three, so at most one button
     * is selected.
     */
    public boolean jumpDown, shootDown, leftDown, rightDown;

    /**
     * Static, so the modes are shared across instances; shouldAnchor reads them to choose the
     * shoot button's artwork.
     */
    public static boolean skipMode;
    public static boolean attackMode;
    public static boolean bulletMode;

    /**
     * Images and positions must be loaded first because the buttons are created from them; the
     * type ids 0 to 3 given to Button.create are the cases pointerDrag switches on.
     */
    public TouchControls() {
        layer = 2;
        buttons = new ObjectList<>();
        loadImages();
        initPositions();
        // The last two arguments scale from the image size: three times the height and twice the
        // width here and for right, three times both for jump, and twice the height with 1.5 times
        // the width for shoot.
        leftButton = Button.create(0, (int) leftPos.x, (int) leftPos.y, new Bitmap2[]{leftImage, leftPressedImage}, leftImage.getHeight() * 3.0f, leftImage.getWidth() * 2.0f);
        rightButton = Button.create(1, (int) rightPos.x, (int) rightPos.y, new Bitmap2[]{rightImage, rightPressedImage}, rightImage.getHeight() * 3.0f, rightImage.getWidth() * 2.0f);
        jumpButton = Button.create(2, (int) jumpPos.x, (int) jumpPos.y, jumpImages, jumpImages[0].getHeight() * 3.0f, jumpImages[0].getWidth() * 3.0f);
        shootButton = Button.create(3, (int) shootPos.x, (int) shootPos.y, new Bitmap2[]{attackImages[0], attackImages[1]}, attackImages[0].getHeight() * 2.0f, attackImages[0].getWidth() * 1.5f);
        buttons.add(leftButton);
        buttons.add(rightButton);
        buttons.add(jumpButton);
        buttons.add(shootButton);
        bulletMode = false;
    }

    /**
     * Clears the three shoot-button modes but leaves editMode untouched.
     */
    public static void clampToEdges() {
        skipMode = false;
        attackMode = false;
        bulletMode = false;
    }

    public static void disableSkipMode() {
        skipMode = false;
    }

    public static void enableAttackMode() {
        attackMode = true;
    }

    public static void enableSkipMode() {
        skipMode = true;
    }

    @Override
    public void clearLinked() {
        // Puts the buttons back at the same defaults initPositions uses; nothing is written to
        // Prefs until onRelease.
        leftButton.setPosition(80,440);
        rightButton.setPosition(240,440);
        shootButton.setPosition(550,440);
        jumpButton.setPosition(725,340);
    }

    @Override
    public void pointerUp(int index, int x, int y) {
        // In edit mode a lift only clears the button selection; nothing is reported to the
        // listener.
        if (editMode) {
            releaseTouch(index, x, y);
            return;
        }
        // Any pointer not bound to jump or shoot clears both movement buttons, so lifting the
        // finger on left or right stops movement. For example, with jumpKey 1, lifting pointer 1
        // skips this reset and releases jump.
        if (index != jumpKey && index != shootKey) {
            resetButtons();
        }

        if (x > GameManager.screenWidth * 0.5f && (index == leftKey || index == rightKey)) {
            resetButtons();
        } else if (index == jumpKey) {
            releaseJump();
        } else if (index == shootKey) {
            releaseShoot();
        }
    }

    @Override
    public void shouldAnchor() {
        // The jump button shows glide artwork while the player can double-jump.
        if (GameplayScreen.player.canDoubleJump()) {
            jumpButton.images = glideImages;
        } else {
            jumpButton.images = jumpImages;
        }
        // The shoot artwork is chosen by the first matching case: edit mode, attack mode, skip
        // mode, powered without bullet mode, an active body or a hit player, a hit target, a saved
        // fruit count above zero. If none match, the button is hidden. For example, with both
        // attackMode and skipMode set, attack artwork wins.
        if (editMode) {
            shootButton.visible = true;
            shootButton.images = attackImages;
        } else if (attackMode) {
            shootButton.visible = true;
            shootButton.images = attackImages;
        } else if (skipMode) {
            shootButton.visible = true;
            shootButton.images = skipImages;
        } else if (Player2.isPowered() && !bulletMode) {
            shootButton.visible = true;
            shootButton.images = bulletImages;
        } else {
            if (GameState.activeBody != null || GameplayScreen.player.wasHit) {
                shootButton.visible = true;
                shootButton.images = throwImages;
            } else {
                if (GameplayScreen.player.hitTarget) {
                    shootButton.visible = true;
                    shootButton.images = switchImages;
                } else {
                    if (FruitCounter.getSavedCount() > 0) {
                        shootButton.visible = true;
                        shootButton.images = attackImages;
                    } else {
                        shootButton.visible = false;
                    }
                }
            }
        }
    }

    public final void releaseShoot() {
        // The negative value unbinds the pointer, and state 0 returns the button to its unpressed
        // state. The release reports throwItem, as an attack-key release does on the keyboard.
        shootKey = -299;
        shootButton.state = 0;
        if (listener != null) {
            listener.throwItem();
        }
    }

    public final void releaseJump() {
        // Unbinds the jump pointer the same way; a jump release reports switchWeapon.
        jumpKey = -199;
        jumpButton.state = 0;
        if (listener != null) {
            listener.switchWeapon();
        }
    }

    @Override
    public void pointerDown(int index, int x, int y) {
        if (editMode) {
            dragButtons(index,x,y);
            return;
        }
        // A pointer already bound to shoot or jump is ignored, so it cannot attack or jump a
        // second time.
        if (index == shootKey || index == jumpKey) {
            return;
        }
        pointerDrag(index, x, y);
    }

    public final void beginTouch(int index, int x, int y) {
        // The checks run in the order jump, shoot, left, right, and each one clears the other
        // flags, so where buttons overlap the last containing one wins; an earlier button keeps
        // its pointer index but loses its flag.
        if (jumpButton.contains(x,y)) {
            jumpDown = true;
            leftDown = false;
            rightDown = false;
            shootDown = false;
            jumpPointer = index;
        }
        if (shootButton.contains(x,y)) {
            shootDown = true;
            jumpDown = false;
            leftDown = false;
            rightDown = false;
            shootPointer = index;
        }
        if (leftButton.contains(x,y)) {
            leftDown = true;
            rightDown = false;
            shootDown = false;
            jumpDown = false;
            leftPointer = index;
        }
        if (rightButton.contains(x,y)) {
            rightDown = true;
            leftDown = false;
            shootDown = false;
            jumpDown = false;
            rightPointer = index;
        }
    }

    public final void dragButtons(int index, int x, int y) {
        // A button moves only while it is selected and the event comes from the pointer that
        // selected it; the new position is the raw touch point.
        if (shootDown && shootPointer == index) {
            shootButton.setPosition(x,y);
        }
        if (jumpDown && jumpPointer == index) {
            jumpButton.setPosition(x,y);
        }
        if (leftDown && leftPointer == index) {
            leftButton.setPosition(x,y);
        }
        if (rightDown && rightPointer == index) {
            rightButton.setPosition(x,y);
        }
    }


    public final void releaseTouch(int index, int x, int y) {
        // Each selection is cleared only by the pointer that made it, and its pointer field goes
        // back to the starting value.
        if (shootDown && shootPointer == index) {
            shootDown = false;
            shootPointer = -546;
        }
        if (jumpDown && jumpPointer == index) {
            jumpDown = false;
            jumpPointer = -984;
        }
        if (leftDown && leftPointer == index) {
            leftDown = false;
            leftPointer = -745;
        }
        if (rightDown && rightPointer == index) {
            rightDown = false;
            rightPointer = -635;
        }
    }

    @Override
    public void keyDown(int keyCode) {
    }

    @Override
    public void keyUp(int keyCode) {
    }

    public final void initPositions() {
        // Default layout; loadPositions then replaces any coordinate that has a saved value.
        leftPos = new Vector2(80,440);
        rightPos = new Vector2(240,440);
        shootPos = new Vector2(550,440);
        jumpPos = new Vector2(725,340);
        loadPositions();
    }

    public final void loadImages() {
        rightImage = new Bitmap2("Images/GUI/HUD/right.png");
        rightPressedImage = new Bitmap2("Images/GUI/HUD/rightPressed.png");
        leftImage = new Bitmap2("Images/GUI/HUD/left.png");
        leftPressedImage = new Bitmap2("Images/GUI/HUD/leftPressed.png");
        jumpImages = new Bitmap2[]{new Bitmap2("Images/GUI/HUD/jump.png"),
                new Bitmap2("Images/GUI/HUD/jumpPressed.png")};
        attackImages = new Bitmap2[]{new Bitmap2("Images/GUI/HUD/attack.png"),
                new Bitmap2("Images/GUI/HUD/attackPressed.png")};
        bulletImages = new Bitmap2[] {
                new Bitmap2("Images/GUI/HUD/bullAttack.png"),
                new Bitmap2("Images/GUI/HUD/bullAttackPressed.png")};
        switchImages = new Bitmap2[] {
                new Bitmap2("Images/GUI/HUD/switch.png"),
                new Bitmap2("Images/GUI/HUD/switchPressed.png")};
        glideImages = new Bitmap2[] {
                new Bitmap2("Images/GUI/HUD/glide.png"),
                new Bitmap2("Images/GUI/HUD/glidePressed.png")
        };
        throwImages = new Bitmap2[] {
                new Bitmap2("Images/GUI/HUD/throw.png"),
                new Bitmap2("Images/GUI/HUD/throwPressed.png")
        };
        skipImages = new Bitmap2[] {
                new Bitmap2("Images/GUI/HUD/skip.png"),
                new Bitmap2("Images/GUI/HUD/skipPressed.png")};
    }

    public final void resetButtons() {
        // Unbinds both movement pointers, shows both buttons unpressed and clears both held flags,
        // so InputRouter sees no direction held.
        leftKey = -399;
        rightKey = -499;
        leftButton.state = 0;
        rightButton.state = 0;
        rightButton.state = 0;
        leftButton.state = 0;
        InputRouter.leftHeld = false;
        InputRouter.rightHeld = false;
    }

    @Override
    public void pointerDrag(int index, int x, int y) {
        if (editMode) {
            beginTouch(index,x,y);
            return;
        }
        // During play, a point outside every button does nothing; it does not release a button the
        // pointer had bound.
        for (int i = 0; i < buttons.size(); i++) {
            Button button = buttons.get(i);
            if (button.contains(x,y)) {
                switch (button.getType()) {
                    case 0:
                        // Each drag event inside a button calls its press method again, so holding
                        // left calls moveLeft repeatedly. Sliding from left onto right rebinds the
                        // pointer to right and clears the left flag.
                        pressLeft(index);
                        break;
                    case 1:
                        pressRight(index);
                        break;
                    case 2:
                        pressJump(index);
                        break;
                    case 3:
                        pressShoot(index);
                        break;
                }
                return;
            }
        }
    }

    @Override
    public void paintAnchorLabel(PolygonSpriteBatch g) {
        for (int i = 0; i < buttons.size(); i++) {
            Button button = buttons.get(i);
            button.draw(g);
        }

    }

    @Override
    public void onRelease() {
        // Saved as strings; loadPositions reads them back with Float.parseFloat, so a stored value
        // that does not parse makes loading throw.
        Prefs.putString("leftPositionX", "" + leftButton.getX());
        Prefs.putString("leftPositionY", "" + leftButton.getY());
        Prefs.putString("rightPositionX", "" + rightButton.getX());
        Prefs.putString("rightPositionY", "" + rightButton.getY());
        Prefs.putString("jumpPositionX", "" + jumpButton.getX());
        Prefs.putString("jumpPositionY", "" + jumpButton.getY());
        Prefs.putString("shootPositionX", "" + shootButton.getX());
        Prefs.putString("shootPositionY", "" + shootButton.getY());
    }

    public final void pressShoot(int index) {
        // A pointer already bound to a movement button or to jump cannot also fire shoot.
        if (index == rightKey || index == leftKey || index == jumpKey) {
            return;
        }
        shootKey = index;
        if (listener != null) {
            listener.attack();
        }
        shootButton.state = 1;
    }

    public final void pressJump(int index) {
        if (index == rightKey || index == leftKey || index == shootKey) {
            return;
        }
        // Binding the pointer before the call lets pointerDown ignore it, and pointerUp release
        // it, later.
        jumpKey = index;
        if (listener != null) {
            listener.jump();
        }
        jumpButton.state = 1;
    }

    public final void pressLeft(int index) {
        // Unlike shoot and jump, this does not reject a pointer already bound to the other
        // movement button, so that pointer can switch direction.
        if (index == jumpKey || index == shootKey) {
            return;
        }
        leftKey = index;
        leftButton.state = 1;
        rightButton.state = 0;
        InputRouter.leftHeld = true;
        InputRouter.rightHeld = false;
        if (listener != null) {
            listener.moveLeft();
        }
    }

    public final void pressRight(int index) {
        if (index == jumpKey || index == shootKey) {
            return;
        }
        rightKey = index;
        rightButton.state = 1;
        leftButton.state = 0;
        InputRouter.rightHeld = true;
        InputRouter.leftHeld = false;
        if (listener != null) {
            listener.moveRight();
        }
    }

    public static void disableAttackMode() {
        attackMode = false;
    }

    public final void loadPositions() {
        // The current default is passed as the fallback, so a missing key keeps it: with no saved
        // leftPositionX, "80.0" parses back to 80.
        String leftSaveX = "" + leftPos.x;
        leftSaveX = Prefs.getString("leftPositionX", leftSaveX);
        leftPos.x = Float.parseFloat(leftSaveX);
        String leftSaveY = "" + leftPos.y;
        leftSaveY = Prefs.getString("leftPositionY", leftSaveY);
        leftPos.y = Float.parseFloat(leftSaveY);

        String rightSaveX = "" + rightPos.x;
        rightSaveX = Prefs.getString("rightPositionX", rightSaveX);
        rightPos.x = Float.parseFloat(rightSaveX);
        String rightSaveY = "" + rightPos.y;
        rightSaveY = Prefs.getString("rightPositionY", rightSaveY);
        rightPos.y = Float.parseFloat(rightSaveY);

        String jumpSaveX = "" + jumpPos.x;
        jumpSaveX = Prefs.getString("jumpPositionX", jumpSaveX);
        jumpPos.x = Float.parseFloat(jumpSaveX);
        String jumpSaveY = "" + jumpPos.y;
        jumpSaveY = Prefs.getString("jumpPositionY", jumpSaveY);
        jumpPos.y = Float.parseFloat(jumpSaveY);

        String shootSaveX = "" + shootPos.x;
        shootSaveX = Prefs.getString("shootPositionX", shootSaveX);
        shootPos.x = Float.parseFloat(shootSaveX);
        String shootSaveY = "" + shootPos.y;
        shootSaveY = Prefs.getString("shootPositionY", shootSaveY);
        shootPos.y = Float.parseFloat(shootSaveY);

    }


}
