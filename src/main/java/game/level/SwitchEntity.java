/*
 * A map switch that sends float values to named actors when it turns on or off. Construction only
 * stores placement and properties; setup builds the switch from them, and tick or reset then
 * resolve actor names through GameMap.objectsByName, attach the switch to a belongsTo parent and
 * push every off value. Activation comes from collisions, player-action and timer events routed
 * through onEvent, or a trigger collider under the switch. Deactivation comes from a later
 * contact, a frame without contact, a FrameTimer or a player action. On each change, every
 * ActorAttribute's target gets onCommand with its attr and its on or off value, skipping DONT_CARE
 * entries.
 */
package game.level;

import app.collision.AnimationState;
import app.collision.Camera;
import app.collision.Collider;
import app.collision.Collider3;
import app.collision.Entity;
import app.collision.GameMap;
import app.collision.GameObject;
import app.collision.MathUtils;
import app.collision.Rect;
import app.collision.Collider2;
import app.collision.Vector2;
import app.tools.ErrorHandler;
import app.tools.Log2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.enemy.EnemyBase;
import game.graphics.Bitmap2;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;

public class SwitchEntity extends Entity {
    public boolean switchedOn;
    public float activationValue;
    /**
     * Parsed from the actorAttributes property in initSwitch; the entities are filled in by
     * linkActors.
     */
    public ActorAttribute[] actorAttributes;
    /**
     * Set by linkActors so that the sound event from its initial deactivateActors call is not
     * played.
     */
    public boolean ignoreNextSound;
    /**
     * Offsets from position as {minX, minY, maxX, maxY}, used for the bounds and the collider when
     * there is no skeleton.
     */
    public float[] tintBounds;
    public float startX, startY;
    public StringMap<String, String> switchProperties;
    /**
     * actionLatched means a player contact is in progress; actionPending means a contact arrived
     * since the last update ended.
     */
    public boolean actionLatched, actionPending;
    /**
     * activationType: 1 collisionEnter, 2 playerAction, 3 rewardBasket, 4 snake; deActivationType:
     * 1 collisionEnter, 2 playerAction, 3 timer, 4 collisionExit, 5 never.
     */
    public int deActivationType, activationType;
    public FrameTimer timer;
    public int animType;// 1: lever, 2: button, 3: none
    public Color tint;
    public SwitchEntity owner;

    public SwitchEntity(float x, float y, float activationValue, StringMap<String, String> properties, float[] bounds) {
        // Nothing is built here; setup must run before tick, reset or update use the collider and
        // the actor list.
        SoundPlayer.init();
        setPlacement(x, y, activationValue, properties, bounds);
    }

    @Override
    public void update() {
        // Order matters: checkDeactivation reads actionPending before it is cleared at the end, so
        // a contact that stopped since the last frame deactivates now; movement and surface
        // snapping are skipped for switches without a skeleton.
        beginFrame();
        checkDeactivation();
        if (animType != 3) {
            applyMovement();
            snapToSurface();
        }

        if (activationType == 4) {
            checkCollisionTrigger();
        }

        if (deActivationType == 3) {
            updateTimer();
        }

        if (animState != null) animState.update();

        this.collider.update();
        // Cleared every frame; activateByPlayer must set it again before the next update, or the
        // latch is released.
        actionPending = false;
        endFrame();
    }

    @Override
    public void updateBounds() {
        if (animState != null) {
            // Centred on position using the skeleton size times scale: width 100 at scaleX 0.5
            // spans position.x plus or minus 25.
            minX = position.x - (animState.getWidth() * scaleX) / 2f;
            maxX = position.x + (animState.getWidth() * scaleX) / 2f;
            minY = position.y - (animState.getHeight() * scaleY) / 2f;
            maxY = position.y + (animState.getHeight() * scaleY) / 2f;
        } else {
            // Without a skeleton, the area is the tintBounds offsets added to position.
            minX = position.x + tintBounds[0];
            maxX = position.x + tintBounds[2];
            minY = position.y + tintBounds[1];
            maxY = position.y + tintBounds[3];
        }
    }

