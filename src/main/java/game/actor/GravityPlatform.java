/*
 * Implements a level platform that sinks by gravity units on each update while something stands on
 * it, and moves the player by the same amount. The constructor reads the spawn properties, picks a
 * skeleton from the current level's category, and then builds the collider from that skeleton.
 * During a frame, onCollide snaps a landing entity onto the surface and sets standing through
 * onHit. update then moves the platform and the player, plays the landing animation and clears
 * standing for the next frame. Event 607, or contact with the player while chingzillaMode is on,
 * flags the platform, and the next update removes it.
 */
package game.actor;

import app.collision.AnimationState;
import app.collision.Camera;
import app.collision.Entity;
import app.collision.GameObject;
import app.collision.MathUtils;
import app.collision.Vector2;
import app.game.player.Player2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.FrameTimer;
import game.level.GameApp;
import game.level.GameConfig;
import game.level.GameProgress;
import game.level.GameplayScreen;
import game.level.SwitchEntity;

public class GravityPlatform extends Entity{
	/**
	 * Vertical step added to the platform's y, and to the player's y, on each update while
	 * standing. It comes from the gravity property, defaults to 1.5, and can be changed by the
	 * gravity command.
	 */
	public float gravity;
	public FrameTimer fallTimer;
	public Vector2 startPosition;

	public boolean falling;
	/**
	 * onHit sets this during collision handling, and every update clears it at the end, so it
	 * marks only contacts made since the previous update.
	 */
	public boolean standing;
	/**
	 * Whether the player's collider overlapped this one at the last check. update clears it
	 * whenever the player is off the ground, so the landing animation plays again on the next
	 * landing.
	 */
	public boolean onSurface;

	public Bone eyes;
	public boolean breakable, removeRequested;
	public float scale = 1, boundsScale = 1;

	public GameConfig.PlatformType platformType;

	public GravityPlatform(float spawnX,float spawnY,float spawnZ, StringMap props){
		// The order below matters. The properties set platformType, setupPlatformSprite needs
		// platformType to create animState, and the animation call and the collider both read
		// animState. updateBounds then takes its width from the collider.
		this.fallTimer = new FrameTimer(0.4f);
		this.type = 311;
		position = new Vector2(spawnX,spawnY,spawnZ);
		startPosition = new Vector2(position);
		loadGravityProperties(props);
		setupPlatformSprite();
		animState.setAnimation(GameConfig.animMovableTile,false,-1);
		collider = new Camera(animState.drawer.skeleton);
		animState.update();
		updateBounds();
		fallTimer.start();
	}

	/** the platform breaks away */
	public void disable(){
		// Only sets a flag; the next update does the removal.
		removeRequested = true;
	}

	@Override
	public void onHit(GameObject other){
		standing = true;
	}

	public final void updateFollower(){
		if(standing){
			// Moves the player by the same gravity step the platform took in applyGravity, so the
			// player stays on the surface as it sinks.
			GameplayScreen.player.setPosition(GameplayScreen.player.position.x, GameplayScreen.player.position.y + gravity);
		}
		updateLanding();
	}

	public final void applyGravity(){
		if(falling || standing){
			position.y += gravity;
		}
	}

	// Turns the egg's eyes towards the player.
	public final void updateRotation(){
		// The eyes offset lies on an ellipse 5 wide and 4 tall. An angle of 0 gives (5, 0) and an
		// angle of 90 gives (0, 4).
		float ang = (float)MathUtils.reverseAngle(position,GameplayScreen.player.position);
		float tx = MathUtils.cosDeg(ang) * 5;
		float ty = MathUtils.sinDeg(ang) * 4;

		this.eyes.setX(tx);
		this.eyes.setY(ty);
	}

