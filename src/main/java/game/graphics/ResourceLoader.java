package game.graphics;

import com.badlogic.gdx.files.FileHandle;

import app.collision.AssetBundleManager;

import java.io.IOException;

/** Finds and reads the game's files: shipped assets first, then the files of the downloaded bundles. */
public class ResourceLoader {

    public static FileHandle file(String path) {
        if (path.startsWith("/")) path = path.substring(1);
        return AssetBundleManager.getBundleFile(path);
    }

    public static boolean exists(String path) {
        return file(path).exists();
    }

    /** The whole file as UTF-8 text. */
    public static String load(String path) throws IOException {
        FileHandle file = file(path);
        if (!file.exists()) throw new IOException("File not found: " + path);
        return file.readString("UTF-8");
    }
}