    @Override
    public void onEvent(int eventId, GameObject offender) {
        // Event 603 acts like a player contact, 604 toggles the playerAction modes, and 605
        // activates a rewardBasket switch.
        switch (eventId) {
            case 603:
                onPlayerAction();
                break;
            case 604:
                handleActionToggle();
                break;
            case 605:
                handleTimerRelease();
                break;
        }
    }

    @Override
    public void onStateEnd(int toID) {

    }

    @Override
    public void deallocate() {

    }

    @Override
    public boolean onCollide(Entity other) {
        // Only button switches react to contact from a type 308 entity.
        if (other.type == 308 && animType == 2) {
            activateByPlayer();
        }
        return false;
    }

    @Override
    public void onEvent(int event, float timeSec, String id) {
        //skip on and off sound when instantiating switch
        if (ignoreNextSound) {
            ignoreNextSound = false;
            return;
        }
        // Only animOn and animOff, the lever clips, play sound code544.
        if (animState != null) {
            int anim = animState.current;
            if (anim == GameConfig.animOn || anim == GameConfig.animOff) {
                SoundPlayer.play(GameConfig.code544);
            }
        }
    }

    @Override
    public void render(PolygonSpriteBatch canvas, Vector2 vector2) {
        if (animState != null) SkeletonDrawer.draw(canvas, animState.drawer.skeleton, vector2);
        drawBase(canvas, vector2);
    }

    public void setup() {
        Log2.info("onCreate switchv2", (short) 1);
        initSwitch();
    }

    @Override
    public void tick() {
        linkActors();
    }

    @Override
    public void reset() {
        initSwitch();
        linkActors();
    }

    public final void initSwitch() {
        this.type = 310;
        // A switch with a parent keeps its current position; otherwise it returns to startX and
        // startY.
        if (parent == null) {
            this.position = new Vector2(startX, startY);
        }
        this.velocity = new Vector2();
        this.actionLatched = false;
        this.actionPending = false;
        this.onGround = false;
        // Actors are parsed before readProperties, and readProperties runs before initGraphics,
        // because initGraphics branches on animType.
        parseActorAttributes(switchProperties);
        readProperties(switchProperties, activationValue);
        initGraphics(switchProperties, tintBounds);
        this.owner = this;
        this.collider.setLayer("interactableLayer");
    }

    @Override
    public void drawDebug(PolygonSpriteBatch g, Vector2 pos) {
        super.drawDebug(g, pos);
        drawBase(g, pos);
        this.collider.draw(g, pos);
        drawText(g, switchedOn ? "on" : "off", -50, pos);
    }

    // debug lines from this switch to each linked actor, split at the midpoint
    public void drawActorLinks(PolygonSpriteBatch g, Vector2 pos) {
        // Needs linkActors to have found every actor; draws two segments that meet at the midpoint
        // in different colours, in screen space by subtracting pos.
        for (int i = 0; i < actorAttributes.length; i++) {
            GameObject entity = actorAttributes[i].getEntity();
            Vector2 target = entity.position;
            float midX = (target.x + position.x) / 2f;
            float midY = (target.y + position.y) / 2f;
            Bitmap2.drawLine(g, position.x - pos.x, position.y - pos.y, midX - pos.x, midY - pos.y, 3, 0, 255, 255, 255);
            Bitmap2.drawLine(g, midX - pos.x, midY - pos.y, entity.position.x - pos.x, entity.position.y - pos.y, 3, 0, 153, 255, 255);
        }
    }

    public final void applyMovement() {
        if (onGround) {
            return;
        }

        // Gravity of 0.5 per frame, capped at 8 per frame.
        velocity.y += 0.5f;
        if (velocity.y > 8) {
            velocity.y = 8;
        }
        position.y += velocity.y;
    }

    public final void checkDeactivation() {
        // Latched with no contact this frame means the contact ended; only collisionExit mode (4)
        // deactivates then.
        if (actionLatched && !actionPending) {
            handleDeactivationSnake();
            actionLatched = false;
        }
    }

