/*
 * Supplies the Android side of the game's PlatformServices: device and memory queries, store and
 * feedback intents, audio durations, text input dialogs and thread start-up. The Context given to
 * the constructor is kept in the static appContext, which LaunchTask, TextInputDialog and
 * isNetworkConnected read, so an instance must exist before they run. startInitialization runs
 * LaunchTask on a new thread, and LaunchTask starts AudioDurationLoader on another thread to fill
 * audioDurations. Operations with no Android counterpart are empty or only log.
 */
package platform.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.InputDevice;
import android.view.View;

import app.game.bridge.NativeBridge;
import app.collision.GameManager;
import game.graphics.PlatformServices;
import game.graphics.StringMap;
import game.level.GameApp;
import app.tools.Log2;
import app.util.Utility;
import b.c.a.a_2;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class AndroidPlatform implements PlatformServices {

	/**
	 * Shared by all instances and replaced by each constructor call. LaunchTask casts it to
	 * AndroidLauncher and showInputDialog casts it to Activity, so it must be that launcher for
	 * those casts to succeed.
	 */
	public static Context appContext;
	/**
	 * Both inputReceived and inputText are reset by showInputDialog and set by InputDialogListener
	 * when Ok is pressed.
	 */
	public boolean inputReceived;
	public String inputText = "";
	public View gameView;  
	/**
	 * Maps an asset path to a duration in milliseconds, filled by AudioDurationLoader.
	 * getAudioDuration reads this map but never adds to it.
	 */
	public StringMap<String, Integer> audioDurations = new StringMap<String, Integer>();
	
	
    public AndroidPlatform(Context context) 
	{  			
		appContext = context;
	}

	@Override
	public void cleanup()
	{
	}

	@Override
	public int getAudioDuration(String path)
	{
		// The cache is checked with the path exactly as given, before the slash or extension is
		// adjusted, so mapping keys must match the callers' raw paths.
		if(audioDurations.containsKey(path)){
			return audioDurations.get(path);
		}
		
		try{
			// Asset paths are relative, so a leading slash is dropped and a missing extension is
			// added: "/music/theme" becomes "music/theme.ogg". The test looks for "ogg" without a
			// dot, so "theme.ogg" is left unchanged.
			if(path.startsWith("/")){
				path = path.substring(1);
			}
			if(!path.endsWith("ogg")){
				path = path + ".ogg";
			}
			
			AssetFileDescriptor afd = appContext.getAssets().openFd(path);
			
			long fileOffset = afd.getStartOffset();
			long fileLength = afd.getLength();
	
			MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();		
	
			mediaRetriever.setDataSource(afd.getFileDescriptor(), fileOffset, fileLength);
			// The duration metadata is a string of milliseconds, parsed below. The result is not
			// stored in audioDurations, so each cache miss opens the asset again.
			String duration = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			mediaRetriever.release();
			afd.close();
			
			return Integer.parseInt(duration);
		}catch(IOException e){
			e.printStackTrace();
			// Returns -1 when the asset cannot be opened or read.
			return -1;
		}
	}
	
	
	@Override public void onInputFieldClicked(String name, boolean clicked){
	}
	
	@Override
	public String getDeviceModel()
	{      
		return Build.MODEL; 
	}
	
	@Override
	public boolean isLowRamDevice()
	{
		// A device with at most 0.55 GB of total memory counts as low-RAM: 512 MiB gives 0.5 and
		// true, while 1 GiB gives 1.0 and false.
		if( getMemoryRatio()<=0.55f){
			return true;
		}
		return false;
	}

	@Override	
	public void openStorePage()
	{					
		// Both store URIs open the listing for this app's package name; GameApp.isAmazonBuild only
		// chooses the URI scheme.
		if (GameApp.isAmazonBuild)
		{
			appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p="+appContext.getApplicationContext().getPackageName())));
		}
		else
		{
        	appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appContext.getApplicationContext().getPackageName())));
		}					    			    			    
	}
	
	@Override
	public void logError(String message, Exception e)
	{
		a_2.a(message);
		a_2.a(e);
	}

	@Override	
	public void sendFeedbackEmail()
	{					
		Intent email = new Intent(Intent.ACTION_SEND); 
		email.setType("plain/text");
				 
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@gamestudio.example"});
				 
		// Builds the subject from the app label and version code; for example, a label Demo with
		// version 12 gives "Demo v12 Android Feedback".
		email.putExtra(Intent.EXTRA_SUBJECT, getAppName()+ " v"+getVersionCode() + " Android Feedback");
		appContext.startActivity(email);
	}
	
	@Override
	public String getAppName()
	{
		int stringId = appContext.getApplicationInfo().labelRes;
		return appContext.getString(stringId);
	}

	@Override	
	public String getVersionCode()
	{
		// Starts at -1 so that a failed package lookup returns the string "-1" instead of
		// throwing.
		int v = -1;
		try 
		{
			v = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
		} 
		catch (Exception e) 
		{
		}
		
		return "" + v;		
	}
	
	public float bytesToGigabytes(long value){
		// Divides by 1024 three times in float, so 2147483648 bytes gives 2.0.
		return (value/1024.0f)/1024.0f/1024.0f;
	};
	
	// total device memory in gigabytes
	public float getMemoryRatio(){
		ActivityManager actManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		actManager.getMemoryInfo(memInfo);
		
		long totalMemory = memInfo.totalMem;
		
		return bytesToGigabytes(totalMemory);
	}

	@Override
	public int getSdkVersionNumber()
	{
		try
		{
			// Any parse failure, including a non-numeric version string, returns 0.
			return Integer.parseInt(Utility.getSdkVersion());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 0;
		}
	}
	
	/**
	 * Writes the shared GameManager.isLoaded flag while scanning. The first device with a D-pad
	 * source and a non-alphabetic keyboard sets the flag to true and stops the scan; each
	 * non-matching device before it sets the flag to false. The answer is read back from that
	 * flag, so if no devices are listed the previous value is returned.
	 */
	@Override public boolean isDpadDeviceConnected(){
		boolean isJoystickConnected = false;
		
		final int[] ids = InputDevice.getDeviceIds();
		for (int id : ids)
		{
		    InputDevice dev = InputDevice.getDevice(id);

		    // Must have a D-pad and a non-alphabetic keyboard.
		    if(((dev.getSources() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD) &&
		            dev.getKeyboardType() == InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC)
		    {
		    	GameManager.isLoaded = true;
		    	break;
		    }
		    else
		    	GameManager.isLoaded = false;
		    
		}
		isJoystickConnected = GameManager.isLoaded;
		return isJoystickConnected;
	}

	/**
	 * Keeps no shared state, unlike isDpadDeviceConnected: returns true as soon as any device
	 * reports a joystick or gamepad source.
	 */
	@Override
	public boolean isControllerConnected(){
		boolean isController = false;
		
		final int[] ids = InputDevice.getDeviceIds();
		for (int id : ids)
		{
		    InputDevice dev = InputDevice.getDevice(id);

		    if(((dev.getSources() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) || ((dev.getSources() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD)){
		    	isController = true;
		    	break;
		    }	    
		}

		return isController;
	}

	

	/**
	 * Checks the name first, then the source bits. The name "virtual-remote" in any letter case
	 * gives true, a joystick or gamepad source gives false, and anything else counts as a TV
	 * remote. A null deviceName throws inside the try and ends as false.
	 */
	@Override
	public boolean isRemoteDevice(String deviceName, int sources){
		try{
			if(deviceName.equalsIgnoreCase("virtual-remote")){
				System.out.println("Controller >>>>>>>>>>> Detected Virtual Remote");
				return true; 
			}

			if( ((sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) || ((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD)){
				System.out.println("Controller >>>>>>>>>>> Detected Game Controller");
				return false;
			}else{
				System.out.println("Controller >>>>>>>>>>> Detected Tv Remote");
				return true; 
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void refreshView(){
		Utility.runOnUiThread2(new ViewRefresher(this));
	}

	@Override
	public void startNativeTasks(){
		// Background work runs on a new thread while foreground work runs on the calling thread,
		// so the two overlap.
		new Thread(new BackgroundTask(this)).start();
		NativeBridge.runForegroundWork();
	}

	@Override public void setGameView(Object v){
		gameView = (View) v;
	}

	@Override
	public Object run(String command){
		Log2.log("runExternalProcess currently not supported on Android");
		return null;
	}
	
	@Override
	public void showInputDialog(String text){
		// Cleared before the dialog is posted so that code polling inputReceived does not pick up
		// the previous answer.
		inputReceived	= false;
		inputText = null;
		((Activity) appContext).runOnUiThread(new TextInputDialog(this,text));
	}
	@Override
	public void onKeyInput(int pressedKey, int keyCode){
	}
	@Override
	public void send(Object pid, String value){
		Log2.log("sendInputToProcess currently not supported on Android");
	}
	@Override
	public void onAppStart(){
	}

	@Override
	public String getProjectName(){
		return "NewGameProject Android";
	}


@Override
public boolean isNetworkConnected() {
	@SuppressWarnings("static-access")
	ConnectivityManager conMgr =  (ConnectivityManager) AndroidPlatform.appContext.getSystemService (Context.CONNECTIVITY_SERVICE);
	 NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	 // Returns false when there is no active network or when it is not connected.
	 return activeNetwork!=null && activeNetwork.isConnected();	
}

public View getGameView(){
	return gameView;
}

public static void startAudioDurationLoad(AndroidPlatform platform, Context context){
	platform.loadAudioDurations(context);
}

private void loadAudioDurations(Context context){
	// Loads on its own thread, so getAudioDuration calls made before a path is loaded miss the
	// cache and read the asset directly.
	new Thread(new AudioDurationLoader(this,context)).start();
}

@Override
public void startInitialization() {
	// Returns at once; LaunchTask does the set-up work on a new thread.
	new Thread(new LaunchTask(this)).start();
}

}
