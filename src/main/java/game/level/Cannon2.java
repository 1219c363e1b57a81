/*
 * Runs a cannon entity built on a Spine skeleton that holds the player and launches it, with the
 * int mode chosen at construction picking each behaviour branch. Each update advances the
 * animation and then aims the rotator bone. Depending on mode it then moves the cannon or reads
 * input, may drop it onto the ground, refreshes skeleton and collider, and follows its path
 * behaviour. A shot runs as prepareShot (catch animation), then onStateEnd (idle with the player
 * inside, optionally auto-aiming), then endShot (throw animation and player attach), then
 * onStateEnd again to clear the shot flags. The flags targetReached, autoAiming, returning and
 * active are shared across these steps and decide which branch runs next.
 */
package game.level;

import app.collision.Camera;
import app.collision.Collider;
import app.collision.Collider2;
import app.collision.Collider3;
import app.collision.Entity;
import app.collision.AnimationState;
import app.collision.GameMap;
import app.collision.MathUtils;
import app.collision.Physics;
import app.collision.Vector2;
import app.game.player.ChargeState;
import app.tools.Log2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import app.input.TouchControls;

public class Cannon2 extends Entity {

    /**
     * When true in mode 1 with a behavior, update moves the cannon with moveLinear instead of
     * moveAlongPath.
     */
    public boolean attached;
    public boolean centered;
    /**
     * autoAiming is set after the catch animation when a target exists; it routes
     * updateCannonAngle to fireWhenAligned and stops drift and ground snapping. stopped blocks
     * oscillation and firing.
     */
    public boolean autoAiming, stopped;
    /**
     * Rest angle taken from the absolute value of the "rotation" attribute; after a throw the
     * angle eases back to it while returning is set.
     */
    public float rotation;
    public boolean decorated, clamped, active, returning,targetReached;

    public Vector2 startPosition;
    /**
     * destinationAngle is the far end of the oscillation and trades places with startAngle each
     * time it is reached.
     */
    public int destinationAngle, mode;
    public float velocityX,velocityY;

    public boolean hasFireAngle;

    /**
     * anchorX and anchorY hold the position captured in updateSnapshot, offset included; height is
     * the collider height measured once in the constructor.
     */
    public float anchorX, anchorY,height;

    public Bone rotatorBone;
    public Bone muzzleBone;
    public Bone baseBone;
    public int pathType;
    public float gravityOffDuration;

    public float angle;
    public float startAngle;
    public float targetAngle;
    /**
     * Degrees added per oscillation step; loadAttributes overwrites it with "angularVelocity"
     * (default 0) except for mode 5 and clamped mode 4.
     */
    public float angularVelocity=0.5F;
    public float fireVelocity=15F;
    public float scale=1F;

    /**
     * Clamp window for manual rotation in mode 4 when clamped is set.
     */
    public float maxAngle,minAngle;
    public Color template;
    public boolean snappedToGround, soundTriggered;
    /** the hero has been shot out of the cannon */
    public boolean launched;
    /**
     * Corner values handed to Collider2 when an "activate" command restores the collider.
     */
    public float pointsX, pointsY;

    /**
     * The skeleton must exist before the bones and collider are read, so initAnimation runs first.
     * loadAttributes rescales bone13, so the skeleton is refreshed and the collider rebuilt a
     * second time. setTemplate must run before removeUnlisted, which tints with it.
     */
    public Cannon2(String type,float x,float y, StringMap<String, String> attributes, int animation, Color template)
    {
        this.name=type;
        this.type=309;
        this.mode=animation;
        SoundPlayer.init();
        position=new Vector2(x,y);
        setTemplate(template);


        initAnimation(animation);
        baseBone=animState.drawer.skeleton.findBone("bone");
        this.velocity = new Vector2(0, 0);

        collider = new Camera(this.animState.drawer.skeleton);
        animState.refresh();
        collider.rebuild();
        height=collider.getHeight();
        this.attributes = attributes;
        initBones();
        loadAttributes(attributes,animation);

        animState.refresh();
        collider.rebuild();

        removeUnlisted(new String[]{"a","toonCloud","toonCloud2","toonCloud3","toonCloud4","toonCloud5","toonCloud6","toonCloud7"});
        // Kept as its own vector so reset can restore the spawn point after position has moved.
        startPosition=new Vector2(x,y);
    }