    public final void snapToSurface() {
        // onGround is recomputed every frame, so applyMovement resumes falling once no collider
        // lies under the switch.
        this.onGround = false;
        Collider3 target = GameplayScreen.gameWorld.colliderAt(position.x, position.y);

        if (target == null) {
            return;
        }

        // Snaps to the collider's crossing at this x that is nearest the current y.
        float[] heights = target.getYCrossingsLimited(position.x);
        int index = MathUtils.nearestIndex(heights, position.y);
        position.y = heights[index];
        onGround = true;
    }

    public final void checkCollisionTrigger() {
        GameMap map = GameplayScreen.gameWorld;
        Collider3 triggerTarget = map.colliderAt(position.x, position.y);
        // Fires while a collider with a trigger property lies under the switch, and only while the
        // switch is off, so it activates once per off period.
        if (triggerTarget != null && triggerTarget.properties.get("trigger") != null && !switchedOn) {
            activateActors();
        }

    }

    public final void updateTimer() {
        if (timer != null && timer.isRunning()) {
            // When the timer reports done, it is stopped and the actors are switched off, so each
            // activation gives one timed period.
            if (timer.tick()) {
                timer.stop();
                deactivateActors();
            }
        }
    }

    public boolean isPlayerOperated() {
        return activationType == 2 || deActivationType == 2;
    }

    public final void handleActivation() {
        // When both modes are collisionEnter, each contact toggles. Otherwise a collisionEnter
        // activation or deactivation runs on each contact; for example, activationType 2 with
        // deActivationType 1 deactivates on every contact.
        if (activationType == 1 && deActivationType == 1) {
            toggleActors();
            return;
        }
        if (activationType == 1) {
            activateActors();
        }
        if (deActivationType == 1) {
            deactivateActors();
        }
    }

    public final void handleDeactivationSnake() {
        if (deActivationType == 4) {
            deactivateActors();
        }
    }

    public void onPlayerAction() {
        activateByPlayer();
    }

    public final void activateByPlayer() {
        // handleActivation runs only on the first contact of a latch, so a switch held down is not
        // retriggered every frame.
        if (!actionLatched) {
            handleActivation();
        }
        actionPending = true;
        actionLatched = true;
    }

    public final void handleActionToggle() {
        // A playerAction switch turns on when it is off and off when it is on, but only in the
        // modes that allow each direction.
        if (!switchedOn && activationType == 2) {
            activateActors();
        } else if (switchedOn && deActivationType == 2) {
            deactivateActors();
        }
    }

    public final void handleTimerRelease() {
        if (activationType == 3) {
            activateActors();
        }
    }

    public final void toggleActors() {
        if (switchedOn) {
            deactivateActors();
        } else {
            activateActors();
        }
    }

    public void activateActors() {
        // Starts the timer so a timer-mode switch turns back off after timerSec.
        if (animState != null) playOffAnim();
        if (timer != null) timer.start();
        for (int i = 0; i < actorAttributes.length; i++) {
            applyOnValue(actorAttributes[i]);
        }
        switchedOn = true;
    }

    public final void applyOnValue(ActorAttribute actorAttribute) {
        // -999 is the DONT_CARE value from parseActorAttributes, so no command is sent for this
        // state; a null entity, left by a failed lookup in linkActors, is also skipped.
        if (actorAttribute.getOnValue() == -999f) {
            return;
        }
        if (actorAttribute.getEntity() != null) {
            actorAttribute.getEntity().onCommand(this, actorAttribute.getAttr(), actorAttribute.getOnValue());
        }
    }

    public final void applyOffValue(ActorAttribute actorAttribute) {
        if (actorAttribute.getOffValue() == -999f) {
            return;
        }
        if (actorAttribute.getEntity() != null) {
            actorAttribute.getEntity().onCommand(this, actorAttribute.getAttr(), actorAttribute.getOffValue());
        }
    }

