package game.level.enemies;

import game.graphics.Bitmap2;

/** The images of the eggs a hen throws, in the colours of the level's theme (Assets.getHenSkin chooses them): the
 * whole egg and the broken one. */
public class Hen {

    public static Bitmap2 skinImage;
    public static Bitmap2 skinAltImage;
}
