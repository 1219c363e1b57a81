/*
 * A wall entity that breaks after a set number of hits and otherwise acts as a platform or barrier
 * for whatever touches it. The constructor sizes the collider from the one-frame animator. For
 * each contact, onCollide either deals a hit, seats the entity on top as a child, or pushes it
 * back out to one side. takeHit counts hitsLeft down until die plays the break effect and flags
 * the wall removed. destroy tears down the riders: physical children are destroyed, and the others
 * are only flagged removed.
 */
package game.level;

import app.collision.Animator;
import app.collision.Collider;
import app.collision.Collider2;
import app.collision.DecorationPolygon;
import app.collision.Entity;
import app.collision.GameObject;
import app.collision.Vector2;
import app.game.player.Player2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.enemy.EnemyBase;
import game.enemy.SkeletonEnemy;
import game.graphics.Bitmap2;

public class BreakableWall extends Entity
{
    /**
     * Starts at 1, so one takeHit(1) breaks the wall; a larger hit such as takeHit(2) drives it to
     * -1, which still counts because the test is <= 0.
     */
    public int hitsLeft = 1;
    public Animator animator;
    /**
     * Cleared and set to null together with children in destroy, so it must not be used after the
     * wall is destroyed.
     */
    public java.util.ArrayList<GameObject> pendingChildren = new java.util.ArrayList<GameObject>();
    public float colliderWidth, colliderHeight;
    public BreakableWall(String name, float x, float y)
    {
        type = 496;
        this.name = name;
        this.position = new Vector2(x, y);
        this.animator = new Animator(this);
        animator.setFrames(new Bitmap2[] { Assets.wallImage } , 100);
        // Read after setFrames so the collider matches the frame image exactly.
        colliderWidth = animator.getWidth();
        colliderHeight = animator.getHeight();
        this.collider = new Collider2(this, colliderWidth, colliderHeight);
    }

    public void die()
    {
        // Only plays the scaled break effect and flags removal; children are released later in
        // destroy.
        StrikeEffect.createAtScaled(StrikeEffect.ICE_WALL_BREAK_SFX, position.x, position.y, 1, this, false, 0, 1.2f);
        removed = true;
    }

    @Override
    public boolean onCollide(Entity m)
    {
        // A type 100 contact counts as a hit only while Player2 is powered and the player's
        // hitAlert is set; otherwise it falls through to the generic contact rules below.
        if(m.type == 100 && Player2.isPowered())
        {
            if(GameplayScreen.player.hitAlert)
            {
                takeHit(1);
                return true;
            }
        }

        // The cast assumes type 235 entities are SkeletonEnemy instances; one in its dying state
        // breaks the wall.
        if(m.type == 235 && ((SkeletonEnemy) m).dying)
        {
            takeHit(1);
            return true;
        }

        if(m.physical && m.solid || m.type == 308)
        {
            // The collider width is used as the entity's height. Example: with wall top 200,
            // entity y 180 and width 20, 180 + 10 = 190 < 215, so the entity counts as on top.
            boolean onTop = m.position.y + (m.collider.getWidth() / 2f) < (collider.bounds.top + 15);
            if(onTop && (m.solid || m.onGround || m.type == 308))
            {
                // Becoming a child makes the entity part of this wall's teardown in destroy.
                addChild((GameObject)m);

                if(m.type == 308)
                    ((WalkerEnemy) m).launched = false;

                // Snapped after it is added, so the rider rests on the top edge.
                snapOnTop(m, collider);
            }
            else //dont allow enemy through
            {
                if(m.physical)
                {
                    // Blocked enemies are set beside the wall, on the side away from their facing.
                    // Example: right edge 300 and animation width 40 give x = 320 when facing -1.
                    EnemyBase en = (EnemyBase)m;
                    if(en.facing == -1)
                    {
                        en.position.x = collider.bounds.right + (en.animState.getWidth() * 0.5f);
                    }
                    else
                    {
                        en.position.x = (collider.bounds.left - (en.animState.getWidth() * 0.5f));
                    }

                    // Cleared so the enemy does not keep a stale grounded state after being moved
                    // sideways.
                    en.onGround = false;
                }
                else
                {
                    if(m.velocity.y < 0) // moving up: push it back below the wall
                    {
                        // Returns early, so the walker handling below runs only for contacts that
                        // are not moving up.
                        m.position.y = collider.bounds.bottom + (m.collider.getWidth() / 2f) + 10;
                        m.velocity.y = -1f;
                        m.collider.update();
                        return false;
                    }

                    // The entity is stopped, placed outside the wall, turned round, and its
                    // horizontal speed is cut to a quarter, e.g. 8 becomes 2.
                    WalkerEnemy en = (WalkerEnemy)m;
                    en.moving = false;
                    if(en.facing == -1)
                    {
                        en.position.x = collider.bounds.right + (en.animator.getWidth() * 0.5f);
                    }
                    else
                    {
                        en.position.x = (collider.bounds.left - (en.animator.getWidth() * 0.5f));
                    }

                    en.facing = -en.facing;
                    en.velocity.x = en.velocity.x / 4f;
                    // Refreshed right away so the moved bounds apply to the next collision check.
                    en.collider.update();
                }
                // Only the hit paths return true; blocking and landing both return false.
                return false;
            }
        }

        return false;
    }

