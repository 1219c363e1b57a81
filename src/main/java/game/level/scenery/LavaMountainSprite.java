package game.level.scenery;

import game.graphics.StringMap;
import game.level.Assets;

/**
 * A lava mountain in the background of the lava levels ("LavaMountain1" / "LavaMountain2": the two mountains of the
 * lava_mountain skeleton, animations "mountain1" and "mountain2").
 */
public class LavaMountainSprite extends ParallaxSprite {

    public LavaMountainSprite(String name, float[] loc, int mountainType, float[] bounds, float[] scale, float rotation,
                              StringMap<String, String> params) {
        super(loc, scale, rotation, bounds, params, Assets.lavaMountainAtlas, Assets.lavaMountainData,
                mountainType == 0 ? "mountain1" : "mountain2");
        this.name = name;
    }
}
