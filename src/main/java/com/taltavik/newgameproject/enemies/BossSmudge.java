/*
 * Runs a boss enemy as a state machine over the Mode values, where update() dispatches per-frame
 * work for the current mode and onAnimationEvent() moves between modes when an animation reports
 * its end. A normal cycle goes STAND, WALK, then a mode picked by chooseNextMode(): ROLL leads to
 * STUN after enough stops, and THROW spawns projectiles through onEvent(). onHit() subtracts
 * damage and switches to a hurt mode or DIE, and the hurt animations chain back to STAND. Spawned
 * enemies and projectiles are kept in lists so that death and resetState() can tear them down, and
 * the static shotCount caps throws across all instances.
 */
package com.taltavik.newgameproject.enemies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.engine.Animator;
import com.taltavik.engine.Bounds;
import com.taltavik.engine.Entity;
import com.taltavik.engine.EntityManager;
import com.taltavik.engine.MathUtil;
import com.taltavik.engine.Message;
import com.taltavik.engine.SlopeTile;
import com.taltavik.engine.Vec2;
import com.taltavik.newgameproject.Analytics;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.FallTimer;
import com.taltavik.newgameproject.GameManager;
import com.taltavik.newgameproject.GameProgress;
import com.taltavik.newgameproject.GameWorld;
import com.taltavik.newgameproject.Projectile;
import com.taltavik.newgameproject.Purchase;
import com.taltavik.newgameproject.Sequence;
import com.taltavik.newgameproject.Session;
import com.taltavik.newgameproject.camera.Camera;
import com.taltavik.newgameproject.hud.BossHealthBar;
import com.taltavik.newgameproject.hud.HudManager;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.AnimationSet;
import game.graphics.ObjectList;
import com.taltavik.platform.Renderer;
import game.graphics.StringMap;

public class BossSmudge extends Enemy {

    private boolean isHovering;
    private Mode currentMode;
    private int rollCount;
    /**
     * Static, so the throw cap is shared by every instance; it counts Ball spawns from onEvent and
     * is cleared by resetShotCount() and resetState().
     */
    public static int shotCount;
    /**
     * Once shotCount reaches this, a THROW drawn from modeSequence is replaced by ROLL.
     */
    private static int throwLimit = 3;
    /**
     * Read once per spawn event with id 10: a 0 spawns a Ball (counted in shotCount) and any other
     * value spawns a Projectile, in the order 1, 0, 0.
     */
    private Sequence<Integer> attackPattern;
    private Sequence<Mode> modeSequence;
    /**
     * Horizontal speed applied when animation event 4 arrives.
     */
    private float walkSpeed = 5f;
    public static boolean bossActivated;
    private final float maxSpeed = 6f;
    private final float initialSpeed = 5f;
    private final int rollLimit = 3;
    private final float timerDelay = 0.1f;
    /**
     * Counts animation events with id 2 so that the second starts a hover and the third ends it.
     */
    private int eventCount;
    /**
     * Spawn points for projectiles are this bone's offsets added to the boss position.
     */
    private Bone mouthBone;
    private Bounds healthBarTarget = new Bounds();

    /**
     * Ball instances created by this boss, kept so that enterDie() and resetState() can dispose of
     * them.
     */
    private ObjectList<Enemy> spawnedProjectiles;
    private ObjectList<Projectile> spawnedBalls;

    /**
     * Despite its name, only its construction is visible here; the stun duration is timed by
     * throwTimer instead.
     */
    private FallTimer idleTimer;
    private FallTimer throwTimer;
    /**
     * Restores the default tint once the red hit flash started in onHit() has run its course.
     */
    private FallTimer flashTimer;

    private enum Mode {
        STAND, WALK, ROLL, STUN, THROW, DIE, JUMPOVER_HURT, BREAK_HURT
    }

