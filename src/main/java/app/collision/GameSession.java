package app.collision;

import game.graphics.SkeletonDrawer;

import java.util.ArrayList;

/** What the running game keeps between screens: the HUD animation, open ad requests and a data cache. */
public class GameSession {

    /** an ad request that can be closed or cancelled */
    public interface Request {
        void close();

        void cancel();
    }

    public static GameSession instance = new GameSession();
    public static GameSession current = instance;

    public SkeletonDrawer hudAnimation;
    public ArrayList<Request> adRequests = new ArrayList<Request>();
    public Object cache;

    public static void clear() {
        if (current != null) {
            current.cache = null;
            current.adRequests.clear();
        }
    }
}
