package game.engine.graphics;

/** Reads a file of a downloaded bundle (the map's .bin), from where AssetBundleManager extracted it. */
public class FileLineReader extends AssetLineReader {

    public FileLineReader(String path) {
        super(path);
    }
}