    public BossSmudge(float px, float py, StringMap<String, String> properties) {
        // The skeleton, health and mode are set up here, and initSkeleton() ends by entering
        // STAND, so update() always finds a non-null currentMode.
        super(263, Constants.bossSmudgeHealth, 1, Constants.animDieAlt28, Constants.animJumpOverAlt18, Constants.animJumpOverAlt18, Constants.animDieAlt28);
        this.properties = properties;
        spawnPosition = new Vec2(px, py);
        position = new Vec2();
        velocity = new Vec2();
        idleTimer = new FallTimer(5f);
        throwTimer = new FallTimer(6f);
        flashTimer = new FallTimer(0.1f);
        // initModes() must run before any changeMode(), because chooseNextMode() reads
        // modeSequence.
        initModes();
        initSkeleton();
        // Looked up after initSkeleton(), because the animator that owns the skeleton is only
        // created there.
        mouthBone = animator.spine.skeleton.findBone("mouth");
        spawnedProjectiles = new ObjectList<>();
        spawnedBalls = new ObjectList<>();
        registerCollisions();
        GameProgress.reset();

    }


    public static void resetShotCount(){
        shotCount = 0;
    }
    /**
     * Despite its name, this sets 0.005-second crossfade mixes between the animation pairs that
     * follow each other in the mode chain, so transitions cut almost instantly.
     */
    private void registerCollisions() {
        animator.spine.setMix(Constants.animStandAlt19,Constants.animWalkAlt16,0.005f);
        animator.spine.setMix(Constants.animWalkAlt16,Constants.animStandAlt19,0.005f);
        animator.spine.setMix(Constants.animStandAlt19,Constants.animSpawningEnemies,0.005f);
        animator.spine.setMix(Constants.animStunToStand,Constants.animStandAlt19,0.005f);
        animator.spine.setMix(Constants.animGettingStunned,Constants.animStunLoop,0.005f);
        animator.spine.setMix(Constants.animBoulderToStand,Constants.animStandAlt19,0.005f);
        animator.spine.setMix(Constants.animStandAlt19,Constants.animCandyBoulder,0.005f);
        animator.spine.setMix(Constants.animStunLoop,Constants.animJumpOverAlt18,0.005f);
        animator.spine.setMix(Constants.animJumpOverAlt18,Constants.animStandAlt19,0.005f);
    }

    /**
     * Runs the old mode's exit hook before the new mode's enter hook. currentMode must already be
     * non-null here, since a switch on a null enum throws a NullPointerException.
     */
    private void changeMode(Mode newMode) {
        exitMode(currentMode);
        currentMode = newMode;
        enterMode(currentMode);
    }

    private void initModes()
    {
        // Modes are drawn from this order each time a walk animation ends; THROW entries turn into
        // ROLL once the throw cap is hit.
        modeSequence = new Sequence<>(
                new Mode[]{Mode.ROLL, Mode.ROLL, Mode.THROW, Mode.THROW, Mode.ROLL});
        attackPattern = new Sequence<Integer>(new Integer[]{1,0,0});
    }

    @Override
    public void initSkeleton() {
        animator = new Animator(this, new AnimationSet(this, GameManager.animBlackRun, GameManager.animBlackWalk));
        health = maxHealth;
        skeletonData = animator.spine.skeleton.h();
        offsetX = 0;
        offsetY = 0;
        slopeTile = new SlopeTile(animator.spine.skeleton);
        slopeTile.setLayer("enemyLayer");
        isEnabled = true;
        canMove = true;
        isVulnerable = true;
        isAlive = true;
        position.x = spawnPosition.x;
        position.y = spawnPosition.y;
        speedScale = 1f;
        eventCount = 0;
        // enterStand() assigns currentMode directly instead of going through changeMode(), because
        // exitMode() would fail on the still-null mode.
        setScale(5f, 1f, 5f);
        enterStand();

    }

