package app.menu;

/** World map of the third episode (512; GameApp.state 2), where its last level returns: the map screen with its map. */
public class PauseScreen extends MapScreen {

    public PauseScreen() {
        super(512, 2, "maps/levelSelect3/levelSelect3.map");
    }
}
