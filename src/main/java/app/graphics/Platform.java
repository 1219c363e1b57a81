package app.graphics;

/**
 * The input side of the running game: whether input is taken (the back key is ignored while it is blocked or the game
 * is not started) and whether a game controller is connected.
 */
public class Platform {

    public static class InputState {
        public boolean blocked;
        public boolean active;

        public boolean isBlocked() {
            return blocked;
        }

        public boolean isActive() {
            return active;
        }
    }

    public static class Controller {
        public boolean connected;

        public boolean isConnected() {
            return connected;
        }
    }

    public static Platform instance = new Platform();

    public InputState inputState = new InputState();
    public Controller controller = new Controller();

    public void onGameStart() {
        inputState.active = true;
        inputState.blocked = false;
    }

    /** input is taken again (a level starts) */
    public void refresh() {
        inputState.blocked = false;
    }
}