    @Override
    public void onHit(Message msg, int damage, int hitX, int hitType) {
        Debug.log("Hp"+health+damage);
        // Hits during either hurt mode are ignored, which gives the boss invulnerability until the
        // hurt animation chain returns it to STAND.
        if(currentMode == Mode.BREAK_HURT || currentMode == Mode.JUMPOVER_HURT)
            return;
        health -= computeDamage(hitType, msg);
        if(health > 0)
        {
            // A break hit whose message type is not 329 breaks the boss apart, a jump hit plays
            // the jump-over reaction, and a break hit with type 329 only flashes red for
            // flashTimer's duration.
            if(hitType == HIT_BREAK && msg.messageType != 329)
            {
                changeMode(Mode.BREAK_HURT);
            }
            else if(hitType == HIT_JUMP)
            {
                changeMode(Mode.JUMPOVER_HURT);
            }
            else if(hitType == HIT_BREAK && msg.messageType == 329)
            {
                tint = new Color(255, 0, 0, 255);
                flashTimer.start();
            }
        }
        else
        {
            // Any hit that takes health to zero or below ends in DIE, whatever its type.
            changeMode(Mode.DIE);
        }
    }

    private void enterMode(Mode sm) {
        switch (sm) {
            case STAND:
                enterStand();
                break;
            case WALK:
                enterWalk();
                break;
            case ROLL:
                enterRoll();
                break;
            case STUN:
                enterStun();
                break;
            case THROW:
                enterThrow();
                break;
            case JUMPOVER_HURT:
                enterJumpOverHurt();
                break;
            case BREAK_HURT:
                enterBreakHurt();
                break;
            case DIE:
                enterDie();
                break;
        }
    }

    private void enterStand() {
        // Sets currentMode itself so this also works as the first mode during construction. When
        // this stand animation ends, the boss moves to WALK.
        currentMode = Mode.STAND;
        animator.setAnimation(Constants.animStandAlt19, true, 2);
    }

    private void updateStun ()
    {
        // Sway sideways while hovering in the stun
        if (isHovering)
        {
            // While hovering, the boss sways sideways, and multiplying by -scale mirrors the sway
            // to match the facing scale.
            velocity.x = MathUtil.oscillate(6f, 0.05f);
            position.x += velocity.x * -scale;
        }

        updateMotion();
        updatePhysics();

        // Once the stun timer finishes, the stun-to-stand animation plays and its end event
        // returns the boss to STAND. The timer is reset so it does not fire again every frame.
        if(throwTimer.isFinished())
        {
            animator.setAnimation(Constants.animStunToStand,false,1);
            throwTimer.reset();
            return;
        }
    }

    private void exitStand() {

    }

    private void enterDie() {
        animator.setAnimation(Constants.animDieAlt28,false,1);
        isAlive = false;
        // Every Ball this boss spawned is reset and the list is emptied, so no thrown enemy
        // outlives the boss.
        if(spawnedProjectiles != null)
        {

            for (int i = 0; i < spawnedProjectiles.size(); i++)
            {
                spawnedProjectiles.get(i).reset();
            }
            spawnedProjectiles.clear();

        }
        // Death locks player actions, sets the progress flag and ends the session. The entity
        // itself is only removed when the death animation ends.
        Player.actionLocked = true;
        GameProgress.setFlag(Constants.messageId801);
        Session.end();
        if(!Purchase.isUnlocked)
        {
            Analytics.logEvent("YOUR_ACHIEVEMENT_ID");
        }


    }


    private void enterThrow() {
        // THROW starts with the stand animation; its end event plays the spawning animation, whose
        // id 10 events spawn projectiles, and the end of that animation returns the boss to STAND.
        animator.setAnimation(Constants.animStandAlt19, true, 1);
        updateIdle();
    }

    private void enterBreakHurt()
    {
        animator.setAnimation(Constants.animHurtAlt26, false, 1);
        if(!GameProgress.hasFlag(Constants.messageId577))
        {
            GameProgress.setFlag(Constants.messageId577);
        }
        // Movement and vulnerability stay off until the hurt animation ends, and
        // onAnimationEvent() turns them back on when reassembly starts.
        this.canMove = false;
        this.isVulnerable = false;
    }

    private void enterJumpOverHurt (){
        animator.setAnimation(Constants.animJumpOverAlt18,false,1);
    }

    private void enterStun() {
        // Its animation end switches to the looping stun animation and starts throwTimer, which
        // updateStun() then polls. exitStun() re-enables movement.
        this.canMove = false;
        animator.setAnimation(Constants.animGettingStunned,true,1);
        GameProgress.setFlag(Constants.messageId579Alt);
    }

