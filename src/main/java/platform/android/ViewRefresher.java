/*
 * Asks the game view to redraw. setGameView must have run first, or getGameView returns null and
 * run throws.
 */
package platform.android;

public class ViewRefresher implements Runnable {

	public final AndroidPlatform platform;

	public ViewRefresher(AndroidPlatform owner){
		this.platform = owner;
	}

	@Override public void run(){
		platform.getGameView().invalidate();
	}
}
