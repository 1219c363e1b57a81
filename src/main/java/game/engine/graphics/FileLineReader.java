package game.engine.graphics;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Reads a file from the game's local storage. */
public class FileLineReader extends LineReader {

    public FileLineReader(String path) {
        reader = new BufferedReader(new InputStreamReader(Gdx.files.local(path).read(), StandardCharsets.UTF_8));
    }
}
