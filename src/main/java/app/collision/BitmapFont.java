package app.collision;

import app.TextureBinder;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.Bitmap2;
import game.graphics.ObjectList;
import game.graphics.ResourceLoader;
import game.graphics.StringMap;
import app.game.locale.Localization;
import java.io.IOException;

/**
 * A bitmap-based font. Glyphs are sprite images in a texture and are mapped using a text descriptor file.
 */
public class BitmapFont {
    /** The pixel width of a tab character. */
    public final int tabWidth = 50;

    /** Map of glyphs associating them to their character strings. */
    public StringMap<String, Glyph> glyphs = new StringMap<String, Glyph>();

    /** The advance used for characters without a glyph, taken from the height of '1'. */
    public int digitAdvance;

    /** The line height, which for this kind of font is just the width of 'B' */
    public int lineHeight;

    /** The baseline, which is the vertical offset of 'B'. */
    public int baseline;

    /**
     * Constructor.
     * 
     * @param _spriteDescriptorFilePath
     *            The sprite descriptor file, without the extension.
     * @throws IOException
     *             If the file cannot be read.
     */
    public BitmapFont(final String _spriteDescriptorFilePath) throws IOException {
        // parse the number of glyphs
        final String descriptor = ResourceLoader.load(_spriteDescriptorFilePath + ".sprites");
        int glyphCount = 0, pos = 0;
        // Counts "<spr" occurrences from index 1 onwards. This count sets how many entries the
        // loop below reads.
        while ((pos = descriptor.indexOf("<spr", pos + 1)) != -1) {
            glyphCount++;
        }
        // load the texture
        final Bitmap2 atlas = new Bitmap2( //
                _spriteDescriptorFilePath + ".png");

        // parse the glyph texture rectangles
        int rightQuotePos = 0;
        // the descriptor is parsed by plain string search instead of an XML parser
        for (int i = 0; i < glyphCount; i++) {
            // Each search starts at the previous entry's closing fy quote (0 at first), so entries
            // are read in file order.
            final int nameStart = descriptor.indexOf("<spr name=\"", rightQuotePos) + "<spr name=\"".length();
            rightQuotePos = descriptor.indexOf("x=", nameStart);
            // Searching backwards from "x=" takes the last quote before it, so a name that itself
            // contains quote characters is read whole.
            rightQuotePos = descriptor.lastIndexOf('"', rightQuotePos);
            // the name is the character this glyph stands for
            String name = descriptor.substring(nameStart, rightQuotePos);
            // an empty name stands for the quotation mark, a blank one is skipped
            if (name.equals("")) {
                name = "\"";
            } else {
                if (name.trim().equals("")) {
                    // A blank name gets no glyph, so such a character, a space for example, falls
                    // back to digitAdvance when measured or drawn. rightQuotePos already points
                    // past the name, so the next entry is still found.
                    continue;
                }
            }

            // Each attribute is searched from the start of the previous one, so attributes must
            // appear in the order x, y, w, h, fx, fy. This order also keeps "x=\"" and "y=\"" from
            // matching inside "fx=\"" and "fy=\"".
            final int xStart = descriptor.indexOf("x=\"", nameStart) + "x=\"".length();
            final int xEnd = descriptor.indexOf("\"", xStart);
            final int x = Integer.parseInt(descriptor.substring(xStart, xEnd));

            final int yStart = descriptor.indexOf("y=\"", xStart) + "y=\"".length();
            final int yEnd = descriptor.indexOf("\"", yStart);
            final int y = Integer.parseInt(descriptor.substring(yStart, yEnd));

            final int wStart = descriptor.indexOf("w=\"", yStart) + "w=\"".length();
            final int wEnd = descriptor.indexOf("\"", wStart);
            final int w = Integer.parseInt(descriptor.substring(wStart, wEnd));

            final int hStart = descriptor.indexOf("h=\"", wStart) + "h=\"".length();
            final int hEnd = descriptor.indexOf("\"", hStart);
            final int h = Integer.parseInt(descriptor.substring(hStart, hEnd));

            final int fxStart = descriptor.indexOf("fx=\"", hStart) + "fx=\"".length();
            final int fxEnd = descriptor.indexOf("\"", fxStart);
            final int fx = Integer.parseInt(descriptor.substring(fxStart, fxEnd));

            final int fyStart = descriptor.indexOf("fy=\"", fxStart) + "fy=\"".length();
            // rightQuotePos ends on the closing quote of fy, so the next iteration searches past
            // this entry.
            rightQuotePos = descriptor.indexOf("\"", fyStart);
            final int fy = Integer.parseInt(descriptor.substring(fyStart, rightQuotePos));

            // skip glyphs with an empty rectangle
            if ((w != 0) && (h != 0)) {
                // Entries with zero width or height are left out of the map, so their character is
                // treated like a missing glyph.
                final Glyph object = new Glyph();
                // create the object by cropping it from the font atlas
                object.region = Bitmap2.subImage(atlas, x, y, w, h);
                // The cropped image's path gets the glyph name appended, labelling it per
                // character.
                object.region.path += " > " + name;
                // add additional attributes
                object.advance = fx;
                object.yOffset = fy;

                // now put the object in the map
                this.glyphs.put(name, object);
            }
        }

        // The descriptor must supply non-empty glyphs for '1' and 'B'; without them, construction
        // fails here.
        this.digitAdvance = this.glyphs.get("1").region.getHeight();
        this.lineHeight = this.glyphs.get("B").region.getWidth();
        this.baseline = this.glyphs.get("B").yOffset;
    }

