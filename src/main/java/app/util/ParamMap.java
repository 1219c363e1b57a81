package app.util;

import game.graphics.StringMap;

import java.util.Map;

/** Named parameters of an event or a server request. */
public class ParamMap extends StringMap<String, Object> {

    /** The backing map under the name the sync code reads. */
    public final Map<String, Object> entries = map;

    public void add(String key, Object value) {
        put(key, value);
    }
}
