package game.level.scenery;

import game.graphics.StringMap;
import game.level.Assets;

/** Leaves in front of or behind the level ("Leaf01" .. "Leaf04", one skeleton each), swaying in their animation. */
public class LeafSprite extends ParallaxSprite {

    public LeafSprite(float[] loc, int leafType, float[] scale, float rotation, StringMap<String, String> params) {
        super(loc, scale, rotation, null, params,
                leafType == 1 ? Assets.leaf01Atlas : leafType == 2 ? Assets.leaf02Atlas : leafType == 3 ? Assets.leaf03Atlas : Assets.leaf04Atlas,
                leafType == 1 ? Assets.leaf01Data : leafType == 2 ? Assets.leaf02Data : leafType == 3 ? Assets.leaf03Data : Assets.leaf04Data,
                "animation");
    }
}