    /**
     * @param _text
     *            The text to parse to individual glyphs. Can be null.
     * @return The sequence of glyphs corresponding to the given string.
     */
    public Glyph[] toGlyphs(String _text) {
        if (_text == null) {
            _text = "";
        }

        // There is one entry per char, so a surrogate pair gives two lookups. Characters without a
        // glyph stay null, and the draw loops advance past them by digitAdvance.
        final Glyph[] glyphs = new Glyph[_text.length()];
        for (int i = 0; i < _text.length(); i++) {
            glyphs[i] = this.glyphs.get(String.valueOf(_text.charAt(i)));

            // handle tab
            if (_text.charAt(i) == '\t') {
                // A tab always maps to the shared tab marker, even if the descriptor defines a
                // glyph for it.
                glyphs[i] = Glyph.tab;
            }
        }

        return glyphs;
    }

    /**
     * @param _text
     *            The text to measure.
     * @return The width of the given text when drawn on the screen.
     */
    public int measureWidth(String _text) {
        int r = 0;
        // Text is localized before measuring, matching what the localizing draw methods render.
        _text = Localization.localize(_text);
        for (int i = 0; i < _text.length(); i++) {
            final Glyph g = this.glyphs.get(String.valueOf(_text.charAt(i)));
            // Characters without a glyph count as digitAdvance. Drawing moves a tab to a tab stop
            // instead, so measured widths of text with tabs can differ from what is drawn.
            r += g == null ? this.digitAdvance : g.advance;
        }
        return r;
    }

    /**
     * @return the lineHeight
     */
    public int getLineHeight() {
        return this.lineHeight;
    }

    /*
     * Drawing functions.
     */
    /**
     * Render the given text at the given pos.
     * 
     * @param _text
     *            The string to render.
     * @param g2d
     *            The graphics renderer.
     * @param _x
     *            The x coordinate on the screen.
     * @param _y
     *            The y coordinate on the screen.
     */
    public void drawText(final String _text, final PolygonSpriteBatch g2d, final float _x, final float _y) {
        // Float coordinates are truncated toward zero, and the text is drawn white and opaque.
        this.drawTextAt(_text, g2d, (int) _x, (int) _y, 255, 255, 255, 255);
    }