    public void drift()
    {
        if(snappedToGround)return;

        // Falls with 0.5 added per update up to a cap of 8, so from rest the cap is reached after
        // 16 updates; drifting resumes whenever snapToGround finds no ground.
        velocity.y+=0.5f;
        if(velocity.y>8)velocity.y=8;

        position.y+=velocity.y;

    }

    public final void moveAlongPath()
    {
        // The steered velocity is scaled by speed again before being added: if steer returns (0.6,
        // 0.8) with speed 2, the cannon moves by (1.2, 1.6).
        velocity = behavior.steer(position, velocity, speed, pathType);
        velocityX = velocity.x * speed;
        velocityY = velocity.y * speed;
        position.x = position.x + velocityX;
        position.y = position.y + velocityY;
    }

    public final void moveLinear()
    {
        // Same step as moveAlongPath but always steers with path type 2, ignoring pathType.
        velocity = behavior.steer(position, velocity, speed, 2);
        velocityX = velocity.x * speed;
        velocityY = velocity.y * speed;
        position.x = position.x + velocityX;
        position.y = position.y + velocityY;
    }

    public float getGravityOffDuration() {
        return gravityOffDuration;
    }

    public Vector2 getAnchorPosition()
    {
        Vector2 anchor = new Vector2();
        // Adds the base bone's offset from the skeleton origin to the stored anchor; a new vector
        // is returned on every call.
        anchor.x = anchorX + baseBone.getWorldX() - animState.drawer.skeleton.getX();
        anchor.y = anchorY + baseBone.getWorldY() - animState.drawer.skeleton.getY();

        return anchor;
    }

    public float getAngle() {
        return angle;
    }

    public float getFireVelocity() {
        return fireVelocity;
    }

    public float getScale() {
        return scale;
    }

    public boolean isStopped() {
        return stopped;
    }

    public final void swapAngleBounds()
    {
        // This shifts the window below the old minimum rather than swapping ends: min 30 and max
        // 90 give range 60, then max 30 and min -30.
        float range = Math.abs(maxAngle - minAngle);
        maxAngle=minAngle;
        minAngle = maxAngle - range;
    }

    public void fireWhenAligned()
    {
        // Fires only within 2 degrees of the target, when not stopped and with a target set. Modes
        // 2, 3 and 5 enable attack controls and wait for the action press, while every other mode
        // fires at once.
        if(Math.abs(angle-targetAngle)<=2 && !isStopped() && targetReached)
        {
            if(mode==5)
            {
                TouchControls.enableAttackMode();

                if(InputRouter.actionPressed)
                {
                   endShot();
                }
            }
            else if(mode==2 || mode==3)
            {
                TouchControls.enableAttackMode();

                if(InputRouter.actionPressed)
                {
                    endShot();
                }
            }
            else endShot();

        }
        // Easing runs on every call, even after firing, and after the check, so the check compares
        // the angle from the previous update.
        angle=easeAngle(targetAngle);

    }

    public void oscillate()
    {
        if(!isStopped())
        {
            // Normalizing keeps the angle non-negative before it is compared with
            // destinationAngle.
            angle+=angularVelocity;
            angle = MathUtils.normalizeAngle(angle);

            // Once within one step of the end, the angle snaps to it, the two ends swap and the
            // direction flips: start 0, destination 90, velocity 0.5 becomes destination 0, start
            // 90, velocity -0.5. With a velocity of 0 the angle never moves.
            if(angle==destinationAngle || Math.abs(angle-destinationAngle)<Math.abs(angularVelocity))
            {
                angle=destinationAngle;
                destinationAngle=(int)startAngle;
                startAngle=angle;
                angularVelocity=-angularVelocity;
            }

        }
    }


    public final void updateCannonAngle()
    {
        if(autoAiming)
        {
            fireWhenAligned();
        }
        else
        {
            if(returning)
            angle=MathUtils.interpolate(angle,rotation,0.1f);

        }
        // The bone gets the angle on every update, whichever branch changed it.
        rotatorBone.setRotation(angle);

    }

    public void initBones()
    {
        rotatorBone=animState.drawer.skeleton.findBone("rotatar");
        muzzleBone=animState.drawer.skeleton.getRootBone();

    }

    public final void setAngleBounds()            //clamped angles only
    {
        // Orders the two ends so minAngle is never above maxAngle; used only for clamped mode 4.
        if(startAngle<destinationAngle)
        {
            maxAngle=destinationAngle;
            minAngle=startAngle;
        }
        else
        {
            minAngle=destinationAngle;
            maxAngle=startAngle;
        }


    }

