package game.level.screen;

/** An area of a world map that starts the level it names when tapped (world coordinates). */
public class LevelSelectArea {

    public String levelName;
    public float x1;
    public float x2;
    public float y1;
    public float y2;

    public LevelSelectArea(String levelName, float x1, float x2, float y1, float y2) {
        this.levelName = levelName;
        this.x1 = x1;
        this.x2 = x2;
        this.y1 = y1;
        this.y2 = y2;
    }
}