    /**
     * Render the given text scaled at the given pos.
     * 
     * @param _text
     *            The string to render.
     * @param g2d
     *            The graphics renderer.
     * @param _x
     *            The x coordinate on the screen.
     * @param _y
     *            The y coordinate on the screen.
     * @param _scale
     *            The scale factor.
     */
    public void drawText( //
            final String _text, final PolygonSpriteBatch g2d, //
            final float _x, final float _y, //
            final float _scale //
    ) {
        // The coordinates are truncated to int and then widened back to float, so fractional
        // positions are dropped.
        this.drawTextTinted(_text, g2d, (int) _x, (int) _y, 255, 255, 255, 255, _scale);
    }

    /**
     * Draw the given text scaled.
     * 
     * @param g2d
     *            The graphics renderer.
     * @param _text
     *            The text to draw.
     * @param _x
     *            The pos on the screen.
     * @param _y
     *            The pos on the screen.
     * @param hscale
     *            The horizontal scale factor.
     * @param vscale
     *            The vertical scale factor.
     */
    public void drawTextScaled( //
            final PolygonSpriteBatch g2d, //
            final String _text, //
            final float _x, final float _y, //
            final float hscale, final float vscale //
    ) {
        final Glyph[] glyphs = this.toGlyphs(Localization.localize(_text));
        float x = 0;
        int tabs = 0;
        for (int i = 0; i < glyphs.length; i++) {
            if (glyphs[i] == null) {
                x += this.digitAdvance * hscale;
            } else if (glyphs[i] == Glyph.tab) {
                tabs++;
                // The nth tab sets the pen to n * tabWidth, unscaled and regardless of the text
                // before it. For example, the second tab lands at 100 even if the pen is already
                // further right.
                x = tabs * this.tabWidth;
            } else {
                // The y position is yOffset minus baseline, both scaled. For 'B' this is zero, so
                // 'B' is placed at the given y and other glyphs are shifted relative to it.
                Bitmap2.draw( //
                        // raster graphics
                        g2d, //
                        glyphs[i].region, //
                        _x + x, _y + glyphs[i].yOffset * vscale - this.baseline * vscale, //
                        -1, -1, -1, -1, //
                        255, 255, 255, 255, //
                        0, 0, 0, //
                        hscale, vscale //
                );
                x += glyphs[i].advance * hscale;
            }
        }
    }

    /**
     * Draw tinted and scaled text.
     * 
     * @param _text
     *            The text to draw.
     * @param g2d
     *            The graphics renderer.
     * @param _x
     *            The pos on the screen.
     * @param _y
     *            The pos on the screen.
     * @param _r
     * @param _g
     * @param _b
     * @param _a
     * @param scale
     *            The scale factor.
     */
    public void drawTextTinted( //
            final String _text, final PolygonSpriteBatch g2d, //
            final float _x, final float _y, //
            final int _r, final int _g, final int _b, final int _a, //
            final float scale //
    ) {
        final Glyph[] glyphs = this.toGlyphs(Localization.localize(_text));
        float x = 0;
        int tabs = 0;
        for (int i = 0; i < glyphs.length; i++) {
            if (glyphs[i] == null) {
                x += this.digitAdvance * scale;
            } else if (glyphs[i] == Glyph.tab) {
                tabs++;
                x = tabs * this.tabWidth;
            } else {
                TextureBinder.bind(glyphs[i].region);
                Bitmap2.draw( //
                        // raster graphics
                        g2d, //
                        glyphs[i].region, //
                        _x + x, //
                        _y + glyphs[i].yOffset * scale - this.baseline * scale, //
                        -1, -1, -1, -1, //
                        _r, _g, _b, _a, //
                        0, 0, 0, //
                        scale, scale //
                );

                x += glyphs[i].advance * scale;
            }
        }

    }

