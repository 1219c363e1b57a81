/*
 * Drives a GameObject from its PlatformBehavior. Each update asks the behaviour for a new
 * velocity, moves the body by twice that velocity, eases its rotation toward the direction of
 * travel, and steps the body. The position and rotation captured at construction are put back by
 * restore.
 */
package game.actor;

import b.b.a.e.a.e_2;
import app.collision.GameObject;
import app.collision.MathUtils;
import app.collision.Vector2;
import game.level.PlatformBehavior;
import app.tools.Notifier;

public class Vehicle
{
	public GameObject body;

	public boolean facingRight;
	public boolean flipped = false;

	public Vector2 momentum;
	public float savedRotation;

	public Vehicle(GameObject obj, boolean facingRight)
	{
		body = obj;
		this.facingRight = facingRight;

		// Despite its name, momentum holds the starting position that restore puts back.
		momentum = new Vector2(body.position);
		savedRotation = body.rotation;
	}

	public void draw(e_2 c, Vector2 offset)
	{
		body.draw(c, offset);
	}

	public PlatformBehavior getAnimator()
	{
		return body.behavior;
	}

	public void setAnimator(PlatformBehavior inst)
	{
		body.behavior = inst;
	}

	public GameObject getBody()
	{
		return body;
	}

	public void restore()
	{
		body.reset();
		body.behavior.reset();
		body.position.set(momentum);
		body.rotation = savedRotation;
		body.step();
	}

	public void update(float delta)
	{
		body.velocity = body.behavior.move(body.position, body.velocity, delta * 2, 0);

		body.position.x += body.velocity.x * 2;
		body.position.y += body.velocity.y * 2;
		body.rotation = computeAngle(body.velocity, body.rotation);
		
		body.step();
	}

	public float computeAngle(Vector2 vel, float lastAngle)
	{
		// The angle is measured from the absolute components. The branches below then adjust it
		// for the sign of each axis.
		float angle = MathUtils.atan2Deg(Math.abs(vel.x), Math.abs(vel.y));

		if(vel.x < 0 && vel.y < 0)
		{
			angle = 180 - angle;
		}
		else
		{
			if(vel.x < 0 && vel.y >= 0)
			{
				angle = (180 + angle);
			}
			else
			if(vel.x > 0 && vel.y > 0)
			{
				lastAngle = lastAngle < 90 ? lastAngle + 360 : lastAngle;
				angle = 360 - angle;
			}
			else
			if(vel.x > 0)
			{
				angle = vel.y < 0 ? angle : angle;
			}
		}

		if(!facingRight)
		{
			// A body facing left is turned by a further −180.
			angle -= 180;
		}

		// lastAngle is shifted by 360 so the blend crosses the short way. For example, lastAngle
		// 350 and angle 10 gives 340 > 180, so lastAngle becomes −10 and the result blends from
		// −10 toward 10 with factor 0.1.
		lastAngle = lastAngle - angle > 180 ? lastAngle - 360 : (angle - lastAngle > 180 ? lastAngle + 360 : lastAngle);

		Notifier.addDebugValue("Car angle", angle);
		Notifier.addDebugValue("Car prev angle", lastAngle);
		return MathUtils.interpolate(lastAngle, angle, 0.1f);
	}
}
