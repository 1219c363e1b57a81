/*
 * Draws a rotating hint: a random tip of one or two lines centred on a given point, with a "TIP: "
 * label before it and animated dots after it. The tip set depends on the current language. The tip
 * is re-picked at random every 4.9 seconds and the dots step every 0.4 seconds, both timed with
 * System.nanoTime. drawTips drives both timers, so it has to be called every frame; deallocate
 * drops the tips, font and position.
 */
package game.level;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import app.collision.BitmapFont;
import app.collision.Color;
import app.collision.GameManager;
import app.collision.Vector2;
import game.graphics.DialogManager;
import app.game.locale.Localization;
import app.tools.Log2;

public class TipsPanel {
    public BitmapFont font;
    public Vector2 position;
    public String dots;
    public long dotsInterval;
    public long lastDotsChangeTime;
    public String[][] tips;
    public int tipIndex;
    public long lastTipChangeTime;
    public int tipLine;
    public final Color tipColor;
    public final Color textColor;

    public TipsPanel(BitmapFont font, int x, int y) {
        // Both colours start as opaque white, 255 per channel; the label uses tipColor and the tip
        // lines use textColor.
        this.tipColor = new Color(255, 255, 255, 255);
        this.textColor = new Color(255, 255, 255, 255);
        // Nanoseconds between dot steps: 400,000,000 ns is 0.4 seconds.
        this.dotsInterval = 400000000L;
        this.dots = ".";
        this.position = new Vector2();
        this.position.x = x;
        this.position.y = y;
        loadTips();
        this.font = font;
    }

    public final void loadTips() {
        // English gets 25 tips and any other language only 5; each tip is an array of one or two
        // lines.
        if (Localization.getLanguage() == Localization.Language.english) {
            this.tips = new String[][]
                    {
                            {"Jumping on 3 or more enemies in a row", "rewards you amazing bonus"},
                            {"Chingu can pick up bomb thrown by his", "enemies and throw back to hurt them"},
                            {"Try to explore full map, you may find", "something useful"},
                            {"Collecting every candy may reward you", "something useful"},
                            {"search for bonus levels to earn some", "extra candies and treasures"},
                            {"Spend your earned candies in store to buy", "something as per your playing style"},
                            {"You can visit store from menu or", "in-game pause screen"},
                            {"Store has many useful power ups", "which can ease your journey"},
                            {"Is it too tough to play? Then its right", "time to visit store and buy something"},
                            {"Chingu can jump over most of enemies'", "head and pick them up"},
                            {"You can buy health, life and water in-game using", "buttons at top right corner without going to store"},
                            {"Compete in a bonus level challenge", "to win a very rare treasure"},
                            {"Treasure has very high candies value,", "find them in bonus levels"},
                            {"Want to earn some extra candies? Compete in the", "boss rush challenge to win some rare treasures"},
                            {"To get future updates about this game, like us on", "facebook www.gamestudio.example"},
                            {"Want to see more games like this? press", "Google+ on main menu to support us"},
                            {"You can change control positions in pause", "menu to suit your playing style"},
                            {"Love this game? Please rate 5 stars", "to help us improve"},
                            {"Press jump button twice to jump higher"},
                            {"Be careful with spiky enemies,", "Chingu can not jumpover them"},
                            {"Every map has many secret areas, try to find", "each one to get some extra candies"},
                            {"Need help to complete your journey?", "Go to store and buy them"},
                            {"Wish to see Chingu in new Avatars?", "Visit store to unlock them"},
                            {"You can jump over a Boss when he is stunned"},
                            {"Visit store to enhance Chingu's flying ability"}
                    };
        } else {
            this.tips = new String[][]
                    {
                            {"Jumping on 3 or more enemies in a row", "rewards you amazing bonus"},
                            {"Chingu can pick up bomb thrown by his", "enemies and throw back to hurt them"},
                            {"Try to explore full map, you may find", "something useful"},
                            {"Press jump button twice to jump higher"},
                            {"You can jump over a Boss when he is stunned"}};
        }
        // The starting tip is chosen once here; rotateTip replaces it later on its own schedule.
        this.tipIndex = DialogManager.randomInt(this.tips.length);
    }