    private void exitMode(Mode sm)
    {
        Debug.log("Exit Mode"+sm);
        switch (sm) {
            case STAND:
                exitStand();
                break;
            case WALK:
                exitWalk();
                break;
            case ROLL:
                exitRoll();
                break;
            case STUN:
                exitStun();
                break;
            case JUMPOVER_HURT:
                exitJumpOverHurt();
                break;
            case BREAK_HURT:
                exitBreakHurt();
                break;
            case THROW:
                exitThrow();
                break;
            // Leaving DIE also removes the boss from the player's state, just as the end of the
            // death animation does.
            case DIE:
                removeBoss();
                break;
        }
    }

    private void updateHealthBar() {
        // Until the bar exists, the target bounds go to Camera.track() each frame and the bar is
        // created the first time they are on screen. After that, only the fraction is updated, for
        // example 30 of 120 health gives 0.25. Casting health first makes this a float division
        // instead of an integer one that would give 0.
        if (HudManager.bossHealthBar == null) {
            Camera.track(healthBarTarget);
            if (isOnScreen(healthBarTarget)) {
                HudManager.bossHealthBar = new BossHealthBar("Images/GUI/bossHealth/smudgeBoss.png");
            }
        }
        else {
            HudManager.bossHealthBar.setFraction((float) health / maxHealth);
        }
    }

    @Override
    protected void onAwake() {
        super.onAwake();
        // Static flag, so it stays set after this instance is gone.
        bossActivated = true;
    }

    private void removeBoss(){
        GameWorld.player.state.remove(this);
    }

    @Override
    public void update() {
        switch (currentMode) {
            case STAND:
                updateStand();
                break;
            case WALK:
                updateWalk();
                break;
            case ROLL:
                updateRoll();
                break;
            case STUN:
                updateStun();
                break;
            case THROW:
               updateThrow();
               break;
            case JUMPOVER_HURT:
                updateJumpOverHurt();
                break;
            case BREAK_HURT:
                updateBreakHurt();
                break;
            case DIE:
                updateDie();
                break;
        }

        // The per-mode update runs before the animator advances, so animation events fired in this
        // frame's animator.update() change the mode only for the next frame's dispatch.
        if( isReleasing)
            releaseAttack();
        animator.update();
        slopeTile.update();
        // Ends the red hit flash by restoring a white tint once flashTimer finishes.
        if(flashTimer.isFinished()){
            tint = new Color(1f, 1f, 1f, 255);
            flashTimer.reset();
        }
        updateHealthBar();
    }

    private void exitThrow() {

    }

    private void updateThrow() {

    }
    private void updateDie() {

    }

    private void updateBreakHurt() {

    }

    private void exitBreakHurt() {

    }

    private void updateJumpOverHurt() {


    }

    private void exitJumpOverHurt() {


    }

    private void exitStun() {
        Debug.log("Cureentmode"+currentMode);
        canMove = true;
    }

    private void updateRoll() {
        applyGravity();
        updateFacing();
        updateMotion();
        updateAttackTimer();

        // Each time the roll comes to rest, rollCount grows. On the third stop (rollLimit) the
        // roll flags are swapped and the boss is stunned. rollCount returns to 0 only in
        // enterRoll().
        if(!isMoving) {
            rollCount++;
            GameProgress.setFlag(Constants.messageId582);
            if(rollCount >= rollLimit)
            {
                GameProgress.setFlag(Constants.messageId579);
                GameProgress.clearFlag(Constants.messageId576);
                changeMode(Mode.STUN);
            }
        }
    }

    private void exitRoll()
    {
        // Stops horizontal motion and clears the roll-related progress flags so they do not stay
        // set after the roll.
        velocity.x = 0f;
        GameProgress.clearFlag(Constants.messageId581);
        GameProgress.clearFlag(Constants.messageId576);
    }

    private void updateWalk()
    {
        applyGravity();
        updateFacing();
        updateMotion();
        updatePhysics();
    }

