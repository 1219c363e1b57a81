package app;

/**
 * The player's age and analytics consent, which AnalyticsManager reads before it
 * starts the analytics session. An age of 0 means the player gave none.
 */
public class PackDownloadTask {
	public static PackDownloadTask instance;

	public int age;
	public boolean analyticsConsent;

	public static PackDownloadTask getInstance() {
		if (instance == null) {
			instance = new PackDownloadTask();
		}
		return instance;
	}

	public boolean hasAge() {
		return age > 0;
	}

	public int getAge() {
		return age;
	}
}
