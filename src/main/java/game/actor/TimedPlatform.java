/*
 * Implements a platform that reacts to contact by counting down collapseTime and then playing one
 * of three effect animations chosen by its variant: 1 break, 2 crack, 3 shake. Collisions reach
 * onHit, which arms collapsing unless an effect is already playing. update ticks the timer through
 * updateCollapse and pushes the current time scale to the skeleton each frame. Events 22 and 1
 * play a sound, and 22 also drops the collider and takes the player off the ground. The spawn
 * properties are kept in attributes, so reset can rebuild the timer, the sprite state and the
 * collider from them.
 */
package game.actor;

import app.collision.Camera;
import app.collision.Entity;
import app.collision.GameObject;
import app.collision.MathUtils;
import app.collision.AnimationState;
import app.collision.Vector2;
import app.game.player.Player2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import app.tools.Log2;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.FrameTimer;
import game.level.GameConfig;
import game.level.GameProgress;
import game.level.GameplayScreen;
import game.level.SoundPlayer;
import game.level.SwitchEntity;

public class TimedPlatform extends Entity{

    /**
     * This field hides Entity.type. It holds the collapse variant passed to the constructor, while
     * super.type is set to 300. The m.type checks in onCollide read the other entity's Entity
     * field.
     */
    public int type;
    /**
     * onHit sets this. It stays set until reset or event 22, except for variant 2, which update
     * clears every frame.
     */
    public boolean collapsing;

    public FrameTimer collapseTimer;
    public Vector2 startPosition;
    public GameConfig.PlatformType platformType;

    public float collapseTime;

    /**
     * Playback speed used once an effect starts. currentTimeScale stays at 1 until then, and
     * update applies it to the skeleton each frame.
     */
    public float timeScale;
    public float currentTimeScale;
    public boolean breakable, removeRequested, triggered;
    public float scale = 1, boundsScale = 1;

    public TimedPlatform(float spawnX, float spawnY, float spawnZ, int type, StringMap props){
        // loadProperties must run before setupPlatformSprite, which reads platformType. Both must
        // run before addTransitions and the collider, which need animState.
        super.type = 300;
        position = new Vector2(spawnX,spawnY,spawnZ);
        startPosition = new Vector2(spawnX,spawnY,spawnZ);
        this.type = type;
        // Kept so that reset can reload the same properties.
        this.attributes = props;
	    loadProperties(props);
        setupPlatformSprite();
        addTransitions();
        SoundPlayer.init();
        collider = new Camera(animState.drawer.skeleton);
        animState.update();
        collider.update();
    }

    /** the platform breaks away */
    public void disable(){
        removeRequested = true;
    }

    public final void playPlatformSound(){
        // Starts the variant's effect animation and switches playback to timeScale. A variant
        // other than 1 to 3 only changes the speed.
        currentTimeScale = timeScale;
        if(type == 1){
            animState.setAnimation(GameConfig.animBreakTile,false,1);
        }
        else if(type == 2){
            animState.setAnimation(GameConfig.animCrackTile,false,1);
        }
        else if(type==3){
            animState.setAnimation(GameConfig.animShakeTile,false,1);
        }
    }

    public final void updateCollapse(){
        // The timer counts only while the idle animation is current, so an effect cannot be
        // started again while it plays. The timer stops once it fires.
        if(collapsing && animState.current == GameConfig.animMovableTile){
            if(collapseTimer.tick()){
                playPlatformSound();
                collapseTimer.stop();
            }
        }
        else if(!collapsing && type ==2){
            collapseTimer.start();
        }
    }

    public final boolean isPlayingEffect(){
        // True while any of the three effect animations is current. onHit and onAnimationEnd both
        // rely on it.
        return (animState.current == GameConfig.animBreakTile || animState.current == GameConfig.animCrackTile || animState.current == GameConfig.animShakeTile);
    }

