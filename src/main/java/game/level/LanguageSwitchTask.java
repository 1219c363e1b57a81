package game.level;

public class LanguageSwitchTask implements Runnable {
    public final GameApp game;

    public LanguageSwitchTask(GameApp game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (GameApp.languageCode.equals("es")) {
            game.localization.Localization.setLanguage(game.localization.Localization.Language.spanish);
        } else {
            game.localization.Localization.setLanguage(game.localization.Localization.Language.english);
        }
    }
}
