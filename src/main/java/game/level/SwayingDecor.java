/*
 * A decoration entity copied from a DecorationImage or a DecorationPolygon. After creation it
 * falls under gravity with a random sideways drift and rotates as it moves sideways. render
 * chooses the polygon-mesh path, the single-sprite path or a skeleton animator, checked in that
 * order.
 */
package game.level;

import app.collision.DecorationImage;
import app.collision.DecorationPolygon;
import app.collision.Entity;
import app.collision.MeshPart;
import app.collision.Vector2;
import b.b.a.e.b_2;
import b.b.a.e.a.e_2;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.SkeletonDrawer;

public class SwayingDecor extends Entity
{
    public Bitmap2[] sprites;
    public float[] offsets;
    public MeshPart[] segments;
    public SwayingDecor(DecorationImage z, float[] pos)
    {
        // pos[2] becomes position.z, which the mesh path passes as depth.
        this.position = new Vector2(pos[0], pos[1], pos[2]);
        this.sprites = new Bitmap2[] { z.sprite };
        this.rotation = z.rotation;
        this.scaleX = z.scaleX;
        this.scaleY = z.scaleY;
        // Offsets are only set for the image form; the polygon form always draws through segments,
        // where offsets are not read.
        this.offsets = new float[] { z.offsets[0], z.offsets[1] };
        this.tint = new b_2(z.colorRect[0], z.colorRect[1], z.colorRect[2], z.colorRect[3]);
        velocity = new Vector2();
        // Starts with a negative y velocity from 10 to 15 and an x drift from 4 to 6.
        velocity.y = randomJumpUp();
        velocity.x = randomBobSpeed();
    }

    public SwayingDecor(DecorationPolygon polygon, float[] pos)
    {
        this.position = new Vector2(pos[0], pos[1], pos[2]);
        MeshPart[] parts = polygon.parts;
        this.sprites = new Bitmap2[parts.length];
        for(int i = 0 ; i < parts.length ; i++)
            sprites[i] = parts[i].sprite;
        this.rotation = polygon.rotation;
        this.scaleY = polygon.scaleY;
        this.scaleX = polygon.scaleX;
        this.segments = parts;
        this.tint = new b_2(polygon.colorRect[0], polygon.colorRect[1], polygon.colorRect[2], polygon.colorRect[3]);
        velocity = new Vector2();
        velocity.y = randomJumpUp();
        velocity.x = randomBobSpeed();
    }

    @Override
    public void render(e_2 c, Vector2 cameraPos)
    {
        if(segments != null)
        {
            for(int i = 0, len = segments.length ; i < len ; i++)
            {
                // A single sprite is shared by all segments unless there is one per segment.
                Bitmap2 sprite = sprites[0];
                if(sprites.length > 1) //have a bitmap for each segment
                sprite = sprites[i];
                // Each tint component is multiplied by 255 and truncated, e.g. 0.5 becomes 127.
                Bitmap2.drawMesh(c, segments[i].vertices, position.x - cameraPos.x, position.y - cameraPos.y, position.z, rotation, scaleX, scaleY, segments[i].indices, sprite, (int)(tint.I * 255), (int)(tint.J * 255), (int)(tint.K * 255), (int)(tint.L * 255));
            }
        }
        else
        if(sprites != null)
        {
            // The sprite is centred on position and rotates about its middle.
            Bitmap2.draw(c, sprites[0], (int)(position.x - (sprites[0].getWidth()/2) - cameraPos.x), (int)(position.y - (sprites[0].getHeight()/2) - cameraPos.y), -1, -1, -1, -1, (int)(tint.I * 255), (int)(tint.J * 255), (int)(tint.K * 255), (int)(tint.L * 255), (sprites[0].getWidth()/2), (sprites[0].getHeight()/2), rotation, offsets[0], offsets[1]);
        }
        else
        if(animator != null)
        {
            SkeletonDrawer.draw(c, animator.state.skeleton, cameraPos);
        }
    }

    public static int randomSpinSpeed()
    {
        return DialogManager.randomRange(7,9);
    }

    public static int randomBobSpeed()
    {
        return DialogManager.randomRange(4,6);
    }

    public static int randomJumpMaxY()
    {
        return -DialogManager.randomRange(17,22);
    }

    public static int randomJumpUp()
    {
        return -DialogManager.randomRange(10,15);
    }
    

    @Override
    public void onMessage(int id)
    {
    }

    @Override
    public void onEvent(int itemId, float value, String Data)
    {
        
    }

    @Override
    public void markDead()
    {
        // Only sets the dead flag; no other teardown happens here.
        dead = true;
    }

    /**
     * Static, so one cap is shared by every SwayingDecor.
     */
    public static float maxFallSpeed = 8;
    @Override
    public void update()
    {
        // Gravity adds 0.5 per update up to maxFallSpeed. Example: from -12 it rises for 24
        // updates before falling, then levels out at 8.
        velocity.y += 0.5f;
        if(velocity.y > maxFallSpeed)
        velocity.y = maxFallSpeed;
        position.y += (velocity.y);
        float lastX = position.x;
        position.x += (velocity.x);
        // lastX - position.x equals -velocity.x, so rotation grows by the x drift each update.
        this.rotation = rotation - (lastX - position.x);
        // spin moves 0.01 per update, upward when depth is greater than the player's depth and
        // downward otherwise.
        spin += (depth > GameplayScreen.player.depth ? 0.01f : -0.01f);
        
        if(animator != null)
        {
            // The root bone is offset by scale times spin on each axis and given the current
            // rotation.
            animator.state.skeleton.getRootBone().setX(scaleX * spin);
            animator.state.skeleton.getRootBone().setY(scaleY * spin);
            animator.state.skeleton.getRootBone().setRotation(rotation);
            animator.update();
        }
    }

    @Override
    public void updateBounds()
    {
        if(sprites != null)
        {
            // Bounds come from the first sprite scaled by scaleX and scaleY; otherwise they fall
            // back to the animator size.
            this.left = position.x - ((sprites[0].getWidth() * scaleX) / 2);
            this.right = position.x + ((sprites[0].getWidth() * scaleX) / 2);
            this.top = position.y - ((sprites[0].getHeight() * scaleY) / 2);
            this.bottom = position.y + ((sprites[0].getHeight() * scaleY) / 2);
        }
        else
        if(animator.state != null)
        {
            this.left = position.x - ((animator.getWidth() * scaleX) / 2);
            this.right = position.x + ((animator.getWidth() * scaleX) / 2);
            this.top = position.y - ((animator.getHeight() * scaleY) / 2);
            this.bottom = position.y + ((animator.getHeight() * scaleY) / 2);
        }
    }

    @Override
    public boolean onCollide(Entity m)
    {
        return false;
    }

    @Override
    public void deallocate()
    {

    }
}
