package app.collision;

import game.engine.graphics.ObjectSet;
import game.level.GameplayScreen;

import java.util.ArrayList;

/**
 * The contacts of the level: after every update the entities whose colliders meet (the hero's or each other's) hear
 * of each other through onCollide. It also keeps objects spawned by another one drawn just in front of (order 1) or behind
 * (order -1) it.
 */
public class Physics {

    public static ObjectSet<GameObject> objects;
    public static ArrayList<GameObject[]> attached = new ArrayList<GameObject[]>();
    public static ArrayList<Integer> attachOrder = new ArrayList<Integer>();

    public static void register(ObjectSet<GameObject> levelObjects) {
        objects = levelObjects;
        attached.clear();
        attachOrder.clear();
    }

    public static void attach(GameObject child, GameObject owner, int order) {
        attached.add(new GameObject[]{child, owner});
        attachOrder.add(Integer.valueOf(order));
        child.layer = owner.layer + order;
    }

    public static void step() {
        for (int i = attached.size() - 1; i >= 0; i--) {
            GameObject[] pair = attached.get(i);
            if (pair[0].removed || pair[1].removed) {
                attached.remove(i);
                attachOrder.remove(i);
            } else {
                pair[0].layer = pair[1].layer + attachOrder.get(i).intValue();
            }
        }

        Entity hero = GameplayScreen.player;
        if (objects == null || hero == null || hero.collider == null) return;
        for (int i = 0; i < objects.size(); i++) {
            GameObject obj = objects.get(i);
            if (obj == hero || obj.removed || !obj.initialized || !(obj instanceof Entity)) continue;
            Entity e = (Entity) obj;
            if (e.collider != null && e.collider.intersects(hero.collider)) {
                e.onCollide(hero);
                hero.onCollide(e);
            }
            // and the other entities it meets: a thrown fruit strikes the enemy it reaches, a rolling body a switch
            for (int j = i + 1; j < objects.size(); j++) {
                GameObject next = objects.get(j);
                if (next == hero || next.removed || !next.initialized || !(next instanceof Entity)) continue;
                Entity other = (Entity) next;
                if (e.collider != null && other.collider != null && e.collider.intersects(other.collider)) {
                    e.onCollide(other);
                    other.onCollide(e);
                }
            }
        }
    }
}