    private void exitWalk()
    {
        velocity.x = 0f;
    }

    private void enterRoll()
    {
        rollCount = 0;
        // The negative vertical velocity gives the roll an initial vertical kick, and its start
        // animation hands over to the looping boulder roll.
        velocity.y = -5f;
        animator.setAnimation(Constants.animCandyBoulder,true,1);
    }

    private void enterWalk()
    {
        // Starts walking at speedScale. The walk animation does not loop, so its end event
        // triggers chooseNextMode().
        velocity.x = speedScale;
        animator.setAnimation(Constants.animWalkAlt16,false,3);
    }

    private void updateStand()
    {
        updateFacing();
        updatePhysics();
        updateIdle();
    }

    @Override
    protected void renderDebug(PolygonSpriteBatch g, Vec2 cameraPos) {
        // Debug overlay that shows current health, despite its label text.
        Renderer.drawText(g, "DIRECTION " + health, position, cameraPos);
    }

    @Override
    public void renderBody(PolygonSpriteBatch polygonSpriteBatch, Vec2 cameraPos) {
        AnimationSet.draw(polygonSpriteBatch, animator.spine.skeleton, cameraPos);
        if (tint != null) animator.spine.skeleton.setColor(tint);
        slopeTile.render(polygonSpriteBatch, cameraPos);
        renderHud(polygonSpriteBatch, cameraPos);
        renderEffects(polygonSpriteBatch, cameraPos);

    }

    @Override
    public void renderShadow(PolygonSpriteBatch g, Vec2 cameraPos) {

    }

    @Override
    public boolean onCollide(Entity e) {

        // Another entity's pending collision is treated as a break hit on this boss, and the
        // collision is cleared so it is handled only once.
        if (e.collided)
        {
            handleCollision(e, e.contactY, hitOffset, HIT_BREAK);
            e.clearCollision();
        }

        return false;
    }

    @Override
    public boolean canCollide(Entity e) {
        // Always false, so this boss never starts collisions itself and only reacts in
        // onCollide().
        return false;
    }

    @Override
    public void deallocate() {

    }

    @Override
    public void onAnimationEvent(int trackIndex) {
        // trackIndex is compared with animation ids, so each branch reacts to the end of one
        // animation. What the stand animation leads to depends on the mode: STAND goes to WALK;
        // STUN and both hurt modes go back to STAND; THROW starts spawning; ROLL starts the
        // boulder roll.
        if(trackIndex == Constants.animStandAlt19)
        {
            if(currentMode == Mode.STAND) changeMode(Mode.WALK);
            else if(currentMode == Mode.STUN || currentMode == Mode.BREAK_HURT ||currentMode == Mode.JUMPOVER_HURT){
                changeMode(Mode.STAND);
            }
            else if(currentMode == Mode.THROW){
                animator.setAnimation(Constants.animSpawningEnemies,false,3);
            }
            else if(currentMode == Mode.ROLL){
                animator.setAnimation(Constants.animBoulderRoll,false,-1);
            }
        }
        else if(trackIndex == Constants.animWalkAlt16)
        {
            chooseNextMode();
        }
        else if(trackIndex == Constants.animGettingStunned)
        {
            animator.setAnimation(Constants.animStunLoop,true,-1);
            throwTimer.start();

        }
        else if(trackIndex == Constants.animStunToStand){

            changeMode(Mode.STAND);

        }
        else if(trackIndex == Constants.animJumpOverAlt18){

            animator.setAnimation(Constants.animStunToStand,true,1);

        }
        else if(trackIndex == Constants.animCandyBoulder){
            animator.setAnimation(Constants.animBoulderRoll,false,-1);
            GameProgress.setFlag(Constants.messageId576);

        }
        else if(trackIndex == Constants.animSpawningEnemies){
            changeMode(Mode.STAND);
        }
        else if(trackIndex == Constants.animHurtAlt26){
            animator.setAnimation(Constants.animReassemble,false,1);
            GameProgress.setFlag(Constants.messageId578);
            canMove = true;
            isVulnerable = true;
        }
        else if(trackIndex == Constants.animReassemble){
            animator.setAnimation(Constants.animStandAlt19,false,1);
        }
        else if(trackIndex == Constants.animDieAlt28){
            removeBoss();
        }
    }

