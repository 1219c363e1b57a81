/*
 * One laid-out line of text, with an offset from the block origin and an optional coloured span.
 * layout wraps the text at spaces and looks in each line for the highlight words. It then computes
 * each line's x from the horizontal alignment and its y from the vertical alignment, line index,
 * scaled line height and spacing.
 */
package app.collision;

import com.badlogic.gdx.graphics.Color;

public class TextLine {
    public String text;
    public int x, y;
    /**
     * Six ints: span start, span end (exclusive), then red, green, blue and alpha in 0..255.
     */
    public int[] highlight;

    public static TextLine[] layout(String t, BitmapFont font, int width, int height, int hAlign, int vAlign, int spacing, float fontScale, String[] highlightWords, Color[] highlightColors) {
        String[] lines = BitmapFont.wrapText(t, width, font, (char) 0x20, fontScale);
        TextLine[] accum = new TextLine[lines.length];
        for (int i = 0; i < lines.length; i++) {
            accum[i] = new TextLine();

            accum[i].text = lines[i];

            if(highlightWords != null) {
                for (int k = 0, kn = highlightWords.length; k < kn; k++) {

                    // Only the first occurrence is marked, and a later matching word replaces an
                    // earlier one; with words {"red","blue"}, the line "red and blue" gets the
                    // span 8..12 for "blue". highlightColors needs an entry for every word.
                    if (accum[i].text.contains(highlightWords[k])) {
                        int[] highlight = new int[6];
                        highlight[0] = accum[i].text.indexOf(highlightWords[k]);
                        highlight[1] = highlight[0] + highlightWords[k].length();
                        // Channels from 0..1 are scaled and truncated, so 0.5 becomes 127.
                        highlight[2] = (int) (highlightColors[k].r * 255);
                        highlight[3] = (int) (highlightColors[k].g * 255);
                        highlight[4] = (int) (highlightColors[k].b * 255);
                        highlight[5] = (int) (highlightColors[k].a * 255);
                        accum[i].highlight = highlight;
                    }
                }
            }

            // For width 300 and a line measuring 100 at fontScale 1, case 0 gives 50, case 1 gives
            // -50 and case 2 gives -150. Other values leave x at 0.
            switch (hAlign) {
                case 0:
                    accum[i].x = +(int) (width / 2 - (int) (font.measureWidth(accum[i].text) *  fontScale) );
                    break;
                case 1:
                    accum[i].x = (int)(-font.measureWidth(accum[i].text)/2*fontScale);
                     break;
                case 2:
                    accum[i].x = -width / 2;
                    break;
                default:
            }

            // The step is the truncated scaled line height plus spacing. With 3 lines and a step
            // of 20, case 1 gives -30, -10 and 10; case 0 starts at -height/2; case 2 ends one
            // step above height/2. Other values leave y at 0.
            switch (vAlign) {
                case 0:
                    accum[i].y = -height / 2  + ((int) (font.getLineHeight() * fontScale) + spacing) * i;
                    break;
                case 1:
                    accum[i].y = -lines.length * ((int) (font.getLineHeight() * fontScale) + spacing) / 2
                            + ((int) (font.getLineHeight() * fontScale) + spacing) * i;
                    break;
                case 2:
                    accum[i].y = height / 2
                            - (lines.length - i)
                            * ((int) (font.getLineHeight() * fontScale) + spacing);
                    break;
                default:
            }
        }
        return accum;
    }
}
