package game.graphics;

import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a bundle archive to a file, trying again up to maxTries times; a download in the background yields to
 * the game between chunks. A download can be stopped with setActive(false).
 */
public class Downloader {

    public static boolean enabled;

    public int id;
    public int maxTries = 1;
    public boolean active = true;
    public boolean background;
    public String key;

    public Downloader(int id) {
        this.id = id;
    }

    public void setInBackground(boolean background, String key) {
        this.background = background;
        this.key = key;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** true when the whole file (of the expected size, when given) was written */
    public boolean download(String name, String url, FileHandle target, long size, boolean background) {
        this.key = name;
        this.background = background;
        for (int attempt = 0; attempt < maxTries && active; attempt++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                long written = 0;
                InputStream in = connection.getInputStream();
                OutputStream out = target.write(false);
                byte[] buffer = new byte[16384];
                int n;
                while (active && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    written += n;
                    if (this.background) Thread.yield();
                }
                out.close();
                in.close();
                if (active && (size <= 0 || written == size)) return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }
        }
        return false;
    }
}