    /**
     * Draw the given text at the given coordinates.
     * 
     * @param _text
     *            The string to render.
     * @param g2d
     *            The graphics object.
     * @param _x
     *            The x coordinate on the screen.
     * @param _y
     *            The y coordinate on the screen.
     * @param _r
     * @param _g
     * @param _b
     * @param _a
     */
    public void drawTextAt( //
            final String _text, final PolygonSpriteBatch g2d, //
            final int _x, final int _y, //
            final int _r, final int _g, final int _b, int _a //
    ) {
        final Glyph[] glyphs = this.toGlyphs(Localization.localize(_text));
        int x = 0;
        int tabs;
        for (int i = 0; i < glyphs.length; i++) {
            if (glyphs[i] == null) {
                x += this.digitAdvance;
            } else if (glyphs[i] == Glyph.tab) {
                // Moves to the next multiple of tabWidth past the pen: x = 120 gives 150, and x =
                // 100, already on a stop, also gives 150.
                tabs = x / this.tabWidth;
                // advance the cursor to reach the next tab position
                x = (tabs + 1) * this.tabWidth;
            } else {
                TextureBinder.bind(glyphs[i].region);
                Bitmap2.draw( //
                        // raster graphics
                        g2d, //
                        glyphs[i].region, //
                        _x + x, //
                        _y + glyphs[i].yOffset - this.baseline, //
                        _r, _g, _b, _a //
                );
                x += glyphs[i].advance;
            }
        }
    }

    /**
     * Draw the given text with alternating colors, scaled.
     * 
     * @param _text
     *            The string to render.
     * @param g2d
     *            The graphics object.
     * @param _x
     *            The bottom left coordinate on the screen.
     * @param _y
     *            The bottom left coordinate on the screen.
     * @param colors
     *            Runs of six values each: first index, last index, red, green, blue, alpha. The rest are assumed
     *            white.
     * @param hscale
     *            The horizontal scale factor.
     * @param vscale
     *            The vertical scale factor.
     */
    public void drawTextColorRuns( //
            final String _text, //
            final PolygonSpriteBatch g2d, //
            final float _x, final float _y, //
            final int[] colors, //
            final float hscale, final float vscale //
    ) {
        // Indices in colors are positions in _text itself. The text is not localized here.
        final Glyph[] glyphs = this.toGlyphs(_text);

        float x = 0;
        int tabs = 0;
        // col is the offset of the current six-value run. Runs must be in ascending order, and a
        // run is left only when k equals its last index exactly. colors needs at least six values
        // once a drawable character appears. Example: {2, 4, 255, 0, 0, 255} on "abcdef" draws c,
        // d and e red and the rest white.
        int col = 0;
        // default color, white
        int r = 255, g = 255, b = 255, a = 255;
        for (int k = 0; k < glyphs.length; k++) {
            if (glyphs[k] == null) {
                x += this.digitAdvance * hscale;
                // advance vector if we reached the end of current colors
                if ((colors.length > col + 6) && (k == colors[col + 1])) {
                    col += 6;
                }
            } else {
                // remap color based on vector
                if ((k >= colors[col]) && (k <= colors[col + 1])) {
                    r = colors[col + 2];
                    g = colors[col + 3];
                    b = colors[col + 4];
                    a = colors[col + 5];

                    // advance vector if we reached the end of current colors
                    if (k == colors[col + 1]) {
                        if (colors.length > col + 6) {
                            col += 6;
                        }
                    }
                } else {
                    // Outside the current run, including everything after the last run ends,
                    // characters are white.
                    r = g = b = a = 255;

                }

                // A tab still takes part in the run bookkeeping but draws nothing.
                if (glyphs[k] == Glyph.tab) {
                    tabs++;
                    x = tabs * this.tabWidth;
                } else {
                    Bitmap2.draw( //
                            // raster graphics
                            g2d, //
                            glyphs[k].region, //
                            (int) (_x + x), //
                            (int) (_y + glyphs[k].yOffset * vscale - this.baseline * vscale), //
                            -1, -1, -1, -1, //
                            r, g, b, a, //
                            0, 0, 0, //
                            hscale, vscale //
                    );
                    x += glyphs[k].advance * hscale;
                }
            }
        }

    }

