package recording;

import app.AppGlobals;
import app.util.ParamMap;
import app.util.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordingConfig {
    public static RecordingConfig instance;
    public static String server = AppGlobals.server;
    public ParamMap eventLogger = null;
    public boolean recordBounds = false;
    public boolean recordInput = false;
    public boolean recordPosition = false;
    public boolean recordScale = false;
    public JSONObject config;
    public int delayMs = -1;
    public long expireTime = -1;
    public String[] levelIds = null;
    public String lastLevelPlayed = null;
    public int maxLaunchCount = -1;
    public int minLaunchCount = -1;
    public ConfigLoadListener listener;
    public boolean wifiEnabled = false;

    public RecordingConfig() {
    }

    /**
     * Lazily created and unsynchronized; reset() drops it so the next call starts again from
     * default field values.
     */
    public static RecordingConfig getInstance() {
        if (instance == null) {
            instance = new RecordingConfig();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
        try {
            // Each reset also starts an upload pass over stored recordings on its own thread.
            new Thread(new RecordingUploader()).start();
        } catch (Exception ignored) {
        }
    }

    /**
     * Blocks the caller: it may post to the server and then sleep in dispatchWhenReady. A null
     * argument fetches the config from the server. If that also gives null, the previously parsed
     * config is parsed again.
     */
    public void load(String config) {
        try {
            // Made fresh on every load, so keys from an earlier load never carry over.
            eventLogger = new ParamMap();
            String resp = config;
            if (resp == null) {
                resp = Utility.postToServer(server + "/DynamicConfiguration/GameplayRecording/record_config.php");
            }
            if (resp != null) {
                this.config = new JSONObject(resp);
            }
            parseConfig();
            dispatchWhenReady();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each key is read on its own; a missing or mistyped value leaves that field unchanged.
     */
    public final void parseConfig() {
        if (config != null) {
            if (config.has("minimum_launch_count")) {
                try {
                    minLaunchCount = config.getInt("minimum_launch_count");
                } catch (Exception ignored) {
                }
            }
            if (config.has("maximum_launch_count")) {
                try {
                    maxLaunchCount = config.getInt("maximum_launch_count");
                } catch (Exception ignored) {
                }
            }
            if (config.has("delay")) {
                try {
                    delayMs = config.getInt("delay");
                } catch (Exception ignored) {
                }
            }
            if (config.has("expire_on_time")) {
                try {
                    expireTime = config.getLong("expire_on_time");
                } catch (Exception ignored) {
                }
            }
            if (config.has("wifi_enabled")) {
                try {
                    wifiEnabled = config.getBoolean("wifi_enabled");
                } catch (Exception ignored) {
                }
            }
            if (config.has("record_ids")) {
                try {
                    JSONArray ids = config.getJSONArray("record_ids");
                    // Ids only turn flags on, never off, and unknown ids are ignored.
                    for (int i = 0; i < ids.length(); i++) {
                        String rid = ids.getString(i);
                        if (rid != null) {
                            switch (rid) {
                                case "position":
                                    recordPosition = true;
                                    break;
                                case "scale":
                                    recordScale = true;
                                    break;
                                case "bounds":
                                    recordBounds = true;
                                    break;
                                case "input":
                                    recordInput = true;
                                    break;
                            }
                        }
                    }
                } catch (Exception ignored) {

                }
            }
            if (config.has("level_ids")) {
                try {
                    JSONArray ids = config.getJSONArray("level_ids");
                    // Slots stay null for null entries; a failure partway through skips the put
                    // below.
                    levelIds = new String[ids.length()];
                    for (int i = 0; i < ids.length(); i++) {
                        String level_id = ids.getString(i);
                        if (level_id != null) {
                            // For example, [" L1 ", "L2"] becomes {"L1", "L2"}.
                            levelIds[i] = level_id.trim();
                        }
                    }
                    if (levelIds != null && levelIds.length > 0) {
                        eventLogger.put("level_ids", levelIds);
                    }
                } catch (Exception ignored) {
                }
            }
            if (config.has("last_level_played")) {
                try {
                    lastLevelPlayed = config.getString("last_level_played");
                    if (lastLevelPlayed != null && !lastLevelPlayed.isEmpty()) {
                        eventLogger.put("last_level_played", lastLevelPlayed);
                    }
                } catch (Exception ignored) {
                }
            }
            if (config.has("record_full_game")) {
                try {
                    eventLogger.put("record_full_game", Boolean.valueOf(config.getBoolean("record_full_game")));
                } catch (Exception ignored) {
                }
            }
        }
    }

    public final void dispatchWhenReady() {
        int loopCount = 2;
        // At most two 1-second sleeps: the listener has about 2 s to be set, or nothing is
        // dispatched.
        while (listener == null && loopCount > 0) {
            loopCount--;
            Utility.sleep(1000);
        }
        if (shouldRecord() && listener != null) {
            // -1 means no delay; otherwise the delay is in milliseconds.
            if (delayMs != -1) {
                try {
                    Thread.sleep(delayMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            listener.onLoaded(eventLogger);
        }
    }

    public boolean shouldRecord() {
        // Inclusive range: min 3 and max 10 record launches 3 through 10. With no
        // maximum_launch_count, max stays -1, so any launch count of 0 or more returns false.
        if (AppGlobals.launchCount < minLaunchCount || AppGlobals.launchCount > maxLaunchCount) {
            return false;
        }
        // Compared with epoch milliseconds; -1 means it never expires.
        if (expireTime != -1 && expireTime <= System.currentTimeMillis()) {
            return false;
        }
        return true;
    }
}