    public final void rotateTip() {
        long nanoTime = System.nanoTime();
        long lastChange = this.lastTipChangeTime;
        // 4,900,000,000 ns is 4.9 seconds; nothing here excludes the current index, so the new
        // pick can repeat the same tip.
        if (nanoTime - lastChange > 4900000000L) {
            this.tipIndex = DialogManager.randomInt(this.tips.length);
            Log2.log("currentTipMessage " + this.tipIndex, (short) 1);
            this.tipLine = 0;
            this.lastTipChangeTime = System.nanoTime();
        }
    }

    public void deallocate() {
        this.tips = null;
        this.font = null;
        this.position = null;
    }

    public void drawTips(PolygonSpriteBatch canvas) {
        int currentLine;
        rotateTip();
        // rotateTip runs before this check, so the tip timer still advances when no font is set.
        if (this.font == null) {
            return;
        }
        // cycle the trailing dots: "." -> ".." -> "..." -> "" -> "."
        if (System.nanoTime() - this.lastDotsChangeTime > this.dotsInterval) {
            if (this.dots.equals(".")) {
                this.dots = "..";
            } else if (this.dots.equals("..")) {
                this.dots = "...";
            } else if (this.dots.equals("...")) {
                this.dots = "";
            } else {
                this.dots = ".";
            }
            this.lastDotsChangeTime = System.nanoTime();
        }
        int lineIndex = 0;
        // Draws one line of the current tip per pass and returns once every line is drawn.
        while (true) {
            String[][] strArr = this.tips;
            int index = this.tipIndex;
            if (lineIndex >= strArr[index].length) {
                return;
            }
            String str = strArr[index][lineIndex];
            // Text is drawn at scale 0.6, so half the scaled width is subtracted to centre each
            // line on position.x; a 300-pixel line gives 90, so with position.x at 400 it starts
            // at 310.
            int measureWidth = (int) ((this.font.measureWidth(str) * 0.6f) * 0.5f);
            // Successive lines are spaced at 85% of the font's line height.
            int lineHeight = (int) (this.font.getLineHeight() * 0.85f);
            int x = (int) (this.position.x - measureWidth);
            int y = ((int) this.position.y) + (lineIndex * lineHeight);
            // No line starts left of 6.8% of the screen width, e.g. 54 pixels on an 800-pixel
            // screen (54.4 truncated).
            if (x < GameManager.screenWidth * 0.068d) {
                x = (int) (GameManager.screenWidth * 0.068f);
            }
            if (lineIndex == 0) {
                // The label sits half its own width left of the first line's start, or at x 3 when
                // that position would be negative.
                if ((x - (this.font.measureWidth("TIP: ") / 2)) - 0 < 0) {
                    BitmapFont bitmapFont = this.font;
                    float tipX = 3;
                    float tipY = (int) this.position.y;
                    Color color = this.tipColor;
                    bitmapFont.drawTextTinted("TIP: ", canvas, tipX, tipY, color.red, color.green, color.blue, color.alpha, 0.58f);
                } else {
                    BitmapFont bitmapFont2 = this.font;
                    float measureWidth2 = (x - (bitmapFont2.measureWidth("TIP: ") / 2)) - 0;
                    float tipY2 = (int) this.position.y;
                    Color color2 = this.tipColor;
                    bitmapFont2.drawTextTinted("TIP: ", canvas, measureWidth2, tipY2, color2.red, color2.green, color2.blue, color2.alpha, 0.58f);
                }
            }
            // A one-line tip is offset by a quarter of the line height minus 6 pixels.
            if (this.tips[this.tipIndex].length == 1) {
                y += (this.font.getLineHeight() / 4) - 6;
            }
            // Only the last line passes through Localization.translate and gets the dots; earlier
            // lines are drawn as stored.
            if (lineIndex == this.tips[this.tipIndex].length - 1) {
                BitmapFont bitmapFont3 = this.font;
                String translated = Localization.translate(str);
                currentLine = lineIndex;
                String str2 = translated + this.dots;
                Color color3 = this.textColor;
                bitmapFont3.drawTextTinted(str2, canvas, x, y, color3.red, color3.green, color3.blue, color3.alpha, 0.6f);
            } else {
                currentLine = lineIndex;
                BitmapFont bitmapFont4 = this.font;
                Color color4 = this.textColor;
                bitmapFont4.drawTextTinted(str, canvas, x, y, color4.red, color4.green, color4.blue, color4.alpha, 0.6f);
            }
            // Both branches set currentLine to lineIndex, so this moves to the next line.
            lineIndex = currentLine + 1;
        }
    }
}
