package app.store.popup;

import b.b.a.e.a.i_2;
import b.d.a.r;

public class SceneHolder extends BaseScene {

	public static void clear() {
		currentScreen = null;
		currentLayer = null;
	}

	protected SceneHolder() {
		super(0, null);
	}

	public static i_2 currentScreen;

	public static r currentLayer;
}