    /**
     * Example: with shotCount already 3 and the next entry THROW, the boss rolls instead; with
     * shotCount 2 it throws, and those spawns can push shotCount past the cap.
     */
    private void chooseNextMode() {

        Mode mode = modeSequence.next();

        if (shotCount >= throwLimit && mode == Mode.THROW) {
            mode = Mode.ROLL;
        }

        changeMode(mode);
    }

    @Override
    public void onEvent(int id, float intValue, String stringValue) {
        // Event 10 fires during the spawning animation; each firing consumes one entry of
        // attackPattern.
        if(id == 10)
        {
            int spawnType = attackPattern.next();
            if(spawnType == 0)
            {
                GameManager.setInputEnabled(false);
                // The spawned Ball is registered with the entity manager's object list and layer,
                // and also tracked locally so that death or reset can remove it.
                Ball projectile = new Ball(mouthBone.r() + position.x, mouthBone.s() + position.y, 2);
                projectile.owner = projectile;
                projectile.initSkeleton();
                projectile.velocity.x = 5f;
                projectile.scale = this.scale;
                GameWorld.entityManager.objects.add(projectile);
                GameWorld.entityManager.layer.add(projectile);
                spawnedProjectiles.add(projectile);
                shotCount++;
            }
            else
            {
                // Its speed scales with this boss's scale, so the value of scale sets its speed as
                // well as its direction.
                Projectile ball = new Projectile(mouthBone.r() + position.x, mouthBone.s() + position.y, 1, false);
                ball.speed = 10*scale;
                ball.owner = ball;
                GameWorld.entityManager.objects.add(ball);
                GameWorld.entityManager.layer.add(ball);
                spawnedBalls.add(ball);

            }
        }
        else if(id == 39)
        {
            GameProgress.setFlag(Constants.messageId580);
            return;
        }
        else if(id == 1)
        {
            isHovering = true;
            return;
        }
        else if(id == 2)
        {
            // Counter trace: the first id 2 event does nothing, the second starts hovering at
            // velocity 2, and the third stops the hover, zeroes velocity and resets the count to 0
            // for the next cycle.
            eventCount++;
            if(eventCount == 2)
            {
                isHovering = true;
                velocity.x = 2f;
            }
            else if(eventCount > 2)
            {
                eventCount = 0;
                isHovering = false;
                velocity.x = 0;
            }
            return;
        }
        else if(id == 4)
        {
            velocity.x = walkSpeed;
            return;
        }
        else if(id == 55)
        {
            velocity.x = 2f;
            return;
        }
        else if(id == 56)
        {
            velocity.x = 0;
            return;
        }
        else if(id == 17)
        {
            return;
        }
        else if(id == 9)
        {
            GameProgress.setFlag(Constants.messageId581);
        }
        else if(id == 222)
        {
            GameProgress.setFlag(Constants.messageId570Alt);
        }
    }


    @Override
    public void resetState() {
        Debug.log("In resetState");
        super.resetState();

        // Each spawned Ball is taken out of the registry when present and is flagged removed, dead
        // and disabled before the list is cleared.
        for (int i = 0; i < spawnedProjectiles.size(); i++)
        {
            if(EntityManager.registry.contains(spawnedProjectiles.get(i))){
                EntityManager.registry.remove(spawnedProjectiles.get(i));
            }
            spawnedProjectiles.get(i).shouldRemove = true;
            spawnedProjectiles.get(i).isAlive = false;
            spawnedProjectiles.get(i).isEnabled = false;
        }

        spawnedProjectiles.clear();

        for (int i = 0; i < spawnedBalls.size(); i++)
        {
            spawnedBalls.get(i).shouldRemove = true;
        }
        spawnedBalls.clear();
        // Resetting the static counter lets THROW be chosen again after a restart.
        shotCount = 0;
    }

    @Override
    public void initTimers()
    {

    }
}
