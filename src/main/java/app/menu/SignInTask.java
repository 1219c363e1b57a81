package app.menu;

import app.gpgs.GpgsManager;
import game.graphics.Prefs;

/** Signs in to Play Games off the render thread (the menu's sign-in button); later launches connect again. */
public final class SignInTask implements Runnable {

    public final MainMenuScreen menu;

    public SignInTask(MainMenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        Prefs.putString("shouldConnectGPGS", "true");
        GpgsManager.getStatus();
    }
}
