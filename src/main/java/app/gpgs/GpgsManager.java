/*
 * Static front for a Play Games client: each call first checks the global enabled flag and, when
 * it is set, forwards to PlayGamesClient or PlayGamesHelper, while connection results are passed
 * on to one shared static listener.
 */
package app.gpgs;

import app.AppGlobals;
import app.ConnectionListener;
import app.PackLifecycle;
import app.playgames.PlayGamesClient;
import app.playgames.PlayGamesHelper;
import app.tools.Log2;

public class GpgsManager implements PackLifecycle{
	
	/**
	 * Returns 2 in both branches; enabling only adds a connect request before the return, so the
	 * value does not depend on the connection state.
	 */
	public static int getStatus(){
		if(!AppGlobals.isGpgsEnabled()){
			return 2;
		}else{
			PlayGamesClient.connect();
		}
		return 2; 
	}
	
	public static void disconnect(){
		Log2.logDebug("GPGS disconnect");
		if(AppGlobals.isGpgsEnabled() == false)
			return;
		
		PlayGamesClient.disconnect();
	}
	
	public static void notifyConnected(){
		if(listener!=null )listener.onConnected();
	}
	public static void notifyConnectionFailed(){
		if(listener!=null )listener.onConnectionFailed();
	}
	
	
	public static void initialize(){
		if(AppGlobals.isGpgsEnabled())
		{
			PlayGamesClient.initialize();
			PlayGamesHelper.initialize();
		}
		// Logged whether or not the feature is enabled.
		Log2.logDebug("GPGS init");
	}
	
	public static void refresh() {
		if(!AppGlobals.isGpgsEnabled())
			return;
	}

	// the achievements button; like refresh, nothing to do without Play Games
	public static void onPause() {
		if(!AppGlobals.isGpgsEnabled())
			return;
	}
	public static void logTimedEvent(String event,long timeMillis){
		
		if(!AppGlobals.isGpgsEnabled() )
			return;
	}
	public static void logEvent(String event){
		
		if(!AppGlobals.isGpgsEnabled() )
			return;
	}
	
	/**
	 * Single slot: setListener replaces any earlier listener, and the notify methods do nothing
	 * while it is null.
	 */
	public static ConnectionListener listener;
	public static void setListener(ConnectionListener listener) {
		GpgsManager.listener = listener;
	}

	public static void dispose() {
	}
	
}
