package app.menu;

import game.graphics.DialogManager;

/** Opens a page (the menu's more-games link) off the render thread. */
public final class OpenUrlTask implements Runnable {

    public final MainMenuScreen menu;
    public final String url;

    public OpenUrlTask(MainMenuScreen menu, String url) {
        this.menu = menu;
        this.url = url;
    }

    @Override
    public void run() {
        DialogManager.openLink(url);
    }
}
