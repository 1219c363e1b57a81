package app.sdk.extensions.util.notification;

import org.json.JSONException;
import org.json.JSONObject;

/** Local-notification settings from remote config ("notificationConfig"). */
public class NotificationConfig {
    public static JSONObject config;

    /** Takes the JSON object of the settings; throws on anything else and keeps the old ones. */
    public static void parse(String json) throws JSONException {
        config = new JSONObject(json);
    }
}