    public final void playOffAnim() {
        // On activation, levers (animType 1) play animOn and other switches play animStuckerIn.
        if (animType == 1) {
            animState.setAnimation(GameConfig.animOn, false, 1);
        } else {
            animState.setAnimation(GameConfig.animStuckerIn, false, 1);
        }
    }

    public final void playOnAnim() {
        // Used on deactivation and on first build: levers play animOff and other switches play
        // animStuckerOut.
        if (animType == 1) {
            animState.setAnimation(GameConfig.animOff, false, 1);
        } else {
            animState.setAnimation(GameConfig.animStuckerOut, false, 1);
        }
    }

    public void deactivateActors() {
        if (animState != null) playOnAnim();
        for (int i = 0; i < actorAttributes.length; i++) {
            applyOffValue(actorAttributes[i]);
        }
        switchedOn = false;
    }

    public final void setPlacement(float startX, float startY, float activationValue, StringMap<String, String> properties, float[] tintBounds) {
        this.startX = startX;
        this.startY = startY;
        this.activationValue = activationValue;
        this.switchProperties = properties;
        this.tintBounds = tintBounds;
    }

    public final void linkActors() {
        for (int i = 0; i < actorAttributes.length; i++) {
            String actorName = actorAttributes[i].getName();
            GameObject entity = GameMap.objectsByName.get(actorName);
            // A missing actor only reports a warning; its entity is set to null, which
            // applyOnValue and applyOffValue skip.
            if (entity == null) {
                ErrorHandler.reportWarning(name + " could not find actor: " + actorName);
            }
            actorAttributes[i].setEntity(entity);
        }

        String parent = this.switchProperties.get("belongsTo");

        if (parent != null) {
            attachTo(parent);
        }

        // Sends every off value so the linked actors start in the off state, then sets
        // ignoreNextSound so the next sound event is skipped.
        deactivateActors();
        ignoreNextSound = true;
    }

    public final void parseActorAttributes(StringMap<String, String> properties) {
        // Entries are split by | and hold the comma fields name, attr, off and on; for example
        // door,positionY,0,-120|lamp,alpha,DONT_CARE,1 gives two attributes, and the lamp gets
        // nothing when off. Each entry needs all four fields.
        String attributeList = properties.get("actorAttributes");
        String[] attrListTrim = MathUtils.split(attributeList.trim(), "|");
        ActorAttribute[] attrArray = new ActorAttribute[attrListTrim.length];

        for (int i = 0; i < attrListTrim.length; i++) {
            String[] perAttributeList = attrListTrim[i].split(",");
            for (int j = 0; j < perAttributeList.length; j++) {
                attrArray[i] = new ActorAttribute();
                attrArray[i].setName(perAttributeList[0].trim());
                attrArray[i].setAttr(perAttributeList[1].trim());
                String offVal = perAttributeList[2].trim();
                String onVal = perAttributeList[3].trim();

                if (offVal.equalsIgnoreCase("DONT_CARE")) {
                    attrArray[i].setOffValue(-999f);
                } else {
                    attrArray[i].setOffValue(Float.parseFloat(offVal));
                }

                if (onVal.equalsIgnoreCase("DONT_CARE")) {
                    attrArray[i].setOnValue(-999f);
                } else {
                    attrArray[i].setOnValue(Float.parseFloat(onVal));
                }
            }
        }
        this.actorAttributes = attrArray;
    }

