/*
 * Builds the options menu: three on/off toggles for sound, music and vibration, plus help, credits
 * and back buttons. The toggles start in the state of GameApp's global flags. Each release flips
 * one toggle's image and its flag together, applies the effect at once, and writes the new value
 * to Prefs as the string "true" or "false". Help and credits switch screens, and credits first
 * records this screen as the one to return to. Both the back button and the back key go to screen
 * 501.
 */
package app.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.Button;
import app.collision.GameManager;
import app.collision.Screen;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.Prefs;
import game.level.GameApp;
import game.level.MusicPlayer;
import game.level.SoundPlayer;

/**
 * Options (504): sound, music and vibration switches (kept in the preferences), and the ways to help (508) and
 * credits (509); back returns to the menu.
 */
public class OptionsScreen extends Screen {

    /**
     * Drawn first at the origin, so every other element sits on top of it.
     */
    public Bitmap2 background;
    public Button backButton;
    public Button soundButton;
    public Button musicButton;
    public Button vibrateButton;
    public Button helpButton;
    public Button creditsButton;

    public OptionsScreen() {
        // 504 is also the value the credits screen is given as its return target below.
        screenId = 504;
        background = new Bitmap2("Images/GUI/Menu/menubg.png");
        // Positions are fractions of the screen size cast to int, so the layout scales with
        // resolution; on a 1280x720 screen the back button sits at (89, 72).
        backButton = Button.create(0, (int) (GameManager.screenWidth * 0.07f), (int) (GameManager.screenHeight * 0.1f),
                new Bitmap2("Images/GUI/Credits/back.png"));
        // The image array is ordered off then on, matching the state values 0 and 1 assigned from
        // the flags below.
        soundButton = Button.createToggle(1, (int) (GameManager.screenWidth * 0.3f), (int) (GameManager.screenHeight * 0.4f),
                new Bitmap2[]{new Bitmap2("Images/GUI/pause/soundOff.png"), new Bitmap2("Images/GUI/pause/soundOn.png")});
        musicButton = Button.createToggle(2, (int) (GameManager.screenWidth * 0.5f), (int) (GameManager.screenHeight * 0.4f),
                new Bitmap2[]{new Bitmap2("Images/GUI/pause/musicOff.png"), new Bitmap2("Images/GUI/pause/musicOn.png")});
        vibrateButton = Button.createToggle(3, (int) (GameManager.screenWidth * 0.7f), (int) (GameManager.screenHeight * 0.4f),
                new Bitmap2[]{new Bitmap2("Images/GUI/pause/VibrateOff.png"), new Bitmap2("Images/GUI/pause/Vibrate.png")});
        helpButton = Button.create(508, "HELP", (int) (GameManager.screenWidth * 0.35f), (int) (GameManager.screenHeight * 0.75f), 150, 50, 1.0f);
        creditsButton = Button.create(509, "CREDITS", (int) (GameManager.screenWidth * 0.65f), (int) (GameManager.screenHeight * 0.75f), 150, 50, 1.0f);
        // Syncing the states from the global flags makes the screen open showing the current
        // settings; afterwards toggle() and the flag flip keep them in step.
        soundButton.state = GameApp.soundsOn ? 1 : 0;
        musicButton.state = GameApp.musicOn ? 1 : 0;
        vibrateButton.state = GameApp.vibrateOn ? 1 : 0;
        // Hidden on devices that report no vibrator.
        vibrateButton.visible = DialogManager.hasVibrator();
    }

    @Override
    public void paintGUI(PolygonSpriteBatch batch) {
        Bitmap2.draw(batch, background, 0, 0);
        // Centred by starting half the text width left of the screen's midpoint.
        Bitmap2.drawText(batch, "OPTIONS", GameManager.screenWidth * 0.5f - Bitmap2.getTextWidth("OPTIONS") / 2f, GameManager.screenHeight * 0.15f);
        soundButton.draw(batch);
        musicButton.draw(batch);
        vibrateButton.draw(batch);
        helpButton.draw(batch);
        creditsButton.draw(batch);
        backButton.draw(batch);
    }

    @Override
    public void pointerReleased(int pointer, int x, int y) {
        // The else-if chain handles at most one button per release, tested in this order.
        if (backButton.contains(x, y)) {
            onBackKey();
        } else if (soundButton.contains(x, y)) {
            soundButton.toggle();
            GameApp.soundsOn = !GameApp.soundsOn;
            // Only switching sound off acts on playing sounds; switching it on just lets later
            // sounds play.
            if (!GameApp.soundsOn) {
                SoundPlayer.stopAll();
            }
            GameApp.playClickSound();
            // Concatenating with "" stores the boolean as the text "true" or "false".
            Prefs.put("isSoundEnabled", "" + GameApp.soundsOn);
        } else if (musicButton.contains(x, y)) {
            musicButton.toggle();
            GameApp.musicOn = !GameApp.musicOn;
            // Music resumes or pauses to follow the new flag, so the change is heard immediately.
            if (GameApp.musicOn) {
                MusicPlayer.resume();
            } else {
                MusicPlayer.pause();
            }
            GameApp.playClickSound();
            Prefs.put("isMusicEnabled", "" + GameApp.musicOn);
        } else if (vibrateButton.contains(x, y)) {
            vibrateButton.toggle();
            GameApp.vibrateOn = !GameApp.vibrateOn;
            GameApp.playClickSound();
            Prefs.put("isVibrateEnabled", "" + GameApp.vibrateOn);
        } else if (helpButton.contains(x, y)) {
            GameApp.playClickSound();
            GameApp.changeScreen(508);
        } else if (creditsButton.contains(x, y)) {
            GameApp.playClickSound();
            // Set before the switch so that leaving the credits comes back here; help is given no
            // return target.
            CreditsScreen.returnScreen = 504;
            GameApp.changeScreen(509);
        }
    }

    @Override
    public void onBackKey() {
        GameApp.playClickSound();
        GameApp.changeScreen(501);
    }
}
