package game.enemy;

import app.collision.Vector2;

/**
 * How an enemy moves by itself from where it started: standing (or fixed, never falling), walking along the ground,
 * hopping, flying to and fro (ping-pong) or round a loop, hovering up and down, or jumping out of the water and
 * falling back into it. Standing, walking and hopping enemies fall onto the ground. A flyer whose map parent is a
 * path (its behavior) follows the path, to and fro or round and round, instead of its own. The speed is in pixels a
 * frame, the range in pixels.
 */
public class Movement {

    public static final int STAND = 0, WALK = 1, HOP = 2, PINGPONG = 3, LOOP = 4, LEVITATE = 5, JUMP = 6, FIXED = 7;

    public int kind;
    public float speed = 1;
    public float range = 150;
    public float phase;
    public int wait;

    public Movement(int kind) {
        this.kind = kind;
    }

    /** the flight of a flying enemy's map kind: 0 to and fro, 1 round a loop, other hovering */
    public static int flight(int kind) {
        return kind == 0 ? PINGPONG : kind == 1 ? LOOP : LEVITATE;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** whether the enemy falls onto the ground */
    public boolean falls() {
        return kind == STAND || kind == WALK || kind == HOP;
    }

    /** one frame of the movement */
    public void step(EnemyBase e) {
        Vector2 home = e.spawnPosition;
        Vector2 p = e.position;
        if (e.behavior != null && (kind == PINGPONG || kind == LOOP)) {
            Vector2 dir = e.behavior.steer(p, e.velocity, speed, kind == LOOP ? 0 : 1);
            p.x += dir.x * speed;
            p.y += dir.y * speed;
            if (dir.x != 0) {
                e.facing = dir.x > 0 ? 1 : -1;
            }
            return;
        }
        switch (kind) {
            case WALK:
                if (e.blocked) {
                    e.walk();
                }
                break;
            case HOP:
                if (e.blocked) {
                    if (++wait > 60) {
                        wait = 0;
                        e.faceTarget();
                        e.velocity.y = -10;
                        e.blocked = false;
                    }
                } else {
                    p.x += e.facing * speed;
                }
                break;
            case PINGPONG:
                p.x += e.facing * speed;
                if (Math.abs(p.x - home.x) >= range) {
                    p.x = home.x + Math.signum(p.x - home.x) * range;
                    e.facing = -e.facing;
                }
                break;
            case LOOP:
                phase += speed / range;
                p.x = home.x + (float) Math.cos(phase) * range;
                p.y = home.y + (float) Math.sin(phase) * range / 2;
                e.facing = Math.sin(phase) > 0 ? -1 : 1;
                break;
            case LEVITATE:
                phase += 0.05f * speed;
                p.y = home.y + (float) Math.sin(phase) * 20;
                e.faceTarget();
                break;
            case JUMP:
                if (p.y >= home.y && e.velocity.y >= 0) {
                    p.y = home.y;
                    e.velocity.y = 0;
                    if (++wait > 90) {
                        wait = 0;
                        e.velocity.y = -speed * 12;
                    }
                } else {
                    e.velocity.y += EnemyBase.GRAVITY;
                    p.y += e.velocity.y;
                }
                break;
            default:
                e.faceTarget();
                break;
        }
    }
}
