package app.menu;

/** World map of the second episode (511; GameApp.state 3): the map screen with the episode's own map. */
public class ResultScreen extends MapScreen {

    public ResultScreen() {
        super(511, 3, "maps/levelSelect2/levelSelect2.map");
    }
}