	public final void setupPlatformSprite(){
		switch(this.platformType){
			case PLATFORM_CANDY:
				Assets.loadCandyPlatformSkeleton();
				animState = new AnimationState(this,new SkeletonDrawer(this,Assets.candyPlatformData,Assets.candyPlatformAtlas));
				break;
			case PLATFORM_EGG:
				Assets.loadEggPlatformSkeleton();
				animState = new AnimationState(this,new SkeletonDrawer(this,Assets.eggPlatformData,Assets.eggPlatformAtlas));
				// Only the egg skeleton has its eyes bone looked up, which is why update calls
				// updateRotation only for PLATFORM_EGG.
				eyes = animState.drawer.skeleton.findBone("eyes");
				break;
			case PLATFORM_FOREST:
				Assets.loadForestPlatformSkeleton();
				animState = new AnimationState(this,new SkeletonDrawer(this,Assets.forestPlatformData,Assets.forestPlatformAtlas));
				break;
			case PLATFORM_PIRATE:
				Assets.loadPirateSkeleton();
				animState = new AnimationState(this,new SkeletonDrawer(this,Assets.piratePlatformData,Assets.piratePlatformAtlas));
				break;
			case PLATFORM_ISLAND:
				Assets.loadIslandPlatformSkeleton();
				animState = new AnimationState(this,new SkeletonDrawer(this,Assets.islandPlatformData,Assets.islandPlatformAtlas));
				break;
			case PLATFORM_WITCH:
				Assets.loadWitchPlatformSkeleton();
				animState = new AnimationState(this,new SkeletonDrawer(this,Assets.witchPlatformData,Assets.witchPlatformAtlas));
				break;
			// The dead and mushroom variants reuse the witch skeleton and atlas.
			case PLATFORM_DEAD:
				Assets.loadWitchPlatformSkeleton();
				animState = new AnimationState(this,new SkeletonDrawer(this,Assets.witchPlatformData,Assets.witchPlatformAtlas));
				break;
			case PLATFORM_MUSHROOM:
				Assets.loadWitchPlatformSkeleton();
				animState = new AnimationState(this,new SkeletonDrawer(this,Assets.witchPlatformData,Assets.witchPlatformAtlas));
				break;
			case PLATFORM_SPEECH:
				Assets.loadSpeechBubblePlatformSkeleton();
				animState = new AnimationState(this,new SkeletonDrawer(this,Assets.speechBubblePlatformData,Assets.speechBubblePlatformAtlas));
				break;
			case PLATFORM_WILDWEST:
				Assets.loadWildWestPlatformSkeleton();
				animState = new AnimationState(this,new SkeletonDrawer(this,Assets.wildWestPlatformData,Assets.wildWestPlatformAtlas));
				break;
			default:
				break;
		}
	}

	public void updateLanding(){
		// The landing animation plays on a contact while the player was not yet on the surface.
		// When it ends, onStateEnd switches to animMovableTile2.
		if(standing && !onSurface) {
			animState.setAnimation(GameConfig.animLanding, false, 1);
		}
		onSurface = collider.intersects(GameplayScreen.player.collider);
	}

	@Override
	public void onStateEnd(int id){
		if(id == GameConfig.animLanding){
			animState.setAnimation(GameConfig.animMovableTile2,false,-1);
		}
	}

	public final void loadGravityProperties(StringMap<String, String> props){
		// Float.parseFloat accepts the trailing f, so the default is 1.5. A non-numeric value
		// throws NumberFormatException.
		this.gravity = Float.parseFloat(props.get("gravity", "1.5f"));

		// Any breakable key turns the flag on, whatever its value.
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
	}

	@Override
	public void render(PolygonSpriteBatch c, Vector2 origin){
		SkeletonDrawer.draw(c,animState.drawer.skeleton,origin);
		// The tint is set after drawing, so a change shows on the next render.
		if(tintColor!=null){
			animState.drawer.skeleton.setColor(tintColor);
		}

		if(collider != null) collider.draw(c,origin);

	}

	@Override
	public void reset(){
		super.reset();
		this.scale = 1;
		this.animState.drawer.skeleton.getColor().a = 1;
		this.removeRequested = false;
		// Returns the platform to its spawn point and builds a new collider from the skeleton, so
		// it is usable again after sinking or removal.
		position.set(startPosition);
		updateBounds();
		this.rotation = 0.0f;
		collider = new Camera(animState.drawer.skeleton);
		collider.update();
	}

