package game.engine.graphics;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import app.collision.AssetBundleManager;

/** Reads a file shipped with the game, or extracted from a downloaded bundle. */
public class AssetLineReader extends LineReader {

    public AssetLineReader(String path) {
        reader = new BufferedReader(new InputStreamReader(AssetBundleManager.getBundleFile(path).read(), StandardCharsets.UTF_8));
    }
}
