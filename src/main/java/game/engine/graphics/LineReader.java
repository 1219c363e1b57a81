package game.engine.graphics;

import java.io.BufferedReader;
import java.io.IOException;

/** Reads a text file line by line. */
public abstract class LineReader {

    protected BufferedReader reader;

    public String readLine() throws IOException {
        return reader.readLine();
    }

    public void close() throws IOException {
        reader.close();
    }
}