    public final void setupPlatformSprite(){
        switch(this.platformType){
            case PLATFORM_CANDY:
                Assets.loadCandyPlatformSkeleton();
                animState = new AnimationState(this,new SkeletonDrawer(this,Assets.candyPlatformData,Assets.candyPlatformAtlas));
                animState.setAnimation(GameConfig.animMovableTile,false,-1);
                break;
            case PLATFORM_EGG:
                Assets.loadEggPlatformSkeleton();
                animState = new AnimationState(this,new SkeletonDrawer(this,Assets.eggPlatformData,Assets.eggPlatformAtlas));
                animState.setAnimation(GameConfig.animMovableTile,false,-1);
                break;
            case PLATFORM_FOREST:
                Assets.loadForestPlatformSkeleton();
                animState = new AnimationState(this,new SkeletonDrawer(this,Assets.forestPlatformData,Assets.forestPlatformAtlas));
                animState.setAnimation(GameConfig.animMovableTile,false,-1);
                break;
            case PLATFORM_PIRATE:
                Assets.loadPirateSkeleton();
                animState = new AnimationState(this,new SkeletonDrawer(this,Assets.piratePlatformData,Assets.piratePlatformAtlas));
                animState.setAnimation(GameConfig.animMovableTile,false,-1);
                break;
            case PLATFORM_ISLAND:
                Assets.loadIslandPlatformSkeleton();
                animState = new AnimationState(this,new SkeletonDrawer(this,Assets.islandPlatformData,Assets.islandPlatformAtlas));
                animState.setAnimation(GameConfig.animMovableTile,false,-1);
                break;
            case PLATFORM_WITCH:
                Assets.loadWitchPlatformSkeleton();
                animState = new AnimationState(this,new SkeletonDrawer(this,Assets.witchPlatformData,Assets.witchPlatformAtlas));
                animState.setAnimation(GameConfig.animMovableTile,false,-1);
                break;
            case PLATFORM_DEAD:
                Assets.loadWitchPlatformSkeleton();
                animState = new AnimationState(this,new SkeletonDrawer(this,Assets.witchPlatformData,Assets.witchPlatformAtlas));
                animState.setAnimation(GameConfig.animMovableTile,false,-1);
                break;
            case PLATFORM_MUSHROOM:
                Assets.loadWitchPlatformSkeleton();
                animState = new AnimationState(this,new SkeletonDrawer(this,Assets.witchPlatformData,Assets.witchPlatformAtlas));
                animState.setAnimation(GameConfig.animMovableTile,false,-1);
                break;
            case PLATFORM_SPEECH:
                Assets.loadSpeechBubblePlatformSkeleton();
                animState = new AnimationState(this,new SkeletonDrawer(this,Assets.speechBubblePlatformData,Assets.speechBubblePlatformAtlas));
                animState.setAnimation(GameConfig.animMovableTile,false,-1);
                break;
            case PLATFORM_WILDWEST:
                Assets.loadWildWestPlatformSkeleton();
                animState = new AnimationState(this,new SkeletonDrawer(this,Assets.wildWestPlatformData,Assets.wildWestPlatformAtlas));
                animState.setAnimation(GameConfig.animMovableTile,false,-1);
                break;
            default:
                break;
        }
    }

    public final void resetSprite(){
        this.animState.setAnimation(GameConfig.animMovableTile,false,-1);
    }

    public final void addTransitions(){
        // Sets a 0.005 mix from the idle animation into each effect. The sprite must exist first.
        animState.drawer.setMix(GameConfig.animMovableTile, GameConfig.animShakeTile, 0.005f);
        animState.drawer.setMix(GameConfig.animMovableTile, GameConfig.animBreakTile, 0.005f);
        animState.drawer.setMix(GameConfig.animMovableTile, GameConfig.animCrackTile, 0.005f);
    }

