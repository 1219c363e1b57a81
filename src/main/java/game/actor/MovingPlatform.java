/*
 * Moves a cable-cart platform along a path behaviour and carries the player with it. Each update
 * steers through behavior, then shifts position by velocity times speed, keeping that step in
 * offsetX and offsetY. When `moving` is set for the frame, the player is moved by the same step.
 * While the L2R animation plays, the player is also rotated about the platform as bone3 turns.
 * `moving` is cleared at the end of every update, and `touchingPlayer` is cleared whenever the
 * player is not carried, so both must be refreshed each frame. Both update and reset are bracketed
 * by beginFrame and endFrame.
 */
package game.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import app.collision.AnimationState;
import app.collision.Camera;
import app.collision.Entity;
import app.collision.MathUtils;
import app.collision.Vector2;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.SwitchEntity;

public class MovingPlatform extends Entity
{
	public boolean moving;
	public int pathMode;
	public boolean touchingPlayer;

	public float offsetX;
	public float offsetY;

	public float lastDistance;

	public Vector2 boneOffset = new Vector2();
	public Vector2 boneCenter = new Vector2();

	public Vector2 startPosition;

	public Bone boneRef;

	public MovingPlatform(float x, float y, float layer, StringMap<String, String> data)
	{
		// The cable cart assets must be loaded before the AnimationState below reads them.
		Assets.loadCableCart();

		type = 331;
		position = new Vector2(x, y);
		startPosition = new Vector2(x, y);
		velocity = new Vector2();

		readSettings(data);

		animState = new AnimationState(this, new SkeletonDrawer(this, Assets.cableCartData, Assets.cableCartAtlas));
		animState.setAnimation(GameConfig.animStand3, false, -1);
		animState.update();

		collider = new Camera(animState.drawer.skeleton);

		// Spine's findBone returns null when no bone has this name. updateBounds and updateMotion
		// would then fail.
		boneRef = animState.drawer.skeleton.findBone("bone3");
	}

	public final void updateMotion()
	{
		if(moving)
		{
			Vector2 playerPos = GameplayScreen.player.position;

			// The target is the player's position plus this frame's platform step, so the player
			// moves exactly as far as the platform did.
			float targetX = playerPos.x + offsetX;
			float targetY = (playerPos.y + offsetY);

			if(animState.current == GameConfig.animL2R)
			{
				boneOffset.x = position.x + boneRef.getWorldX();
				boneOffset.y = position.y + boneRef.getWorldY();

				boneCenter.x = position.x;
				boneCenter.y = position.y;

				// This is the bone's current angle about the platform position. lastDistance holds
				// the same angle from the previous frame.
				float angle = (float)MathUtils.angleBetween(boneOffset, boneCenter);

				// carry the player around the platform's pivot as the bone turns
				float rotatedX = MathUtils.rotateX(position.x, position.y, targetX, targetY + GameplayScreen.player.collider.getHeight() / 2.0f, angle - lastDistance);
				// The player's vertical centre (half the collider height added, then removed) is
				// rotated about the platform by the change in angle. For example, if the angle
				// went from 10 to 15, the player swings by 5.
				targetY = MathUtils.rotateY(position.x, position.y, targetX, targetY + GameplayScreen.player.collider.getHeight() / 2.0f, angle - lastDistance) - GameplayScreen.player.collider.getHeight() / 2.0f;

				// This is stored so that next frame rotates only by the new change.
				lastDistance = angle;
				targetX = rotatedX;
			}

			GameplayScreen.player.moveTo(targetX, targetY);

			checkContact();
		}
	}

	public final void advancePath()
	{
		velocity = behavior.steer(position, velocity, speed, pathMode);
	}

	public void checkContact()
	{
		if(moving)
		{
			// L2R starts only if the player was not touching at the previous check. lastDistance
			// is seeded with the current bone angle so the first rotation change starts near zero.
			if(!touchingPlayer && animState.current != GameConfig.animL2R)
			{
				animState.setAnimation(GameConfig.animL2R, false, 1);

				boneOffset.x = position.x + boneRef.getWorldX();
				boneOffset.y = position.y + boneRef.getWorldY();

				boneCenter.x = position.x;
				boneCenter.y = position.y;

				lastDistance = (float)MathUtils.angleBetween(boneOffset, boneCenter);
			}
		}

		// Contact is recorded after the animation check, so the next call sees the previous
		// frame's contact.
		touchingPlayer = collider.intersects(GameplayScreen.player.collider);
	}

	public final void applyMovement()
	{
		// The step is kept for updateMotion. For example, velocity x 0.5 and speed 2 moves both
		// the platform and the player by 1.
		offsetX = velocity.x * speed;
		offsetY = velocity.y * speed;

		position.x += offsetX;
		position.y += offsetY;
	}

	public void setPathMode(int pathMode)
	{
		this.pathMode = pathMode;
	}

	public final void readSettings(StringMap<String, String> data)
	{
		// parseInt rejects values like "2.5", although onCommand can later set a fractional speed.
		speed = Integer.parseInt(data.get("movementSpeed", "2"));

		String pathType = data.get("pathType", "loop");

		// The match is case-insensitive: pingPong maps to 1, once maps to 2, and any other value
		// maps to 0.
		if(pathType.equalsIgnoreCase("pingPong"))
		{
			setPathMode(1);
		}
		else
			if(pathType.equalsIgnoreCase("once"))
			{
				setPathMode(2);
			}
			else
			{
				setPathMode(0);
			}
	}

	@Override
	public void onStateEnd(int id)
	{
		if(id == GameConfig.animL2R)
		{
			// Once the one-shot L2R ends, the platform returns to its idle stand animation.
			animState.setAnimation(GameConfig.animStand3, false, -1);
		}
	}

	@Override
	public void render(PolygonSpriteBatch c, Vector2 offset)
	{
		SkeletonDrawer.draw(c, animState.drawer.skeleton, offset);

		if(behavior != null)
		{
			behavior.draw(c, offset);
		}

		collider.draw(c, offset);
	}

	@Override
	public void deallocate()
	{
		behavior = null;
		moving = false;
	}

	@Override
	public void onEvent(int id, float value, String name)
	{
	}

	@Override
	public void reset()
	{
		super.reset();

		beginFrame();

		position.x = startPosition.x;
		position.y = startPosition.y;

		if(behavior != null)
		{
			// After the position is restored, the behaviour is reattached with -1.
			behavior.attach(this, -1);
		}

		endFrame();
	}

	@Override
	public void update()
	{
		beginFrame();

		if(behavior != null)
		{
			advancePath();
			applyMovement();
		}

		updateMotion();

		animState.update();

		// Clearing touchingPlayer when the player is not carried lets checkContact restart L2R the
		// next time `moving` is set.
		if(!GameplayScreen.player.carriedByPlatform)
		{
			touchingPlayer = false;
		}

		collider.update();

		moving = false;

		endFrame();
	}

	public boolean collidesWith(Entity obj)
	{
		return false;
	}

	@Override
	public void updateBounds()
	{
		// The horizontal bounds and bottom come from bone3's world position, but top comes from
		// position.y.
		left = boneRef.getWorldX() - animState.getWidth() / 2;
		right = boneRef.getWorldX() + animState.getWidth() / 2;
		top = position.y - animState.getHeight() / 2;
		bottom = boneRef.getWorldY() + animState.getHeight() / 2;
	}

	@Override
	public void onCommand(SwitchEntity pfSwitch, String name, float data)
	{
		// Only the "speed" command is handled. Other names are ignored.
		if(name.equalsIgnoreCase("speed"))
		{
			speed = data;
		}
	}

}
