/*
 * Lets the user choose which named debug flags are on, using 18 toggle buttons whose labels also
 * serve as Log2 flag keys. load reads each flag into a button state (1 on, 0 off). Every change
 * rebuilds a hexadecimal code from those states, and text passed to onUserInput is decoded back
 * into states. Confirm writes all states back to Log2 before switching away, while Cancel switches
 * away without writing. Paging uses page, pageCount and pageStart, and only update computes
 * pageCount.
 */
package app.screens;

import app.collision.Button;
import app.collision.GameManager;
import app.collision.GameView;
import app.tools.Log2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.ObjectList;
import game.level.GameplayScreen;

public class DebugMenuScreen extends Screen{

    /**
     * Hex form of the current button states, drawn by paintGUI and kept in step by updateCode
     * after every change.
     */
    public String code;
    /**
     * Zero-based page index; renderOptions draws options page*18 through page*18+17.
     */
    public int page;
    /**
     * Ceiling of option count over itemsPerPage, set by updatePageCount; it stays 0 until the
     * first update call, and Next is hidden while it is 0 or 1.
     */
    public int  pageCount;
    /**
     * Index of the first option drawn, recomputed on every renderOptions call.
     */
    public int pageStart;
    public final int itemsPerPage=18;

    public Button confirmButton;
    public Button cancelButton;
    public Button enterCodeButton;
    public Button selectAllButton;
    public Button clearAllButton;
    public Button nextButton2;
    public Button previousButton;

    public float topLineY;
    public float bottomLineY;
    public ObjectList<Button> optionButtons;


    public DebugMenuScreen(int id, GameView parent) {
        super(id, parent);

    }

    /**
     * Places a button at fractions of the screen size, sized to the label's measured width plus 10
     * and the font line height plus 10; e.g. anchor 0.2 on an 800-wide screen gives x 160.
     * createSmallButton differs only in passing 0.8 instead of 1.0 as the last Button.create
     * argument.
     */
    public final Button createButton(String text, float anchorX, float anchorY) {
        int width = Bitmap2.font.measureWidth(text);
        int x = (int) (GameManager.screenWidth * anchorX);
        int y = (int) (GameManager.screenHeight * anchorY);

        return Button.create(screenId, text, x, y, width + 10, Bitmap2.font.getLineHeight() + 10, 1.0f);
    }
    public final Button createSmallButton(String text, float anchorX, float anchorY) {
        int width = Bitmap2.font.measureWidth(text);
        int x = (int) (GameManager.screenWidth * anchorX);
        int y = (int) (GameManager.screenHeight * anchorY);

        return Button.create(screenId, text, x, y, width + 10, Bitmap2.font.getLineHeight() + 10,0.8f);    }


    @Override
    public void paintGUI(PolygonSpriteBatch canvas) {
        // Clears Bitmap2's buffers before drawing, then draws two 2-pixel yellow lines at 10% and
        // 89% of the screen height that frame the option area.
        Bitmap2.clearBuffers();
        Bitmap2.fillRect(canvas, 0, bottomLineY, GameManager.screenWidth, 2, 255, 255, 0, 255);
        Bitmap2.fillRect(canvas, 0, topLineY, GameManager.screenWidth, 2, 255, 255, 0, 255);
        cancelButton.draw(canvas);
        confirmButton.draw(canvas);
        // Next is drawn only when there is more than one page, and Previous only past page 0, but
        // pointerPressed tests both buttons whether they are drawn or not.
        if(pageCount>1)
            nextButton2.draw(canvas);
        if(page>=1)
            previousButton.draw(canvas);
        renderOptions(canvas);
        selectAllButton.draw(canvas);
        clearAllButton.draw(canvas);
        // The code label is centred on 20% of the screen width by subtracting half its measured
        // width.
        Bitmap2.drawText(canvas, "Code: " + code, GameManager.screenWidth * 0.2f - Bitmap2.font.measureWidth("Code: " + code) / 2, GameManager.screenHeight * 0.05f - Bitmap2.font.getLineHeight() / 2);
        enterCodeButton.draw(canvas);

    }

    public final void renderOptions(PolygonSpriteBatch canvas){

        // The loop stops at the page's last index or the last option, whichever comes first; with
        // 18 options, page 0 draws indices 0 to 17.
        pageStart=page*itemsPerPage;
        int pageEnd=pageStart+itemsPerPage-1;
        for(int i=pageStart;i<=pageEnd&&i<=optionButtons.size()-1;i++){
            optionButtons.get(i).draw(canvas);
        }
    }