    public void snapToGround()
    {
        GameMap gameMap=GameplayScreen.gameWorld;

        // Probes below the centre by half the height plus the coming vertical step; colliders
        // marked as secret areas count as no ground.
        Collider3 groundCollider = gameMap.colliderAt(position.x,position.y+height/2.0f+velocity.y);
        if(groundCollider!=null && !groundCollider.secretArea)
        {

            float[] crossings = groundCollider.getVerticalCrossings(position.x,position.y+height/2.0f+velocity.y);
            int i=0;
            // Picks the crossing nearest the probe point, measured with the animation height
            // rather than the stored height.
            for(int k=1;k<crossings.length;k++)
            {
                if(Math.abs((position.y+animState.getHeight()/2)+velocity.y-crossings[i])> Math.abs((position.y+animState.getHeight()/2)+velocity.y-crossings[k]))
                    i=k;
            }

            // Rests the cannon 30% of its height above the crossing, rounded up: crossing 500 with
            // height 100 gives y = 470.
            position.y=(float)Math.ceil(crossings[i]-height*0.3f);

            snappedToGround=true;

        }
        else snappedToGround=false;

    }

    public void prepareShot()
    {
        if(behavior!=null)
        if(mode==0 || mode==5)
        {

            PlatformBehavior behavior=this.behavior;
            // In modes 0 and 5 the target is the current path point (pathIndex plus pathOffset),
            // and the aim angle is measured from the muzzle bone's world position.
            Vector2 targetPath=new Vector2(behavior.pathPoints[behavior.pathIndex+behavior.pathOffset][0],behavior.pathPoints[behavior.pathIndex+behavior.pathOffset][1]);
            targetAngle = (float) MathUtils.reverseAngle(new Vector2(position.x + muzzleBone.getWorldX(), position.y + muzzleBone.getWorldY()), targetPath);
            targetAngle = MathUtils.normalizeAngle(targetAngle);
            Log2.log("targetAngle = " + targetAngle);
            targetReached=true;

        }

        if((mode==2 || mode==3) && hasFireAngle)
        {
            targetReached=true;
            // Taking 360 off a target more than 180 degrees away makes the ease take the short
            // way: angle 10 with target 350 becomes target -10.
            if(Math.abs(targetAngle-angle)>180) //prevent erratic rotation
                targetAngle-=360;

        }

        // active gates manual rotation in mode 4; the looped catch animation's end is handled in
        // onStateEnd.
        active=true;
        animState.setAnimation(GameConfig.animCatch,true,1);
        InputRouter.consume();


    }

    public final void endShot()
    {

        // targetReached is set so updateInput cannot fire a second time while the throw animation
        // plays.
        active=false;
        animState.setAnimation(GameConfig.animThrow2,false,1);
        // Hands the player to Physics while the throw animation plays; its end is handled in
        // onStateEnd.
        Physics.attach(this,GameplayScreen.player,1);
        targetReached=true;
        launched=true;
    }

    public final void updateSnapshot() {
        // the skeleton is refreshed 30 units off unless the cannon is centered
        if(!centered)
        {
            position.x+=30;
            position.y+=30;
        }

        // The anchor keeps the offset position, while position is restored below so the 30-unit
        // shift never builds up across updates.
        anchorX = position.x;
        anchorY = position.y;

        animState.refresh();
        if (collider != null) {
            collider.rebuild();
        }
        if(!centered)
        {
            position.x-=30;
            position.y-=30;
        }

    }

    public final void updateInput()
    {
        // While the player waits inside with no aim target, attack controls stay on and the action
        // press fires at once.
        if(animState.current==GameConfig.animIdlePlayerInside && !targetReached)
            TouchControls.enableAttackMode();
        if(InputRouter.actionPressed && animState.current==GameConfig.animIdlePlayerInside && !targetReached)
        {
          endShot();
        }
        if(mode==4)
        {
            // Manual rotation moves three steps per update and only while a shot is being prepared
            // (active).
            if(InputRouter.rightHeld && active)
                angle+=angularVelocity*3;

            if(InputRouter.leftHeld && active)
                angle-=angularVelocity*3;

            if(clamped)
                angle = MathUtils.clamp(minAngle,maxAngle,angle);
        }
        else
        if(!ChargeState.chargeDone && mode!=4 && !hasFireAngle)
            oscillate();


    }

