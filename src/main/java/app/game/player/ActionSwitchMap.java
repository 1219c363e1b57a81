/*
 * Builds a table, filled once when the class loads, that maps the ordinal of each listed
 * Wardrobe.Outfit constant to a fixed number from 1 to 6.
 */
package app.game.player;

import app.game.play.Wardrobe;

public class ActionSwitchMap {
    /**
     * Sized to the count of outfit constants; any outfit not assigned below keeps the default
     * entry 0.
     */
    public static final int[] $SwitchMap$app$game$play$Wardrobe$Outfit = new int[Wardrobe.Outfit.values().length];

    static {
        // Each assignment has its own try, so a constant missing at runtime raises
        // NoSuchFieldError for that entry only and the others still get their numbers.
        try {
            $SwitchMap$app$game$play$Wardrobe$Outfit[Wardrobe.Outfit.Biddu.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$game$play$Wardrobe$Outfit[Wardrobe.Outfit.Crown.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$game$play$Wardrobe$Outfit[Wardrobe.Outfit.Jogging.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$game$play$Wardrobe$Outfit[Wardrobe.Outfit.Viking.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$game$play$Wardrobe$Outfit[Wardrobe.Outfit.Santa.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$game$play$Wardrobe$Outfit[Wardrobe.Outfit.RedIndian.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
