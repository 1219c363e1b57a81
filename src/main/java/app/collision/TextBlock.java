/*
 * Lays out and draws translated text in one of two modes. The four-argument constructor wraps text
 * into wrappedLines by measured width, and draw positions each line with font according to hAlign
 * and vAlign. The highlight constructor asks TextLine.layout for positioned segments, which
 * drawSegments renders with altFont, using colour runs for segments that carry a highlight. clone
 * copies only the fields of the first mode.
 */
package app.collision;

import game.graphics.ObjectList;
import app.game.locale.Localization;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.Color;

public class TextBlock {

    /**
     * Final and zero, except in the highlight constructor, where they record the horizontal
     * alignment, vertical alignment and spacing.
     */
    public final int offsetX, offsetY, offsetZ;
    public BitmapFont font, altFont;
    public Vector2 position;
    public ObjectList<String> wrappedLines;
    public String text, processedText;
    public float scale, lineScale, fontScale;
    public int width, maxHeight, lineCount, hAlign, vAlign;
    public String[] highlightWords;
    public Color[] highlightColors;
    public TextLine[] segments;

    public TextBlock() {
        offsetX = 0;
        offsetY = 0;
        offsetZ = 0;
    }

    public void setHAlign(int align) {
        this.hAlign = align;
    }

    public void setVAlign(int align) {
        this.vAlign = align;
    }

    public void draw(PolygonSpriteBatch canvas, float originX, float originY) {

        // Each line advances by (lineHeight + 3) * scale; a lineHeight of 20 at scale 1.5 gives
        // 34.5.
        float lineSpacing = (font.lineHeight + 3) * scale;

        for (int i = 0; i < wrappedLines.size(); i++) {
            String line = wrappedLines.get(i);
            float lineX;
            float lineY;

            // 1 centres within width, 2 right-aligns within width, 3 centres on originX, and any
            // other value left-aligns at originX.
            switch (hAlign) {
                case 1: {
                    // width / 2 is integer division; for width 200 and a line measuring 80 at
                    // scale 1, x is originX + 100 - 40.
                    lineX = originX + width / 2 - font.measureWidth(line) * lineScale * scale * 0.5f;
                    break;
                }
                case 2: {
                    lineX = originX + width - (font.measureWidth(line) * lineScale * scale);
                    break;
                }
                case 3: {
                    lineX = originX - (font.measureWidth(line) * lineScale * scale) / 2;
                    break;
                }
                case 0:
                default:
                    lineX = originX;
                    break;
            }
            // 2 places the first line one scaled line height above originY + maxHeight, with later
            // lines below it. 1 centres lineCount lines on maxHeight / 2. 0 stacks lines from
            // originY. Any other value puts every line at originY.
            switch (vAlign) {
                case 2: {
                    lineY = originY + (i * lineSpacing) + maxHeight - font.getLineHeight() * lineScale * scale;
                    break;
                }
                case 1: {
                    // Three lines with spacing 30, maxHeight 100 and originY 0 give y = 5, 35 and
                    // 65.
                    lineY = (i * lineSpacing) + originY - (lineCount * lineSpacing) * 0.5f + maxHeight / 2;
                    break;
                }
                case 0: {
                    lineY = originY + (i * lineSpacing);
                    break;
                }
                default:
                    lineY = originY;
                    break;
            }

            // Always drawn with an opaque white tint.
            font.drawTextTinted(line, canvas, lineX, lineY, 255, 255, 255, 255, lineScale * scale);
        }

    }

    @Override
    public TextBlock clone() {
        // The copy shares the same wrappedLines, font and position objects, so changing the copy's
        // position vector or list also changes the original; text, altFont, segments and the
        // highlight fields are not copied.
        TextBlock o = new TextBlock();
        o.processedText = processedText;
        o.font = font;
        o.wrappedLines = wrappedLines;
        o.lineScale = lineScale;
        o.scale = scale;
        o.width = width;
        o.maxHeight = maxHeight;
        o.lineCount = lineCount;
        o.hAlign = hAlign;
        o.vAlign = vAlign;
        o.position = position;
        return o;
    }


