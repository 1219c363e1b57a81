// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (obfuscated b.f.e.m.f): the backend is out of reach, so fetchAndActivate fails and every value is the default set from an XML resource (res/xml/remote_config_defaults.xml).
package b.f.e.m;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import b.f.b.d.p.h_2;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;

public class f_2 {
    private static f_2 instance;
    private final Map<String, String> defaults = new ConcurrentHashMap<>();

    /** getInstance() */
    public static synchronized f_2 d() {
        if (instance == null)
            instance = new f_2();
        return instance;
    }

    /** fetchAndActivate() */
    public h_2<Boolean> c() {
        return new h_2<>(null, new IOException("Remote Config backend unreachable"));
    }

    /** getKeysByPrefix(String) */
    public Set<String> a(String prefix) {
        Set<String> keys = new TreeSet<>();
        for (String key : defaults.keySet())
            if (key.startsWith(prefix))
                keys.add(key);
        return keys;
    }

    /** setDefaultsAsync(int): reads the <defaultsMap> of <entry><key/><value/></entry> in the XML resource. */
    public void a(int resourceId) {
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String key = null, value = null, tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value != null ? value : "");
                        key = value = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** getString(String): "" for a key with no value, as the real one answers. */
    public String b(String key) {
        String value = defaults.get(key);
        return value != null ? value : "";
    }
}
