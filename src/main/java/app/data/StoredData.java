package app.data;

import java.util.Map;

/** A copy of the game's stored preferences (key to value), as sent with a support request. */
public class StoredData {

    public Map<String, String> entries;

    public StoredData(Map<String, String> entries) {
        this.entries = entries;
    }

    public String get(String key) {
        return entries.get(key);
    }
}
