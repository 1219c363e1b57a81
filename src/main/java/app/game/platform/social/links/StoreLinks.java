package app.game.platform.social.links;

import game.graphics.DialogManager;

/** The studio's pages on the social networks, opened from the menu's social buttons. */
public class StoreLinks {

    public static void openFacebook() {
        DialogManager.openLink("https://facebook.com/ExampleStudio");
    }

    public static void openGooglePlus() {
        DialogManager.openLink("https://plus.google.com/+ExampleStudio");
    }

    public static void openTwitter() {
        DialogManager.openLink("https://twitter.com/ExampleStudio");
    }
}
