package game.level;

import app.tools.Log2;

/** Takes the messages that reach the level view while no sub-screen is open. */
public class MessageHandler {

    public static void handle(String message) {
        Log2.log("Message for the level: " + message, (short) 1);
    }
}
