package app;

import org.json.JSONArray;

/**
 * An in-game popup message set up by remote config ("msg_" keys, see ExperimentManager),
 * shown once by GameManager when the game view it names comes up.
 */
public class InAppMessage {
	public String title;
	public String body;
	public JSONArray data; // the buttons
	public int screenId;
	public int count; // sessions it was already applied in

	public int minLaunchCount = 0;
	public int maxLaunchCount = Integer.MAX_VALUE;
	public long expireOnTime = Long.MAX_VALUE;
	public int maxSessions = 1;

	public boolean shown;

	public InAppMessage(String title, String body, JSONArray buttons, int count, int viewId) {
		this.title = title;
		this.body = body;
		this.data = buttons;
		this.count = count;
		this.screenId = viewId;
	}

	public void markShown() {
		shown = true;
	}

	/** Done: shown already, or not meant for this launch (launch count, expiry or sessions used up). */
	public boolean isShown() {
		return shown || AppGlobals.launchCount < minLaunchCount || AppGlobals.launchCount > maxLaunchCount
				|| System.currentTimeMillis() > expireOnTime || count >= maxSessions;
	}
}
