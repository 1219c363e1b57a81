package app.collision;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

/**
 * A screen that holds sub-screens of its own (the gameplay: pause, game over, level cleared...) and the dialogs
 * shown over it.
 */
public class GameView extends Screen {

    public ArrayList<Screen> dialogs = new ArrayList<Screen>();
    /** the textures the view keeps bound while it is shown */
    public ArrayList<Texture> textures = new ArrayList<Texture>();

    public GameView() {
    }

    /** analytics id of the sub-screen shown, -1 when none */
    public int getCurrentScreenId() {
        return -1;
    }
}