    @Override
    public boolean onCollide(Entity m){
        // While this player mode is on, touching the platform breaks it instead of landing on it.
        if(m.type == 100 && Player2.chingzillaMode){
            disable();
            return false;
        }
        else if(m.type != 304 && m.type != 100 && !m.frozen && m.type != 302 && m.type != 310 && m.parent == null && !m.hidden) {


            boolean testy = (m.position.y + m.collider.getHeight() / 2.0f < collider.bounds.getBottom() + 15.0f);

            if (testy) {

                if (m.onTop || m.sliding || m.landing) {
                    // A type 308 entity that is still moving vertically plays the landing sound
                    // before its vertical velocity is zeroed.
                    if (m.type == 308 && m.velocity.y != 0.0f) {
                        SoundPlayer.play(GameConfig.code536);
                    }
                    m.velocity.y = 0.0f;
                    m.onGround = true;
                    onHit(m);
                    snapToSurface(m, (Camera) collider, m.position.y + (m.collider.getHeight() / 2.0f));
                }
            }
        }

        else if(m.type == 327 && m.active){
            // Tests three points at 0.45 of the entity's height above its position: at its centre
            // x and at both side edges. Any one point inside the collider counts as standing.
            if(collider.contains(m.position.x,m.position.y+(m.collider.getHeight() * 0.45f)) || collider.contains(m.position.x + m.collider.getWidth()/2.0f , m.position.y + (m.collider.getHeight() * 0.45f)) || collider.contains(m.position.x - m.collider.getWidth()/2.0f,m.position.y+(m.collider.getHeight() * 0.45f))){
                m.onGround = true;
                // Example: with a platform y of 300, a collider height of 60 and an entity height
                // of 40, the entity's y becomes 300 − 30 − 20 = 250.
                m.position.y = position.y - (collider.getHeight()/2.0f) - (m.collider.getHeight()/2.0f);
            }
        }

        return false;
    }

    /*
            loads the platform's properties
         */
    public final void loadProperties(StringMap<String, String> props){
        // With no properties nothing is set, and the timer and platformType keep their previous
        // values.
        if (props == null) {
            return;
        }
        this.collapseTime = Float.parseFloat(props.get("collapseTime", "0"));
        // A new timer is built on every call, so reset also starts a fresh countdown.
        this.collapseTimer = new FrameTimer(collapseTime);
        this.collapseTimer.start();

        if(props.has("breakable")){
            this.breakable = true;
        }
        switch(GameProgress.getCurrentLevel().getCategory()){
            case ISLAND:
                this.platformType = GameConfig.PlatformType.PLATFORM_ISLAND;
                break;
	        case SPEECH:
		        this.platformType = GameConfig.PlatformType.PLATFORM_SPEECH;
		        break;
            case CANDY:
                this.platformType = GameConfig.PlatformType.PLATFORM_CANDY;
                break;
            case PIRATE:
                this.platformType = GameConfig.PlatformType.PLATFORM_PIRATE;
                break;
            case FOREST:
                this.platformType = GameConfig.PlatformType.PLATFORM_FOREST;
                break;
            case WILDWEST:
                this.platformType = GameConfig.PlatformType.PLATFORM_WILDWEST;
                break;
	        case EGG:
		        this.platformType = GameConfig.PlatformType.PLATFORM_EGG;
		        break;
	        case MUSHROOM:
		        this.platformType = GameConfig.PlatformType.PLATFORM_MUSHROOM;
		        break;
	        case WITCH:
		        this.platformType = GameConfig.PlatformType.PLATFORM_WITCH;
		        break;
	        case DEAD:
		        this.platformType = GameConfig.PlatformType.PLATFORM_DEAD;
		        break;
            default:
                break;
        }
        // timeScale defaults to 1. currentTimeScale goes back to 1, so a reset platform plays at
        // normal speed until its next effect.
        this.timeScale = Float.parseFloat(props.get("timeScale", "1"));
        this.currentTimeScale = 1;
    }

    @Override
    public void render(PolygonSpriteBatch c, Vector2 origin){
        SkeletonDrawer.draw(c,animState.drawer.skeleton,origin);
        if(tintColor!=null){
            animState.drawer.skeleton.setColor(tintColor);
        }

        // When logging is enabled, the name of the current animation is drawn in red at the
        // platform's position relative to origin.
        if(Log2.enabled){
            Bitmap2.drawText(c,""+ DialogManager.getAnimName(animState.current),position.x - origin.x,position.y - origin.y, 255, 0, 0, 255);
        }

        if(collider != null) collider.draw(c,origin);

    }


