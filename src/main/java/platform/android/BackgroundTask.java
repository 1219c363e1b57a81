/*
 * Runnable that calls NativeBridge.runBackgroundWork on whatever thread runs it;
 * AndroidPlatform.startNativeTasks starts it on a new thread.
 */
package platform.android;

import app.game.bridge.NativeBridge;

public class BackgroundTask  implements Runnable{

	public final AndroidPlatform platform;

	public BackgroundTask(AndroidPlatform owner){
		this.platform = owner;
	}

	@Override
	public void run()
	{
		NativeBridge.runBackgroundWork();
	}
}
