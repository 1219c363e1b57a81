package app.menu;

/** The map shown for 505 while GameApp.bonusMode is on: the bonus levels sit on the first episode's map. */
public class BonusScreen extends MapScreen {
}