    /**
     * Draw the given text rotated around the given point.
     * 
     * @param _text
     *            The string to render.
     * @param g2d
     *            The graphics object.
     * @param _x
     *            The bottom left coordinate on the screen.
     * @param _y
     *            The bottom left coordinate on the screen.
     * @param _r
     * @param _g
     * @param _b
     * @param _a
     * @param scale
     *            The scale factor.
     * @param px
     *            The X coordinate of the axis to rotate around, relative to _x.
     * @param py
     *            The Y coordinate of the axis to rotate around, relative to _y.
     * @param angle
     *            The angle of rotation.
     */
    public void drawTextRotated( //
            final String _text, final PolygonSpriteBatch g2d, //
            final float _x, final float _y, //
            final int _r, final int _g, final int _b, final int _a, //
            final float scale, //
            final float px, final float py, //
            final float angle //
    ) {
        // do the rotation math using negative angle
        final float _angle = -angle;
        // point to rotate around
        final float bx = _x + px;
        final float by = _y + py;

        // The text is used as given, without localization, unlike drawTextRotatedAround.
        final Glyph[] glyphs = this.toGlyphs(_text);
        float x = 0;
        int tabs = 0;
        for (int i = 0; i < glyphs.length; i++) {
            if (glyphs[i] == null) {
                x += this.digitAdvance * scale;
            } else if (glyphs[i] == Glyph.tab) {
                tabs++;
                x = tabs * this.tabWidth;
            } else {
                // scale
                final float x1 = _x + x - bx;
                // This is the glyph's offset from the pivot (bx, by). The pen x advances along the
                // unrotated line, and only each glyph's position is rotated.
                final float y1 = _y + glyphs[i].yOffset * scale - this.baseline * scale - by;
                // rotate
                final float x2 = MathUtils.cosDeg(_angle) * x1 - MathUtils.sinDeg(_angle) * y1;
                final float y2 = x1 * MathUtils.sinDeg(_angle) + y1 * MathUtils.cosDeg(_angle);
                // translate back to unrotated point
                final float xfinal = x2 + bx;
                final float yfinal = y2 + by;

                TextureBinder.bind(glyphs[i].region);
                // -_angle passes the caller's angle back, while the position above was rotated by
                // its negative. Coordinates are truncated to int here but passed as floats in
                // drawTextRotatedAround.
                Bitmap2.draw( //
                        // raster graphics
                        g2d, //
                        glyphs[i].region, //
                        (int) xfinal, (int) yfinal, //
                        -1, -1, -1, -1, //
                        _r, _g, _b, _a, //
                        // rotate
                        glyphs[i].region.getHeight() / 2, glyphs[i].region.getWidth() / 2, -_angle, //
                        scale, scale //
                );
                x += glyphs[i].advance * scale;
            }
        }

    }