    public TextBlock(BitmapFont font, int width, int maxHeight, String text, float scale) {
        this.text = text;
        // text keeps the untranslated string, while wrapping and drawing use the translated one.
        this.processedText = Localization.translate(text);
        this.font = font;
        this.width = width;
        this.maxHeight = maxHeight;
        this.scale = scale;
        lineScale = 1;
        position = new Vector2();
        setHAlign(0);
        setVAlign(0);
        // wrap reads font, width, scale, maxHeight, lineScale and processedText, so it must come
        // after they are assigned.
        wrap();

        offsetX = 0;
        offsetY = 0;
        offsetZ = 0;
    }

    public void drawSegments(PolygonSpriteBatch canvas, float originX, float originY, float scale, int red, int green, int blue, int alpha) {
        int length = segments.length;

        for (int i = 0; i < length; i++) {

            if (segments[i].highlight == null) {
                // Segment offsets are added to the origin. Plain segments use the given tint;
                // highlighted segments ignore it. Offsets were computed at fontScale alone, so a
                // scale other than 1 resizes glyphs without moving segment positions.
                altFont.drawTextTinted(segments[i].text, canvas, segments[i].x + originX, segments[i].y + originY, red, green, blue, alpha, scale * fontScale);
            } else {
                altFont.drawTextColorRuns(segments[i].text, canvas, segments[i].x + originX, segments[i].y + originY, segments[i].highlight, scale * fontScale, scale * fontScale);
            }
        }
    }

    public void wrap() {

        // Splits on spaces only; newlines inside a word are split out when a line is flushed.
        String[] words = processedText.split(" ");

        wrappedLines = new ObjectList<String>();

        String line = "";

        for (String word : words) {
            // The candidate is measured with a leading space, and each flushed line is trimmed. A
            // word that does not fit flushes the current line and starts a new one, even if the
            // word alone is wider than width.
            if (font.measureWidth(line + " " + word) * scale <= width) {
                line += " " + word;
            } else {
                // Splitting on newlines here means "a\nb" yields two lines, although they were
                // measured as one.
                for (String string : line.split("\n")) {
                    wrappedLines.add(string.trim());
                }
                line = word;
            }
        }
        for (String string : line.split("\n")) {
            wrappedLines.add(string.trim());
        }
        // A blank first entry appears when the first word already overflows (the empty line is
        // flushed) or when the text starts with a newline; only the first case is removed.
        if (wrappedLines.get(0).equals("")) {
            if (!processedText.startsWith("\n"))
                wrappedLines.remove(0);
        }

        lineCount = (int) (maxHeight / (((font.lineHeight + 3) * lineScale)));
        lineCount = lineCount > wrappedLines.size() ? wrappedLines.size() : lineCount;
        // The final value is the number of wrapped lines, which draw's vAlign 1 branch uses for
        // centring.
        lineCount = wrappedLines.size();

    }

    public TextBlock(BitmapFont font, int width, String text, int alignHorizontal, int align, float scale, int spacing, String[] highlightWords, Color[] highlightColors) {
        this.text = text;
        String translated = Localization.translate(text);
        this.altFont = font;
        this.width = width;
        this.fontScale = scale;
        this.highlightWords = highlightWords;
        this.highlightColors = highlightColors;
        // maxHeight is still its default of 0 at this point, so layout receives a height of 0; it
        // is set to 75 only afterwards.
        segments = TextLine.layout(translated, font, width, maxHeight, alignHorizontal, align, spacing, scale, highlightWords, highlightColors);

        lineCount = segments.length;
        maxHeight = 75;

        offsetX = alignHorizontal;
        offsetY = align;
        offsetZ = spacing;
    }

}