	@Override
	public void update(){
		beginFrame();
		// The collider is dropped before destroy, so render and updateBounds skip it from then on.
		if(removeRequested){
			collider = null;
			this.destroy();
		}else{
			applyGravity();
			updateFollower();
		}
		animState.update();

		if(collider != null) collider.update();
		if(platformType == GameConfig.PlatformType.PLATFORM_EGG && !GameApp.flagP){
			updateRotation();
		}
		if(!GameplayScreen.player.onGround){
			onSurface = false;
		}
		// Cleared on every update, so the platform keeps sinking only while onCollide renews the
		// contact.
		standing = false;
		endFrame();
	}

	@Override
	public void updateBounds(){
		// The vertical cull range is fixed around position: for a y of 300 it runs from 220 to
		// 460.
		this.minY = this.position.y - 80.0F;
		this.maxY = this.position.y + 160.0F;
		if(collider != null) {
			// The horizontal range is half the scaled width plus a 30 margin on each side. With x
			// 500, width 100 and boundsScale 1 it runs from 420 to 580. Before a collider exists,
			// the animation width is used instead.
			this.minX = this.position.x - ((collider.getWidth() * boundsScale) / 2.0f) - 30.0F;
			this.maxX = this.position.x + ((collider.getWidth() * boundsScale) / 2.0f) + 30.0F;
		}
		else if(animState != null){
			this.minX = this.position.x - ((animState.getWidth() * boundsScale) / 2.0f) - 30.0F;
			this.maxX = this.position.x + ((animState.getWidth() * boundsScale) / 2.0f) + 30.0F;
		}

	}


	@Override
	public boolean onCollide(Entity m){

		// While this player mode is on, touching the platform breaks it instead of landing on it.
		if(m.type == 100 && Player2.chingzillaMode){
			disable();
			return false;
		}
		else if(m.type != 304 && m.type != 100 && !m.frozen && m.type != 302 && m.type != 310 && m.parent == null && !m.hidden) {


			// Accepts only entities whose edge at position.y plus half their height is less than
			// the collider's bottom bound plus 15. The entity must also be on top, sliding or
			// landing.
			boolean testy = (m.position.y + m.collider.getHeight() / 2.0f < collider.bounds.getBottom() + 15.0f);

			if (testy) {

				if (m.onTop || m.sliding || m.landing) {
					m.onGround = true;
					onHit(m);
					snapToSurface(m, (Camera) collider, m.position.y + (m.collider.getHeight() / 2.0f));
				}
			}
		}
		// Every branch returns false.
		return false;

	}

	// Places the entity on the collider surface nearest to py.
	public final void snapToSurface(Entity entity, Camera terrain, float py) {
		// Example: if the surface value picked is 140 and the entity is 40 tall, its y becomes 140
		// − 20 + 2 = 122. Its edge at y + 20 then sits 2 units past the surface. A null surface
		// leaves the entity unmoved.
		float[] ptr = terrain.surfaceAt(entity.position.x);

		if (ptr != null) {
			float ny = MathUtils.nearestValue(ptr, py);
			entity.position.y = (ny - (entity.collider.getHeight() / 2.0f) + 2.0f);
		}
	}

	public void onEventWithData(int id, float value, String data){

	}

	@Override
	public void onEvent(int type,GameObject obj){
		if(type == 607){
			disable();
		}
	}

	@Override
	public void deallocate(){

	}

	@Override
	public void onCommand(SwitchEntity source,String name, float value){
		// Names are compared case-insensitively and checked independently, and unknown names are
		// ignored. A new gravity takes effect on the next update.
		if(name.equalsIgnoreCase("speed")){
			this.speed = value;
		}
		if(name.equalsIgnoreCase("scale")){
			this.scale = value;
		}
		if(name.equalsIgnoreCase("gravity")){
			this.gravity = value;
		}
	}
}