    /**
     * Draw the given text using the given rotation angle around the given point.
     * 
     * @param _text
     *            The string to render.
     * @param g2d
     *            The graphics object.
     * @param _x
     *            The X pos on the screen.
     * @param _y
     *            The Y pos on the screen.
     * @param _cr1
     * @param _cg1
     * @param _cb1
     * @param _ca1
     * @param hscale
     *            The horizontal scale factor.
     * @param vscale
     *            The vertical scale factor.
     * @param px
     *            The relative X coordinate of the axis to rotate around, relative to local zero @ _x, _y.
     * @param py
     *            The relative Y coordinate of the axis to rotate around, relative to local zero @ _x, _y.
     * @param angle
     *            The angle of rotation around the z axis.
     */
    public void drawTextRotatedAround( //
            final String _text, final PolygonSpriteBatch g2d, //
            final float _x, final float _y, //
            final int _cr1, final int _cg1, final int _cb1, final int _ca1, //
            final float hscale, final float vscale, //
            final float px, final float py, //
            final float angle //
    ) {
        String text = Localization.localize(_text);

        // do the rotation math using negative angle
        final float _angle = -angle;
        // point to rotate around
        final float bx = _x + px;
        final float by = _y + py;

        final Glyph[] glyphs = this.toGlyphs(text);
        float x = 0;
        int tabs = 0;
        for (int i = 0; i < glyphs.length; i++) {
            if (glyphs[i] == null) {
                x += this.digitAdvance * hscale;
            } else if (glyphs[i] == Glyph.tab) {
                tabs++;
                x = tabs * this.tabWidth;
            } else {
                // scale
                final float x1 = _x + x - bx;
                final float y1 = _y + glyphs[i].yOffset * vscale - this.baseline * vscale - by;
                // rotate
                final float x2 = MathUtils.cosDeg(_angle) * x1 - MathUtils.sinDeg(_angle) * y1;
                final float y2 = x1 * MathUtils.sinDeg(_angle) + y1 * MathUtils.cosDeg(_angle);
                // translate back to unrotated point
                final float xfinal = x2 + bx;
                final float yfinal = y2 + by;

                TextureBinder.bind(glyphs[i].region);
                Bitmap2.draw( //
                        // raster graphics
                        g2d, //
                        glyphs[i].region, //
                        xfinal, yfinal, //
                        -1, -1, -1, -1, //
                        _cr1, _cg1, _cb1, _ca1, //
                        // rotate
                        glyphs[i].region.getHeight() / 2, glyphs[i].region.getWidth() / 2, -_angle, //
                        // scale
                        hscale, vscale //
                );
                x += glyphs[i].advance * hscale;
            }
        }

    }

    /**
     * Split the given text into lines that fit the given maximum width. Lines are only broken at the given separator.
     * 
     * @param _text
     *            The text to wrap.
     * @param _width
     *            The given maximum line width in pixels.
     * @param font
     *            The given font to render with.
     * @param separator
     *            The word separator.
     * @param _scale
     *            The horizontal scale.
     * @return The wrapped lines, or null if the text is null.
     */
    public static String[] wrapText(final String _text, final int _width, final BitmapFont font, //
            final char separator, final float _scale) {
        if (_text == null) {
            return null;
        }

        final ObjectList<String> result = new ObjectList<String>();

        // String.split drops trailing empty strings, so trailing newlines produce no lines.
        final String[] lines = _text.split("\n");
        for (final String s : lines) {
            int j = 0, len = -1;
            boolean run = true;
            while (run) {
                int k;
                while (true) {
                    // len is the index of the last accepted separator, -1 at the start. An empty
                    // line matches here at once and adds an empty string, so blank lines in the
                    // middle of the text are kept.
                    if (len == s.length() - 1) {
                        k = len;
                        run = false;
                        break;
                    }

                    // eat up words until more than max is reached
                    k = s.indexOf(separator, len + 1);
                    if (k == -1) {
                        k = s.length() - 1;
                    }
                    // The measured span leaves out the character at k, which is the separator or,
                    // at the end of the line, the last character. Example with separator ' ': if
                    // "ab" fits but "ab c" does not, "ab cd" becomes "ab " and "cd". Each broken
                    // line keeps its separator at the end.
                    if ((int) (font.measureWidth(s.substring(j, k)) * _scale) > _width) {
                        break;
                    }
                    len = k;
                }
                // include the character at the break position
                len++;
                result.add(s.substring(j, len));

                j = len;
                // The word that overflowed is measured again from the new start j, because the
                // next search resumes after its separator at k.
                len = k;
            }
        }
        return result.toArray(new String[0]);
    }

    /** One character of the font: its image, how far the pen advances after it, and its vertical offset. */
    public static class Glyph {
        /** Stands for a tab character, which moves the pen to the next tab stop. */
        public static final Glyph tab = new Glyph();

        /**
         * region is null for the tab marker, so draw loops test for Glyph.tab by identity before
         * using it. advance and yOffset are unscaled pixels; callers multiply them by the scale.
         */
        public Bitmap2 region;
        public int advance;
        public int yOffset;
    }
}