    public final void initGraphics(StringMap<String, String> properties, float[] tintBounds) {
        if (animType != 3) {
            this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.switchAtlas, Assets.switchData));
            this.collider = new Camera(animState.drawer.skeleton);
            playOnAnim();
            applyTint(properties); //tint read from properties
        } else {
            // Without a skeleton, the collider is a box sized from tintBounds: {-10,-5,30,15}
            // gives 40 by 20.
            this.collider = new Collider2(this, Math.abs(tintBounds[2] - tintBounds[0]), Math.abs(tintBounds[3] - tintBounds[1]));
        }
    }

    public final void applyTint(StringMap<String, String> properties) {
        float[] rgba;
        // tintColor is parsed as at least four floats r, g, b, a; without it the tint is opaque
        // white.
        if (properties != null && properties.get("tintColor") != null) {
            rgba = MathUtils.parseFloats(properties.get("tintColor"));
        } else {
            rgba = new float[]{1f, 1f, 1f, 1f};
        }
        this.tint = new Color(rgba[0], rgba[1], rgba[2], rgba[3]);
        this.animState.drawer.skeleton.setColor(tint);
    }

    public final void readProperties(StringMap<String, String> properties, float activationVal) {
        // Unknown strings fall back to the defaults: activation 1, deactivation 4 and animType 3.
        String actType = properties.getOrDefault("activationType", "collisionEnter");
        this.activationType = 1; //get default value
        if (actType.equals("playerAction")) {
            this.activationType = 2;
        } else if (actType.equals("rewardBasket")) {
            this.activationType = 3;
        } else if (actType.equals("snake")) {
            this.activationType = 4;
        }

        String deActType = properties.getOrDefault("deactivationType", "collisionExit");
        this.deActivationType = 4; //get default value
        if (deActType.equals("collisionEnter")) {
            this.deActivationType = 1;
        } else if (deActType.equals("never")) {
            this.deActivationType = 5;
        } else if (deActType.equals("playerAction")) {
            this.deActivationType = 2;
        } else if (deActType.equals("timer")) {
            this.deActivationType = 3;
            // timerSec defaults to 1 second.
            float sec = Float.parseFloat(properties.getOrDefault("timerSec", "1"));
            this.timer = new FrameTimer(sec);
        }

        String animType = properties.getOrDefault("animationType", "false");
        this.animType = 3;
        if (animType.equals("lever")) {
            this.animType = 1;
        } else if (animType.equals("button")) {
            this.animType = 2;
        }

        setAttributes(properties);
    }

    public final void attachTo(String parent) {
        GameObject parentEntity = GameMap.objectsByName.get(parent);
        if (parentEntity == null) {
            ErrorHandler.reportWarning(name + " could not find belongsTo: " + parent);
            return;
        }
        parentEntity.addChild(this);
        int type = parentEntity.type;
        // A RewardBasket parent forces rewardBasket activation, so event 605 switches the switch
        // on.
        if (type == 493) {
            attachRewardBasket((RewardBasket) parentEntity);
            this.activationType = 3;
        } else if (type == 358) {
            ((FlowerActor) parentEntity).listener = this;
        } else if (type == 231) {
            ((EnemyBase) parentEntity).attachSwitch();
        }
    }

    @Override
    public boolean overlaps(Rect a) {
        // While the timer runs, the switch reports an overlap with any rectangle.
        if (timer != null) {
            if (timer.isRunning()) return true;
        }
        return super.overlaps(a);
    }

    public final void attachRewardBasket(RewardBasket basket) {
        basket.switchEntity = this;

        for (int i = 0; i < actorAttributes.length; i++) {
            // The positionX and positionY on values become the basket's offset, with y negated: an
            // on value of 50 gives offset.y of -50.
            if (actorAttributes[i].getAttr().equalsIgnoreCase("positionX")) {
                basket.resetPosition();
                basket.offset.x = this.actorAttributes[i].getOnValue();
            } else if (actorAttributes[i].getAttr().equalsIgnoreCase("positionY")) {
                basket.resetPosition();
                basket.offset.y = -this.actorAttributes[i].getOnValue();
            }
        }
    }

    /** the switch's area, while the collision debug drawing is on */
    public void drawBase(PolygonSpriteBatch g, Vector2 pos) {
        if (Log2.debugDraw) collider.draw(g, pos);
    }

    public void drawText(PolygonSpriteBatch g, String text, float offsetY, Vector2 pos) {
        Bitmap2.drawText(g, text, position.x - pos.x, position.y + offsetY - pos.y);
    }

    public ActorAttribute[] getActorAttributes() {
        return actorAttributes;
    }
}