    public final void loadAttributes(StringMap<String, String> attributes,int mode) {
        if(mode==3 || mode==2 || mode==1 || mode==0 || mode==4)
        {
            destinationAngle = Integer.parseInt(attributes.get("destinationAngle", "0"));
            startAngle = angle = Integer.parseInt(attributes.get("startAngle", "0"));
            // Mode 4 is clamped only if a destination angle is given; both ends are then made
            // non-negative before the bounds are set.
            if(mode==4 && attributes.contains("destinationAngle"))
            {
                clamped=true;
                startAngle=normalizeAngle(startAngle);
                destinationAngle=(int)normalizeAngle(destinationAngle);
                setAngleBounds();
                if(attributes.contains("reverse"))
                    swapAngleBounds();
            }
            else
            {
                speed = Float.parseFloat(attributes.get("movementSpeed", "2"));
                angularVelocity=Float.parseFloat(attributes.get("angularVelocity","0"));
            }

        }

        float scaleX=Float.parseFloat(attributes.get("collScaleX","1"));
        float scaleY=Float.parseFloat(attributes.get("collScaleY","1"));
        // Collision scale is applied by scaling bone13 of the skeleton.
        animState.drawer.skeleton.findBone("bone13").setScale(scaleX,scaleY);
        Float.parseFloat(attributes.get("scaleSpeed","1"));

        if(attributes.contains("decoration"))
            decorated=true;

        if(attributes.contains("fireVelocity"))
            fireVelocity = Float.parseFloat(attributes.get("fireVelocity"));

        if(attributes.contains("gravityOffDuration"))
            gravityOffDuration = Float.parseFloat(attributes.get("gravityOffDuration"));


        if(attributes.contains("rotation"))
        {
            // The absolute value is used both as the rest angle and as the starting angle.
            rotation=angle=Math.abs(Float.parseFloat(attributes.get("rotation")));

                // fireAngle falls back to the rotation value, but hasFireAngle is set only when
                // fireAngle is given explicitly.
                targetAngle = Float.parseFloat(attributes.get("fireAngle", "" + rotation));
            if(attributes.contains("fireAngle"))
                hasFireAngle=true;

        }
        
        // Matching is case-insensitive: "pingPong" gives 1, "loop" or a missing value gives 0, and
        // anything else gives 2.
        String value = attributes.get("pathType", "loop");
        if (value.equalsIgnoreCase("pingPong")) {
            setPathType(1);
        } else if (value.equalsIgnoreCase("loop")) {
            setPathType(0);
        } else {
            setPathType(2);
        }

    }

    public final void initAnimation(int animation) {

        // Everything else that reads animState.drawer.skeleton depends on this running first.
        animState = new AnimationState(this, new SkeletonDrawer(this,Assets.cannonAtlas,Assets.cannonData));
        Log2.log(name+ " setCannonAnimation : " + animation);

        this.playAnimation(animation);
    }

    public float easeAngle(float endVal) //easing function for shots
    {
        // A target of exactly zero is handled by zeroIfSmall rather than interpolation.
        if(endVal==0)
        {
            return MathUtils.zeroIfSmall(angle, 0.08f);
        }
        else
        return MathUtils.interpolate(angle, endVal, 0.08f);
    }

    public void setPathType(int p) {
        this.pathType = p;
    }


