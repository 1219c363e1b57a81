/*
 * Runs a cloud platform whose behaviour is picked by `kind`. Kind 1 waits on a timer while
 * `collapsing` is set, then plays an attack animation and restarts the timer. Kind 0 plays a
 * one-shot animation whose event removes the collider and plays a sound. Nothing in this class
 * sets `collapsing` to true, and update clears it at the end of every frame, so it must be set
 * again each frame for either path to advance. Animation callbacks return through onEvent and
 * onStateEnd, which detach the player from the platform or attach them to it.
 */
package game.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import app.collision.AnimationState;
import app.collision.Collider2;
import app.collision.Entity;
import app.collision.Vector2;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.FrameTimer;
import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.SoundPlayer;
import app.game.player.Player2;

public class CollapsingPlatform extends Entity
{
	public FrameTimer collapseTimer;
	public boolean collapsing;

	public int kind;
	public int stateFlag;
	public float colliderWidth, colliderHeight;

	public CollapsingPlatform(float x, float y, int type, StringMap<String, String> data)
	{
		// The entity type id is fixed at 322. The constructor's type argument is kept in kind
		// instead.
		this.type = 322;

		position = new Vector2(x, y);

		// The skeleton data and atlas must be loaded before the AnimationState below reads them.
		Assets.loadCloudPlatform();

		animState = new AnimationState(this, new SkeletonDrawer(this, Assets.cloudPlatformData, Assets.cloudPlatformAtlas));

		kind = type;
		// setState calls animState, so it must come after animState is created.
		setState(type);
		readCollapseTime(data);

		colliderWidth = 20;

		// colliderHeight is not assigned anywhere in this class, so it still holds its default of
		// 0 here and in reset.
		collider = new Collider2(this, colliderWidth, colliderHeight);
	}

	public final void updateCollapse()
	{
		if(collapsing)
		{
			if(kind == 1)
			{	
				// The attack starts only when tick reports true and the attack is not already
				// playing. Restarting the timer then spaces out repeated attacks.
				if(collapseTimer.tick() && (animState.current != GameConfig.animEvilAttack))
				{
					animState.setAnimation(GameConfig.animEvilAttack, false, 1);
					collapseTimer.start();
				}
			}
			else
				if(kind == 0)
				{
					// The guard keeps the one-shot blast from restarting on every frame of the
					// collapse.
					if(animState.current != GameConfig.animScareBlast)
					{
						animState.setAnimation(GameConfig.animScareBlast, false, 1);
					}
				}

		}
	}

	public final void setState(int type)
	{
		if(type == 1)
		{
			// stateFlag is only written for type 1. Other types leave it unchanged.
			stateFlag = 1;
			animState.setAnimation(GameConfig.animEvilNormal, false, -1);
		}
		else
		{
			animState.setAnimation(GameConfig.animScare, false, -1);
		}
	}

	public final void readCollapseTime(StringMap<String, String> data)
	{
		// A missing key falls back to "1". A non-numeric value throws NumberFormatException out of
		// the constructor.
		float time = Float.parseFloat(data.get("collapseTime", "1"));

		collapseTimer = new FrameTimer(time);
		collapseTimer.start();
	}

	@Override
	public void onStateEnd(int id)
	{
		// When the one-shot attack ends, the animation returns to a looping normal state.
		if(id == GameConfig.animEvilAttack)
		{
			animState.setAnimation(GameConfig.animEvilNormal, true, -1);
		}
	}

	@Override
	public void render(PolygonSpriteBatch c, Vector2 offset)
	{
		SkeletonDrawer.draw(c, animState.drawer.skeleton, offset);

		// The tint is set after the skeleton is drawn, so it shows from the next render.
		if(tintColor != null)
		{
			animState.drawer.skeleton.setColor(tintColor);
		}

		if(collider != null)
		{
			collider.draw(c, offset);
		}
	}

	@Override
	public void deallocate()
	{
		collapseTimer.stop();
		collapsing = false;
		// With animState cleared, update and render must not run on this object until it is
		// rebuilt.
		animState = null;
	}

	@Override
	public void reset()
	{
		super.reset();

		setState(kind);

		// The collider is rebuilt here because the kind 0 event sets it to null.
		collider = new Collider2(this, colliderWidth, colliderHeight);
	}

	@Override
	public void update()
	{
		updateCollapse();

		animState.update();

		if(collider != null)
		{
			collider.update();
		}

		collapsing = false;
	}

	public boolean collidesWith(Entity obj)
	{
		return false;
	}

	@Override
	public void updateBounds()
	{
		if(collider != null)
		{
			// The bounds pad the scaled collider by 60 vertically and 50 horizontally. For
			// example, with width 20, scaleX 1 and x 100, left is 40 and right is 160.
			top = position.y - (collider.getHeight() * scaleY) / 2.0f - 60;
			bottom = position.y + (collider.getHeight() * scaleY) / 2.0f + 60;

			left = position.x - (collider.getWidth() * scaleX) / 2.0f - 50;
			right = position.x + (collider.getWidth() * scaleX) / 2.0f + 50;
		}
	}

	@Override
	public void onEvent(int id, float value, String name)
	{
		if(kind == 0)
		{
			// Without a collider, updateBounds stops refreshing the bounds and render draws no
			// collider.
			collider = null;
			SoundPlayer.play(GameConfig.collapseSound);

			GameplayScreen.player.carriedByPlatform = false;
			collapsing = false;
		}
		else
			if(kind == 1)
			{
				if(collapsing)
				{	
					// The player is attached only during a collapse frame, and only when not in a
					// cannon.
					if(!Player2.inCannon)
					{
						GameplayScreen.player.attach(this);
					}
				}
			}
	}
}
