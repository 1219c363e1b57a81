package game.level.scenery;

import game.graphics.StringMap;
import game.level.Assets;

/** A school of fish swimming in the water of a level ("DecorationFishGroup": the fish skeleton's "animation"). */
public class FishGroup extends ParallaxSprite {

    public FishGroup(String name, float[] loc, float[] scale, float rotation, float[] bounds,
                     StringMap<String, String> params) {
        super(loc, scale, rotation, bounds, params, Assets.fishAtlas, Assets.fishData, "animation");
        this.name = name;
    }
}
