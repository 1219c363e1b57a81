/*
 * The track keeps its vertices relative to its position, along with the cumulative length up to
 * each vertex. Each frame update adds speed to one shared distance and places car i at distance
 * minus i spacings: between the two vertices around that point, turned to their segment. It then
 * updates the car. A hero whose collider meets a car while not moving up is moved by that car's
 * step and set on the ground. render draws only the cars.
 */
package game.level.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.Entity;
import app.collision.GameObject;
import app.collision.Rect;
import app.collision.Vector2;
import game.graphics.StringMap;
import game.level.GameplayScreen;

import java.util.ArrayList;

/**
 * A roller-coaster track: the cars of the map that belong to it run along its line (map attribute movementSpeed),
 * turned to the slope, one after the other, and carry the hero who lands on one of them.
 */
public class CoasterCar extends Entity {

    public float[][] track;
    /**
     * Entry i holds the track length from vertex 0 to vertex i, and entry 0 stays 0. With vertices
     * (0,0), (100,0), (100,150) this gives {0, 100, 250}.
     */
    public float[] lengths;
    public float totalLength;
    public ArrayList<GameObject> cars = new ArrayList<GameObject>();
    public float distance;
    public float spacing = 120.0f;

    public CoasterCar(String name, float[] position, float[][] vertices, StringMap<String, String> properties) {
        this.name = name;
        this.position = new Vector2(position[0], position[1], position[2]);
        attributes = properties;
        speed = Float.parseFloat(properties.getOrDefault("movementSpeed", "3"));
        track = vertices;
        lengths = new float[vertices.length];
        // The bounds are the vertices in world coordinates: top is the smallest y and bottom the
        // largest.
        left = right = position[0] + vertices[0][0];
        top = bottom = position[1] + vertices[0][1];
        for (int i = 1; i < vertices.length; i++) {
            float dx = vertices[i][0] - vertices[i - 1][0];
            float dy = vertices[i][1] - vertices[i - 1][1];
            totalLength += (float) Math.sqrt(dx * dx + dy * dy);
            lengths[i] = totalLength;
            left = Math.min(left, position[0] + vertices[i][0]);
            right = Math.max(right, position[0] + vertices[i][0]);
            top = Math.min(top, position[1] + vertices[i][1]);
            bottom = Math.max(bottom, position[1] + vertices[i][1]);
        }
        minX = left;
        maxX = right;
        minY = top;
        maxY = bottom;
    }

    public void addCar(GameObject car) {
        cars.add(car);
        car.parent = this;
    }

    /** puts the object at the given distance along the track, turned to the track's slope */
    public void place(GameObject car, float along) {
        // Java's % keeps the sign, hence the add and the second %. With a total of 1000, -120
        // becomes 880 and 1120 becomes 120, so the cars behind the first wrap to the end of the
        // line.
        along = ((along % totalLength) + totalLength) % totalLength;
        int i = 1;
        while (i < lengths.length - 1 && lengths[i] < along) i++;
        float segment = lengths[i] - lengths[i - 1];
        // A segment of zero length, from repeated vertices, gives t = 0 instead of a division by
        // zero.
        float t = segment == 0 ? 0 : (along - lengths[i - 1]) / segment;
        float[] a = track[i - 1], b = track[i];
        car.position.x = position.x + a[0] + (b[0] - a[0]) * t;
        car.position.y = position.y + a[1] + (b[1] - a[1]) * t;
        // The car's rotation is the angle of segment a to b, in degrees.
        car.rotation = (float) Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0]));
    }

    @Override
    public void updateBounds() {
    }

    @Override
    public boolean overlaps(Rect area) {
        return true;
    }

    @Override
    public void update() {
        // A track whose points all coincide has a total length of 0, and place would then take a
        // modulo by zero. Returning here avoids it.
        if (totalLength <= 0) {
            return;
        }
        distance += speed;
        Entity hero = GameplayScreen.player;
        for (int i = 0; i < cars.size(); i++) {
            GameObject car = cars.get(i);
            // The position before placing is kept so that the car's step this frame can be handed
            // on to the hero.
            float x = car.position.x, y = car.position.y;
            place(car, distance - i * spacing);
            car.update();
            // Y grows downward, so velocity.y >= 0 means falling or still: a hero jumping up
            // through a car is not carried.
            if (hero != null && car instanceof Entity && ((Entity) car).collider != null && hero.collider != null
                    && ((Entity) car).collider.intersects(hero.collider) && hero.velocity.y >= 0) {
                hero.position.x += car.position.x - x;
                hero.position.y += car.position.y - y;
                hero.onGround = true;
            }
        }
    }

    @Override
    public void render(PolygonSpriteBatch batch, Vector2 cameraOffset) {
        for (int i = 0; i < cars.size(); i++) {
            cars.get(i).render(batch, cameraOffset);
        }
    }
}