    @Override
    public void deallocate() {
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDispose() {

    }


    @Override
    public boolean onCollide(Entity entity) {

        return false;
    }

    @Override
    public void reset() {

        super.reset();
        // Position and path are restored only when a behavior is attached; a cannon without one
        // keeps its current position.
        if (this.behavior != null) {
            this.position.x = this.startPosition.x;
            this.position.y = this.startPosition.y;
            this.behavior.attach(this,-1);
        }
    }

    @Override
    public void update()
    {
        updateTransforms();
        updateCannonAngle();

        // Mode 1 with an attached behavior moves here and is excluded from the path step below so
        // it does not move twice in one update.
        if(mode==1 && behavior!=null && attached)
        {
            moveLinear();
        }
        else if(mode!=0 && mode!=1 && mode!=5)
        {
            updateInput();
        }

        // Drift and ground snapping need a collider, so an "activate" command with scale 0 turns
        // them off.
        if(centered && collider!=null && !autoAiming)
        {
            drift();
            snapToGround();
        }
        // The snapshot runs after all movement so the skeleton and collider match this update's
        // final position.
        updateSnapshot();
        updateCollider();

        if(behavior!=null)
        {
            // Modes 2 through 5 and unattached mode 1 follow the path; mode 0 never moves along
            // it.
            if(mode!=0 && !(mode==1 && attached))
            {
                moveAlongPath();
            }
        }

    }

    @Override
    public void render(PolygonSpriteBatch g, Vector2 viewport) {

        // Drawn in order skeleton, collider, path, so later layers appear on top.
        SkeletonDrawer.draw(g,animState.drawer.skeleton,viewport);

      if(collider!=null)
            collider.draw(g, viewport);

        if(behavior!=null)
        {
            behavior.draw(g,viewport);
        }
    }

    /** advances the animation */
    public void updateTransforms() {
        animState.update();
    }

    public void updateCollider() {
        if (collider != null) collider.update();
    }

    public final void playAnimation(int animation) {

        // Modes 0, 1 and 4 start in the auto idle pose and modes 2, 3 and 5 in the manual one; any
        // other value sets no animation.
        if (animation == 0 || animation == 1) {
            animState.setAnimation(GameConfig.animIdleAuto, false, -1);

        } else if (animation == 2 || animation == 3) {
            animState.setAnimation(GameConfig.animIdleManual, false, -1);

        } else if (animation == 4) {

            animState.setAnimation(GameConfig.animIdleAuto, false, -1);
        } else if (animation == 5) {
            animState.setAnimation(GameConfig.animIdleManual, false, -1);
        }


    }


    @Override
    public void onCommand(SwitchEntity trigger, String targetAction, float targetScale) {

        // A scale of 0 removes the collider; any other scale builds a new Collider2 from pointsX
        // and pointsY. Actions other than "activate" and "speed" are ignored.
        if(targetAction.equalsIgnoreCase("activate"))
        {
            if(targetScale==0f)
            {

                this.collider = null;
            }
            else
            {
                this.collider = new Collider2(this, pointsX, pointsY);
            }

        }

        else
        if (targetAction.equalsIgnoreCase("speed")) {
            this.speed = targetScale;
        }

    }

    // tints every slot whose attachment name is not among the given keys
    public void removeUnlisted(String[] keys)
    {
        // Names are compared exactly and case-sensitively.
        Array<Slot> list = animState.drawer.skeleton.getSlots();

        for (int i = 0; i < list.size; i++) {
            Slot slot = list.get(i);
            String attachmentName = slot.getAttachment().getName();
            boolean exists = false;

            for (String key : keys)
            {
                if (attachmentName.equals(key))
                {
                    exists = true;
                    break;
                }

            }
            if (!exists)
            {
                slot.getColor().set(template);
            }
        }

    }

    @Override
    public void onStateEnd(int track) {

        // When the catch ends with a target set, auto-aiming takes over firing. Without one, modes
        // 0 and 5 fire at once and modes 2 and 3 wait inside for the action press; modes 1 and 4
        // just idle inside.
        if(track==GameConfig.animCatch)
        {
            if(mode==0 || mode==5 || mode==2 || mode==3)
            {
                if(targetReached)
                {
                    animState.setAnimation(GameConfig.animIdlePlayerInside, true, -1);
                    autoAiming=true;
                }
                else
                if(mode!=2 && mode!=3)
                    endShot();
                else
                animState.setAnimation(GameConfig.animIdlePlayerInside,true,-1);
            }
            else
            {
                animState.setAnimation(GameConfig.animIdlePlayerInside, true, -1);
            }

        }
        else if(track==GameConfig.animThrow2)
        {

            // After the throw, targetReached is cleared so the next catch starts without a target.
            // Modes 0, 2, 3 and 5 ease back to the rest rotation, with mode 5 keeping the manual
            // idle pose.
            TouchControls.disableAttackMode();
            targetReached=false;

            if(mode==0 || mode==2 || mode==3)
            {
                animState.setAnimation(GameConfig.animIdleAuto,true,-1);
                returning=true;
                autoAiming=false;
            }
            else
            {
                animState.setAnimation(GameConfig.animIdleManual, true, -1);
            }

            if(mode==5)
            {
                returning=true;
                autoAiming=false;
            }
        }


    }

    @Override
    public void onEvent(int message, float speed, String trackName) {

        // Every event triggers the sound, whatever its message.
        soundTriggered = true;
        SoundPlayer.play(GameConfig.code504);
    }

    public void setTemplate(Color color) {
        // Copies the colour so later changes to the caller's Color do not alter the tint.
        this.template = new Color(color);
    }

    public float normalizeAngle(float angle) {
        // Only negative angles are lifted, so -450 becomes 270, while values of 360 or more are
        // returned unchanged.
        while (angle < 0)
            angle = angle + 360;
        return angle;
    }


}
