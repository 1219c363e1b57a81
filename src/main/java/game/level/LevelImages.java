package game.level;

import game.graphics.Bitmap2;

/**
 * The egg images of the hen in the two hen skins (island, egg): the whole egg and the broken one. They sit next to the
 * skin's skeleton ("enemies/hen/<skin>/") and load the first time a hen skin is chosen (Assets.getHenSkin).
 */
public class LevelImages {

    public static Bitmap2 islandSkinImage = new Bitmap2("enemies/hen/island/egg.png");
    public static Bitmap2 islandSkinAltImage = new Bitmap2("enemies/hen/island/eggBroken.png");
    public static Bitmap2 eggSkinImage = new Bitmap2("enemies/hen/egg/egg.png");
    public static Bitmap2 eggSkinAltImage = new Bitmap2("enemies/hen/egg/eggBroken.png");
}
