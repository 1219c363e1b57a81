/*
 * Runs platform start-up off the calling thread. It initializes services on the AndroidLauncher
 * context, starts the audio duration load, then increments GameApp.instance.pendingActionCount.
 */
package platform.android;

import com.taltavik.newgameproject.android.AndroidLauncher;

import game.level.GameApp;

public class LaunchTask implements Runnable {

    public final AndroidPlatform platform;
    
    public LaunchTask(AndroidPlatform owner){
        this.platform = owner;
    }   
    
    @Override
    public void run(){    
		((AndroidLauncher)AndroidPlatform.appContext).initializePlatformServices();
		AndroidPlatform.startAudioDurationLoad(platform,AndroidPlatform.appContext);
		
		// The count is raised once the loader thread has started, not when loading finishes.
		GameApp.instance.pendingActionCount++;
	}
}
