/*
 * Fills AndroidPlatform.audioDurations on a background thread from the audioDurationMapping.csv
 * asset, with one "path;milliseconds" pair per line. For example, "music/theme;93500" stores 93500
 * under "music/theme".
 */
package platform.android;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AudioDurationLoader implements Runnable{

	public final Context context;
	public final AndroidPlatform platform;

	public AudioDurationLoader(AndroidPlatform platform, Context context){
		this.platform = platform;
		this.context = context;
	}

	@Override
	public void run(){
		try{
			BufferedReader inputReader = new BufferedReader(new InputStreamReader(context.getAssets().open("audioDurationMapping.csv")));
			String inputString;
			while ((inputString = inputReader.readLine()) != null)
			{
				// Blank lines are skipped. A line without ';' or with a non-numeric duration
				// throws, and the catch then ends loading with the remaining lines unread.
				if(inputString.trim().equals("")) 
					continue;
				 
				String[] pair = inputString.split(";");
				platform.audioDurations.put(pair[0],Integer.parseInt(pair[1]));
			}
			inputReader.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
};
