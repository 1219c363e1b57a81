package com.game.graphics;

import app.analytics.AnalyticsManager;
import app.util.ParamMap;

/** Reports which screen the player looks at to the analytics. */
public class ScreenTracker {

    public static void logView(String event, String screenName, String levelName) {
        ParamMap params = new ParamMap();
        params.put("screen", screenName);
        params.put("level", levelName);
        AnalyticsManager.logEvent(event, params, false);
    }
}