    @Override
    public void load() {
        // Options sit in two columns at 20% and 70% of the width, nine rows each, stepping 0.08 of
        // the height from 0.15 to 0.79. List order matters because buildCode and decodeCode map
        // bits to buttons by index.
        topLineY = GameManager.screenHeight * 0.89f;
        bottomLineY = GameManager.screenHeight * 0.1f;
        cancelButton = createButton("Cancel and Resume", 0.2f, 0.94f);
        confirmButton = createButton("Confirm and Resume", 0.8f, 0.94f);
        clearAllButton = createButton("Clear All", 0.4f, 0.05f);
        selectAllButton = createButton("Select All", 0.6f, 0.05f);
        enterCodeButton = createButton("Enter Code", 0.8f, 0.05f);
        nextButton2 = createButton("Next", 0.9f, 0.8f);
        previousButton=createButton("Previous",0.2f,0.8f);
        optionButtons = new ObjectList<>();
        optionButtons.add(createSmallButton("Top Level Debug (9)", 0.2f, 0.15f));
        optionButtons.add(createSmallButton("Free Scroller", 0.2f, 0.23f));
        optionButtons.add(createSmallButton("Gestures", 0.2f, 0.31f));
        optionButtons.add(createSmallButton("Logger", 0.2f, 0.39f));
        optionButtons.add(createSmallButton("Relation Viewer (P)", 0.2f, 0.46999997f));
        optionButtons.add(createSmallButton("Ruler", 0.2f, 0.54999995f));
        optionButtons.add(createSmallButton("Infinite HP", 0.2f, 0.62999994f));
        optionButtons.add(createSmallButton("Entity names", 0.2f, 0.7099999f));
        optionButtons.add(createSmallButton("FPS", 0.2f, 0.7899999f));


        optionButtons.add(createSmallButton("Display Gameplay Attributes", 0.7f, 0.15f));
        optionButtons.add(createSmallButton("Display Performance Attributes", 0.7f, 0.23f));
        optionButtons.add(createSmallButton("Screen Recorder", 0.7f, 0.31f));
        optionButtons.add(createSmallButton("Collisions And Paths (C)", 0.7f, 0.39f));
        optionButtons.add(createSmallButton("Speed Controller", 0.7f, 0.46999997f));
        optionButtons.add(createSmallButton("Show Grid (G)", 0.7f, 0.54999995f));
        optionButtons.add(createSmallButton("Decoration Transparent", 0.7f, 0.62999994f));
        optionButtons.add(createSmallButton("Bitmap debug", 0.7f, 0.7099999f));
        optionButtons.add(createSmallButton("Infinite Jumps", 0.7f, 0.7899999f));

        // Seeds each button from the flag stored under its label, so the menu opens showing the
        // current settings.
        for (int i = 0; i < optionButtons.size(); i++) {

            int WHAT = Log2.isDebugEnabled(optionButtons.get(i).label) ? 1 : 0;

            optionButtons.get(i).state = WHAT;

        }

        // The code must be built after the states are seeded, or it would show every option as
        // off.
        this.updateCode();

    }

    @Override
    public void update() {
        updatePageCount();
    }

    public final void updatePageCount(){
        // Rounds up: 18 options give 1 page, and 19 would give 2.
        pageCount=optionButtons.size()/itemsPerPage;
        if(optionButtons.size()%itemsPerPage!=0){
            pageCount++;
        }
    }

    @Override
    public void pointerPressed(int pointerId, int screenX, int screenY) {
        // Paging reacts on press, not release. Previous only steps back from a page above 0 that
        // is no higher than pageCount.
        if(nextButton2.contains(screenX,screenY)){
            page=advancePage();
        }else{
            if(previousButton.contains(screenX,screenY)&&page!=0&&page<=pageCount){
                page--;
            }
        }
    }

    @Override
    public void pointerReleased(int pointerId, int screenX, int screenY) {
        // Cancel returns without calling applyOptions, so toggles made here are discarded; Confirm
        // writes them first.
        if (cancelButton.contains(screenX, screenY)) {
            GameplayScreen.switchScreen(null);
            return;
        } else if (confirmButton.contains(screenX, screenY)) {
            applyOptions();
            GameplayScreen.switchScreen(null);
            return;
        } else {
            // Every option under the pointer flips, and the code is rebuilt after each flip.
            for (int i = 0; i < optionButtons.size(); i++) {
                if (optionButtons.get(i).contains(screenX, screenY)) {
                    optionButtons.get(i).toggle();
                    this.updateCode();
                }
            }
        }
        // These checks still run after an option was toggled by the same release, since only
        // Cancel and Confirm return early.
        if (selectAllButton.contains(screenX, screenY)) {
            this.enableAll();
            this.updateCode();
        } else if (clearAllButton.contains(screenX, screenY)) {
            this.resetOptions();
            this.updateCode();
        }
        if (enterCodeButton.contains(screenX, screenY)) {
            DialogManager.showTextInput("Enter Code");
        }
    }

