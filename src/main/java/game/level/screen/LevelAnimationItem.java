package game.level.screen;

import app.collision.GameObject;
import app.collision.Vector2;
import game.graphics.StringMap;

/** A levelAnimation object of a world map: a level node placed on the map, listed by the map screen showing it. */
public class LevelAnimationItem extends GameObject {

    public LevelAnimationItem(String name, float[] position, float[] scale, StringMap<String, String> data) {
        this.name = name;
        this.position = new Vector2(position[0], position[1]);
        this.scaleX = scale[0];
        this.scaleY = scale[1];
    }
}
