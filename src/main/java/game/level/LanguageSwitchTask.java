/*
 * Runnable that sets the localization language to Spanish when GameApp.languageCode is exactly
 * "es", and to English for any other code.
 */
package game.level;

import app.game.locale.Localization;

public class LanguageSwitchTask implements Runnable {
    public final GameApp game;

    public LanguageSwitchTask(GameApp game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (GameApp.languageCode.equals("es")) {
            Localization.setLanguage(Localization.Language.spanish);
        } else {
            Localization.setLanguage(Localization.Language.english);
        }
    }
}
