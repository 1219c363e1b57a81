package game.engine.level;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;

/** A Spine skeleton of a level map, loaded once and shared by the map's animations. */
public class SkeletonEntry {

    public String name;
    public String atlasPath;
    public String jsonPath;
    public TextureAtlas atlas;
    public SkeletonData skeletonData;

    public void setName(String name) {
        this.name = name;
    }
}
