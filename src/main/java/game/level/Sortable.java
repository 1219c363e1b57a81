package game.level;

/**
 * A decoration of the menu maps (world map, pause and result screens). The screen the decoration attaches to draws
 * its objects ordered by their position relative to the map's origin, and may hide or fade them; its size and
 * bounds tell where it can be touched.
 */
public interface Sortable {

    /** x of the object's centre relative to the map's origin (Integer.MAX_VALUE without a map) */
    int getSortX();

    /** y of the object's centre relative to the map's origin (Integer.MAX_VALUE without a map) */
    int getSortY();

    void setVisible(boolean visible);

    void setAlpha(float alpha);

    float getBoundsWidth();

    float getBoundsHeight();

    int getWidth();

    int getHeight();

    /** true once the object has nothing more to play */
    boolean isFinished();
}