    /**
     * Passes each button's state to both Log2.storeDebugEnabled and Log2.setDebugEnabled under the
     * button's label; only state 1 counts as enabled.
     */
    public void applyOptions() {
        for (int i = 0; i < optionButtons.size(); i++) {
            Button button = optionButtons.get(i);
            boolean enabled = button.state == 1;
            Log2.storeDebugEnabled(button.label, enabled);
            Log2.setDebugEnabled(button.label, enabled);
        }
    }

    /**
     * Turns every option off except the one labelled "Top Level Debug (9)", which keeps its state;
     * enableAll, by contrast, switches all of them on.
     */
    public final void resetOptions() {
        for (int i = 0; i < optionButtons.size(); i++) {
            Button button = optionButtons.get(i);
            if (button.label.equals("Top Level Debug (9)")) {
                continue;
            }
            button.state = 0;
        }
    }

    /**
     * Builds a binary number from a fixed leading 1 followed by one digit per option in list
     * order, then returns it as hex. The marker lets decodeCode count how many option digits
     * follow. Example: 18 options with only the first on give 11 followed by 17 zeros, which is
     * 393216, returned as "60000"; all off gives "40000".
     */
    public final String buildCode() {
        int[] binaryDigits = new int[optionButtons.size() + 1];

        binaryDigits[0] = 1;

        // map button enabled states
        for (int i = 0; i < optionButtons.size(); i++)
            binaryDigits[i + 1] = optionButtons.get(i).state;

        long value = 0;
        int exponent = 0;

        // binary to decimal conversion
        for (int i = binaryDigits.length - 1; i >= 0; i--, exponent++) {
            // Math.pow works in double and the sum is cast back to long on each step; with 19
            // digits the value stays below 2^19, well inside exact range.
            value = (long) (value + binaryDigits[i] * Math.pow(2, exponent));
        }

        return Long.toHexString(value);
    }
    /**
     * Increments page whenever the option count differs from itemsPerPage; with exactly 18
     * options, page stays 0.
     */
    public final int advancePage(){
        if(optionButtons.size()-itemsPerPage!=0) {
            page++;
        }
        return page;
    }

    public final void updateCode() {
        code = buildCode();
    }

    public final void enableAll() {
        for (int i = 0; i < optionButtons.size(); i++) {
            optionButtons.get(i).state = 1;
        }
    }


    /**
     * Reverses buildCode: parses hex, drops the leading marker bit and gives each following bit to
     * the button at the same position. Unparsable text, a negative value or more digits than
     * options leave every state unchanged. A shorter code sets only the first buttons; e.g. "6" is
     * binary 110, which turns button 0 on and button 1 off and leaves the rest alone. The code is
     * then rebuilt from the resulting states.
     */
    public final void decodeCode(String codeHex) {
        // convert hex string to decimal
        int value;
        try {
            value = Integer.parseInt(codeHex, 16);
        } catch (NumberFormatException e) {
            return;
        }

        // convert to binary string
        String binary = Integer.toBinaryString(value);
        if (value < 0 || binary.length() - 1 > optionButtons.size()) {
            return;
        }

        // skip the leading marker digit
        for (int i = 1; i < binary.length(); i++) {
            char digit = binary.charAt(i);

            optionButtons.get(i - 1).state =
                    Integer.parseInt("" + digit);
        }

        updateCode();
    }

    @Override
    public void onUserInput(String text) {
        // Whitespace-only text passes this check but trims to empty, which parseInt rejects, so
        // decodeCode returns without changes.
        if (text == null || text.equals("")) {
            return;
        }
        text = text.trim();
        decodeCode(text);
    }

    @Override
    public void onStateEnd(int reason) {}

    @Override
    public void onUserSelection(int width, int height) {}

    @Override
    public void deallocate() {}

    @Override
    public void onEvent(int eventId, float arg1, String arg2) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void paint(PolygonSpriteBatch c, float frameTime) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onExit() {

    }
}
