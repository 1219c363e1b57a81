package game.level;

import app.collision.AnimationState;
import app.collision.Collider2;
import app.collision.Entity;
import app.collision.Vector2;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;

/**
 * A chocolate bomb of the Bombs skeleton lying in the level (kind 1 black, 2 red, 3 spiked). It hurts the hero who
 * touches it (the hero reads damage of a hostile entity) and blows up.
 */
public class ChocoBomb extends Entity {

    public int kind;

    public ChocoBomb(float x, float y, int kind, int damage, StringMap<String, String> properties) {
        this.kind = kind;
        this.damage = damage;
        hostile = true;
        position = new Vector2(x, y);
        attributes = properties;
        animState = new AnimationState(this, new SkeletonDrawer(this, Assets.bombsAtlas, Assets.bombsData));
        animState.setAnimation(kind == 1 ? GameConfig.animBlackWalk : kind == 2 ? GameConfig.animRedWalk : GameConfig.animSpiker, true, -1);
        collider = new Collider2(this);
    }

    @Override
    public boolean onCollide(Entity other) {
        if (removed || other.type != 100) {
            return false;
        }
        StrikeEffect.createAtPoint(StrikeEffect.BLAST_SFX, position, 1, this, false, 0.0f, 2.2f);
        removed = true;
        return true;
    }
}