    @Override
    public void deallocate(){
        this.collapseTimer.stop();
        this.collapsing = false;
        this.animState = null;
    }

    @Override
    public void reset(){
        this.removeRequested = false;
        // Position returns to spawn, the idle animation is restored and the properties are
        // reloaded. The collider is then rebuilt and updated after the animation state has
        // advanced.
        this.position.x = startPosition.x;
        this.position.y = startPosition.y;
        resetSprite();
        loadProperties(attributes);
        collider = new Camera(animState.drawer.skeleton);
        this.scale = 1;
        this.animState.drawer.skeleton.getColor().a = 1;
        this.animState.update();
        this.animState.update();
        this.animState.update();
        collider.update();
        updateBounds();
        this.collapseTimer.start();
        this.collapsing = false;
    }

    @Override
    public void update(){
        // Removal happens here rather than in disable, and the collider is cleared first.
        if(removeRequested){
            collider = null;
            this.destroy();
        }
        else {
            updateCollapse();
        }
        animState.update();
        if(collider != null) collider.update();
        // Because this runs after updateCollapse, variant 2 needs a fresh onHit on every frame to
        // keep its timer ticking.
        if(this.type == 2){
            this.collapsing = false;
        }
        // Runs every frame, so a timeScale set by playPlatformSound takes effect on the next
        // update.
        this.animState.drawer.setSpeed(currentTimeScale);
    }

    @Override
    public void updateBounds(){
        if(collider != null) {
            // Unlike the x range, which is based on position, the vertical range follows the
            // collider: from its bottom − 80 to its top + 160. With no collider, the previous
            // bounds remain.
            this.minY = collider.bounds.getBottom() - 80.0F;
            this.maxY = collider.bounds.getTop() + 160.0F;
            this.minX = position.x - ((collider.getWidth() * boundsScale) / 2.0f) - 30.0F;
            this.maxX = position.x + ((collider.getWidth() * boundsScale) / 2.0f) + 30.0F;
        }
    }


    @Override
    public void onEvent(int id, float value, String data){
        // Event 22 removes the collider, so update and updateBounds stop using it, and takes the
        // player off the ground. Event 1 only plays the sound.
        if(id == 22){
            SoundPlayer.play(GameConfig.code602);
            collider = null;
            GameplayScreen.player.onGround = false;
            this.collapsing = false;
        }
        else if(id == 1){
            SoundPlayer.play(GameConfig.code602);
        }
    }

    @Override
    public void onCommand(SwitchEntity source,String name, float value){
        // Names are compared case-insensitively and checked independently, and unknown names are
        // ignored.
        if(name.equalsIgnoreCase("speed")){
            this.speed = value;
        }
        if(name.equalsIgnoreCase("scale")){
            this.scale = value;
        }
        if(name.equalsIgnoreCase("rotation")){
            this.rotation = value;
        }
    }
    @Override
    public void onHit(GameObject model){
        // A contact while an effect plays does not re-arm collapsing.
        if(isPlayingEffect()){
            return;
        }
        super.onHit(model);
        collapsing = true;
    }

    public void onAnimationEnd(int id){
        // The check uses the current animation, not id, to decide whether an effect has just
        // ended.
        if(isPlayingEffect()){
            triggered = true;
        }
    }

    // Places the entity on the collider surface nearest to py.
    public final void snapToSurface(Entity entity, Camera terrain, float py) {
        // Example: if the surface value picked is 200 and the entity is 60 tall, its y becomes 200
        // − 30 + 2 = 172. A null surface leaves the entity unmoved.
        float[] ptr = terrain.surfaceAt(entity.position.x);

        if (ptr != null) {
            float ny = MathUtils.nearestValue(ptr, py);
            entity.position.y = (ny - (entity.collider.getHeight() / 2.0f) + 2.0f);
        }
    }

    @Override
    public void onEvent(int type,GameObject obj){
        if(type == 607){
            disable();
        }
    }

}
