/*
 * Animates a HUD panel through hidden, popping, shown, shaking and retracting states by stepping a
 * rotation angle on each update call, then draws the frame image rotated, offset or plain to match
 * the state before the subclass draws its content. popIn and shake start a damped swing from 90
 * that overshoots and reverses until it settles at shown, while retract swings the angle up past
 * 180 to hidden. Subclasses supply onUpdate, drawContent and onTimeout. Once 180 consecutive shown
 * updates have passed, update calls onTimeout on every further update while the panel stays shown.
 */
package com.taltavik.newgameproject.hud;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.common.Utility;
import com.taltavik.platform.Renderer;

public abstract class HUDContainer {
    public int slot;
    public Renderer image;
    public float posX;
    public float posY;
    protected float baseY;
    protected float angle;
    protected float angularVelocity;
    protected float angleTarget;
    int shownFrames;
    float shakeOffset = 0;
    public String name;
    public int type;
    /**
     * Drives both update and draw, and only popIn, shake, retract and update change it.
     */
    private State state;
    protected boolean active;
    /**
     * Opacity from 0 to 255, passed to every frame draw; popIn and shake put it back to fully
     * opaque.
     */
    protected int alpha;
    private int autoHideDelay;

    private enum State {
        hidden,
        popping,
        shown,
        shaking,
        retracting
    }

    protected HUDContainer(String name, int type) {
        this.name = name;
        this.type = type;
        state = State.hidden;
        active = false;
        alpha = 255;
        autoHideDelay = 3000;
    }

    public void update() {
        // Count of consecutive shown updates before onTimeout fires.
        int animationFrames = 180;
        if (state == State.popping) {
            angle += angularVelocity;
            // The ratio is positive only when angle and target share a sign, so this detects the
            // angle passing beyond the target on the target's side. Each reversal halves the speed
            // and quarters the target: from popIn's -45 the target goes 11.25, -2.81, 0.70, -0.18,
            // 0.044, -0.011, 0.0027, so the seventh reversal drops it under 0.01 and the panel
            // settles.
            if (angle / angleTarget > 0 && Math.abs(angle) > Math.abs(angleTarget)) {
                angularVelocity = -angularVelocity / 2;
                angleTarget = -angleTarget / 4;
                if (Math.abs(angleTarget) < 0.01f) {
                    angle = 0;
                    state = State.shown;
                }
            }
        } else if (state == State.retracting) {
            angle += angularVelocity;
            // From retract's angle 0 at +10 per update, the angle reaches 190 on the 19th update
            // and is clamped to 180.
            if (angle > 180) {
                angle = 180;
                state = State.hidden;
            }
        } else if (state == State.shaking) {
            angle += angularVelocity;
            if (angle / angleTarget > 0 && Math.abs(angle) > Math.abs(angleTarget)) {
                angularVelocity = -angularVelocity / 2;
                angleTarget = -angleTarget / 4;
                if (Math.abs(angleTarget) < 0.01f) {
                    angle = 0;
                    state = State.shown;
                }
            }
            // Shaking moves the frame sideways by up to 15 units, following Utility.sin of the
            // swinging angle, instead of rotating it.
            shakeOffset = 15 * Utility.sin(angle);
        } else {
            // Shown and hidden panels hold angle 0, so a panel that just retracted to 180 is back
            // at 0 on the next update.
            angle = 0;
        }
        onUpdate();
        if (isShown()) {
            shownFrames++;
            if (shownFrames >= animationFrames) {
                onTimeout();
            }
        }
        else if (isPopping() || isShaking()) {
            // Restarts the timeout count for each pop or shake; retracting and hidden leave it
            // unchanged.
            shownFrames = 0;
        }
    }

    public void draw(PolygonSpriteBatch spriteBatch) {
        // type 2 containers draw no frame image
        if (type != 2) {
            // Hidden has no case, so no frame image is drawn for it.
            switch (state) {
                case popping -> Renderer.drawTransformed(spriteBatch, image, posX, posY, 0, image.getHeight() / 2, angle, 1, 1, alpha);
                case shown -> Renderer.drawColored(spriteBatch, image, (int) posX, (int) posY, 255, 255, 255, alpha);
                case shaking -> Renderer.drawColored(spriteBatch, image, (int) (posX + shakeOffset), (int) posY, 255, 255, 255, alpha);
                case retracting -> Renderer.drawTransformed(spriteBatch, image, posX, posY, 0, image.getHeight() / 2, angle, 1, 1, alpha);
            }
        }
        // Runs in every state, hidden included, and also for type 2.
        drawContent(spriteBatch);
    }

    public abstract void onUpdate();

    public abstract void drawContent(PolygonSpriteBatch spriteBatch);

    public abstract void onTimeout();

    public void popIn() {
        // Starts the swing at 90 moving toward -45 at 10 per update; update then damps it down to
        // shown.
        angularVelocity = -10;
        angle = 90;
        angleTarget = -angle / 2;
        state = State.popping;
        alpha = 255;
        autoHideDelay = 3000;
    }

    public void shake() {
        // Uses the same swing as popIn, but update turns the angle into a sideways offset rather
        // than a rotation.
        angularVelocity = -10;
        angle = 90;
        angleTarget = -angle / 2;
        state = State.shaking;
        alpha = 255;
        autoHideDelay = 3000;
    }

    public void retract() {
        // Rotates up from 0 at 10 per update until update clamps the angle at 180 and marks the
        // panel hidden; alpha is left unchanged.
        angularVelocity = 10;
        angle = 0;
        angleTarget = 90;
        state = State.retracting;
    }

    public boolean isPopping() {
        return state == State.popping;
    }

    public boolean isRetracting() {
        return state == State.retracting;
    }

    public boolean isShown() {
        return state == State.shown;
    }

    public boolean isHidden() {
        return state == State.hidden;
    }

    public boolean isShaking() {
        return state == State.shaking;
    }

    public String toString() {
        return name;
    }
}
