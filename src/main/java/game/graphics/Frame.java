package game.graphics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One frame of a sprite-sheet animation: its image and the offset it is drawn at. A sheet is "<path>.png" with the
 * descriptor "<path>.sprites", the format of the bitmap fonts: one {@code <spr name="" x="" y="" w="" h="" fx="" fy="">}
 * per frame, in playing order, fx/fy being the frame's offset.
 */
public class Frame {

    private static final Pattern SPRITE = Pattern.compile(
            "<spr\\s+name=\"[^\"]*\"\\s+x=\"(-?\\d+)\"\\s+y=\"(-?\\d+)\"\\s+w=\"(\\d+)\"\\s+h=\"(\\d+)\"\\s+fx=\"(-?\\d+)\"\\s+fy=\"(-?\\d+)\"");

    public Bitmap2 region;
    public float offsetX;
    public float offsetY;

    public Frame(Bitmap2 region, float offsetX, float offsetY) {
        this.region = region;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public static Frame[] loadFrames(String path) throws IOException {
        String descriptor = ResourceLoader.load(path + ".sprites");
        Bitmap2 sheet = new Bitmap2(path + ".png");
        ArrayList<Frame> frames = new ArrayList<Frame>();
        Matcher m = SPRITE.matcher(descriptor);
        while (m.find()) {
            int w = Integer.parseInt(m.group(3)), h = Integer.parseInt(m.group(4));
            if (w == 0 || h == 0) continue;
            Bitmap2 image = Bitmap2.subImage(sheet, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), w, h);
            frames.add(new Frame(image, Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6))));
        }
        return frames.toArray(new Frame[0]);
    }

    public static Bitmap2[] loadBitmaps(String path) throws IOException {
        Frame[] frames = loadFrames(path);
        Bitmap2[] images = new Bitmap2[frames.length];
        for (int i = 0; i < frames.length; i++) images[i] = frames[i].region;
        return images;
    }
}
