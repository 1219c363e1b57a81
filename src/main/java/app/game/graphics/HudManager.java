package app.game.graphics;

import game.level.FruitCounter;

/** The menu's top panel (the candy counter): where it stands, and the count it shows, refreshed from the wallet. */
public class HudManager {

    public static HudManager instance = new HudManager();

    public final Panel topPanel = new Panel();
    public int candies;

    public void refresh() {
        candies = FruitCounter.getFruitCount();
    }

    public static class Panel {
        public int x;
        public int y;
        public boolean placed;

        public void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
            placed = true;
        }

        public void reset() {
            x = 0;
            y = 0;
            placed = false;
        }
    }
}