    public void takeHit(int hitInc)
    {
        hitsLeft -= hitInc;
        if(hitsLeft <= 0)
        {
            die();
        }
    }

    /**
     * When set, drawn in place of the animator frame.
     */
    public DecorationPolygon altSprite;

    @Override
    public void render(PolygonSpriteBatch c, Vector2 cameraPos)
    {
        // The frame is drawn with its centre at position, using half-size origins so rotation
        // turns it about the centre.
        if(altSprite != null)
        altSprite.render(c, cameraPos);
        else
        Bitmap2.draw(c, animator.frames[animator.currentAnimation][animator.currentFrame].region, (int)(position.x - cameraPos.x - animator.getWidth() / 2), (int)(position.y - cameraPos.y - animator.getHeight() / 2), animator.getWidth() / 2, animator.getHeight() / 2, rotation, 1f, 1f);
        collider.draw(c, cameraPos);
        drawInfo(c, cameraPos);
    }

    @Override
    public void destroy()
    {
        if(children != null)
        {
            for(int i = 0 ; i < children.size() ; i++)
            {
                GameObject obj = children.get(i);
                if(obj instanceof Entity && ((Entity) obj).physical)
                    obj.destroy();
                else
                    obj.removed = true;
            }
            children.clear();
            pendingChildren.clear();
            // Nulling children makes a second destroy call skip straight to super.destroy.
            children = null;
            pendingChildren = null;
        }
        super.destroy();
    }

    @Override
    public void update()
    {
        collider.update();
        animator.update();
    }

    @Override
    public void updateBounds() 
    {
        // Copies the collider bounds, so the entity bounds follow the hitbox instead of the frame
        // size.
        if(animator != null)
        {
            this.left = collider.bounds.left;
            this.right = collider.bounds.right;
            this.top = collider.bounds.top;
            this.bottom = collider.bounds.bottom;
        }
    }

    /**
     * Puts the entity's lower edge 2 units below the wall top, so it stays in contact. Example:
     * top 200 and width 20 give y = 200 - 10 + 2 = 192.
     */
    public final void snapOnTop(Entity g, Collider r)
    {
        if(!g.physical)
        {
            g.position.y = r.bounds.top - (g.collider.getWidth() / 2f) + 2;
        }
        else
        {
            EnemyBase en = (EnemyBase)g;
            g.position.y = r.bounds.top - (en.collider.getWidth() / 2f) + 2;
        }
    }

    @Override
    public void onEvent(int itemId, float value, String Data)
    {
        
    }

    @Override
    public void onEvent(int bone, GameObject obj)
    {
        
    }

    @Override
    public void onStateEnd(int messageId)
    {
        // The wall is also removed when the animBlast state ends, apart from the hit path.
        if(messageId == GameConfig.animBlast)
            removed = true;
    }

    @Override
    public void deallocate()
    {
        
    }
}
